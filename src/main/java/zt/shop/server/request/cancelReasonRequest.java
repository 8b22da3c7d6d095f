/*
 * Request body pairing one order, named by its string orderNo, with a cancelReason text. Both are
 * stored as given with no check for null or empty text, and the shared fields go to BaseRequest.
 */
package zt.shop.server.request;

public class cancelReasonRequest extends BaseRequest {
    private String orderNo;
    private String cancelReason;

    public cancelReasonRequest(String token, String version, int platform, String phone, String orderNo, String cancelReason) {
        super(token, version, platform, phone);
        this.orderNo = orderNo;
        this.cancelReason = cancelReason;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
}
