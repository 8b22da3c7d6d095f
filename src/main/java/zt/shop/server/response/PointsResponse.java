/*
 * Carries a points result alongside whatever BaseResponse holds. The outer class wraps one
 * PointsEntity, whose two point values are stored as strings and never parsed here.
 */
package zt.shop.server.response;

public class PointsResponse extends BaseResponse {
    private PointsEntity result;

    public PointsEntity getResult() {
        return result;
    }

    public void setResult(PointsEntity result) {
        this.result = result;
    }

    public static class PointsEntity {
        /**
         * Both point values stay null until set, so read them as text and null-check them before
         * converting.
         */
        private String receivePoint;
        private String totalPoint;

        public String getReceivePoint() {
            return receivePoint;
        }

        public void setReceivePoint(String receivePoint) {
            this.receivePoint = receivePoint;
        }

        public String getTotalPoint() {
            return totalPoint;
        }

        public void setTotalPoint(String totalPoint) {
            this.totalPoint = totalPoint;
        }
    }
}
