/*
 * Message content registered under the tag ZT:RequestQuotation, carrying a text content, an order
 * ID and a seller ID as strings. encode turns them into UTF-8 JSON bytes that the byte array
 * constructor reads back, while writeToParcel and the Parcel constructor, reached through CREATOR,
 * copy the same three fields in a fixed order. Null values are left out of the JSON, and content
 * is also left out when it is empty.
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

@MessageTag(value = "ZT:RequestQuotation", flag = 3)
public class ZtEnquiryMessage extends MessageContent {

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getSellorID() {
        return sellorID;
    }

    public void setSellorID(String sellorID) {
        this.sellorID = sellorID;
    }

    private String content;
    private String orderID;
    private String sellorID;

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Missing content is only logged; the message is still encoded without the content
            // key.
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            } else {
                Log.d("ManyForwardMsg", "content is null");
            }
            // Null IDs are omitted, but an empty ID string is still written and read back as
            // empty.
            if (orderID != null)
                jsonObj.put("orderID", orderID);

            if (sellorID != null)
                jsonObj.put("sellorID", sellorID);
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

    public ZtEnquiryMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decodes as UTF-8 to match encode, then logs the raw JSON text.
            jsonStr = new String(data, "UTF-8");
            Log.d("jsonStr:", jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Empty content is skipped, so the field stays null; an empty content sent by another
            // client arrives here as null.
            if (jsonObj.has("content")) {
                String content = jsonObj.optString("content");

                if (!TextUtils.isEmpty(content))
                    setContent(content);
            }

            // optString returns the text form of any value, so a numeric orderID such as 42
            // arrives as the string 42.
            if (jsonObj.has("orderID"))
                setOrderID(jsonObj.optString("orderID"));

            if (jsonObj.has("sellorID"))
                setSellorID(jsonObj.optString("sellorID"));

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public static final Creator<ZtEnquiryMessage> CREATOR = new Creator<ZtEnquiryMessage>() {

        @Override
        public ZtEnquiryMessage createFromParcel(Parcel source) {
            return new ZtEnquiryMessage(source);
        }

        @Override
        public ZtEnquiryMessage[] newArray(int size) {
            return new ZtEnquiryMessage[size];
        }
    };

    /**
     * Reads content, orderID and sellorID in the order writeToParcel writes them.
     */
    public ZtEnquiryMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        orderID = ParcelUtils.readFromParcel(in);
        sellorID = ParcelUtils.readFromParcel(in);
    }

    public ZtEnquiryMessage() {

    }

    public ZtEnquiryMessage(String content, String orderID, String sellorID) {
        this.content = content;
        this.orderID = orderID;
        this.sellorID = sellorID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, orderID);
        ParcelUtils.writeToParcel(dest, sellorID);
    }
}
