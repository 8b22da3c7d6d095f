/*
 * Wraps a single String result, the same shape as StringResultResponse.
 */
package zt.shop.server.response;

public class ResultResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
