/*
 * Paged product list of one shop, narrowed by an int status. shopId, count and page are handled by
 * ShopProductListRequest and ListRequest, and only status is stored here.
 */
package zt.shop.server.request;

/**
 * status: 1 on shelf, 2 off shelf.
 */
public class ShopMyProductListRequest extends ShopProductListRequest {
    private int status;

    public ShopMyProductListRequest(String token, String version, int platform, String phone, int count, int page, String shopId, int status) {
        super(token, version, platform, phone, count, page, shopId);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
