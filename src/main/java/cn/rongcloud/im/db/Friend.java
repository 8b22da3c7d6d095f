/*
 * Carries one friend row between the FRIEND table, in-memory code and Android Parcels. FriendDao
 * binds and reads the seven fields in the order the seven-argument constructor takes them, and the
 * Parcel form writes and reads them in that same order. The stored portrait string is kept raw;
 * only getPortraitUri substitutes a generated avatar.
 */
package cn.rongcloud.im.db;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.rongcloud.im.server.utils.RongGenerate;

/**
 * A friend of the logged-in user (table FRIEND of the user's database). displayName is the name
 * the user gave the friend; without a portrait a default avatar stands in.
 */
public class Friend implements Parcelable {

    private String userId;
    private String name;
    /**
     * Raw stored value; it may be null, empty or the text "null", all of which getPortraitUri
     * treats as no portrait.
     */
    private String portraitUri;
    private String displayName;
    /**
     * Kept as text; SealUserInfoManager fills it with String.valueOf of the phone contact's
     * numeric status, so 20 becomes "20".
     */
    private String status;
    private String phoneNumber;
    private String letters;

    public Friend(String userId, String name, Uri portraitUri) {
        this(userId, name, portraitUri, null);
    }

    public Friend(String userId, String name, Uri portraitUri, String displayName) {
        // A null Uri stays null rather than becoming the string "null"; status, phone number and
        // letters start as null.
        this(userId, name, portraitUri == null ? null : portraitUri.toString(), displayName, null, null, null);
    }

    public Friend(String userId, String name, String portraitUri, String displayName, String status,
                  String phoneNumber, String letters) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.displayName = displayName;
        this.status = status;
        this.phoneNumber = phoneNumber;
        this.letters = letters;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getPortraitUri() {
        // Example: a friend stored with portraitUri "null" gets a URI built by RongGenerate from
        // the name and user id, while the stored field is left unchanged.
        if (TextUtils.isEmpty(portraitUri) || "null".equals(portraitUri)) {
            return Uri.parse(RongGenerate.generateDefaultAvatar(name, userId));
        }
        return Uri.parse(portraitUri);
    }

    /**
     * Package-private so FriendDao can store the raw value; going through getPortraitUri would
     * write a generated avatar into the row.
     */
    String getPortraitUriString() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isExitsDisplayName() {
        return !TextUtils.isEmpty(displayName);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(portraitUri);
        dest.writeString(displayName);
        dest.writeString(status);
        dest.writeString(phoneNumber);
        dest.writeString(letters);
    }

    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel in) {
            return new Friend(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
}
