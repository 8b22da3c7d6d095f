/*
 * Carries an order number, a reason text and an image URL string over the common fields the full
 * BaseRequest constructor fills.
 */
package zt.shop.server.request;

public class declareSentRequest extends BaseRequest {
    private String orderNo;
    private String refuseReason;
    private String imgUrls;

    /**
     * The three Strings follow in the order orderNo, refuseReason, imgUrls; since all share one
     * type, a swapped pair compiles without error.
     */
    public declareSentRequest(String token, String version, int platform, String phone, String orderNo, String refuseReason, String imgUrls) {
        super(token, version, platform, phone);
        this.orderNo = orderNo;
        this.refuseReason = refuseReason;
        this.imgUrls = imgUrls;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }
}
