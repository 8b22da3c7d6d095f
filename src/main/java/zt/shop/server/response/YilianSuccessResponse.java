/*
 * Holds a payment result record with ten capitalised String fields plus lower-case respCode and
 * respDesc. Values pass through plain accessors untouched, with no parsing or checking.
 */
package zt.shop.server.response;

public class YilianSuccessResponse {

   /**
    * Field names start with a capital and the setters reuse them as parameter names, so each
    * setter needs this to reach the field. Without it, the parameter would be assigned to itself.
    */
   private String Sign;
    private String Version;
    private String MerchantId;
    private String MerchOrderId;
    private String PayTime;
    private String Status;
    /**
     * Amount, PayTime and SettleDate stay as raw text. No number or date parsing happens here, so
     * any format handling falls to the caller.
     */
    private String Amount;
    private String SettleDate;
    private String OrderId;
    private String ExtData;
    /**
     * respCode and respDesc are lower-case, unlike the other fields, but otherwise behave like
     * every other String field here.
     */
    private String respCode;
    private String respDesc;

    /**
     * Accessors appear in a different order from the fields, which has no effect on behaviour.
     */
    public String getRespDesc() {
        return respDesc;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String MerchantId) {
        this.MerchantId = MerchantId;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getSettleDate() {
        return SettleDate;
    }

    public void setSettleDate(String SettleDate) {
        this.SettleDate = SettleDate;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getMerchOrderId() {
        return MerchOrderId;
    }

    public void setMerchOrderId(String MerchOrderId) {
        this.MerchOrderId = MerchOrderId;
    }

    public String getExtData() {
        return ExtData;
    }

    public void setExtData(String ExtData) {
        this.ExtData = ExtData;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * Sign is only held and returned. This class never computes it or compares it against the
     * other fields.
     */
    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }
}
