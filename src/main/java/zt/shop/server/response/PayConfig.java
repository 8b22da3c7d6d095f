/*
 * Holds company name, bank name and bank account as text, and can cross an Android Parcel through
 * ParcelableBean's JSON round trip.
 */
package zt.shop.server.response;

/**
 * The account an offline transfer goes to.
 */
public class PayConfig extends ParcelableBean {
    private String companyName;
    private String bankName;
    /**
     * Text, so leading zeros and spacing are kept as received.
     */
    private String bankAccount;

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

    /**
     * Required under this exact name for unparceling.
     */
    public static final Creator<PayConfig> CREATOR = creator(PayConfig.class);
}
