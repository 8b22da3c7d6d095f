/*
 * Paged reply listing logistics routes: result holds a size and a list of route entries. Each
 * entry has a contact name and phone, the car type and length as display strings, an update time
 * string and a list of addresses. Each address is an AddressStrBean tagged with an int type, so
 * one route carries its start and its other stops in one list.
 */
package zt.shop.server.response;

import java.util.List;

public class FindRouteResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int size;
        private List<LogisticsProductsBean> logisticsProducts;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<LogisticsProductsBean> getLogisticsProducts() {
            return logisticsProducts;
        }

        public void setLogisticsProducts(List<LogisticsProductsBean> logisticsProducts) {
            this.logisticsProducts = logisticsProducts;
        }

        public static class LogisticsProductsBean {
            private String contactName;
            private String contactPhone;
            /**
             * Already display text; no code or id for the car type or length is kept here.
             */
            private String carTypeStr;
            private String carLengthStr;
            /**
             * A String, not a number, so the time is shown as sent and cannot be compared or
             * sorted as a time without parsing.
             */
            private String updateTime;
            /**
             * The order and number of stops come from the server. Nothing here sorts the list, so
             * scan for type 1 to find the start rather than assuming it comes first.
             */
            private List<AddressesBean> addresses;

            public String getContactName() {
                return contactName;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public String getCarTypeStr() {
                return carTypeStr;
            }

            public void setCarTypeStr(String carTypeStr) {
                this.carTypeStr = carTypeStr;
            }

            public String getCarLengthStr() {
                return carLengthStr;
            }

            public void setCarLengthStr(String carLengthStr) {
                this.carLengthStr = carLengthStr;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public List<AddressesBean> getAddresses() {
                return addresses;
            }

            public void setAddresses(List<AddressesBean> addresses) {
                this.addresses = addresses;
            }

            /**
             * type 1 is the start.
             */
            public static class AddressesBean extends AddressStrBean {
                private int type;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
