/*
 * Request body naming one shop by its string shopId, with the shared token, version, platform and
 * phone passed to BaseRequest.
 */
package zt.shop.server.request;

public class ShopDetailRequest extends BaseRequest {
    private String shopId;

    public ShopDetailRequest(String token, String version, int platform, String phone, String shopId) {
        super(token, version, platform, phone);
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
