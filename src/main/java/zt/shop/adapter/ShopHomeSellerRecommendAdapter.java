/*
 * Shows recommended shops as square tiles, each a quarter of the screen width, with a logo and a
 * name. setData replaces the list. onBindViewHolder picks a logo, falling back to a generated user
 * portrait, and sets the tile's size. A tap opens ShopDetailsActivity for that shop. Unlike the
 * looping home adapters, the item count is simply the list size.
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
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import zt.shop.server.response.RecommendResponse;
import zt.shop.shopdetail.ShopDetailsActivity;
import zt.shop.util.SDViewBinder;
import zt.shop.util.SystemUtil;

public class ShopHomeSellerRecommendAdapter extends RecyclerView.Adapter<ShopHomeSellerRecommendAdapter.ShopHomeViewHolder> {
    private Context mContext;
    private List<RecommendResponse.RecommendShopEntity> list;

    public ShopHomeSellerRecommendAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    /**
     * Null clears the current list in place; otherwise the caller's list is kept by reference.
     */
    public void setData(List<RecommendResponse.RecommendShopEntity> recommendShops) {
        if (recommendShops == null) {
            list.clear();
        } else {
            list = recommendShops;
        }
        notifyDataSetChanged();
    }

    @Override
    public ShopHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShopHomeViewHolder holder = new ShopHomeViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_home_seller_recommend_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ShopHomeViewHolder holder, final int position) {
        holder.tv.setText(list.get(position).getName());

        String logo = list.get(position).getLogo();
        // A shop without a logo gets the portrait URI that SealUserInfoManager derives from a
        // UserInfo. That UserInfo is built from the shop's user id and name, with no portrait URI
        // of its own.
        if (TextUtils.isEmpty(logo)) {
            logo = SealUserInfoManager.getInstance()
                    .getPortraitUri(new UserInfo(list.get(position).getUserId(), list.get(position).getName(), null));
        }
        SDViewBinder.setImageView(logo, holder.iv);
        // The width is found by integer division, so a 1080-pixel-wide screen gives tiles of 270
        // by 270 pixels.
        int hegiht = SystemUtil.getScreenWidth() / 4;
        // Width and height get the same value, so the tile stays square whatever sizes its layout
        // declares.
        SystemUtil.setViewHeight(holder.ll, hegiht);
        SystemUtil.setViewWidth(holder.ll, hegiht);
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), ShopDetailsActivity.class);
                // The list is read again at click time, using the position captured at bind. If
                // setData has replaced the list since then, the tap opens whichever shop now sits
                // at that index.
                intent.putExtra("intent_string_id", list.get(position).getId());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // setData never stores null, so the list always exists here.
        return list.size();
    }


    class ShopHomeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        SelectableRoundedImageView iv;
        TextView tv;

        public ShopHomeViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.shop_home_class_item_ll);
            iv = (SelectableRoundedImageView) itemView.findViewById(R.id.shop_home_class_item_sri);
            tv = (TextView) itemView.findViewById(R.id.shop_home_class_item_tv);
        }
    }


}
