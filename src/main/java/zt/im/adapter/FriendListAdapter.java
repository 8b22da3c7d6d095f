/*
 * Builds one row per Friend, showing the portrait image and the name. newView caches both views in
 * a ViewHolder tag and bindView fills them.
 */
package zt.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.Friend;

import io.rong.imkit.widget.adapter.BaseAdapter;

import zt.shop.util.SDViewBinder;

/**
 * 好友：头像和名字（转发时选好友）。
 */
public class FriendListAdapter extends BaseAdapter<Friend> {

    private LayoutInflater mInflater;

    public FriendListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result = mInflater.inflate(R.layout.item_friend_layout, group, false);
        ViewHolder holder = new ViewHolder();
        // Views are looked up once per inflated row and reused through the tag.
        holder.headerIv = findViewById(result, R.id.friend_header);
        holder.nameTv = findViewById(result, R.id.friend_name);
        result.setTag(holder);
        return result;
    }

    @Override
    protected void bindView(View v, int position, Friend data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The portrait Uri is turned into a string before loading, so every Friend bound here
        // needs a non-null portrait Uri.
        SDViewBinder.setImageView(data.getPortraitUri().toString(), holder.headerIv);
        holder.nameTv.setText(data.getName());
    }

    class ViewHolder {
        ImageView headerIv;
        TextView nameTv;
    }
}
