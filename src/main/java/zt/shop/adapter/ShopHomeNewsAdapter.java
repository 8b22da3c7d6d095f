/*
 * Extends ShopHomeAdapter and relies on its mContext, productsList, getHeaderCount and
 * onClickListener. It takes over view type 1 and passes every other type to the superclass.
 * Product rows show a category label, name, spec, factory code, unit text and a picture. A tap
 * opens ProductDetailsActivity, and a long press reports the product to onClickListener. Positions
 * include the superclass's header rows, and the header count is subtracted before indexing
 * productsList.
 */
package zt.shop.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;

import zt.shop.activity.ProductDetailsActivity;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;

public class ShopHomeNewsAdapter extends ShopHomeAdapter {

    public ShopHomeNewsAdapter(FragmentActivity mContext) {
        super(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is inflated from the goods item layout and wrapped in the superclass's
        // ShopHomeViewHolder; ShopHomeAdapter builds every other type.
        if (viewType == 1) {
            return new ShopHomeViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_home_goods_item, parent, false));

        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopHomeNewsHolder) {
            // The adapter position includes header rows, so with one header, position 3 reads
            // product 2.
            final ProductNewsResponse.ProductsBean bean = productsList.get(position - getHeaderCount());
            // If the product type index is out of range or fails in any other way, the label falls
            // back to entry 8 of PRODUCT_TYPES instead of failing the bind.
            try {
                ((ShopHomeNewsHolder) holder).typeTV.setText(ShopParamsUtil.PRODUCT_TYPES[bean.getProductType()]);
            } catch (Exception e) {
                ((ShopHomeNewsHolder) holder).typeTV.setText(ShopParamsUtil.PRODUCT_TYPES[8]);
            }
            ((ShopHomeNewsHolder) holder).tv.setText(bean.getName());
            ((ShopHomeNewsHolder) holder).centerTV.setText(mContext.getString(R.string.spec_prefix) + bean.getStandard());
            ((ShopHomeNewsHolder) holder).centerTwoTV.setText(mContext.getString(R.string.search_factory_prefix)
                    + ShopParamsUtil.getEmptyString(bean.getFactoryCode()));
            ((ShopHomeNewsHolder) holder).priceTV.setText(bean.getUnit());
            // Only the first URL of the product's URL data is shown; null or empty means the
            // product has no picture.
            String imgList = ShopParamsUtil.getFirstUrls(bean.getUrls());
            // Without a picture, the local icon for the product type is shown instead.
            if (imgList == null || imgList.equals("")) {
                ((ShopHomeNewsHolder) holder).iv.setImageResource(ShopParamsUtil.getShopProductICO(bean.getProductType()));
            } else {
                SDViewBinder.setImageView(imgList, ((ShopHomeNewsHolder) holder).iv);
            }
            ((ShopHomeNewsHolder) holder).rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), ProductDetailsActivity.class);
                    // Only the product id is passed to the detail screen.
                    intent.putExtra("intent_string_id", bean.getId());
                    v.getContext().startActivity(intent);
                }
            });
            ((ShopHomeNewsHolder) holder).rl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The listener is optional; without one, the long press is still consumed.
                    if (onClickListener != null) {
                        onClickListener.onLongClick(bean);
                    }
                    // Returning true consumes the long press, so the regular click listener does
                    // not also fire.
                    return true;
                }
            });
        } else {
            // ShopHomeAdapter binds headers and any holder that is not of the news type.
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Holds the views of one product row, looked up once so that binding does not repeat
     * findViewById calls.
     */
    private class ShopHomeNewsHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        SelectableRoundedImageView iv;
        TextView typeTV;
        TextView tv;
        TextView centerTV;
        TextView centerTwoTV;
        TextView priceTV;

        ShopHomeNewsHolder(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.product_content_rl);
            iv = (SelectableRoundedImageView) itemView.findViewById(R.id.product_sri);
            typeTV = (TextView) itemView.findViewById(R.id.product_type_tv);
            tv = (TextView) itemView.findViewById(R.id.product_title_tv);
            centerTV = (TextView) itemView.findViewById(R.id.product_size_tv);
            centerTwoTV = (TextView) itemView.findViewById(R.id.product_factory_tv);
            priceTV = (TextView) itemView.findViewById(R.id.product_price_tv);
        }
    }
}
