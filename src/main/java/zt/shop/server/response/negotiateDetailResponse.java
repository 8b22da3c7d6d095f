/*
 * Wraps only a list of operations whose element type is borrowed from refundSuccessDetailResponse,
 * so both responses share one operation shape.
 */
package zt.shop.server.response;

import java.util.List;

public class negotiateDetailResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Null until setOperations runs, so callers must check before iterating.
         */
        private List<refundSuccessDetailResponse.ResultBean.OperationsBean> operations;

        public List<refundSuccessDetailResponse.ResultBean.OperationsBean> getOperations() {
            return operations;
        }

        public void setOperations(List<refundSuccessDetailResponse.ResultBean.OperationsBean> operations) {
            this.operations = operations;
        }
    }
}
