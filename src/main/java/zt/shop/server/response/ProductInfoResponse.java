/*
 * Reuses ProductNewsResponse.ProductsBean as its single result, so both responses share one
 * product shape.
 */
package zt.shop.server.response;

public class ProductInfoResponse extends BaseResponse {
    private ProductNewsResponse.ProductsBean result;

    public ProductNewsResponse.ProductsBean getResult() {
        return result;
    }

    public void setResult(ProductNewsResponse.ProductsBean result) {
        this.result = result;
    }
}
