package zt.shop.server.response;

import java.util.List;

public class FindStoreHouseResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int size;
        private List<StorageProductsBean> storageProducts;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<StorageProductsBean> getStorageProducts() {
            return storageProducts;
        }

        public void setStorageProducts(List<StorageProductsBean> storageProducts) {
            this.storageProducts = storageProducts;
        }

        /**
         * storageStandard 1: price per pallet and day, else per ton and day.
         */
        public static class StorageProductsBean extends ParcelableBean {
            private AddressBean address;
            private long updateTime;
            private String type_str;
            private List<CapacitiesBean> capacities;
            private int storageStandard;
            private String unitPrice;
            private String contactPhone;
            private String contactName;
            private String avatar;
            private String productName;
            private String storageCapacity;

            public AddressBean getAddress() {
                return address;
            }

            public void setAddress(AddressBean address) {
                this.address = address;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getType_str() {
                return type_str;
            }

            public void setType_str(String type_str) {
                this.type_str = type_str;
            }

            public List<CapacitiesBean> getCapacities() {
                return capacities;
            }

            public void setCapacities(List<CapacitiesBean> capacities) {
                this.capacities = capacities;
            }

            public int getStorageStandard() {
                return storageStandard;
            }

            public void setStorageStandard(int storageStandard) {
                this.storageStandard = storageStandard;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(String unitPrice) {
                this.unitPrice = unitPrice;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public String getContactName() {
                return contactName;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getStorageCapacity() {
                return storageCapacity;
            }

            public void setStorageCapacity(String storageCapacity) {
                this.storageCapacity = storageCapacity;
            }

    public static final Creator<StorageProductsBean> CREATOR = creator(StorageProductsBean.class);

            public static class AddressBean {
                private String address;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }

            public static class CapacitiesBean {
                private int type;
                private String capacityValue;
                private String capacityUnitStr;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getCapacityValue() {
                    return capacityValue;
                }

                public void setCapacityValue(String capacityValue) {
                    this.capacityValue = capacityValue;
                }

                public String getCapacityUnitStr() {
                    return capacityUnitStr;
                }

                public void setCapacityUnitStr(String capacityUnitStr) {
                    this.capacityUnitStr = capacityUnitStr;
                }
            }
        }
    }
}
