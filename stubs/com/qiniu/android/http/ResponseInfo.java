// Stand-in for the Qiniu upload client (com.qiniu.android.http): how an upload ended.
package com.qiniu.android.http;

public class ResponseInfo {
    /** Not a valid upload token: nothing was sent. */
    public static final int INVALID_TOKEN = -5;
    /** Cancelled before sending. */
    public static final int CANCELLED = -2;
    /** No answer from the server. */
    public static final int NETWORK_ERROR = -1;

    /** The HTTP status, or one of the negative codes above. */
    public final int statusCode;
    /** Why it failed, or null. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{status=" + statusCode + ", error=" + error + "}";
    }
}
