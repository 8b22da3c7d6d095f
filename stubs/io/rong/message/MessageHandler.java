// Stand-in for the chat SDK (io.rong.message): prepares a message's content before it is sent.
package io.rong.message;

import io.rong.imlib.model.Message;

public abstract class MessageHandler {
    /** Called by RongIM.sendMessage before the message is kept. */
    public abstract void encodeMessage(Message message);
}
