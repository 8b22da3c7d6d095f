/*
 * Reply listing bank cards: result holds a list of cards, and each card has its id, account
 * number, bank name and bind time. The beans only carry what the server sends. The list may be
 * empty, and nothing here sorts or filters it.
 */
package zt.shop.server.response;

import java.util.List;

public class BankCardsResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<PaymentCardsBean> paymentCards;

        public List<PaymentCardsBean> getPaymentCards() {
            return paymentCards;
        }

        public void setPaymentCards(List<PaymentCardsBean> paymentCards) {
            this.paymentCards = paymentCards;
        }

        public static class PaymentCardsBean {
            private String id;
            /**
             * A String, so leading zeros and long runs of digits are kept exactly.
             */
            private String accountNum;
            private String accountBank;
            /**
             * Held as a long; the bean does no conversion to a date, so any formatting happens
             * where the value is shown.
             */
            private long bindTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAccountNum() {
                return accountNum;
            }

            public void setAccountNum(String accountNum) {
                this.accountNum = accountNum;
            }

            public String getAccountBank() {
                return accountBank;
            }

            public void setAccountBank(String accountBank) {
                this.accountBank = accountBank;
            }

            public long getBindTime() {
                return bindTime;
            }

            public void setBindTime(long bindTime) {
                this.bindTime = bindTime;
            }
        }
    }
}
