package zt.shop.server.response;

public class DefaultAddressResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** The default shipping address: an order's delivery address with its own id. */
    public static class ResultBean extends OrderInfoResponse.ResultBean.DeliveryAddressBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
