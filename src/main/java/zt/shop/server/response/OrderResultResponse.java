/*
 * Carries a single string as the result, null until the setter is called.
 */
package zt.shop.server.response;

public class OrderResultResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
