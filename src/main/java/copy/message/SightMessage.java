/*
 * Media message content registered under the tag RC:SightMsg, holding a sight URL, duration, name,
 * size, thumbnail URI, local path, user info and a base64 payload. It travels in two forms: JSON
 * bytes written by encode and read back by the byte array constructor, and an Android Parcel
 * written by writeToParcel and read by the Parcel constructor through CREATOR. The two forms carry
 * different fields: the thumbnail URI goes only into the parcel, and the base64 payload goes only
 * into the JSON content key. encode clears the base64 payload each time it runs.
 */
package copy.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;
import io.rong.message.MediaMessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:SightMsg", flag = 3, messageHandler = SightMessageHandler.class)
public class SightMessage extends MediaMessageContent {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, mThumUri);
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, sightUrl);
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, size);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; reordering either side shifts every
     * later value into the wrong field.
     */
    public SightMessage(Parcel in) {
        mThumUri = ParcelUtils.readFromParcel(in, Uri.class);
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        sightUrl = ParcelUtils.readFromParcel(in);
        duration = ParcelUtils.readIntFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        size = ParcelUtils.readLongFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public SightMessage() {
    }

    private SightMessage(Uri thumbUri, Uri localUri) {
        mThumUri = thumbUri;
        setLocalPath(localUri);
    }

    public SightMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);


            // Every key is optional; a missing key leaves its field at the default, which is null
            // for objects and 0 for duration and size.
            if (jsonObj.has("content"))
                setBase64(jsonObj.optString("content"));

            if (jsonObj.has("sightUrl"))
                setSightUrl(jsonObj.optString("sightUrl"));

            if (jsonObj.has("duration"))
                setDuration(jsonObj.optInt("duration"));

            if (jsonObj.has("name"))
                setName(jsonObj.optString("name"));

            if (jsonObj.has("size"))
                setSize(jsonObj.optLong("size"));

            if (jsonObj.has("localPath"))
                setLocalPath(Uri.parse(jsonObj.optString("localPath")));

            // A user value that is not a JSON object throws here; since it is read last, the
            // fields above are already set when that happens.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(mBase64)) {
                jsonObj.put("content", mBase64);
            } else {
                Log.d("SightMessage", "base64 is null");
            }
            if (sightUrl != null)
                jsonObj.put("sightUrl", sightUrl);

            // Duration and size are always written, as 0 when never set, unlike the optional keys
            // around them.
            jsonObj.put("duration", duration);

            if (name != null)
                jsonObj.put("name", name);

            if (getLocalPath() != null)
                jsonObj.put("localPath", getLocalPath().toString());

            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            jsonObj.put("size", size);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // The JSON already holds the payload, so this output still includes it, but a second
            // encode call on the same instance omits the content key.
            mBase64 = null;
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 is unsupported, which the Java platform does not allow.
        return null;
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {

        @Override
        public SightMessage createFromParcel(Parcel source) {
            return new SightMessage(source);
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };


    public String getSightUrl() {
        return sightUrl;
    }

    public void setSightUrl(String sightUrl) {
        this.sightUrl = sightUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Uri getmThumUri() {
        return mThumUri;
    }

    public void setmThumUri(Uri mThumUri) {
        this.mThumUri = mThumUri;
    }

    private String sightUrl;
    private int duration;
    private String name;
    private long size;
    private Uri mThumUri;
    private String mBase64;


    public void setBase64(String base64) {
        mBase64 = base64;
    }

    public String getBase64() {
        return mBase64;
    }
}
