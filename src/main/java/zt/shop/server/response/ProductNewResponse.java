package zt.shop.server.response;

import java.util.List;

public class ProductNewResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int size;
        private List<ProductsBean> products;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public static class ProductsBean {
            private GoodsItemInfoBean goodsItemInfo;
            private GoodsItemShopBean goodsItemShop;

            public GoodsItemInfoBean getGoodsItemInfo() {
                return goodsItemInfo;
            }

            public void setGoodsItemInfo(GoodsItemInfoBean goodsItemInfo) {
                this.goodsItemInfo = goodsItemInfo;
            }

            public GoodsItemShopBean getGoodsItemShop() {
                return goodsItemShop;
            }

            public void setGoodsItemShop(GoodsItemShopBean goodsItemShop) {
                this.goodsItemShop = goodsItemShop;
            }

            public static class GoodsItemInfoBean {
                private String id;
                private String name;
                private String standard;
                private String factoryCode;
                private double unitPrice;
                private String unitPriceUnit;
                private String unit;
                private int isAd;
                private String supplyType;
                private int clazz;
                private int isExcellent;
                private String deliveryType;
                private double stockNum;
                private String stockUnit;
                private String urls;
                private int productType;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStandard() {
                    return standard;
                }

                public void setStandard(String standard) {
                    this.standard = standard;
                }

                public String getFactoryCode() {
                    return factoryCode;
                }

                public void setFactoryCode(String factoryCode) {
                    this.factoryCode = factoryCode;
                }

                public double getUnitPrice() {
                    return unitPrice;
                }

                public void setUnitPrice(double unitPrice) {
                    this.unitPrice = unitPrice;
                }

                public String getUnitPriceUnit() {
                    return unitPriceUnit;
                }

                public void setUnitPriceUnit(String unitPriceUnit) {
                    this.unitPriceUnit = unitPriceUnit;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public int getIsAd() {
                    return isAd;
                }

                public void setIsAd(int isAd) {
                    this.isAd = isAd;
                }

                public String getSupplyType() {
                    return supplyType;
                }

                public void setSupplyType(String supplyType) {
                    this.supplyType = supplyType;
                }

                public int getClazz() {
                    return clazz;
                }

                public void setClazz(int clazz) {
                    this.clazz = clazz;
                }

                public int getIsExcellent() {
                    return isExcellent;
                }

                public void setIsExcellent(int isExcellent) {
                    this.isExcellent = isExcellent;
                }

                public String getDeliveryType() {
                    return deliveryType;
                }

                public void setDeliveryType(String deliveryType) {
                    this.deliveryType = deliveryType;
                }

                public double getStockNum() {
                    return stockNum;
                }

                public void setStockNum(double stockNum) {
                    this.stockNum = stockNum;
                }

                public String getStockUnit() {
                    return stockUnit;
                }

                public void setStockUnit(String stockUnit) {
                    this.stockUnit = stockUnit;
                }

                public String getUrls() {
                    return urls;
                }

                public void setUrls(String urls) {
                    this.urls = urls;
                }

                public int getProductType() {
                    return productType;
                }

                public void setProductType(int productType) {
                    this.productType = productType;
                }
            }

            public static class GoodsItemShopBean {
                private String id;
                private String name;
                private String address;
                private String userEncodeId;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getUserEncodeId() {
                    return userEncodeId;
                }

                public void setUserEncodeId(String userEncodeId) {
                    this.userEncodeId = userEncodeId;
                }
            }
        }
    }
}
