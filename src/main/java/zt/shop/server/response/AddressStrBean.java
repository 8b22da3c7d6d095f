/*
 * Plain holder of an address already turned into display names from country down to area, plus the
 * free text detail line. It holds no ids and does no formatting. Other response beans, such as
 * EnquiryResponse's LogisticsAddressBean and FindRouteResponse's AddressesBean, extend it to reuse
 * these five fields under their own type names.
 */
package zt.shop.server.response;

/**
 * 地址：国家、省、市、区的名字和详细地址（询价的物流地址、订单的收货地址、线路的地址、店铺的地址）。
 */
public class AddressStrBean {
    private String countryStr;
    private String provinceStr;
    private String cityStr;
    private String areaStr;
    private String address;

    public String getCountryStr() {
        return countryStr;
    }

    public void setCountryStr(String countryStr) {
        this.countryStr = countryStr;
    }

    public String getProvinceStr() {
        return provinceStr;
    }

    public void setProvinceStr(String provinceStr) {
        this.provinceStr = provinceStr;
    }

    public String getCityStr() {
        return cityStr;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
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
}
