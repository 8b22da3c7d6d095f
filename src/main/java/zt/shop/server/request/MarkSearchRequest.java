/*
 * Paged market search filtered by an int category and a productName string.
 */
package zt.shop.server.request;

/**
 * Market search: page comes before count here.
 */
public class MarkSearchRequest extends ListRequest {
    private int category;
    private String productName;

    public MarkSearchRequest(String token, String version, int platform, String phone, int category, String productName, int page, int count) {
        // The super call puts the arguments back into ListRequest's order, so new
        // MarkSearchRequest(..., 3, "tea", 2, 20) asks for page 2 with 20 items per page.
        super(token, version, platform, phone, count, page);
        this.category = category;
        this.productName = productName;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
