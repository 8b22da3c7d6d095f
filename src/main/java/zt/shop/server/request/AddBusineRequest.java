/*
 * Carries a shop-opening application as three nested parts, the shop, its qualification and its
 * payment card, on top of the fields BaseRequest holds. Each part is a plain bean with getters and
 * setters, so the request is filled field by field and then sent whole; nothing here validates or
 * defaults a field. The shop part extends AddressStrBean and so also carries that class's address
 * fields.
 */
package zt.shop.server.request;

import zt.shop.server.response.AddressStrBean;

/**
 * Opening a shop: the shop, its licence and its payment card.
 */
public class AddBusineRequest extends BaseRequest {
    /**
     * Each part stays null until its setter is called.
     */
    private ShopBean shop;
    private ShopQualificationBean shopQualification;
    private ShopPaymentCardBean shopPaymentCard;

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public ShopQualificationBean getShopQualification() {
        return shopQualification;
    }

    public void setShopQualification(ShopQualificationBean shopQualification) {
        this.shopQualification = shopQualification;
    }

    public ShopPaymentCardBean getShopPaymentCard() {
        return shopPaymentCard;
    }

    public void setShopPaymentCard(ShopPaymentCardBean shopPaymentCard) {
        this.shopPaymentCard = shopPaymentCard;
    }

    /**
     * The shop's address fields come from AddressStrBean; only the shop's own details are declared
     * here.
     */
    public static class ShopBean extends AddressStrBean {
        private String name;
        private String desc;
        private String contactName;
        private String contactPhone;
        /**
         * saleTypes and imgs are single strings; this class neither splits nor joins values in
         * them.
         */
        private String saleTypes;
        private String imgs;
        /**
         * The coordinates are held as strings, not numbers, so they go out exactly as the text
         * given.
         */
        private String latitude;
        private String longitude;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getSaleTypes() {
            return saleTypes;
        }

        public void setSaleTypes(String saleTypes) {
            this.saleTypes = saleTypes;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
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
    }

    /**
     * licenseType: 1 business licence, 2 special licence.
     */
    public static class ShopQualificationBean {
        private String legalPersonName;
        private String legalPersonId;
        private String licenseName;
        private String licenseNum;
        private String licenseLocation;
        private String idImg;
        /**
         * licenceImg is spelled with a c, unlike the license fields spelled with an s; keep each
         * spelling as it stands when referring to them.
         */
        private String licenceImg;
        /**
         * An int left unset is 0, which is neither of the two listed types.
         */
        private int licenseType;

        public String getLegalPersonName() {
            return legalPersonName;
        }

        public void setLegalPersonName(String legalPersonName) {
            this.legalPersonName = legalPersonName;
        }

        public String getLegalPersonId() {
            return legalPersonId;
        }

        public void setLegalPersonId(String legalPersonId) {
            this.legalPersonId = legalPersonId;
        }

        public String getLicenseName() {
            return licenseName;
        }

        public void setLicenseName(String licenseName) {
            this.licenseName = licenseName;
        }

        public String getLicenseNum() {
            return licenseNum;
        }

        public void setLicenseNum(String licenseNum) {
            this.licenseNum = licenseNum;
        }

        public String getLicenseLocation() {
            return licenseLocation;
        }

        public void setLicenseLocation(String licenseLocation) {
            this.licenseLocation = licenseLocation;
        }

        public String getIdImg() {
            return idImg;
        }

        public void setIdImg(String idImg) {
            this.idImg = idImg;
        }

        public String getLicenceImg() {
            return licenceImg;
        }

        public void setLicenceImg(String licenceImg) {
            this.licenceImg = licenceImg;
        }

        public int getLicenseType() {
            return licenseType;
        }

        public void setLicenseType(int licenseType) {
            this.licenseType = licenseType;
        }
    }

    /**
     * Sent empty: the form has no card fields.
     */
    public static class ShopPaymentCardBean {
    }
}
