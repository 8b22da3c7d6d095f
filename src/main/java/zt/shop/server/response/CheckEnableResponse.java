/*
 * Reply to a check on one product's enquiry: result gives the enquiry status, its orderNo, the
 * product, the quantity and the total counter offer.
 */
package zt.shop.server.response;

/**
 * result is null when the product has no open enquiry.
 */
public class CheckEnableResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int status;
        private String orderNo;
        /**
         * Reuses the product shape of ProductNewsResponse, so changes there change what this reply
         * can read.
         */
        private ProductNewsResponse.ProductsBean product;
        private int amount;
        /**
         * A double, so a counter offer of 12.5 per unit on 3 items arrives as 37.5, and shown
         * values may carry floating point rounding.
         */
        private double totalCounterOffer;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public ProductNewsResponse.ProductsBean getProduct() {
            return product;
        }

        public void setProduct(ProductNewsResponse.ProductsBean product) {
            this.product = product;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public double getTotalCounterOffer() {
            return totalCounterOffer;
        }

        public void setTotalCounterOffer(double totalCounterOffer) {
            this.totalCounterOffer = totalCounterOffer;
        }
    }
}
