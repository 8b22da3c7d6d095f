// Stand-in for the chat SDK (io.rong.message): a place (coordinates, name, map thumbnail).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:LBSMsg", flag = 3)
public class LocationMessage extends MessageContent {
    private double mLat;
    private double mLng;
    private String mPoi;
    private Uri mImgUri;

    private LocationMessage() {
    }

    public LocationMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            mLat = json.optDouble("latitude");
            mLng = json.optDouble("longitude");
            mPoi = json.optString("poi", null);
            String imgUri = json.optString("imgUri", null);
            mImgUri = imgUri == null ? null : Uri.parse(imgUri);
        } catch (JSONException e) {
            mPoi = null;
        }
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage message = new LocationMessage();
        message.mLat = lat;
        message.mLng = lng;
        message.mPoi = poi;
        message.mImgUri = imgUri;
        return message;
    }

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }

    public String getPoi() {
        return mPoi;
    }

    /**
     * Unlike the SDK, which also encodes the sender as a "user" object and an extra string, this
     * writes no sender; messages read from the store get theirs from its user table instead.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", mLat);
            json.put("longitude", mLng);
            json.putOpt("poi", mPoi);
            json.putOpt("imgUri", mImgUri == null ? null : mImgUri.toString());
        } catch (JSONException e) {
            return null;
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sender info is not parcelled here, unlike the SDK's message types, so it is lost when a
     * location goes through an Intent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLat);
        dest.writeDouble(mLng);
        dest.writeString(mPoi);
        dest.writeParcelable(mImgUri, flags);
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel in) {
            return obtain(in.readDouble(), in.readDouble(), in.readString(),
                    (Uri) in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };
}
