// Stand-in for the chat SDK's UI kit (io.rong.imkit): the input bar of one conversation, as the
// plugins see it.
package io.rong.imkit;

import io.rong.imlib.model.Conversation;

public class RongExtension {
    private final Conversation.ConversationType mConversationType;
    private final String mTargetId;

    public RongExtension(Conversation.ConversationType conversationType, String targetId) {
        mConversationType = conversationType;
        mTargetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }
}
