/*
 * Holds a page of money-flow entries. ResultBean keeps a size count and the list, and each
 * MoneyFlowItemListBean records when a trade happened, its class and name, whether it was income,
 * and the amount. Values pass through get/set pairs unchanged.
 */
package zt.shop.server.response;

import java.util.List;

public class UserMoneyFlowResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int size;
        private List<MoneyFlowItemListBean> moneyFlowItemList;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<MoneyFlowItemListBean> getMoneyFlowItemList() {
            return moneyFlowItemList;
        }

        public void setMoneyFlowItemList(List<MoneyFlowItemListBean> moneyFlowItemList) {
            this.moneyFlowItemList = moneyFlowItemList;
        }

        public static class MoneyFlowItemListBean {
            /**
             * tradeTime is a long; until it is set, it reads as 0.
             */
            private long tradeTime;
            /**
             * clazz is a String here, unlike the int clazz of ProductsBean and ShopMarketBean.
             */
            private String clazz;
            private String name;
            /**
             * Direction is held in the income flag, apart from money. Because money is a String,
             * it must be parsed before any arithmetic.
             */
            private boolean income;
            private String money;

            public long getTradeTime() {
                return tradeTime;
            }

            public void setTradeTime(long tradeTime) {
                this.tradeTime = tradeTime;
            }

            public String getClazz() {
                return clazz;
            }

            public void setClazz(String clazz) {
                this.clazz = clazz;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isIncome() {
                return income;
            }

            public void setIncome(boolean income) {
                this.income = income;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
