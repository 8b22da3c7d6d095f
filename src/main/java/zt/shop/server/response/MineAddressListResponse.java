package zt.shop.server.response;

import java.util.List;

public class MineAddressListResponse extends BaseResponse {
    private List<MineAddressListEntity> result;

    public List<MineAddressListEntity> getResult() {
        return result;
    }

    public void setResult(List<MineAddressListEntity> result) {
        this.result = result;
    }

    public static class MineAddressListEntity extends ParcelableBean {
        private String id;
        private String accept_name;
        private String mobile;
        private String telephone;
        private int isDefault;
        private int country;
        private String countryStr;
        private int province;
        private String provinceStr;
        private int city;
        private String cityStr;
        private int area;
        private String areaStr;
        private String address;
        private String zip;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getCountry() {
            return country;
        }

        public void setCountry(int country) {
            this.country = country;
        }

        public String getCountryStr() {
            return countryStr;
        }

        public void setCountryStr(String countryStr) {
            this.countryStr = countryStr;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public String getProvinceStr() {
            return provinceStr;
        }

        public void setProvinceStr(String provinceStr) {
            this.provinceStr = provinceStr;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public String getCityStr() {
            return cityStr;
        }

        public void setCityStr(String cityStr) {
            this.cityStr = cityStr;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public String getAreaStr() {
            return areaStr;
        }

        public void setAreaStr(String areaStr) {
            this.areaStr = areaStr;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

    public static final Creator<MineAddressListEntity> CREATOR = creator(MineAddressListEntity.class);
    }
}
