/*
 * Request body naming a shop and a product by int ids, unlike the string ids used by the other
 * shop and product requests in this package; the shared fields go to BaseRequest.
 */
package zt.shop.server.request;

public class UpSupplyRequest extends BaseRequest {
    private int shopId;
    private int productId;

    public UpSupplyRequest(String token, String version, int platform, String phone, int shopId, int productId) {
        super(token, version, platform, phone);
        this.shopId = shopId;
        this.productId = productId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
