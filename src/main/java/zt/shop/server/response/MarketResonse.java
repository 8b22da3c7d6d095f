/*
 * Returns a list of ShopMarketResponse.ShopMarketBean entries, with size held at the top level
 * beside result instead of nested in a result object as in the other paged responses here.
 */
package zt.shop.server.response;

import java.util.List;

public class MarketResonse extends BaseResponse {
    private List<ShopMarketResponse.ShopMarketBean> result;
    private int size;

    public List<ShopMarketResponse.ShopMarketBean> getResult() {
        return result;
    }

    public void setResult(List<ShopMarketResponse.ShopMarketBean> result) {
        this.result = result;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
