/*
 * Fills a list of product categories whose size and content come entirely from ShopParamsUtil.
 * getItemCount asks it for the number of types, and onBindViewHolder uses the adapter position as
 * the type index for both the icon and the name. Tapping a cell opens ShopSellActivity with that
 * category's name in the "class_string" extra. The adapter keeps no data of its own and has no
 * setData method.
 */
package zt.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

import zt.shop.activity.ShopSellActivity;
import zt.shop.util.ShopParamsUtil;

public class ShopHomeClassAdapter extends RecyclerView.Adapter<ShopHomeClassAdapter.ShopHomeViewHolder> {

    private Context mContext;

    public ShopHomeClassAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ShopHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShopHomeViewHolder holder = new ShopHomeViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_home_class_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ShopHomeViewHolder holder, final int position) {
        // The position doubles as the index into ShopParamsUtil's tables, so position 2 shows the
        // third icon and the third type name.
        holder.iv.setImageResource(ShopParamsUtil.getShopClassICO(position));
        holder.tv.setText(ShopParamsUtil.getProductTypeName(position));
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), ShopSellActivity.class);
                // The name is passed on, not the index, so the receiving activity gets the same
                // string that the cell shows.
                intent.putExtra("class_string", ShopParamsUtil.getProductTypeName(position));
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ShopParamsUtil.getProductTypeSize();
    }


    class ShopHomeViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;
        RelativeLayout rl;

        public ShopHomeViewHolder(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.class_item_rl);
            iv = (ImageView) itemView.findViewById(R.id.shop_home_class_item_sri);
            tv = (TextView) itemView.findViewById(R.id.shop_home_class_item_tv);
        }
    }
}
