/*
 * Shows type labels as toggle chips, with any number selected at once. Selected positions live in
 * mSelected so a recycled view is redrawn correctly, and the text view's tag mirrors the state for
 * the click handler: "0" selected, "1" not. Each toggle reports the position plus one to the
 * SelectListener.
 */
package zt.shop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 类型适配器
 */
public class TypeAdapter extends BaseAdapter {
    private final List<String> list;
    private LayoutInflater mInflater;
    private final Activity mactivity;
    private SelectListener mListener;
    /**
     * Holds 0-based positions, so a selection is tied to a position rather than to its label.
     */
    private final Set<Integer> mSelected = new HashSet<>();

    public TypeAdapter(List<String> list, Activity activity) {
        this.list = list;
        this.mactivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout params from the item's root are not applied by
            // the inflater.
            convertView = mInflater.inflate(R.layout.type_item, null);
        }
        final TextView typeTv = (TextView) convertView.findViewById(R.id.type_tv);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.type_item_ll);
        typeTv.setText(list.get(position));
        // Each bind restores the tag and look from the stored selection of this position.
        boolean selected = mSelected.contains(position);
        typeTv.setTag(selected ? "0" : "1");
        typeTv.setBackgroundResource(selected ? io.rong.imkit.R.drawable.corners_5_blue_bg : io.rong.imkit.R.drawable.corners_5_white_blue);
        typeTv.setTextColor(mactivity.getResources().getColor(selected ? R.color.white : io.rong.imkit.R.color.blue));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is by reference, which matches because every tag set in this
                // class is one of these two literals.
                if(typeTv.getTag() == "1"){
                    typeTv.setTag("0");
                    mSelected.add(position);
                    // Reported 1-based: tapping position 0 calls Select(1). The listener is called
                    // without a null check, so setSelectListener must run before the first tap.
                    mListener.Select(position + 1);
                    typeTv.setBackgroundResource(io.rong.imkit.R.drawable.corners_5_blue_bg);
                    typeTv.setTextColor(mactivity.getResources().getColor(R.color.white));
                }else {
                    typeTv.setTag("1");
                    mSelected.remove(position);
                    mListener.Remove(position + 1);
                    typeTv.setBackgroundResource(io.rong.imkit.R.drawable.corners_5_white_blue);
                    typeTv.setTextColor(mactivity.getResources().getColor(io.rong.imkit.R.color.blue));
                }
            }
        });
        return convertView;
    }
    public void setSelectListener(SelectListener selectListener){
        mListener = selectListener;
    }
    /**
     * Both callbacks receive the 1-based position, that is the list index plus one.
     */
    public interface SelectListener {
        /**
         * 选中
         */
        void Select(int position);

        /**
         * 移除
         */
        void Remove(int position);
    }
}
