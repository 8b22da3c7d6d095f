/*
 * Carries a payment body string together with its creation time. The nested PayBodyBean exposes
 * retCode and retMsg as fields, but no method here turns payBody into a PayBodyBean, so a caller
 * must parse it separately.
 */
package zt.shop.server.response;

public class YilianPayBodyResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String payBody;
        /**
         * createTime is a long and reads as 0 until it is set.
         */
        private long createTime;

        public String getPayBody() {
            return payBody;
        }

        public void setPayBody(String payBody) {
            this.payBody = payBody;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * payBody parsed: retCode "0000" is ok.
         */
        public static class PayBodyBean {
            /**
             * retCode is a String, so compare it with equals rather than ==; leading zeros in a
             * code are kept.
             */
            private String retCode;
            private String retMsg;

            public String getRetCode() {
                return retCode;
            }

            public void setRetCode(String retCode) {
                this.retCode = retCode;
            }

            public String getRetMsg() {
                return retMsg;
            }

            public void setRetMsg(String retMsg) {
                this.retMsg = retMsg;
            }
        }
    }
}
