/*
 * Reply bean with a status code and one ResultBean per group. Each ResultBean holds an id, a name
 * and a portrait URI as strings, with a getter and setter for every field.
 */
package cn.rongcloud.im.server.response;

import java.util.List;

/**
 * The groups the logged-in user is a member of.
 */
public class GroupsResponse {
    private int code;
    /**
     * Stays null when the setter is never called.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Being static, it can be created without a GroupsResponse instance.
     */
    public static class ResultBean {
        private String id;
        private String name;
        private String portraitUri;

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

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }
    }
}
