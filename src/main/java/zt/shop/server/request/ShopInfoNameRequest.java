/*
 * Same shape as the address variant of ShopInfoRequest, but it carries a shop name instead: userId
 * goes to the parent and the encoded id and name are stored here.
 */
package zt.shop.server.request;

public class ShopInfoNameRequest extends ShopInfoRequest {
    private String encodeId;
    private String shopName;

    public ShopInfoNameRequest(String token, String version, int platform, String phone, String userId, String encodeId, String shopName) {
        super(token, version, platform, phone , userId);
        this.encodeId = encodeId;
        this.shopName = shopName;
    }

    public String getEncodeId() {
        return encodeId;
    }

    public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
