/*
 * Holds a page of products in which each entry pairs a full product record with a small shop
 * record. The outer response keeps one ResultBean in result, and that bean keeps a size count and
 * the products list. Each ProductsBean nests goodsItemInfo, whose type is borrowed from
 * ProductNewsResponse, and goodsItemShop, whose type is declared here. Nothing fills or checks
 * these values; each field keeps its default (null, or 0 for size) until its setter is called.
 */
package zt.shop.server.response;

import java.util.List;

public class ProductNewResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * size is stored apart from products and is not computed from it, so it can differ from
         * products.size(); iterate over the list itself.
         */
        private int size;
        private List<ProductsBean> products;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public static class ProductsBean {
            /**
             * Typed as ProductNewsResponse.ProductsBean, so any field added to or removed from
             * that class changes the shape of every entry here too.
             */
            private ProductNewsResponse.ProductsBean goodsItemInfo;
            private GoodsItemShopBean goodsItemShop;

            public ProductNewsResponse.ProductsBean getGoodsItemInfo() {
                return goodsItemInfo;
            }

            public void setGoodsItemInfo(ProductNewsResponse.ProductsBean goodsItemInfo) {
                this.goodsItemInfo = goodsItemInfo;
            }

            public GoodsItemShopBean getGoodsItemShop() {
                return goodsItemShop;
            }

            public void setGoodsItemShop(GoodsItemShopBean goodsItemShop) {
                this.goodsItemShop = goodsItemShop;
            }

            /**
             * id is a String here, while ProductNewsResponse.ProductsBean.shopId is an int, so
             * matching a shop to its products needs a conversion on one side.
             */
            public static class GoodsItemShopBean {
                private String id;
                private String name;
                private String address;
                private String userEncodeId;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getUserEncodeId() {
                    return userEncodeId;
                }

                public void setUserEncodeId(String userEncodeId) {
                    this.userEncodeId = userEncodeId;
                }
            }
        }
    }
}
