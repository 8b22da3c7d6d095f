/*
 * Lists withdrawal requests. ResultBean holds a size count and the UserWithdrawsBean list, and
 * each bean carries the request's id, status, remark, time, amount and the payment card it
 * targets. WithdrawDetailResponse reuses UserWithdrawsBean as its withdraw record, so a field
 * change here changes both responses. Each field is a plain get/set pair.
 */
package zt.shop.server.response;

import java.util.List;

public class WithdrawsResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int size;
        /**
         * Null until set; size is not derived from it.
         */
        private List<UserWithdrawsBean> userWithdraws;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<UserWithdrawsBean> getUserWithdraws() {
            return userWithdraws;
        }

        public void setUserWithdraws(List<UserWithdrawsBean> userWithdraws) {
            this.userWithdraws = userWithdraws;
        }

        /**
         * A withdrawal: status 6 is paid out, a remark tells why it failed.
         */
        public static class UserWithdrawsBean {
            private String id;
            /**
             * status is a raw int with no constants here. Until it is set, it reads as 0, so 0
             * cannot be told apart from a missing status.
             */
            private int status;
            private String remark;
            private long requestTime;
            /**
             * The amount is a String, so it keeps whatever text the sender used and must be parsed
             * before any arithmetic.
             */
            private String requestWithdrawMoney;
            /**
             * A nested card bean that stays null until set, so code that shows the card must allow
             * for a withdrawal without one.
             */
            private UserPaymentCardBean userPaymentCard;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public long getRequestTime() {
                return requestTime;
            }

            public void setRequestTime(long requestTime) {
                this.requestTime = requestTime;
            }

            public String getRequestWithdrawMoney() {
                return requestWithdrawMoney;
            }

            public void setRequestWithdrawMoney(String requestWithdrawMoney) {
                this.requestWithdrawMoney = requestWithdrawMoney;
            }

            public UserPaymentCardBean getUserPaymentCard() {
                return userPaymentCard;
            }

            public void setUserPaymentCard(UserPaymentCardBean userPaymentCard) {
                this.userPaymentCard = userPaymentCard;
            }

            public static class UserPaymentCardBean {
                /**
                 * accountNum is a String, so leading zeros in an account number are kept.
                 */
                private String accountNum;
                private String accountBank;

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
            }
        }
    }
}
