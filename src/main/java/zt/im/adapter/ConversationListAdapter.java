/*
 * Builds one list row per Conversation. newView inflates the row and keeps its name, time and
 * content views in a ViewHolder set as the view's tag, and bindView fills them from the
 * conversation.
 */
package zt.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.im.R;

import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.model.Conversation;

import zt.shop.util.TimeTool;

/**
 * 消息页的会话：名字、最后一条消息和它的时间。
 */
public class ConversationListAdapter extends BaseAdapter<Conversation> {

    private LayoutInflater mInflater;

    public ConversationListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // The holder is stored as the tag so each later bind reuses the three views without
        // searching the layout again.
        View result = mInflater.inflate(R.layout.item_conversation_layout, group, false);
        ViewHolder holder = new ViewHolder();
        holder.nameTv = findViewById(result, R.id.conversation_name_tv);
        holder.timeTv = findViewById(result, R.id.conversation_time_tv);
        holder.contentTv = findViewById(result, R.id.conversation_content_tv);
        result.setTag(holder);
        return result;
    }

    @Override
    protected void bindView(View v, int position, Conversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.nameTv.setText(data.getConversationTitle());
        // The time text comes from the conversation's sent time, formatted by TimeTool.
        holder.timeTv.setText(TimeTool.getFriedlyTimeStr(data.getSentTime()));
        // Uses the same text as the message screen; message types that getContentText does not
        // handle show as an empty string.
        holder.contentTv.setText(MessageListAdapter.getContentText(v.getContext(), data.getLatestMessage()));
    }

    class ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView contentTv;
    }
}
