/*
 * Paged product list for one shop: count and page go to ListRequest and the string shopId is kept
 * here; ShopMyProductListRequest builds on it.
 */
package zt.shop.server.request;

public class ShopProductListRequest extends ListRequest {
    private String shopId;

    public ShopProductListRequest(String token, String version, int platform, String phone, int count, int page, String shopId) {
        super(token, version, platform, phone, count, page);
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
