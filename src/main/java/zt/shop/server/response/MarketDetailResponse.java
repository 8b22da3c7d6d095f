/*
 * Wraps a single ShopMarketResponse.ShopMarketBean as the result, the same type MarketResonse
 * returns as a list.
 */
package zt.shop.server.response;

public class MarketDetailResponse extends BaseResponse {
    private ShopMarketResponse.ShopMarketBean result;

    public ShopMarketResponse.ShopMarketBean getResult() {
        return result;
    }

    public void setResult(ShopMarketResponse.ShopMarketBean result) {
        this.result = result;
    }
}
