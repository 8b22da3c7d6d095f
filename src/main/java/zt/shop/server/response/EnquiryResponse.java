/*
 * Paged reply listing enquiries: result holds a size and the list of enquiries. Each enquiry has
 * its orderNo, the seller id, an int status, the product and the logistics address. Product and
 * address reuse ProductNewsResponse.ProductsBean and AddressStrBean, so these beans follow those
 * shapes.
 */
package zt.shop.server.response;

import java.util.List;

public class EnquiryResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Read as sent and not derived from the list, so it is not guaranteed to equal
         * orderEnquiries.size().
         */
        private int size;
        private List<OrderEnquiriesBean> orderEnquiries;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<OrderEnquiriesBean> getOrderEnquiries() {
            return orderEnquiries;
        }

        public void setOrderEnquiries(List<OrderEnquiriesBean> orderEnquiries) {
            this.orderEnquiries = orderEnquiries;
        }

        public static class OrderEnquiriesBean {
            private String orderNo;
            private String salerId;
            /**
             * Held as an int code; this bean defines no constants for it.
             */
            private int status;
            private ProductNewsResponse.ProductsBean product;
            private LogisticsAddressBean logisticsAddress;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getSalerId() {
                return salerId;
            }

            public void setSalerId(String salerId) {
                this.salerId = salerId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public ProductNewsResponse.ProductsBean getProduct() {
                return product;
            }

            public void setProduct(ProductNewsResponse.ProductsBean product) {
                this.product = product;
            }

            public LogisticsAddressBean getLogisticsAddress() {
                return logisticsAddress;
            }

            public void setLogisticsAddress(LogisticsAddressBean logisticsAddress) {
                this.logisticsAddress = logisticsAddress;
            }

            /**
             * Adds nothing to AddressStrBean; it gives the address its own nested type name under
             * the enquiry.
             */
            public static class LogisticsAddressBean extends AddressStrBean {
            }
        }
    }
}
