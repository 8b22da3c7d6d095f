// Stand-in for the chat SDK's push (io.rong.push.notification): one push notification.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only object name, push id and push data; the SDK's class also carries the title, content,
 * target, conversation type and sender.
 */
public class PushNotificationMessage implements Parcelable {
    private final String mObjectName;
    private final String mPushId;
    private final String mPushData;

    public PushNotificationMessage(String objectName, String pushId, String pushData) {
        mObjectName = objectName;
        mPushId = pushId;
        mPushData = pushData;
    }

    public String getObjectName() {
        return mObjectName;
    }

    public String getPushId() {
        return mPushId;
    }

    public String getPushData() {
        return mPushData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mObjectName);
        dest.writeString(mPushId);
        dest.writeString(mPushData);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in.readString(), in.readString(), in.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
