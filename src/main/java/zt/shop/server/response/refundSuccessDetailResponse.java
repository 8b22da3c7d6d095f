/*
 * Carries the data of a refund detail reply. The class extends BaseResponse with one ResultBean,
 * which holds the order's number, name, paid price and creation time, plus a list of
 * OperationsBean steps. Each class only stores what its setters receive, and its getters return
 * the same references, so a caller that edits the list from getOperations edits the bean's own
 * list. Nothing is checked or converted on the way: prices and amounts stay strings, and times
 * stay plain long values.
 */
package zt.shop.server.response;

import java.util.List;

public class refundSuccessDetailResponse extends BaseResponse {
    /**
     * Null until setResult runs, so getResult needs a null check before use.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Fields start unset: the strings and the list are null and createTime is 0 until a setter
     * runs.
     */
    public static class ResultBean {
        private String orderNo;
        private String name;
        private String goodsPayPrice;
        /**
         * A plain number; this class neither converts nor formats it, so any date display happens
         * in the caller.
         */
        private long createTime;
        /**
         * Kept in the order the setter received; null when never set, so check before looping.
         */
        private List<OperationsBean> operations;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoodsPayPrice() {
            return goodsPayPrice;
        }

        public void setGoodsPayPrice(String goodsPayPrice) {
            this.goodsPayPrice = goodsPayPrice;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public List<OperationsBean> getOperations() {
            return operations;
        }

        public void setOperations(List<OperationsBean> operations) {
            this.operations = operations;
        }

        /**
         * One step of an order: the status it led to, when and by whom (1 buyer, 2 seller, 3 platform).
         */
        public static class OperationsBean {
            /**
             * An int code whose meanings this class does not define; 0 when never set.
             */
            private int gOrderStateAfter;
            private long operateTime;
            private int operatorRole;
            private String gOrderId;
            private String operateReason;
            private String operateExplain;
            /**
             * The underscore carries into the accessors as getOperate_money and setOperate_money;
             * renaming either side changes the bean property name.
             */
            private String operate_money;
            private String cargoState;
            /**
             * A single string; nothing here splits it into separate image addresses.
             */
            private String imagesUrl;

            public int getGOrderStateAfter() {
                return gOrderStateAfter;
            }

            public void setGOrderStateAfter(int gOrderStateAfter) {
                this.gOrderStateAfter = gOrderStateAfter;
            }

            public long getOperateTime() {
                return operateTime;
            }

            public void setOperateTime(long operateTime) {
                this.operateTime = operateTime;
            }

            public int getOperatorRole() {
                return operatorRole;
            }

            public void setOperatorRole(int operatorRole) {
                this.operatorRole = operatorRole;
            }

            public String getGOrderId() {
                return gOrderId;
            }

            public void setGOrderId(String gOrderId) {
                this.gOrderId = gOrderId;
            }

            public String getOperateReason() {
                return operateReason;
            }

            public void setOperateReason(String operateReason) {
                this.operateReason = operateReason;
            }

            public String getOperateExplain() {
                return operateExplain;
            }

            public void setOperateExplain(String operateExplain) {
                this.operateExplain = operateExplain;
            }

            public String getOperate_money() {
                return operate_money;
            }

            public void setOperate_money(String operate_money) {
                this.operate_money = operate_money;
            }

            public String getCargoState() {
                return cargoState;
            }

            public void setCargoState(String cargoState) {
                this.cargoState = cargoState;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }

            public void setImagesUrl(String imagesUrl) {
                this.imagesUrl = imagesUrl;
            }
        }
    }
}
