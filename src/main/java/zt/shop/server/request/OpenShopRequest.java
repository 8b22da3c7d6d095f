/*
 * Carries one encoded id string on top of the common fields the full BaseRequest constructor
 * fills, timestamp and device details included.
 */
package zt.shop.server.request;

public class OpenShopRequest extends BaseRequest {
    private String encodeId;

    public OpenShopRequest(String token, String version, int platform, String phone, String encodeId) {
        super(token, version, platform, phone);
        this.encodeId = encodeId;
    }

    public String getEncodeId() {
        return encodeId;
    }

    public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
    }
}
