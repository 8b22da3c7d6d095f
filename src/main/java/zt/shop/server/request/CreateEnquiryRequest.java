/*
 * Wraps an enquiry on a product and is filled through setters, since only the implicit constructor
 * exists, so the inherited BaseRequest fields stay unset unless set separately. The nested bean
 * holds the offer side: unit and total offer, amount and offer time. It holds the counter side:
 * counter amount, unit and total counter offer, and number of counter offers. It also holds the
 * buyer, shop and seller ids, a status, two timestamps and the product bean from the product news
 * response.
 */
package zt.shop.server.request;

import zt.shop.server.response.ProductNewsResponse;

public class CreateEnquiryRequest extends BaseRequest {

    private OrderEnquiryBean orderEnquiry;

    public OrderEnquiryBean getOrderEnquiry() {
        return orderEnquiry;
    }

    public void setOrderEnquiry(OrderEnquiryBean orderEnquiry) {
        this.orderEnquiry = orderEnquiry;
    }

    /**
     * Static nested bean; every field starts as 0 or null until its setter runs.
     */
    public static class OrderEnquiryBean {

        /**
         * The times here are ints, unlike the long millisecond timestamp in BaseRequest; a current
         * millisecond value of about 1.7e12 exceeds the int maximum of 2147483647, so only values
         * in int range fit.
         */
        private int updateTime;
        private int createTime;
        /**
         * userId is a String while the other ids in this bean are ints.
         */
        private String userId;
        private int shopId;
        /**
         * Nothing here computes totalOffer from unitOffer and amount; callers set each one, and
         * being ints they hold whole numbers only.
         */
        private int totalOffer;
        private int status;
        /**
         * The setter stores the reference it is given, so later changes to that product object
         * show through this bean.
         */
        private ProductNewsResponse.ProductsBean product;
        private int offerTime;
        private int id;
        private int unitOffer;
        private int amount;
        private int salerId;
        private int counterAmount;//还价商品数量
        private int totalCounterOffer; //总还价金额
        private int unitCountOffer;//每吨还价金额
        /**
         * orderNo is an int here, while other requests in this package carry order numbers as
         * Strings.
         */
        private int orderNo;
        private int countOfferTime; //还价次数

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUnitOffer() {
            return unitOffer;
        }

        public void setUnitOffer(int unitOffer) {
            this.unitOffer = unitOffer;
        }

        public int getTotalCounterOffer() {
            return totalCounterOffer;
        }

        public void setTotalCounterOffer(int totalCounterOffer) {
            this.totalCounterOffer = totalCounterOffer;
        }

        public int getOfferTime() {
            return offerTime;
        }

        public void setOfferTime(int offerTime) {
            this.offerTime = offerTime;
        }

        public int getSalerId() {
            return salerId;
        }

        public void setSalerId(int salerId) {
            this.salerId = salerId;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public ProductNewsResponse.ProductsBean getProduct() {
            return product;
        }

        public void setProduct(ProductNewsResponse.ProductsBean product) {
            this.product = product;
        }

        public int getUnitCountOffer() {
            return unitCountOffer;
        }

        public void setUnitCountOffer(int unitCountOffer) {
            this.unitCountOffer = unitCountOffer;
        }

        public int getCounterAmount() {
            return counterAmount;
        }

        public void setCounterAmount(int counterAmount) {
            this.counterAmount = counterAmount;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public int getCountOfferTime() {
            return countOfferTime;
        }

        public void setCountOfferTime(int countOfferTime) {
            this.countOfferTime = countOfferTime;
        }

        public int getCreateTime() {
            return createTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getTotalOffer() {
            return totalOffer;
        }

        public void setTotalOffer(int totalOffer) {
            this.totalOffer = totalOffer;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }
    }
}
