// Stand-in for the chat SDK (io.rong.imlib): the error codes its callbacks report.
package io.rong.imlib;

public class RongIMClient {
    public enum ErrorCode {
        /** The message has no target or no content. */
        PARAMETER_ERROR
    }
}
