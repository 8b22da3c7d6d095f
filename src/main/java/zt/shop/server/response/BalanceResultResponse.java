/*
 * Reply whose result wraps a single balance, held as a String rather than a number, so no rounding
 * or parsing happens here.
 */
package zt.shop.server.response;

public class BalanceResultResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
