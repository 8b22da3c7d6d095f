/*
 * Returns its shop as ShopInfoResponse.ShopInfoBean, so both responses share one shop shape;
 * result is null when never set.
 */
package zt.shop.server.response;

public class ShopInfoByPhoneResponse extends BaseResponse {
    private ShopInfoResponse.ShopInfoBean result;

    public ShopInfoResponse.ShopInfoBean getResult() {
        return result;
    }

    public void setResult(ShopInfoResponse.ShopInfoBean result) {
        this.result = result;
    }
}
