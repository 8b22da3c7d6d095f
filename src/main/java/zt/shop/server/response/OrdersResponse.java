/*
 * Returns one page of orders: result holds a size count and the orderGoods list. Each
 * OrderGoodsBean describes one order line with its number, status, payment way, time, operation
 * history, goods details, prices, and the shop, buyer and contact parties. OrderGoodsBean is also
 * the base of OrderInfoResponse.ResultBean, so a field added or renamed here changes the detail
 * response too. Prices and most codes are strings, while status, payment way, spec, product type
 * and goods count are ints that fall back to 0 when absent.
 */
package zt.shop.server.response;

import java.util.List;

public class OrdersResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Stored apart from orderGoods; nothing here keeps it equal to the list's length.
         */
        private int size;
        private List<OrderGoodsBean> orderGoods;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
            this.orderGoods = orderGoods;
        }

        /**
         * Not final and not parcelable; OrderInfoResponse.ResultBean extends it, so its getters
         * and setters are shared with the detail response.
         */
        public static class OrderGoodsBean {
            /**
             * Text, so compare order numbers with equals, not ==.
             */
            private String orderNo;
            /**
             * An int code with no meaning defined here; a missing value reads as 0, which cannot
             * be told apart from a real status 0.
             */
            private int orderStatus;
            private int payWayId;
            private long createTime;
            /**
             * Reuses refundSuccessDetailResponse.ResultBean.OperationsBean for its entries, so a
             * change to that type changes this list too; the list may be null.
             */
            private List<refundSuccessDetailResponse.ResultBean.OperationsBean> orderOperations;
            private String shopId;
            private int specId;
            private int productType;
            private String goodsImage;
            /**
             * standardUnit, specInfo and standardNum are text, so a numeric standard count must be
             * parsed before use.
             */
            private String standardUnit;
            private String specInfo;
            private String standardNum;
            private String factoryCode;
            /**
             * The price and its unit label are two separate strings; nothing here combines them.
             */
            private String unitPrice;
            private String unitPriceUnit;
            private String goodsName;
            private String goodsId;
            /**
             * goodsPayPrice and goodsPrice are separate text values set independently; nothing
             * here derives one from the other or from unitPrice times goodsNum.
             */
            private String goodsPayPrice;
            private String goodsPrice;
            /**
             * A plain int count, unlike the text prices, so a price must be parsed before
             * multiplying; a BigDecimal parse keeps decimal text such as 12.50 exact, where a
             * double may not.
             */
            private int goodsNum;
            /**
             * shopUserEncodeId and buyerEncodeId identify the shop user and the buyer as text, so
             * compare them with equals.
             */
            private String shopUserEncodeId;
            private String buyerEncodeId;
            /**
             * contactName, name and nickname are three separate strings; any may be null, and
             * nothing here uses one as a fallback for another.
             */
            private String contactName;
            private String name;
            private String nickname;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getPayWayId() {
                return payWayId;
            }

            public void setPayWayId(int payWayId) {
                this.payWayId = payWayId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public List<refundSuccessDetailResponse.ResultBean.OperationsBean> getOrderOperations() {
                return orderOperations;
            }

            public void setOrderOperations(List<refundSuccessDetailResponse.ResultBean.OperationsBean> orderOperations) {
                this.orderOperations = orderOperations;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public int getSpecId() {
                return specId;
            }

            public void setSpecId(int specId) {
                this.specId = specId;
            }

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public String getStandardUnit() {
                return standardUnit;
            }

            public void setStandardUnit(String standardUnit) {
                this.standardUnit = standardUnit;
            }

            public String getSpecInfo() {
                return specInfo;
            }

            public void setSpecInfo(String specInfo) {
                this.specInfo = specInfo;
            }

            public String getStandardNum() {
                return standardNum;
            }

            public void setStandardNum(String standardNum) {
                this.standardNum = standardNum;
            }

            public String getFactoryCode() {
                return factoryCode;
            }

            public void setFactoryCode(String factoryCode) {
                this.factoryCode = factoryCode;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(String unitPrice) {
                this.unitPrice = unitPrice;
            }

            public String getUnitPriceUnit() {
                return unitPriceUnit;
            }

            public void setUnitPriceUnit(String unitPriceUnit) {
                this.unitPriceUnit = unitPriceUnit;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsPayPrice() {
                return goodsPayPrice;
            }

            public void setGoodsPayPrice(String goodsPayPrice) {
                this.goodsPayPrice = goodsPayPrice;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public String getShopUserEncodeId() {
                return shopUserEncodeId;
            }

            public void setShopUserEncodeId(String shopUserEncodeId) {
                this.shopUserEncodeId = shopUserEncodeId;
            }

            public String getBuyerEncodeId() {
                return buyerEncodeId;
            }

            public void setBuyerEncodeId(String buyerEncodeId) {
                this.buyerEncodeId = buyerEncodeId;
            }

            public String getContactName() {
                return contactName;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
