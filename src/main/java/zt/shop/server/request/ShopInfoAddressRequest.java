/*
 * Extends ShopInfoRequest, which receives the common arguments plus userId, and adds an encoded id
 * and the shop address text.
 */
package zt.shop.server.request;

public class ShopInfoAddressRequest extends ShopInfoRequest {
    private String encodeId;
    private String shopAddress;

    /**
     * userId is handed to the parent while encodeId and shopAddress are stored here, so both
     * identifiers travel in one object.
     */
    public ShopInfoAddressRequest(String token, String version, int platform, String phone, String userId, String encodeId, String shopAddress) {
        super(token, version, platform, phone , userId);
        this.encodeId = encodeId;
        this.shopAddress = shopAddress;
    }

    public String getEncodeId() {
        return encodeId;
    }

    public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }
}
