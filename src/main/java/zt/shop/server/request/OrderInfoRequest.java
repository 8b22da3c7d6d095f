/*
 * Request for one order's details: the order is named by its string orderNo, and userType tells
 * which side of the order is asking. The shared fields go to BaseRequest.
 */
package zt.shop.server.request;

/**
 * userType: 1 buyer, 2 seller.
 */
public class OrderInfoRequest extends BaseRequest {
    private String orderNo;
    private int userType;

    public OrderInfoRequest(String token, String version, int platform, String phone, String orderNo, int userType) {
        super(token, version, platform, phone);
        this.orderNo = orderNo;
        this.userType = userType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
