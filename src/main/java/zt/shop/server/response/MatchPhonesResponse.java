/*
 * Returns a list of matched phone contacts, each giving the phone, a name, an encodeId, an avatar
 * and an int status.
 */
package zt.shop.server.response;

import java.util.List;

public class MatchPhonesResponse extends BaseResponse {
    private List<MatchPhonesEntity> result;

    public List<MatchPhonesEntity> getResult() {
        return result;
    }

    public void setResult(List<MatchPhonesEntity> result) {
        this.result = result;
    }

    /**
     * status: 0 not registered, 10 waiting, 11 waiting for me, 20 friend, 22/30 can be added.
     */
    public static class MatchPhonesEntity {
        /**
         * Text, so leading zeros and formatting characters stay as sent.
         */
        private String phone;
        private String name;
        private String encodeId;
        private String avatar;
        /**
         * An absent status stays at the int default 0, the same value as the first code in the
         * table above; codes outside that table are stored as they come, with no check here.
         */
        private int status;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEncodeId() {
            return encodeId;
        }

        public void setEncodeId(String encodeId) {
            this.encodeId = encodeId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
