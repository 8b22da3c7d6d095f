package zt.shop.server.response;

/**
 * Every shop reply: resultCode "200" is success, msg is shown to the user otherwise.
 */
public class BaseResponse {
    private String resultCode;
    private String msg;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
