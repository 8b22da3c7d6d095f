/*
 * Request body naming one order by its string orderNo, with the shared token, version, platform
 * and phone passed up to BaseRequest.
 */
package zt.shop.server.request;

public class PayRequest extends BaseRequest {
    private String orderNo;

    public PayRequest(String token, String version, int platform, String phone, String orderNo) {
        super(token, version, platform, phone);
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
