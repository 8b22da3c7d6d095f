/*
 * Extends ListRequest, handing count and page to its constructor, and adds a location string and a
 * product type int.
 */
package zt.shop.server.request;

public class ProductApplyRequest extends ListRequest {
    private String location;
    /**
     * 0大宗 1小宗
     */
    private int productType;

    public ProductApplyRequest(String token, String version, int platform, String phone, int count, int page, String location, int productType) {
        super(token, version, platform, phone, count, page);
        this.location = location;
        // No check limits productType to the two documented values; any int is stored as given.
        this.productType = productType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
