/*
 * Models a three level region tree read from the asset: a list of provinces, each with its cities,
 * and each city with its areas. Every level carries an id and a name. Provinces and cities extend
 * ParcelableBean and declare their own CREATOR, so they can be handed between screens. Areas are
 * plain beans.
 */
package zt.shop.server.response;

import java.util.List;

/**
 * The region tree of the asset china_region.json.
 */
public class ChinaRegionApi {
    private List<AddressBean> address;

    public List<AddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    public static class AddressBean extends ParcelableBean {
        private String id;
        private String provinceName;
        private List<CitylistBean> citylist;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<CitylistBean> getCitylist() {
            return citylist;
        }

        public void setCitylist(List<CitylistBean> citylist) {
            this.citylist = citylist;
        }

        /**
         * Android finds a Parcelable's factory through a static field named CREATOR on the
         * concrete class, so each parcelable level needs its own; creator is given the class to
         * build.
         */
        public static final Creator<AddressBean> CREATOR = creator(AddressBean.class);

        public static class CitylistBean extends ParcelableBean {
            private String id;
            private String cityName;
            private List<ArealistBean> arealist;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public List<ArealistBean> getArealist() {
                return arealist;
            }

            public void setArealist(List<ArealistBean> arealist) {
                this.arealist = arealist;
            }

            /**
             * Same pattern as the province level: without this field on CitylistBean itself, a
             * city could not be read back from a Parcel.
             */
            public static final Creator<CitylistBean> CREATOR = creator(CitylistBean.class);

            /**
             * Has no CREATOR and does not extend ParcelableBean, so an area cannot be put into a
             * Parcel by itself the way provinces and cities can.
             */
            public static class ArealistBean {
                private String id;
                private String areaName;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }
            }
        }
    }
}
