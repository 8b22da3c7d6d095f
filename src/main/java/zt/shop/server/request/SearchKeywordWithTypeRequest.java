/*
 * Keyword search that adds an int productType on top of SearchKeywordRequest; the constructor
 * passes the paging and search arguments straight through in its parent's order.
 */
package zt.shop.server.request;

/**
 * productType: 1 on sale, 2 wanted.
 */
public class SearchKeywordWithTypeRequest extends SearchKeywordRequest {
    private int productType;

    public SearchKeywordWithTypeRequest(String token, String version, int platform, String phone, int count, int page, String productName, String location, int productType) {
        super(token, version, platform, phone, count, page, productName, location);
        this.productType = productType;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
