/*
 * Request body pairing an order with a payment way, both as string ids. The order is held as
 * orderId here, not the orderNo used by the other order requests in this package.
 */
package zt.shop.server.request;

public class PayWayidRequest extends BaseRequest {
    private String orderId;
    private String payWayId;

    public PayWayidRequest(String token, String version, int platform, String phone, String orderId, String payWayId) {
        super(token, version, platform, phone);
        this.orderId = orderId;
        this.payWayId = payWayId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayWayId() {
        return payWayId;
    }

    public void setPayWayId(String payWayId) {
        this.payWayId = payWayId;
    }
}
