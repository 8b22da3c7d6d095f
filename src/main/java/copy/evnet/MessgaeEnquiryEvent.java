/*
 * Mutable holder that pairs an order number with a seller ID, both set at construction and
 * replaceable through the setters.
 */
package copy.evnet;

public class MessgaeEnquiryEvent {
    private String orderNo;
    private String sellorID;

    public MessgaeEnquiryEvent(String orderNo, String sellorID) {
        this.orderNo = orderNo;
        this.sellorID = sellorID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSellorID() {
        return sellorID;
    }

    /**
     * Stores the argument as the seller ID.
     */
    public void setSellorID(String goodsId) {
        this.sellorID = goodsId;
    }
}
