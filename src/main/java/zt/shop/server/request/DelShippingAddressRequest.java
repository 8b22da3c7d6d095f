/*
 * Request body naming one shipping address to delete by its string addressId; the token, version,
 * platform and phone go to BaseRequest unchanged.
 */
package zt.shop.server.request;

public class DelShippingAddressRequest extends BaseRequest {
    private String addressId;

    public DelShippingAddressRequest(String token, String version, int platform, String phone, String addressId) {
        super(token, version, platform, phone);
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
