// Stand-in for the chat SDK (io.rong.imlib.model): one chat message (Parcelable, so that messages
// go into an Intent).
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Carries only target, conversation type, content, sender and sent time; the SDK's Message also
 * keeps an id, a direction, statuses and more, none of which exist or travel through a parcel
 * here.
 */
public class Message implements Parcelable {
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private MessageContent mContent;
    private String mSenderUserId;
    private long mSentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.mTargetId = targetId;
        message.mConversationType = type;
        message.mContent = content;
        return message;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public MessageContent getContent() {
        return mContent;
    }

    /** The type name from the content's MessageTag, or null. */
    public String getObjectName() {
        MessageTag tag = mContent == null ? null : mContent.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        mSenderUserId = senderUserId;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public void setSentTime(long sentTime) {
        mSentTime = sentTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTargetId);
        dest.writeString(mConversationType == null ? null : mConversationType.name());
        dest.writeParcelable(mContent, flags);
        dest.writeString(mSenderUserId);
        dest.writeLong(mSentTime);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message message = new Message();
            message.mTargetId = in.readString();
            String type = in.readString();
            message.mConversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
            message.mContent = in.readParcelable(Message.class.getClassLoader());
            message.mSenderUserId = in.readString();
            message.mSentTime = in.readLong();
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
