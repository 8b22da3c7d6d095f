package cn.rongcloud.im.server.network.http;

/**
 * A call that got no usable reply: no connection, an HTTP error status, or JSON that does not fit.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
