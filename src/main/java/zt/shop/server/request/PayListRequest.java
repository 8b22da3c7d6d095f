/*
 * Request body naming a shop and a product, both as string ids, alongside the shared token,
 * version, platform and phone passed to BaseRequest; neither id is checked or changed here.
 */
package zt.shop.server.request;

public class PayListRequest extends BaseRequest {
    private String shopId;
    private String productId;

    public PayListRequest(String token, String version, int platform, String phone, String shopId, String productId) {
        super(token, version, platform, phone);
        this.shopId = shopId;
        this.productId = productId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
