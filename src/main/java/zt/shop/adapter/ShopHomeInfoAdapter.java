/*
 * Shows a row of information headlines that can scroll as an endless loop. setData swaps in the
 * list, and getItemCount reports Integer.MAX_VALUE once there are more than two entries.
 * onBindViewHolder then folds each position back into the list with a modulo. A tap opens the
 * item's outUrl in the app's web view activity, or shows a short toast when the item has no URL.
 */
package zt.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import zt.shop.server.response.InformationResponse;

public class ShopHomeInfoAdapter extends RecyclerView.Adapter<ShopHomeInfoAdapter.ShopHomeViewHolder> {

    private Context mContext;
    private List<InformationResponse.InformationBean> list;

    public ShopHomeInfoAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    /**
     * A null argument empties the current list in place. Any other list is adopted by reference,
     * not copied, so changes the caller later makes to it appear after the next notify.
     */
    public void setData(List<InformationResponse.InformationBean> hotAreas) {
        if (hotAreas == null) {
            list.clear();
        } else {
            list = hotAreas;
        }
        notifyDataSetChanged();
    }

    @Override
    public ShopHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShopHomeViewHolder holder = new ShopHomeViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_home_info_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ShopHomeViewHolder holder, int position) {
        // The modulo wraps the huge virtual position range onto the real list: with 5 items,
        // position 7 binds item 2. An empty list gives a count of 0, so this division by size is
        // not reached.
        final InformationResponse.InformationBean bean = list.get(position % list.size());
        holder.tv.setText(bean.getTitle());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = bean.getOutUrl();
                if (TextUtils.isEmpty(str)) {
                    NToast.shortToast(v.getContext(), "暂不支持,无法跳转");
                } else {
                    // Only values that start with "http" open anything; other non-empty strings
                    // make the tap do nothing.
                    if (str.startsWith("http") || str.startsWith("https")) {
                        Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                        // setPackage limits the implicit webview action to activities inside this
                        // app.
                        intent.setPackage(v.getContext().getPackageName());
                        intent.putExtra("url", str);
                        intent.putExtra("intent_class_name", InformationAdapter.class.getName());
                        v.getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Two or fewer items are shown once, without looping. Three or more give Integer.MAX_VALUE
        // virtual rows, so the list can keep scrolling.
        return list == null ? 0 : list.size() <= 2 ? list.size() : Integer.MAX_VALUE;
    }


    class ShopHomeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        TextView tv;

        public ShopHomeViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.shop_home_info_hot_item_ll);
            tv = (TextView) itemView.findViewById(R.id.shop_home_info_content_item_tv);
        }
    }
}
