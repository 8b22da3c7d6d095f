/*
 * Wraps one ShopEntity, which holds a list of ShopInfoResponse.ShopInfoBean entries plus a
 * separate size count.
 */
package zt.shop.server.response;

import java.util.List;

public class ShopListResponse extends BaseResponse {
    private ShopEntity result;

    public ShopEntity getResult() {
        return result;
    }

    public void setResult(ShopEntity result) {
        this.result = result;
    }

    public static class ShopEntity {
        /**
         * size is kept apart from shops and is never computed from the list. If unset, size reads
         * 0 while shops reads null.
         */
        private int size;
        private List<ShopInfoResponse.ShopInfoBean> shops;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<ShopInfoResponse.ShopInfoBean> getShops() {
            return shops;
        }

        public void setShops(List<ShopInfoResponse.ShopInfoBean> shops) {
            this.shops = shops;
        }
    }
}
