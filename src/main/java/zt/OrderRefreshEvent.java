package zt;

/**
 * 订单刷新事件: the order status whose list should reload.
 */
public class OrderRefreshEvent {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
