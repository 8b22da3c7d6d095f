/*
 * Reply bean with a status code and one ResultBean holding an upload token and a domain, each
 * field with a getter and setter.
 */
package cn.rongcloud.im.server.response;

public class QiNiuTokenResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stays null until setResult is called.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * An upload token and the host (with port) that serves uploaded files at http://domain/key.
     */
    public static class ResultBean {
        private String token;
        private String domain;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }
}
