/*
 * Holds a user's counters in a standalone class that does not extend BaseResponse. It declares its
 * own resultCode, msg and size around a single ResultBean. ResultBean keeps an int id, a String
 * userId and twenty-six int counters arranged as thirteen pairs. In each pair a base count sits
 * next to a myNew twin with the same suffix. The accessors only store and return values, and
 * nothing here sums, compares or resets them.
 */
package zt.shop.server.response;

public class UserDataResponse {

    /**
     * The result code is kept as a String, so any check on it is a text comparison rather than a
     * numeric one.
     */
    private String resultCode;
    private String msg;
    /**
     * result stays null until setResult is called, so chained reads such as getResult().getId()
     * need a null check first.
     */
    private ResultBean result;
    /**
     * size sits at the top level, not inside ResultBean. It reads 0 if never set, and nothing here
     * ties it to the counters.
     */
    private int size;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the held reference itself, so changes made through it show up in this response.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Groups the counters in this order: goods (sale, market, collected), buyer-side orders,
     * seller-side orders, then refunds. Each base counter is followed by its myNew twin.
     */
    public static class ResultBean {

        /**
         * id is an int while userId is a String. The two are independent fields, and neither is
         * derived from the other.
         */
        private int id;
        private String userId;
        /**
         * The goods counters come in base/new pairs. For example, with mySaleGoods 5 and
         * myNewSaleGoods 2 the bean simply holds 5 and 2; nothing checks that the new value stays
         * at or below the base value.
         */
        private int mySaleGoods;
        private int myNewSaleGoods;
        private int myMarketGoods;
        private int myNewMarketGoods;
        private int myCollectedGoods;
        private int myNewCollectedGoods;
        /**
         * The buyer-side order pairs cover four states: Enquiry, UnPay, UnDeliver and UnTake.
         */
        private int myBuyEnquiryOrder;
        private int myNewBuyEnquiryOrder;
        private int myBuyUnPayOrder;
        private int myNewBuyUnPayOrder;
        private int myBuyUnDeliverOrder;
        private int myNewBuyUnDeliverOrder;
        private int myBuyUnTakeOrder;
        private int myNewBuyUnTakeOrder;
        /**
         * The seller-side order pairs cover Enquiry, UnReceive, UnDeliver and UnConfirm. Buyer and
         * seller sides therefore do not mirror each other name for name: UnPay and UnTake have no
         * seller counterpart.
         */
        private int mySellEnquiryOrder;
        private int myNewSellEnquiryOrder;
        private int mySellUnReceiveOrder;
        private int myNewSellUnReceiveOrder;
        private int mySellUnDeliverOrder;
        private int myNewSellUnDeliverOrder;
        private int mySellUnConfirmOrder;
        private int myNewSellUnConfirmOrder;
        /**
         * The refund counters are one buyer pair and one seller pair, each again followed by its
         * myNew twin.
         */
        private int myBuyRefundOrder;
        private int myNewBuyRefundOrder;
        private int mySellRefundOrder;
        private int myNewSellRefundOrder;

        /**
         * The accessors below only copy values in and out. Because the counters are primitive
         * ints, an absent counter reads 0 rather than null, so a real zero cannot be told apart
         * from a missing value.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * userId is the only reference-typed field in the bean, so it alone can come back null.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getMySaleGoods() {
            return mySaleGoods;
        }

        public void setMySaleGoods(int mySaleGoods) {
            this.mySaleGoods = mySaleGoods;
        }

        public int getMyNewSaleGoods() {
            return myNewSaleGoods;
        }

        public void setMyNewSaleGoods(int myNewSaleGoods) {
            this.myNewSaleGoods = myNewSaleGoods;
        }

        public int getMyMarketGoods() {
            return myMarketGoods;
        }

        public void setMyMarketGoods(int myMarketGoods) {
            this.myMarketGoods = myMarketGoods;
        }

        public int getMyNewMarketGoods() {
            return myNewMarketGoods;
        }

        public void setMyNewMarketGoods(int myNewMarketGoods) {
            this.myNewMarketGoods = myNewMarketGoods;
        }

        public int getMyCollectedGoods() {
            return myCollectedGoods;
        }

        public void setMyCollectedGoods(int myCollectedGoods) {
            this.myCollectedGoods = myCollectedGoods;
        }

        public int getMyNewCollectedGoods() {
            return myNewCollectedGoods;
        }

        public void setMyNewCollectedGoods(int myNewCollectedGoods) {
            this.myNewCollectedGoods = myNewCollectedGoods;
        }

        /**
         * Buyer-side accessors follow the same getter/setter pattern as the goods counters, one
         * pair of methods per field.
         */
        public int getMyBuyEnquiryOrder() {
            return myBuyEnquiryOrder;
        }

        public void setMyBuyEnquiryOrder(int myBuyEnquiryOrder) {
            this.myBuyEnquiryOrder = myBuyEnquiryOrder;
        }

        public int getMyNewBuyEnquiryOrder() {
            return myNewBuyEnquiryOrder;
        }

        public void setMyNewBuyEnquiryOrder(int myNewBuyEnquiryOrder) {
            this.myNewBuyEnquiryOrder = myNewBuyEnquiryOrder;
        }

        public int getMyBuyUnPayOrder() {
            return myBuyUnPayOrder;
        }

        public void setMyBuyUnPayOrder(int myBuyUnPayOrder) {
            this.myBuyUnPayOrder = myBuyUnPayOrder;
        }

        public int getMyNewBuyUnPayOrder() {
            return myNewBuyUnPayOrder;
        }

        public void setMyNewBuyUnPayOrder(int myNewBuyUnPayOrder) {
            this.myNewBuyUnPayOrder = myNewBuyUnPayOrder;
        }

        public int getMyBuyUnDeliverOrder() {
            return myBuyUnDeliverOrder;
        }

        public void setMyBuyUnDeliverOrder(int myBuyUnDeliverOrder) {
            this.myBuyUnDeliverOrder = myBuyUnDeliverOrder;
        }

        public int getMyNewBuyUnDeliverOrder() {
            return myNewBuyUnDeliverOrder;
        }

        public void setMyNewBuyUnDeliverOrder(int myNewBuyUnDeliverOrder) {
            this.myNewBuyUnDeliverOrder = myNewBuyUnDeliverOrder;
        }

        public int getMyBuyUnTakeOrder() {
            return myBuyUnTakeOrder;
        }

        public void setMyBuyUnTakeOrder(int myBuyUnTakeOrder) {
            this.myBuyUnTakeOrder = myBuyUnTakeOrder;
        }

        public int getMyNewBuyUnTakeOrder() {
            return myNewBuyUnTakeOrder;
        }

        public void setMyNewBuyUnTakeOrder(int myNewBuyUnTakeOrder) {
            this.myNewBuyUnTakeOrder = myNewBuyUnTakeOrder;
        }

        /**
         * Seller-side accessors mirror the buyer-side layout but use the seller state names listed
         * at the fields.
         */
        public int getMySellEnquiryOrder() {
            return mySellEnquiryOrder;
        }

        public void setMySellEnquiryOrder(int mySellEnquiryOrder) {
            this.mySellEnquiryOrder = mySellEnquiryOrder;
        }

        public int getMyNewSellEnquiryOrder() {
            return myNewSellEnquiryOrder;
        }

        public void setMyNewSellEnquiryOrder(int myNewSellEnquiryOrder) {
            this.myNewSellEnquiryOrder = myNewSellEnquiryOrder;
        }

        public int getMySellUnReceiveOrder() {
            return mySellUnReceiveOrder;
        }

        public void setMySellUnReceiveOrder(int mySellUnReceiveOrder) {
            this.mySellUnReceiveOrder = mySellUnReceiveOrder;
        }

        public int getMyNewSellUnReceiveOrder() {
            return myNewSellUnReceiveOrder;
        }

        public void setMyNewSellUnReceiveOrder(int myNewSellUnReceiveOrder) {
            this.myNewSellUnReceiveOrder = myNewSellUnReceiveOrder;
        }

        public int getMySellUnDeliverOrder() {
            return mySellUnDeliverOrder;
        }

        public void setMySellUnDeliverOrder(int mySellUnDeliverOrder) {
            this.mySellUnDeliverOrder = mySellUnDeliverOrder;
        }

        public int getMyNewSellUnDeliverOrder() {
            return myNewSellUnDeliverOrder;
        }

        public void setMyNewSellUnDeliverOrder(int myNewSellUnDeliverOrder) {
            this.myNewSellUnDeliverOrder = myNewSellUnDeliverOrder;
        }

        public int getMySellUnConfirmOrder() {
            return mySellUnConfirmOrder;
        }

        public void setMySellUnConfirmOrder(int mySellUnConfirmOrder) {
            this.mySellUnConfirmOrder = mySellUnConfirmOrder;
        }

        public int getMyNewSellUnConfirmOrder() {
            return myNewSellUnConfirmOrder;
        }

        public void setMyNewSellUnConfirmOrder(int myNewSellUnConfirmOrder) {
            this.myNewSellUnConfirmOrder = myNewSellUnConfirmOrder;
        }

        /**
         * Refund accessors close the bean. Adding a counter means adding a field plus a getter and
         * setter in this same pattern, since nothing here maps names generically.
         */
        public int getMyBuyRefundOrder() {
            return myBuyRefundOrder;
        }

        public void setMyBuyRefundOrder(int myBuyRefundOrder) {
            this.myBuyRefundOrder = myBuyRefundOrder;
        }

        public int getMyNewBuyRefundOrder() {
            return myNewBuyRefundOrder;
        }

        public void setMyNewBuyRefundOrder(int myNewBuyRefundOrder) {
            this.myNewBuyRefundOrder = myNewBuyRefundOrder;
        }

        public int getMySellRefundOrder() {
            return mySellRefundOrder;
        }

        public void setMySellRefundOrder(int mySellRefundOrder) {
            this.mySellRefundOrder = mySellRefundOrder;
        }

        public int getMyNewSellRefundOrder() {
            return myNewSellRefundOrder;
        }

        public void setMyNewSellRefundOrder(int myNewSellRefundOrder) {
            this.myNewSellRefundOrder = myNewSellRefundOrder;
        }
    }
}
