/*
 * Paged order list request filtered by one String of status codes; the string is stored as given,
 * and nothing here splits or checks its comma separated codes.
 */
package zt.shop.server.request;

/**
 * orderStatus: the order status codes to list, comma separated ("1006,1037").
 */
public class OrdersRequest extends ListRequest {
    private String orderStatus;

    public OrdersRequest(String token, String version, int platform, String phone, int count, int page, String orderStatus) {
        super(token, version, platform, phone, count, page);
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
