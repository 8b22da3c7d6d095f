/*
 * Describes one withdrawal in detail: the withdraw record, reused from
 * WithdrawsResponse.ResultBean.UserWithdrawsBean, plus a list of operations, each holding a
 * status, a remark and a request time. The record and the operations are set separately, so
 * nothing here keeps the record's status in line with the operations.
 */
package zt.shop.server.response;

import java.util.List;

public class WithdrawDetailResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private WithdrawsResponse.ResultBean.UserWithdrawsBean withdraw;
        /**
         * Null until set; callers must tell null apart from an empty list.
         */
        private List<WithdrawOperationsBean> withdrawOperations;

        public WithdrawsResponse.ResultBean.UserWithdrawsBean getWithdraw() {
            return withdraw;
        }

        public void setWithdraw(WithdrawsResponse.ResultBean.UserWithdrawsBean withdraw) {
            this.withdraw = withdraw;
        }

        public List<WithdrawOperationsBean> getWithdrawOperations() {
            return withdrawOperations;
        }

        public void setWithdrawOperations(List<WithdrawOperationsBean> withdrawOperations) {
            this.withdrawOperations = withdrawOperations;
        }

        public static class WithdrawOperationsBean {
            private int status;
            private String remark;
            /**
             * Spelled request_time with an underscore, while UserWithdrawsBean uses requestTime.
             * Each accessor keeps its own spelling, so the two times are read through differently
             * named methods.
             */
            private long request_time;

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

            public long getRequest_time() {
                return request_time;
            }

            public void setRequest_time(long request_time) {
                this.request_time = request_time;
            }
        }
    }
}
