/*
 * Wraps the details of a goods order to create. Only the implicit constructor exists, so both the
 * bean and the inherited BaseRequest fields are filled through setters. The nested bean names the
 * shop, goods, spec and buyer, the quantity, the unit price and amount to pay, the delivery
 * address id, a note and an image.
 */
package zt.shop.server.request;

public class CreateOrderRequest extends BaseRequest {

    private GoodsOrderCreateBean goodsOrderCreate;

    public GoodsOrderCreateBean getGoodsOrderCreate() {
        return goodsOrderCreate;
    }

    public void setGoodsOrderCreate(GoodsOrderCreateBean goodsOrderCreate) {
        this.goodsOrderCreate = goodsOrderCreate;
    }

    /**
     * Static nested; every field starts as 0, 0.0 or null until set.
     */
    public static class GoodsOrderCreateBean {
        private int shopId;
        private int specId;
        /**
         * Prices are doubles, so binary rounding applies: 0.1 + 0.2 gives 0.30000000000000004, not
         * 0.3.
         */
        private double goodsPayPrice;
        private String goodsName;
        /**
         * buyerId, goodsId and addressId are Strings while shopId and specId are ints.
         */
        private String buyerId;
        private String goodsId;
        /**
         * Nothing here links goodsPayPrice to goodsPrice times goodsNum; for 3 items at 10.5 the
         * bean holds 31.5 only if the caller sets it.
         */
        private int goodsNum;
        private String specInfo;
        private double goodsPrice;
        private String addressId;
        private String mark;
        private String goodsImage;

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getSpecId() {
            return specId;
        }

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public double getGoodsPayPrice() {
            return goodsPayPrice;
        }

        public void setGoodsPayPrice(double goodsPayPrice) {
            this.goodsPayPrice = goodsPayPrice;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getSpecInfo() {
            return specInfo;
        }

        public void setSpecInfo(String specInfo) {
            this.specInfo = specInfo;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }
    }
}
