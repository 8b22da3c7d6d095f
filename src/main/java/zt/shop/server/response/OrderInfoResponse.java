/*
 * Returns one order in detail: the result inherits every field of
 * OrdersResponse.ResultBean.OrderGoodsBean and adds a mark string and a delivery address.
 */
package zt.shop.server.response;

public class OrderInfoResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** An order in full: the list row plus its note and delivery address. */
    public static class ResultBean extends OrdersResponse.ResultBean.OrderGoodsBean {
        /**
         * Declared only here, so the list rows in OrdersResponse don't carry it.
         */
        private String mark;
        private DeliveryAddressBean deliveryAddress;

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public DeliveryAddressBean getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(DeliveryAddressBean deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        /**
         * Adds a recipient name and two phone fields to what AddressStrBean supplies; as a
         * subclass it can stand wherever an AddressStrBean is expected.
         */
        public static class DeliveryAddressBean extends AddressStrBean {
            private String accept_name;
            private String mobile;
            private String telephone;

            public String getAccept_name() {
                return accept_name;
            }

            public void setAccept_name(String accept_name) {
                this.accept_name = accept_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }
        }
    }
}
