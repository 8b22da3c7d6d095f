/*
 * Builds one row per group, holding only the group's name.
 */
package zt.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.Groups;

import io.rong.imkit.widget.adapter.BaseAdapter;

/**
 * 我的群组：每行一个群名。
 */
public class GroupListAdapter extends BaseAdapter<Groups> {

    private LayoutInflater mInflater;

    public GroupListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // No holder is kept because the inflated root is itself the text view; bindView casts it,
        // so the layout's root must be a TextView.
        return mInflater.inflate(R.layout.item_group_layout, group, false);
    }

    @Override
    protected void bindView(View v, int position, Groups data) {
        ((TextView) v).setText(data.getName());
    }
}
