/*
 * Carries proof of an offline payment for an order. The full BaseRequest constructor fills the
 * common fields. A nested bean holds the order number, the amount due, the certificate image
 * reference, and a company name, bank name and account.
 */
package zt.shop.server.request;

public class UploadOffinePayRequest extends BaseRequest {

    /**
     * Set by the constructor from the bean argument; the reference is kept, so later setter calls
     * on that bean show up here.
     */
    private OfflinePayCertificateBean offlinePayCertificate;

    public UploadOffinePayRequest(String token, String version, int platform, String phone, OfflinePayCertificateBean bean) {
        super(token, version, platform, phone);
        this.offlinePayCertificate = bean;
    }

    public OfflinePayCertificateBean getOfflinePayCertificate() {
        return offlinePayCertificate;
    }

    public void setOfflinePayCertificate(OfflinePayCertificateBean offlinePayCertificate) {
        this.offlinePayCertificate = offlinePayCertificate;
    }

    /**
     * Static nested with only the implicit constructor, so every field starts null and is filled
     * through setters before the bean is passed in.
     */
    public static class OfflinePayCertificateBean {

        private String orderNo;
        /**
         * The amount due is a String, so no parsing or rounding happens here; "100.50" is kept
         * exactly as that text.
         */
        private String shouldPayMoney;
        private String certificateImgs;
        private String companyName;
        private String bankName;
        private String bankAccount;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getShouldPayMoney() {
            return shouldPayMoney;
        }

        public void setShouldPayMoney(String shouldPayMoney) {
            this.shouldPayMoney = shouldPayMoney;
        }

        public String getCertificateImgs() {
            return certificateImgs;
        }

        public void setCertificateImgs(String certificateImgs) {
            this.certificateImgs = certificateImgs;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }
    }
}
