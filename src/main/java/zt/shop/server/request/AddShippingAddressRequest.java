/*
 * Wraps one address entry of the same type the address list response uses, filled through the
 * setter since only the implicit constructor exists.
 */
package zt.shop.server.request;

import zt.shop.server.response.MineAddressListResponse;

public class AddShippingAddressRequest extends BaseRequest {

    private MineAddressListResponse.MineAddressListEntity address;

    public MineAddressListResponse.MineAddressListEntity getAddress() {
        return address;
    }

    public void setAddress(MineAddressListResponse.MineAddressListEntity address) {
        this.address = address;
    }
}
