/*
 * Request body naming one user by a string userId, with token, version, platform and phone passed
 * unchanged to BaseRequest.
 */
package zt.shop.server.request;

public class ShopInfoRequest extends BaseRequest {
    private String userId;

    public ShopInfoRequest(String token, String version, int platform, String phone, String userId) {
        super(token, version, platform, phone);
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
