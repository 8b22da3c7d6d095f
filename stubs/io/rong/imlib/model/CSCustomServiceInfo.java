// Stand-in for the chat SDK (io.rong.imlib.model): who asks for customer service.
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private String mMobileNo;

    public String getMobileNo() {
        return mMobileNo;
    }

    public static class Builder {
        private final CSCustomServiceInfo mInfo = new CSCustomServiceInfo();

        /**
         * The nickname is ignored here, as is userId's id below; the SDK's builder keeps both.
         */
        public Builder nickName(String nickName) {
            return this;
        }

        public Builder userId(String userId) {
            return this;
        }

        public Builder mobileNo(String mobileNo) {
            mInfo.mMobileNo = mobileNo;
            return this;
        }

        public CSCustomServiceInfo build() {
            return mInfo;
        }
    }
}
