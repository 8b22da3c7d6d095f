/*
 * Carries a plain list of strings as the result, null until set.
 */
package zt.shop.server.response;

import java.util.List;

public class ListResultResponse extends BaseResponse {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
