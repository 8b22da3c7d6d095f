/*
 * Returns a payBody string with the orderNo and the goodsPayPrice, all as text, so the caller can
 * tie the body to its order.
 */
package zt.shop.server.response;

public class PayBodyResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String payBody;
        private String orderNo;
        /**
         * Same name and text type as the field on OrdersResponse's OrderGoodsBean; parse it before
         * any arithmetic.
         */
        private String goodsPayPrice;

        public String getPayBody() {
            return payBody;
        }

        public void setPayBody(String payBody) {
            this.payBody = payBody;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getGoodsPayPrice() {
            return goodsPayPrice;
        }

        public void setGoodsPayPrice(String goodsPayPrice) {
            this.goodsPayPrice = goodsPayPrice;
        }
    }
}
