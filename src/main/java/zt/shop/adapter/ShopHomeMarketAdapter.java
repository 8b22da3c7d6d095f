/*
 * Lists market entries with a title and a description, looping endlessly when there are more than
 * three entries. setData replaces the list, getItemCount raises the count to Integer.MAX_VALUE,
 * and onBindViewHolder maps positions back with a modulo. Every tap opens ShopMarketListActivity,
 * whichever entry was touched.
 */
package zt.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

import java.util.ArrayList;
import java.util.List;

import zt.shop.activity.ShopMarketListActivity;
import zt.shop.server.response.ShopMarketResponse;

public class ShopHomeMarketAdapter extends RecyclerView.Adapter<ShopHomeMarketAdapter.ShopHomeViewHolder> {

    private Context mContext;
    private List<ShopMarketResponse.ShopMarketBean> list;

    public ShopHomeMarketAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    /**
     * Null clears the current list in place; a non-null list is kept by reference, not copied.
     */
    public void setData(List<ShopMarketResponse.ShopMarketBean> hotAreas) {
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
                LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_home_shop_matket_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ShopHomeViewHolder holder, final int position) {
        // With 4 entries, position 10 binds entry 2. An empty list gives a count of 0, so size is
        // nonzero whenever this runs.
        ShopMarketResponse.ShopMarketBean bean = list.get(position % list.size());
        holder.titleTV.setText(bean.getTitle());
        holder.contentTV.setText(bean.getDesc_());
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so the market list activity is not told which
                // entry was tapped.
                v.getContext().startActivity(new Intent(v.getContext(), ShopMarketListActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Up to three entries are shown once; four or more switch to looping.
        return list == null ? 0 : list.size() <= 3 ? list.size() : Integer.MAX_VALUE;
    }

    class ShopHomeViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        TextView titleTV;
        TextView contentTV;


        public ShopHomeViewHolder(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.root_rl);
            titleTV = (TextView) itemView.findViewById(R.id.shop_home_market_title_item_tv);
            // The description view's id has the same name as the info item's text view, but it is
            // looked up in this item's own layout.
            contentTV = (TextView) itemView.findViewById(R.id.shop_home_info_content_item_tv);
        }
    }
}
