// Stand-in for the chat SDK (io.rong.imlib.model): base of every message type; a type encodes
// itself to JSON bytes, decodes in a byte[] constructor and is Parcelable.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private UserInfo mUserInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /** The sender's info as {"id","name","portrait"}, or null when there is none. */
    public JSONObject getJSONUserInfo() {
        if (mUserInfo == null || mUserInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", mUserInfo.getUserId());
            json.putOpt("name", mUserInfo.getName());
            if (mUserInfo.getPortraitUri() != null) {
                json.put("portrait", mUserInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String portrait = json.optString("portrait");
        return new UserInfo(id, json.has("name") ? json.optString("name") : null,
                TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }
}
