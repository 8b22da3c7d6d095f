// Stand-in for the chat SDK (io.rong.message): an image message with the image's remote address.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MediaMessageContent {
    private Uri mRemoteUri;

    public ImageMessage(Uri remoteUri) {
        mRemoteUri = remoteUri;
    }

    public ImageMessage(byte[] data) {
        try {
            String uri = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("imageUri", null);
            mRemoteUri = uri == null ? null : Uri.parse(uri);
        } catch (JSONException e) {
            mRemoteUri = null;
        }
    }

    public Uri getRemoteUri() {
        return mRemoteUri;
    }

    /**
     * Writes only imageUri; the SDK also encodes a Base64 thumbnail and the sender as a "user"
     * object, so neither survives encoding here, and the parcel below drops the sender too.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("imageUri", mRemoteUri == null ? null : mRemoteUri.toString());
        } catch (JSONException e) {
            return null;
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mRemoteUri, flags);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            return new ImageMessage((Uri) in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
