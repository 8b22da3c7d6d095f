/*
 * Builds one row per Message with sender, time and content text; the views are cached in a
 * ViewHolder tag. Its static getContentText turns any message content into one line of text.
 * ConversationListAdapter calls it as well, so both lists describe a message the same way.
 */
package zt.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.im.R;

import copy.message.ZtEnquiryMessage;
import copy.message.ZtMoreMessage;
import copy.message.ZtShopMessage;

import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import zt.shop.util.TimeTool;

/**
 * 会话界面的消息：发送人、时间和消息内容。
 */
public class MessageListAdapter extends BaseAdapter<Message> {

    private LayoutInflater mInflater;

    public MessageListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result = mInflater.inflate(R.layout.item_message_layout, group, false);
        ViewHolder holder = new ViewHolder();
        holder.nameTv = findViewById(result, R.id.message_name);
        holder.timeTv = findViewById(result, R.id.message_time);
        holder.contentTv = findViewById(result, R.id.message_content);
        result.setTag(holder);
        return result;
    }

    @Override
    protected void bindView(View v, int position, Message data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // 消息库读出的内容带着发送人的名字，没有名字时显示发送人 id
        String name = data.getContent().getUserInfo() == null ? null : data.getContent().getUserInfo().getName();
        holder.nameTv.setText(TextUtils.isEmpty(name) ? data.getSenderUserId() : name);
        // Sent time is shown in TimeTool's month-day-hour-minute format.
        holder.timeTv.setText(TimeTool.getMDHMData(data.getSentTime()));
        holder.contentTv.setText(getContentText(v.getContext(), data.getContent()));
    }

    /**
     * 消息内容的显示文字（会话列表的最后一条消息也用它）：文字消息的文字；店铺、商品、求购卡片的类别、标题和价格；
     * 询价消息的内容；聊天记录的标题；图片、位置的提示文字。
     */
    public static String getContentText(Context context, MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ZtShopMessage) {
            ZtShopMessage shopMessage = (ZtShopMessage) content;
            String[] kinds = context.getResources().getStringArray(R.array.message_shop_kinds);
            // Types 0, 1 and 2 pick their own entry; any other value, such as -1 or 7, falls back
            // to index 3, so the array needs at least four entries.
            String kind = kinds[shopMessage.getType() >= 0 && shopMessage.getType() < 3 ? shopMessage.getType() : 3];
            // The price is added after two spaces only when it is non-empty: kind "A", title "B"
            // and price "" give "AB", while price "9" gives "AB  9".
            return kind + shopMessage.getTitle() + (TextUtils.isEmpty(shopMessage.getPrice()) ? "" : "  " + shopMessage.getPrice());
        } else if (content instanceof ZtEnquiryMessage) {
            return ((ZtEnquiryMessage) content).getContent();
        } else if (content instanceof ZtMoreMessage) {
            String name = ((ZtMoreMessage) content).getStartUserName();
            // If the chat record has no starter name, the plain label is used; otherwise the name
            // is filled into the formatted string.
            return TextUtils.isEmpty(name) ? context.getString(R.string.message_more) : context.getString(R.string.message_more_of, name);
        } else if (content instanceof ImageMessage) {
            return context.getString(R.string.message_image);
        } else if (content instanceof LocationMessage) {
            return context.getString(R.string.message_location);
        }
        // Any other message type, or null content (instanceof is false for null), gives an empty
        // string.
        return "";
    }

    class ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView contentTv;
    }
}
