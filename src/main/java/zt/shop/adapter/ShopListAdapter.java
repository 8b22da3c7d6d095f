/*
 * Lists shops with a logo, name, on-sale goods count, owner and address, and opens
 * ShopDetailsActivity for the tapped shop. setProductData sets the list by reference,
 * addProductData extends it, and refreshProductData refills it in place. Each change ends in
 * notifyDataSetChanged. The fields are protected, so subclasses can read and change the same list.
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
import cn.rongcloud.im.server.utils.RongGenerate;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

import zt.shop.server.response.ShopInfoResponse;
import zt.shop.shopdetail.ShopDetailsActivity;
import zt.shop.util.SDViewBinder;

public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows and for reading the label prefix strings.
     */
    protected Context mContext;
    protected List<ShopInfoResponse.ShopInfoBean> list;

    public ShopListAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    /**
     * Stores the given list itself; a null argument is replaced by a new empty list, so
     * getItemCount then reports 0. Later add and refresh calls modify this same list object.
     */
    public void setProductData(List<ShopInfoResponse.ShopInfoBean> products) {
        this.list = products != null ? products : new ArrayList<ShopInfoResponse.ShopInfoBean>();
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and no redraw is requested. Otherwise the items are appended to
     * the current list object, which after setProductData is the caller's own list.
     */
    public void addProductData(List<ShopInfoResponse.ShopInfoBean> products) {
        if (products != null) {
            this.list.addAll(products);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the existing list object and copies into it, rather than adopting the argument. The
     * argument must be a different object from the current list, because clear runs first.
     */
    public void refreshProductData(List<ShopInfoResponse.ShopInfoBean> products) {
        list.clear();
        if (products != null) {
            list.addAll(products);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses shop_list_item_layout, whatever its view type.
        ShopListViewHolder holder = new ShopListViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.shop_list_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ShopListViewHolder rows are filled; any other holder is left as created.
        if (holder instanceof ShopListViewHolder) {
            final ShopInfoResponse.ShopInfoBean bean = list.get(position);
            String logo = bean.getLogo();
            // A shop without a logo gets a default avatar generated from the owner's name and
            // encoded id.
            if(TextUtils.isEmpty(logo)){
                logo = RongGenerate.generateDefaultAvatar(bean.getOwnerName(), bean.getEncodeId());
            }
            // The same mipmap resource is passed for both placeholder image arguments.
            SDViewBinder.setImageView(logo,
                    ((ShopListViewHolder) holder).sri, R.mipmap.info_load_ing, R.mipmap.info_load_ing);
            ((ShopListViewHolder) holder).nameTV.setText(bean.getName());
            ((ShopListViewHolder) holder).numTv.setText(bean.getOnSaleGoodsCount() + " 商品");
            ((ShopListViewHolder) holder).shopkeeperTV.setText(
                    mContext.getString(R.string.shopkeeper_prefix) + bean.getOwnerName());
            ((ShopListViewHolder) holder).addressTV.setText(
                    mContext.getString(R.string.address_prefix) + bean.getAddress());
            ((ShopListViewHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), ShopDetailsActivity.class);
                    // Only the shop id is passed to ShopDetailsActivity.
                    intent.putExtra("intent_string_id", bean.getId());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; setProductData itself never stores null.
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the row's views, looked up once, so that binding does not search for them each time.
     */
    private class ShopListViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        SelectableRoundedImageView sri;
        TextView nameTV;
        TextView numTv;
        TextView shopkeeperTV;
        TextView addressTV;

        ShopListViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.shop_info_ll);
            sri = (SelectableRoundedImageView) itemView.findViewById(R.id.shop_info_sri);
            nameTV = (TextView) itemView.findViewById(R.id.shop_info_name_tv);
            numTv = (TextView) itemView.findViewById(R.id.shop_info_num_tv);
            shopkeeperTV = (TextView) itemView.findViewById(R.id.shop_info_shopkeeper_tv);
            addressTV = (TextView) itemView.findViewById(R.id.shop_info_address_tv);
        }
    }
}
