/*
 * Holds only the numeric code of a server reply.
 */
package cn.rongcloud.im.server.response;

public class AddGroupMemberResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
