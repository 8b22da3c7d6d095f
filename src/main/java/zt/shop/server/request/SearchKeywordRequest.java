/*
 * Paged keyword search by productName and location. count and page go to ListRequest first, and
 * both search strings are stored as given. SearchKeywordWithTypeRequest reuses this constructor
 * and adds only its product type.
 */
package zt.shop.server.request;

public class SearchKeywordRequest extends ListRequest {
    private String productName;
    private String location;

    public SearchKeywordRequest(String token, String version, int platform, String phone, int count, int page, String productName, String location) {
        super(token, version, platform, phone, count, page);
        this.productName = productName;
        this.location = location;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
