/*
 * A chat-library message type tagged "ZT:push" that carries seven optional strings describing a
 * push notice: id, title, body, image URL, date, detail URI and URL. It has two separate
 * serialised forms. encode() and the byte[] constructor turn the fields into UTF-8 JSON and back.
 * writeToParcel, the Parcel constructor and CREATOR move the same fields through an Android
 * Parcel. Each pair must agree on keys or field order, or values land in the wrong field.
 */
package copy.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息类型：推送消息
 */
@MessageTag(value = "ZT:push", flag = MessageTag.NONE)
public class ZtPushMessage extends MessageContent {

    public String pushId; //推送消息Id
    public String title; //标题
    public String content; //内容
    public String imageUrl; //图片url
    public String pushDate; //推送日期
    public String detailUri; //详情
    public String url;


    public ZtPushMessage() {

    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them: pushId, title, content,
     * imageUrl, pushDate, detailUri, url. Reordering either side shifts every later value into the
     * wrong field.
     */
    public ZtPushMessage(Parcel in) {
        //这里可继承消息类中的Parcel,也可以直接使用ParcelUtils中提供的方法,直接将类中的变量进行系列化和反系列化
        pushId = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        imageUrl = ParcelUtils.readFromParcel(in);
        pushDate = ParcelUtils.readFromParcel(in);
        detailUri = ParcelUtils.readFromParcel(in);
        url = ParcelUtils.readFromParcel(in);
    }


    /**
     * Rebuilds a message from the JSON produced by encode(). Each key is copied only if present,
     * so absent keys leave the field null.
     */
    public ZtPushMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            Log.d("jsonStr:", jsonStr);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // has() is checked first because optString on a missing key yields an empty string
            // rather than null. A JSONException is only logged, so fields assigned before it keep
            // their values and the rest stay null.
            if (jsonObj.has("pushId")) {
                setPushId(jsonObj.optString("pushId"));
            }

            if (jsonObj.has("title")) {
                setTitle(jsonObj.optString("title"));
            }

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("imageUrl")) {
                setImageUrl(jsonObj.optString("imageUrl"));
            }

            if (jsonObj.has("pushDate")) {
                setPushDate(jsonObj.getString("pushDate"));
            }

            if (jsonObj.has("url")) {
                setUrl(jsonObj.optString("url"));
            }

            if (jsonObj.has("detailUri")) {
                setDetailUri(jsonObj.getString("detailUri"));
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }


    public ZtPushMessage(String pushId, String title, String content, String imageUrl, String pushDate, String detailUri, String url) {
        this.pushId = pushId;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.pushDate = pushDate;
        this.detailUri = detailUri;
        this.url = url;
    }


    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public String getDetailUri() {
        return detailUri;
    }


    public void setDetailUri(String detailUri) {
        this.detailUri = detailUri;
    }


    public String getImageUrl() {
        return imageUrl;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public String getPushDate() {
        return pushDate;
    }


    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getUrl() {
        return url;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * The field order here is the contract the Parcel constructor relies on; add new fields at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getPushId());
        ParcelUtils.writeToParcel(dest, getTitle());
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getImageUrl());
        ParcelUtils.writeToParcel(dest, getPushDate());
        ParcelUtils.writeToParcel(dest, getDetailUri());
        ParcelUtils.writeToParcel(dest, getUrl());
    }


    /**
     * 该方法代表消息在本地数据库中，需要存储的内容 此处就是将对象转化为json对象的字符串保存。
     */
    @Override
    public byte[] encode() {
        // Null fields are left out, so after a round trip through the byte[] constructor they come
        // back as null.
        JSONObject jsonObj = new JSONObject();

        try {
            if (pushId != null) {
                jsonObj.put("pushId", pushId);
            }
            // Unlike the other fields, title is dropped when it is empty as well as when it is
            // null. For example, title "" encodes with no "title" key and decodes back as null,
            // not "".
            if (!TextUtils.isEmpty(title)) {
                jsonObj.put("title", title);
            } else {
                Log.d("ZtPushMessage", "title is null");
            }
            if (content != null) {
                jsonObj.put("content", content);
            }
            if (imageUrl != null) {
                jsonObj.put("imageUrl", imageUrl);
            }
            if (pushDate != null) {
                jsonObj.put("pushDate", pushDate);
            }
            if (detailUri != null) {
                jsonObj.put("detailUri", detailUri);
            }
            if (url != null) {
                jsonObj.put("url", url);
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Reaching the null return below needs UTF-8 to be unsupported, which Java requires
            // every platform to provide.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no content flags are reported.
        return 0;
    }


    @Override
    public String toString() {
        return "ZtPushMessage{" +
                "content='" + content + '\'' +
                ", pushId='" + pushId + '\'' +
                ", title='" + title + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", pushDate=" + pushDate +
                ", detailUri='" + detailUri + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * Parcel. It delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ZtPushMessage> CREATOR = new Parcelable.Creator<ZtPushMessage>() {

        @Override
        public ZtPushMessage createFromParcel(Parcel source) {
            return new ZtPushMessage(source);
        }


        @Override
        public ZtPushMessage[] newArray(int size) {
            return new ZtPushMessage[size];
        }
    };

}
