/*
 * Message content registered under the tag ZT:ManyForwardMsg, carrying a starting user's name, an
 * encoded ID and a message list, all held as plain strings. encode writes them as UTF-8 JSON bytes
 * and the byte array constructor reads them back; writeToParcel and the Parcel constructor,
 * reached through CREATOR, copy them in a fixed order. Null values are omitted from the JSON, and
 * an empty start user name is omitted as well.
 */
package copy.message;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "ZT:ManyForwardMsg", flag = 3)
public class ZtMoreMessage extends MessageContent {

    public void setStartUserName(String startUserName) {
        this.startUserName = startUserName;
    }

    public void setStartEncodeId(String startEncodeId) {
        this.startEncodeId = startEncodeId;
    }

    public void setMessageList(String messageList) {
        this.messageList = messageList;
    }

    public String getStartUserName() {
        return startUserName;
    }

    public String getStartEncodeId() {
        return startEncodeId;
    }

    public String getMessageList() {
        return messageList;
    }

    private String startUserName;
    private String startEncodeId;
    private String messageList;

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // An empty name is only logged, and encoding continues without the startUserName key.
            if (!TextUtils.isEmpty(startUserName)) {
                jsonObj.put("startUserName", startUserName);
            } else {
                Log.d("ManyForwardMsg", "startUserName is null");
            }
            if (startEncodeId != null)
                jsonObj.put("startEncodeId", startEncodeId);

            // The list is written as one JSON string value, so any structure inside it is escaped
            // text rather than nested JSON.
            if (messageList != null)
                jsonObj.put("messageList", messageList);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public ZtMoreMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            // Logs the raw decoded JSON before parsing.
            Log.d("jsonStr:", jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // An empty name is ignored, leaving the field null.
            if (jsonObj.has("startUserName")){
                String name = jsonObj.optString("startUserName");
                if (!TextUtils.isEmpty(name))
                    setStartUserName(name);
            }
            if (jsonObj.has("startEncodeId"))
                setStartEncodeId(jsonObj.optString("startEncodeId"));

            // optString turns a non-string value into text, so a JSON array such as [1,2] arrives
            // as the string [1,2].
            if (jsonObj.has("messageList"))
                setMessageList(jsonObj.optString("messageList"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public static final Creator<ZtMoreMessage> CREATOR = new Creator<ZtMoreMessage>() {

        @Override
        public ZtMoreMessage createFromParcel(Parcel source) {
            return new ZtMoreMessage(source);
        }

        @Override
        public ZtMoreMessage[] newArray(int size) {
            return new ZtMoreMessage[size];
        }
    };

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one side alone
     * mismatches the fields.
     */
    public ZtMoreMessage(Parcel in) {
        startUserName = ParcelUtils.readFromParcel(in);
        startEncodeId = ParcelUtils.readFromParcel(in);
        messageList = ParcelUtils.readFromParcel(in);
    }

    public ZtMoreMessage() {

    }

    /**
     * No checks are made: null arguments are allowed and are simply left out by encode.
     */
    public ZtMoreMessage(String startUserName, String startEncodeId, String messageList) {
        this.startUserName = startUserName;
        this.startEncodeId = startEncodeId;
        this.messageList = messageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, startUserName);
        ParcelUtils.writeToParcel(dest, startEncodeId);
        ParcelUtils.writeToParcel(dest , messageList);
    }
}
