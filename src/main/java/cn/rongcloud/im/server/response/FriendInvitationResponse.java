/*
 * Holds a server reply's numeric code and its message text, each with getter and setter.
 */
package cn.rongcloud.im.server.response;

public class FriendInvitationResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
