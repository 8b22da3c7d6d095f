/*
 * Lists products on top of ShopHomeAdapter, using its productsList, mContext and onClickListener.
 * After setMyGoodsItem(true) every body row reports type 5 and is created and bound here with the
 * my-goods layout; any other type falls through to the parent. There is no header, so a row's
 * position is its index in productsList. setUpAway(2) switches to a mode where the date is hidden
 * and a tap reports the product to onClickListener instead of opening its detail page.
 */
package zt.shop.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;

import zt.shop.activity.ProductDetailsActivity;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;
import zt.shop.util.TimeTool;
import zt.shop.widget.MoneyView;

public class ShopProductAdapter extends ShopHomeAdapter {
    private Boolean isMyGoods = false;
    /**
     * Kept apart from the plain body type 1 here and the 2 used by ShopProductBuyAdapter, since
     * onCreateViewHolder and onBindViewHolder tell the layouts apart by this value and by holder
     * class.
     */
    private int ITEM_TYPE_MY_GOODS_LIST = 5;

    /**
     * Only the value 2 is tested; any other value, including the default 0, keeps the date visible
     * and opens the detail page on tap.
     */
    private int upAwayType;

    public ShopProductAdapter(FragmentActivity mContext) {
        super(mContext);
    }

    /**
     * 设置商品列表是否是MyGoods
     *
     * @param isMyGoods
     */
    public void setMyGoodsItem(Boolean isMyGoods) {
        this.isMyGoods = isMyGoods;
    }

    public void setUpAway(int type) {
        upAwayType = type;
    }

    @Override
    public int getBodyCount() {
        // A null list counts as zero rows.
        return productsList == null ? 0 : productsList.size();
    }

    @Override
    public int getBodyViewType(int position) {
        if (isMyGoods) {
            return ITEM_TYPE_MY_GOODS_LIST;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 5 gets the my-goods holder; the holder's class then routes binding in
        // onBindViewHolder.
        if (viewType == ITEM_TYPE_MY_GOODS_LIST) {
            return new MyGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_goods_item, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty or null list the row goes to the parent's binding instead.
        if (holder instanceof MyGoodsViewHolder && productsList != null && productsList.size() > 0) {
            // getHeaderCount is 0, so this is productsList.get(position).
            final ProductNewsResponse.ProductsBean bean = productsList.get(position - getHeaderCount());
            ((MyGoodsViewHolder) holder).tv.setText(bean.getName());
            ((MyGoodsViewHolder) holder).centerTV.setText(mContext.getString(R.string.spec_prefix) + bean.getStandard());
            ((MyGoodsViewHolder) holder).centerTwoTV.setText(mContext.getString(R.string.search_factory_prefix) + ShopParamsUtil.getEmptyString(bean.getFactoryCode()));

            String result = "";
            // Example: a unit price of 12.5 with unit "元/吨" yields the formatted price followed by
            // "/吨", since every "元" is stripped; with an empty unit or a zero price, the plain
            // unit text is used with "元" removed.
            if (!TextUtils.isEmpty(bean.getUnitPriceUnit()) && bean.getUnitPrice() != 0) {
                result = SystemUtil.DecimalFormatDouble(bean.getUnitPrice()) + bean.getUnitPriceUnit().replace("元", "");
            } else {
                result = bean.getUnit().replace("元", "");
            }
            ((MyGoodsViewHolder) holder).priceTV.setMoneyText(result);

            if (upAwayType == 2) {
                ((MyGoodsViewHolder) holder).timeTv.setVisibility(View.GONE);
            } else {
                ((MyGoodsViewHolder) holder).timeTv.setVisibility(View.VISIBLE);
            }

            // An edit time of 0 clears the text so a recycled row does not keep another product's
            // date.
            if (bean.getEditTime() != 0) {
                String timestr = TimeTool.get15ShortData(bean.getEditTime());
                ((MyGoodsViewHolder) holder).timeTv.setText(timestr);
            } else {
                ((MyGoodsViewHolder) holder).timeTv.setText("");
            }

            if ("现货".equals(bean.getSupplyType())) {
                ((MyGoodsViewHolder) holder).spotTv.setVisibility(View.VISIBLE);
            } else {
                ((MyGoodsViewHolder) holder).spotTv.setVisibility(View.GONE);
            }

            if ("期货".equals(bean.getSupplyType())) {
                ((MyGoodsViewHolder) holder).futureTv.setVisibility(View.VISIBLE);
            } else {
                ((MyGoodsViewHolder) holder).futureTv.setVisibility(View.GONE);
            }

            // Any supply type other than the two matched above still shows the spot badge, so at
            // least one of the two badges is always visible.
            if ((((MyGoodsViewHolder) holder).spotTv.getVisibility() == View.GONE) && (((MyGoodsViewHolder) holder).futureTv.getVisibility() == View.GONE)) {
                ((MyGoodsViewHolder) holder).spotTv.setVisibility(View.VISIBLE);
            }

            // Only clazz 2 shows this badge; visibility is set in both branches so recycled rows
            // are reset.
            if (bean.getClazz() == 2) {
                ((MyGoodsViewHolder) holder).clazzTv.setVisibility(View.VISIBLE);
            } else {
                ((MyGoodsViewHolder) holder).clazzTv.setVisibility(View.GONE);
            }

            // Falls back to an icon chosen by product type when the product has no image URL.
            String imgStr = ShopParamsUtil.getFirstUrls(bean.getUrls());
            if (!TextUtils.isEmpty(imgStr)) {
                SDViewBinder.setImageView(imgStr, ((MyGoodsViewHolder) holder).iv);
            } else {
                ((MyGoodsViewHolder) holder).iv.setImageResource(ShopParamsUtil.getShopProductICO(bean.getProductType()));
            }

            ((MyGoodsViewHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In mode 2 a plain tap behaves like a long press and only reports the bean;
                    // otherwise the detail screen opens with the product id under the
                    // "intent_string_id" extra.
                    if (upAwayType == 2) {
                        if (onClickListener != null) {
                            onClickListener.onLongClick(bean);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(view.getContext(), ProductDetailsActivity.class);
                        intent.putExtra("intent_string_id", bean.getId());
                        view.getContext().startActivity(intent);
                    }
                }
            });

            ((MyGoodsViewHolder) holder).mTypeTv.setText(ShopParamsUtil.getProductTypeName(bean.getProductType() - 1));

            ((MyGoodsViewHolder) holder).ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onLongClick(bean);
                    }
                    // Returning true consumes the long press, so the click listener above does not
                    // also fire.
                    return true;
                }
            });

        } else super.onBindViewHolder(holder, position);

    }

    /**
     * The layout fragment_goods_item must contain every id looked up here, whether it comes from
     * cn.rongcloud.im.R or io.rong.imkit.R.
     */
    private class MyGoodsViewHolder extends RecyclerView.ViewHolder {
        TextView mTypeTv;
        LinearLayout ll;
        SelectableRoundedImageView iv;
        TextView tv;
        TextView centerTV;
        TextView centerTwoTV;
        MoneyView priceTV;
        TextView clazzTv;
        TextView bestTv;
        TextView spotTv;
        TextView futureTv;
        TextView adTv;
        TextView timeTv;

        MyGoodsViewHolder(View itemView) {
            super(itemView);
            mTypeTv = (TextView) itemView.findViewById(R.id.confirm_order_type_tv);
            ll = (LinearLayout) itemView.findViewById(R.id.product_content_ll);
            iv = (SelectableRoundedImageView) itemView.findViewById(R.id.product_sri);
            tv = (TextView) itemView.findViewById(R.id.product_title_tv);
            centerTV = (TextView) itemView.findViewById(R.id.product_size_tv);
            centerTwoTV = (TextView) itemView.findViewById(R.id.product_factory_tv);
            priceTV = (MoneyView) itemView.findViewById(R.id.product_price_tv);
            clazzTv = (TextView) itemView.findViewById(io.rong.imkit.R.id.shop_home_goods_clazz_tv);
            bestTv = (TextView) itemView.findViewById(io.rong.imkit.R.id.shop_home_goods_best_tv);
            spotTv = (TextView) itemView.findViewById(io.rong.imkit.R.id.shop_home_goods_spot_tv);
            futureTv = (TextView) itemView.findViewById(io.rong.imkit.R.id.shop_home_goods_future_tv);
            adTv = (TextView) itemView.findViewById(io.rong.imkit.R.id.shop_home_goods_ad_tv);
            timeTv = (TextView) itemView.findViewById(R.id.product_time_tv);
        }
    }
}
