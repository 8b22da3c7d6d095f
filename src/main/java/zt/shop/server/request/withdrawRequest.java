/*
 * Carries a withdrawal: the full BaseRequest constructor fills the common fields and a nested bean
 * holds the payment card id and the requested amount.
 */
package zt.shop.server.request;

public class withdrawRequest extends BaseRequest {

    private WithdrawBean withdraw;

    public withdrawRequest(String token, String version, int platform, String phone, WithdrawBean withdraw) {
        super(token, version, platform, phone);
        this.withdraw = withdraw;
    }

    public WithdrawBean getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(WithdrawBean withdraw) {
        this.withdraw = withdraw;
    }

    public static class WithdrawBean {

        private String userPaymentCardId;
        /**
         * The amount is a String kept as given with no parsing, so "50.00" and "50" stay different
         * texts.
         */
        private String requestWithdrawMoney;

        /**
         * Leaves both fields null for filling through the setters.
         */
        public WithdrawBean() {
        }

        public WithdrawBean(String userPaymentCardId, String requestWithdrawMoney) {
            this.userPaymentCardId = userPaymentCardId;
            this.requestWithdrawMoney = requestWithdrawMoney;
        }

        public String getUserPaymentCardId() {
            return userPaymentCardId;
        }

        public void setUserPaymentCardId(String userPaymentCardId) {
            this.userPaymentCardId = userPaymentCardId;
        }

        public String getRequestWithdrawMoney() {
            return requestWithdrawMoney;
        }

        public void setRequestWithdrawMoney(String requestWithdrawMoney) {
            this.requestWithdrawMoney = requestWithdrawMoney;
        }
    }
}
