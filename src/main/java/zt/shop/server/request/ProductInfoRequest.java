/*
 * Request body naming one product by its string productId, with token, version, platform and phone
 * passed unchanged to BaseRequest.
 */
package zt.shop.server.request;

public class ProductInfoRequest extends BaseRequest {
    private String productId;

    public ProductInfoRequest(String token, String version, int platform, String phone, String productId) {
        super(token, version, platform, phone);
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
