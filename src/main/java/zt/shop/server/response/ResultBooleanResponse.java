/*
 * Wraps a boxed Boolean result, which can be null as well as true or false.
 */
package zt.shop.server.response;

public class ResultBooleanResponse extends BaseResponse {
    private Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
