/*
 * Request body for a favorite action on one product: an int type plus a string productId, with the
 * shared token, version, platform and phone passed to BaseRequest as given.
 */
package zt.shop.server.request;

public class FavoriteRequest extends BaseRequest {
    private int type;
    private String productId;

    public FavoriteRequest(String token, String version, int platform, String phone, int type, String productId) {
        super(token, version, platform, phone);
        this.type = type;
        this.productId = productId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
