// Stand-in for the chat SDK (io.rong.imlib.model): conversation kinds, and a conversation as the
// conversation list shows it (its title, latest message and that message's time).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group"),
        CUSTOMER_SERVICE("customer_service");

        private final String mName;

        ConversationType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    private ConversationType mConversationType;
    private String mTargetId;
    private String mConversationTitle;
    private MessageContent mLatestMessage;
    private long mSentTime;

    public static Conversation obtain(ConversationType type, String targetId, String title) {
        Conversation conversation = new Conversation();
        conversation.mConversationType = type;
        conversation.mTargetId = targetId;
        conversation.mConversationTitle = title;
        return conversation;
    }

    public ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getConversationTitle() {
        return mConversationTitle;
    }

    /** The latest message's content, null when its type is not registered. */
    public MessageContent getLatestMessage() {
        return mLatestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        mLatestMessage = latestMessage;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public void setSentTime(long sentTime) {
        mSentTime = sentTime;
    }
}
