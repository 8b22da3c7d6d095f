/*
 * Carries a bank card to bind to the user. The full BaseRequest constructor fills the common
 * fields. The card is held as a nested bean of account number, account holder name, bank and
 * sub-branch.
 */
package zt.shop.server.request;

public class BindUserBankCardRequest extends BaseRequest {

    /**
     * Set by the constructor and replaceable through setPaymentCard; a null argument is stored as
     * given.
     */
    private PaymentCardBean paymentCard;

    public BindUserBankCardRequest(String token, String version, int platform, String phone,PaymentCardBean bean){
        super(token, version, platform, phone);
        this.paymentCard=bean;
    }

    public PaymentCardBean getPaymentCard() {
        return paymentCard;
    }

    public void setPaymentCard(PaymentCardBean paymentCard) {
        this.paymentCard = paymentCard;
    }

    /**
     * Static nested, so it is built without an outer request. Its only constructor takes all four
     * strings, so every instance starts with each of them assigned, though any may be null.
     */
    public static class PaymentCardBean {

        private String accountNum;
        private String accountName;
        private String accountBank;
        private String accountSubbranch;

        public PaymentCardBean(String accountNum, String accountName, String accountBank, String accountSubbranch) {
            this.accountNum = accountNum;
            this.accountName = accountName;
            this.accountBank = accountBank;
            this.accountSubbranch = accountSubbranch;
        }

        public String getAccountNum() {
            return accountNum;
        }

        public void setAccountNum(String accountNum) {
            this.accountNum = accountNum;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAccountBank() {
            return accountBank;
        }

        public void setAccountBank(String accountBank) {
            this.accountBank = accountBank;
        }

        public String getAccountSubbranch() {
            return accountSubbranch;
        }

        public void setAccountSubbranch(String accountSubbranch) {
            this.accountSubbranch = accountSubbranch;
        }
    }
}
