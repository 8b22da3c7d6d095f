/*
 * Chat message content for a shared item, carrying its ids, link, title, price and type in two
 * forms. encode and the byte[] constructor write and read UTF-8 JSON for the message itself.
 * writeToParcel and the Parcel constructor move the same six fields through a Parcel.
 */
package copy.message;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shop (type 0), product (type 1) or buy request (type 2) shared into a chat or to a platform.
 */
@MessageTag(value = "ZT:ShopMsg", flag = 3)
public class ZtShopMessage extends MessageContent {

    private String id;
    private String encodeId;
    private String url;
    private String title;
    private String price;
    private int type;

    public ZtShopMessage() {
    }

    /**
     * String fields are set only when their key exists, so missing keys stay null; type uses
     * optInt, which falls back to 0 (shop) when the key is absent or not a number. Example:
     * {"id":"7","type":1} gives a product with id 7 and every other string null.
     */
    public ZtShopMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("id"))
                setId(jsonObj.optString("id"));
            if (jsonObj.has("encodeId"))
                setEncodeId(jsonObj.optString("encodeId"));
            if (jsonObj.has("url"))
                setUrl(jsonObj.optString("url"));
            if (jsonObj.has("title"))
                setTitle(jsonObj.optString("title"));
            if (jsonObj.has("price"))
                setPrice(jsonObj.optString("price"));
            setType(jsonObj.optInt("type"));
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e("ZtShopMessage", String.valueOf(e.getMessage()));
        }
    }

    /**
     * This must read in the same order writeToParcel writes: id, encodeId, url, title, price,
     * type.
     */
    public ZtShopMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        encodeId = ParcelUtils.readFromParcel(in);
        url = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        price = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readIntFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // putOpt leaves out null values, so null fields are absent from the JSON and come back
            // as null through the byte[] constructor.
            jsonObj.putOpt("id", id);
            jsonObj.putOpt("encodeId", encodeId);
            jsonObj.putOpt("url", url);
            jsonObj.putOpt("title", title);
            jsonObj.putOpt("price", price);
            jsonObj.put("type", type);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e("ZtShopMessage", String.valueOf(e.getMessage()));
        }
        // Reached only when building or encoding the JSON failed.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, encodeId);
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, price);
        // This order is the read order of the Parcel constructor; adding a field means changing
        // both.
        ParcelUtils.writeToParcel(dest, type);
    }

    public static final Creator<ZtShopMessage> CREATOR = new Creator<ZtShopMessage>() {

        @Override
        public ZtShopMessage createFromParcel(Parcel source) {
            return new ZtShopMessage(source);
        }

        @Override
        public ZtShopMessage[] newArray(int size) {
            return new ZtShopMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEncodeId() {
        return encodeId;
    }

    public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
