package zt.shop.server.request;

/**
 * An offer or counter-offer on an enquiry. The buyer's counter-offer (orderEnquiry/countOffer)
 * carries counterAmount, unitCountOffer and totalCounterOffer; the seller's offer
 * (orderEnquiry/offer) carries unitOffer and totalOffer. A total is the unit price times the
 * quantity.
 */
public class EnquiryOfferRequest extends BaseRequest {
    private String orderNo;
    private int counterAmount;//还价商品数量
    private double unitCountOffer;//还价单价
    private double totalCounterOffer;//总还价金额
    private double unitOffer;//报价单价
    private double totalOffer;//总报价金额

    public EnquiryOfferRequest(String token, String version, int platform, String phone, String orderNo) {
        super(token, version, platform, phone);
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getCounterAmount() {
        return counterAmount;
    }

    public void setCounterAmount(int counterAmount) {
        this.counterAmount = counterAmount;
    }

    public double getUnitCountOffer() {
        return unitCountOffer;
    }

    public void setUnitCountOffer(double unitCountOffer) {
        this.unitCountOffer = unitCountOffer;
    }

    public double getTotalCounterOffer() {
        return totalCounterOffer;
    }

    public void setTotalCounterOffer(double totalCounterOffer) {
        this.totalCounterOffer = totalCounterOffer;
    }

    public double getUnitOffer() {
        return unitOffer;
    }

    public void setUnitOffer(double unitOffer) {
        this.unitOffer = unitOffer;
    }

    public double getTotalOffer() {
        return totalOffer;
    }

    public void setTotalOffer(double totalOffer) {
        this.totalOffer = totalOffer;
    }
}
