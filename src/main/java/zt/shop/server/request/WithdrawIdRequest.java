/*
 * Carries one withdrawal id string over the common fields the full BaseRequest constructor fills.
 */
package zt.shop.server.request;

public class WithdrawIdRequest extends BaseRequest {
    private String withdrawId;

    public WithdrawIdRequest(String token, String version, int platform, String phone, String withdrawId) {
        super(token, version, platform, phone);
        this.withdrawId = withdrawId;
    }

    public String getWithdrawId() {
        return withdrawId;
    }

    public void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }
}
