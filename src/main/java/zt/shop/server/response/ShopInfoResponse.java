/*
 * Describes one shop in ShopInfoBean, which is also reused by the shop-by-phone response and by
 * ShopMarketEntity.adShop. ShopInfoBean extends AddressStrBean, so its address data comes from
 * that parent. This class adds identity, contact, location, picture and count fields. All values
 * are plain get/set pairs.
 */
package zt.shop.server.response;

public class ShopInfoResponse extends BaseResponse {
    private ShopInfoBean result;

    public ShopInfoBean getResult() {
        return result;
    }

    public void setResult(ShopInfoBean result) {
        this.result = result;
    }

    public static class ShopInfoBean extends AddressStrBean {
        private String id;
        private String name;
        private String tel;
        private String desc;
        /**
         * saleTypes is one String; nothing here splits or checks it.
         */
        private String saleTypes;
        /**
         * latitude and longitude are stored as Strings. Nothing here checks that they parse as
         * numbers, so that is left to whoever computes with them.
         */
        private String latitude;
        private String longitude;
        /**
         * imgs is a single String field despite its plural name. How its entries are separated is
         * not fixed here.
         */
        private String imgs;
        private String logo;
        private String encodeId;
        private String ownerName;
        /**
         * A primitive int, so a count that was never set reads as 0 and cannot be told apart from
         * a shop with no goods on sale.
         */
        private int onSaleGoodsCount;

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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSaleTypes() {
            return saleTypes;
        }

        public void setSaleTypes(String saleTypes) {
            this.saleTypes = saleTypes;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getEncodeId() {
            return encodeId;
        }

        public void setEncodeId(String encodeId) {
            this.encodeId = encodeId;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public int getOnSaleGoodsCount() {
            return onSaleGoodsCount;
        }

        public void setOnSaleGoodsCount(int onSaleGoodsCount) {
            this.onSaleGoodsCount = onSaleGoodsCount;
        }
    }
}
