/*
 * Carries the id of one payment card as a String, over the common fields the full BaseRequest
 * constructor fills.
 */
package zt.shop.server.request;

public class UnbindBankRequest extends BaseRequest {
    private String paymentCardId;

    public UnbindBankRequest(String token, String version, int platform, String phone, String paymentCardId) {
        super(token, version, platform, phone);
        this.paymentCardId = paymentCardId;
    }

    public String getPaymentCardId() {
        return paymentCardId;
    }

    public void setPaymentCardId(String favoriteId) {
        this.paymentCardId = favoriteId;
    }
}
