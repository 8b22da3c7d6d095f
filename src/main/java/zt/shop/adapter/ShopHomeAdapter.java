/*
 * Feeds a RecyclerView on a shop home screen: one header row at position 0 shows recommendation
 * data, and body rows come from a product list or a market-news list. Callers load data through
 * the set, add and refresh methods, and each of these triggers a redraw. onCreateViewHolder picks
 * a layout by view type, and onBindViewHolder fills it, turning an adapter position into a list
 * index by subtracting the single header. Product rows open product and shop detail screens, start
 * a chat and report long presses. All product rows share the selectView field, which tracks the
 * row whose slide-in shop panel is open; unmatched holders go to the base adapter.
 */
package zt.shop.adapter;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;
import cn.rongcloud.im.ui.widget.ShopHomeHeaderLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import zt.shop.activity.ProductDetailsActivity;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.server.response.RecommendResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.shopdetail.ShopDetailsActivity;
import zt.shop.util.SDHandlerUtil;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;
import zt.shop.util.TimeTool;
import zt.shop.widget.MoneyView;

/**
 * Header plus body adapter; the header and body split and the fallback create and bind come from
 * BaseRecycleViewAdapter.
 */
public class ShopHomeAdapter extends BaseRecycleViewAdapter {


    /**
     * Product rows; the constructor starts this as an empty list, and it alone decides the body
     * row count.
     */
    protected List<ProductNewsResponse.ProductsBean> productsList;
    /**
     * Market-news rows bound by InformationViewHolder; it starts empty and is never null after
     * construction.
     */
    protected List<ShopMarketResponse.ShopMarketBean> shopMarketList;
    /**
     * Stays null until setHeaderData is called; while it is null the header row is left to the
     * base bind.
     */
    private RecommendResponse.RecommendEntity recommendEntity;
    protected FragmentActivity mContext;

    protected OnClickListener onClickListener;
    /**
     * Shop info panel of the row whose panel was last opened, shared by every product row; null
     * until a more button is tapped or a bind animates it away.
     */
    private LinearLayout selectView;
    /**
     * Adapter-wide flag set from the most recently created goods holder, so it applies to every
     * product row bound after that, not just the row it came from.
     */
    private boolean isTypeList = true;///判断是否是列表true 列表  false表格
    public ShopHomeAdapter(FragmentActivity mContext) {
        super(mContext);
        this.mContext = mContext;
        productsList = new ArrayList<>();
        shopMarketList = new ArrayList<>();

    }

    /**
     * Only position 0 is redrawn, because getHeaderCount reports exactly one header and it sits
     * before all body rows.
     */
    public void setHeaderData(RecommendResponse.RecommendEntity recommendEntity) {
        this.recommendEntity = recommendEntity;
        notifyItemChanged(0);
    }

    /**
     * The list is stored by reference, not copied, so later add and refresh calls change the
     * caller's list. A null list is replaced with an empty one, so it shows zero rows.
     */
    public void setProductData(List<ProductNewsResponse.ProductsBean> productsList) {
        this.productsList = productsList != null ? productsList : new ArrayList<ProductNewsResponse.ProductsBean>();
        notifyDataSetChanged();
    }
    /**
     * A null argument keeps the current list, but the view is still redrawn.
     */
    public void setShopMarketData(List<ShopMarketResponse.ShopMarketBean> shopMarketList) {
        if (shopMarketList != null)
            this.shopMarketList = shopMarketList;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is held; a null argument is ignored and causes no redraw.
     */
    public void addProductData(List<ProductNewsResponse.ProductsBean> productsList) {
        if (productsList != null) {
            this.productsList.addAll(productsList);
            notifyDataSetChanged();
        }

    }

    public void addShopMarketData(List<ShopMarketResponse.ShopMarketBean> productsList) {
        if (productsList != null) {
            this.shopMarketList.addAll(productsList);
            notifyDataSetChanged();
        }

    }

    /**
     * Clears and refills the held list instance instead of replacing it; a null argument leaves
     * the list empty and still redraws.
     */
    public void refreshProductData(List<ProductNewsResponse.ProductsBean> productsList) {
        this.productsList.clear();
        if (productsList != null) {
            this.productsList.addAll(productsList);
        }
        notifyDataSetChanged();
    }
    /**
     * Same clear-then-fill as refreshProductData, applied to the market-news list.
     */
    public void refreshShopMarketData(List<ShopMarketResponse.ShopMarketBean> productsList) {
        this.shopMarketList.clear();
        if (productsList != null) {
            this.shopMarketList.addAll(productsList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    public int getBodyCount() {
        // Body rows are counted from productsList alone; shopMarketList does not add to this
        // count.
        return productsList == null ? 0 : productsList.size();
    }

    @Override
    public int getBodyViewType(int position) {
        // Returns the same type for each body row, so body rows are created as ITEM_TYPE_LIST
        // goods rows.
        return 1;
    }

    /**
     * Type codes checked in onCreateViewHolder; 1 and 3 share one layout and differ only in how
     * isTypeList is set.
     */
    public static final int ITEM_TYPE_LIST = 1;//列表
    public static final int ITEM_TYPE_BUY_LIST = 2;//采购
    public static final int ITEM_TYPE_HOT_LIST = 3;//表格
    public static final int ITEM_TYPE_DYNAMIC_LIST = 4;//动态

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 10 builds the header holder around a fresh ShopHomeHeaderLayout.
        if (viewType == 10) {

            holder = new BannerHolder(new ShopHomeHeaderLayout(mContext));
        } else if (viewType == ITEM_TYPE_LIST || viewType == ITEM_TYPE_HOT_LIST) {
            // Type 1 sets list mode and type 3 clears it; the more button in product rows is shown
            // only in list mode.
            isTypeList = viewType == ITEM_TYPE_LIST;
            holder = new ShopHomeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_home_goods_item,parent, false));
        } else if (viewType == ITEM_TYPE_BUY_LIST) {
            holder = new ProductBuyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_product_buy_item_layout,parent, false));
        } else if (viewType == ITEM_TYPE_DYNAMIC_LIST) {
            holder = new InformationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_information_item_layout,parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    private class BannerHolder extends RecyclerView.ViewHolder {
        ShopHomeHeaderLayout shopHomeHeaderLayout;

        BannerHolder(ShopHomeHeaderLayout headerLoadingView) {
            super(headerLoadingView);
            shopHomeHeaderLayout = headerLoadingView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header is filled only once recommendEntity has been set; otherwise it falls through
        // to the base bind.
        if (holder instanceof BannerHolder&&recommendEntity!=null) {
            ((BannerHolder) holder).shopHomeHeaderLayout.setScrollLayoutData(recommendEntity.getBannerUrls());
            ((BannerHolder) holder).shopHomeHeaderLayout.setHotAreasData(recommendEntity.getHotAreas());
            ((BannerHolder) holder).shopHomeHeaderLayout.setRecommendShopsData(recommendEntity.getRecommendShops());
            ((BannerHolder) holder).shopHomeHeaderLayout.setInformationData(recommendEntity.getRecommendInfos());
            ((BannerHolder) holder).shopHomeHeaderLayout.setShopMarketData(recommendEntity.getRecommendMarketProducts());
        } else if (holder instanceof ShopHomeViewHolder && productsList != null && productsList.size() > 0) {
            // Subtracting the one header maps adapter position 1 to productsList index 0.
            final ProductNewsResponse.ProductsBean bean = productsList.get(position - getHeaderCount());
            ((ShopHomeViewHolder) holder).tv.setText(bean.getName());
            ((ShopHomeViewHolder) holder).centerTV.setText(mContext.getString(R.string.spec_prefix) + bean.getStandard());
            ((ShopHomeViewHolder) holder).centerTwoTV.setText(mContext.getString(R.string.search_factory_prefix) + ShopParamsUtil.getEmptyString(bean.getFactoryCode()));

            // With no price unit or a zero unit price, the raw unit text is shown instead;
            // otherwise the formatted price is followed by the price unit with 元 removed, so a
            // unit of 元/吨 is shown as /吨.
            if (TextUtils.isEmpty(bean.getUnitPriceUnit()) || bean.getUnitPrice() == 0D) {
                ((ShopHomeViewHolder) holder).priceTV.setMoneyText(bean.getUnit().replace("元",""));
            } else {
                ((ShopHomeViewHolder) holder).priceTV.setMoneyText(SystemUtil.DecimalFormatDouble(bean.getUnitPrice()) +  bean.getUnitPriceUnit().replace("元",""));
            }
            if (position == 0) {
                ((ShopHomeViewHolder) holder).homeView.setVisibility(View.GONE);
            }
            // Each badge gets an explicit visible or gone on every bind, because recycled holders
            // keep the visibility left by their previous row.
            if (bean.getIsAd() == 1) {
                ((ShopHomeViewHolder) holder).adTv.setVisibility(View.VISIBLE);
            } else {
                ((ShopHomeViewHolder) holder).adTv.setVisibility(View.GONE);
            }

            if ("现货".equals(bean.getSupplyType())){
                ((ShopHomeViewHolder) holder).spotTv.setVisibility(View.VISIBLE);
            }else {
                ((ShopHomeViewHolder) holder).spotTv.setVisibility(View.GONE);
            }

            if ("期货".equals(bean.getSupplyType())){
                ((ShopHomeViewHolder) holder).futureTv.setVisibility(View.VISIBLE);
            }else{
                ((ShopHomeViewHolder) holder).futureTv.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(bean.getDeliveryType())) {
                ((ShopHomeViewHolder) holder).DeliveryTypeTv.setText(bean.getDeliveryType());
                ((ShopHomeViewHolder) holder).DeliveryTypeTv.setVisibility(View.VISIBLE);
            } else {
                ((ShopHomeViewHolder) holder).DeliveryTypeTv.setVisibility(View.GONE);
            }

            // When the supply type is neither 现货 nor 期货, for example null, the spot badge is shown
            // anyway, so a row always shows at least one of the two.
            if (((ShopHomeViewHolder) holder).spotTv.getVisibility() == View.GONE && ((ShopHomeViewHolder) holder).futureTv.getVisibility() == View.GONE) {
                ((ShopHomeViewHolder) holder).spotTv.setVisibility(View.VISIBLE);
            }

            if (bean.getClazz() == 2) {
                ((ShopHomeViewHolder) holder).clazzTv.setVisibility(View.VISIBLE);
            } else {
                ((ShopHomeViewHolder) holder).clazzTv.setVisibility(View.GONE);
            }

            if (bean.getIsExcellent()==1){
                ((ShopHomeViewHolder) holder).bestTv.setVisibility(View.VISIBLE);
            }else {
                ((ShopHomeViewHolder) holder).bestTv.setVisibility(View.GONE);
            }


            // Shop name fallback: an empty shop name becomes the owner name followed by 的店铺, or
            // just 店铺 when the owner name is also empty.
            String shopname=bean.getShopName();
            if (TextUtils.isEmpty(shopname)){
                if (TextUtils.isEmpty(bean.getOwnerName())){
                    shopname="店铺";
                }else {
                    shopname=bean.getOwnerName()+"的"+"店铺";
                }
            }

            ((ShopHomeViewHolder) holder).shopnameTv.setText(shopname);
            if (isTypeList) {
                ((ShopHomeViewHolder) holder).moreIv.setVisibility(View.VISIBLE);
            } else {
                ((ShopHomeViewHolder) holder).moreIv.setVisibility(View.GONE);
            }
            ((ShopHomeViewHolder) holder).shopAddressTv.setText(bean.getAddress());
            if (TextUtils.isEmpty(bean.getStock())) {
                ((ShopHomeViewHolder) holder).stockTv.setText("");
            } else {
                ((ShopHomeViewHolder) holder).stockTv.setText(mContext.getString(R.string.stock_prefix) + bean.getStock());
            }
            ((ShopHomeViewHolder) holder).iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.banner_loading_bg));
            // Shows the first image URL from the product when there is one, or else a built-in
            // icon chosen by product type; the placeholder drawable set just before covers the
            // load time.
            String imgStr = ShopParamsUtil.getFirstUrls(bean.getUrls());
            if (!TextUtils.isEmpty(imgStr)) {
                SDViewBinder.setImageView(imgStr, ((ShopHomeViewHolder) holder).iv);
            } else {

                ((ShopHomeViewHolder) holder).iv.setImageResource(ShopParamsUtil.getShopProductICO(bean.getProductType()));
            }
            // A final copy is kept because the chat click listener below needs the resolved name.
            final String finalShopname = shopname;
            ((ShopHomeViewHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(view.getContext(), ProductDetailsActivity.class);
                    intent.putExtra("intent_string_id", bean.getId());
                    view.getContext().startActivity(intent);
                }
            });
            ((ShopHomeViewHolder) holder).mTypeTv.setText(ShopParamsUtil.getProductTypeName(bean.getProductType()-1));

            ((ShopHomeViewHolder) holder).ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onLongClick(bean);
                    }
                    // Returning true consumes the long press, so the row's plain click does not
                    // also fire.
                    return true;
                }
            });
            // When a panel is open from an earlier tap, binding slides it right by this row's
            // panel width over 300 ms. After the same 300 ms it is hidden, and selectView is
            // pointed at this row's panel.
            if (selectView != null) {
                ObjectAnimator.ofFloat(selectView, "translationX", 0f, SystemUtil.getViewWidth(((ShopHomeViewHolder) holder).shopinfoLl)).setDuration(300).start();
                SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectView.setVisibility(View.GONE);
                        selectView = ((ShopHomeViewHolder) holder).shopinfoLl;
                    }
                }, 300);
            }

            ((ShopHomeViewHolder) holder).moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With a panel already open, that panel slides out first, and only after its
                    // 300 ms animation is it hidden. This row's panel then becomes selectView and
                    // slides in from the right, so at most one tracked panel is shown at a time.
                    if (selectView != null) {
                        ObjectAnimator.ofFloat(selectView, "translationX", 0f, SystemUtil.getViewWidth(((ShopHomeViewHolder) holder).shopinfoLl)).setDuration(300).start();
                        SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                selectView.setVisibility(View.GONE);
                                selectView = ((ShopHomeViewHolder) holder).shopinfoLl;
                                ((ShopHomeViewHolder) holder).shopinfoLl.setVisibility(View.VISIBLE);
                                ObjectAnimator.ofFloat(((ShopHomeViewHolder) holder).shopinfoLl, "translationX", SystemUtil.getViewWidth(((ShopHomeViewHolder) holder).shopinfoLl), 0f).setDuration(300).start();

                            }
                        }, 300);
                    } else {
                        // With no panel tracked, this row's panel is shown and slid in at once.
                        selectView = ((ShopHomeViewHolder) holder).shopinfoLl;
                        ((ShopHomeViewHolder) holder).shopinfoLl.setVisibility(View.VISIBLE);
                        ObjectAnimator.ofFloat(((ShopHomeViewHolder) holder).shopinfoLl, "translationX", SystemUtil.getViewWidth(((ShopHomeViewHolder) holder).shopinfoLl), 0f).setDuration(300).start();
                    }
                }
            });
            ((ShopHomeViewHolder) holder).shopinfoLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the panel on tap; selectView still refers to it, so the next more tap
                    // animates this hidden panel out first.
                    v.setVisibility(View.GONE);
                }
            });

            ((ShopHomeViewHolder) holder).iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image closes an open shop panel; when no panel is open, it acts as a tap
                    // on the row and opens product details.
                    if (((ShopHomeViewHolder) holder).shopinfoLl.getVisibility() == View.VISIBLE) {
                        ((ShopHomeViewHolder) holder).shopinfoLl.setVisibility(View.GONE);
                    } else {
                        ((ShopHomeViewHolder) holder).ll.performClick();
                    }
                }
            });
            ((ShopHomeViewHolder) holder).shopLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(mContext, ShopDetailsActivity.class);
                    // The shop id is turned into a string by concatenation because the detail
                    // screen reads it under the same string key used for products.
                    i.putExtra("intent_string_id", "" + bean.getShopId());
                    mContext.startActivity(i);
                }
            });
            ((ShopHomeViewHolder) holder).contactLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes on only when ShopParamsUtil.isToLogin returns false. An empty encoded
                    // id shows a toast; otherwise a private RongIM conversation opens with the
                    // encoded id as target and the resolved shop name as title.
                    if (!ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
                        String encodeId = bean.getEncodeId();
                        if (TextUtils.isEmpty(encodeId)) {
                            NToast.shortToast(mContext, mContext.getString(R.string.unable_launch_chat));
                        } else {
                            if (!ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
                                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, encodeId, finalShopname);
                            }

                        }
                    }
                }
            });

        } else if (holder instanceof ProductBuyViewHolder && productsList != null && productsList.size() > 0) {
            // Purchase rows use the same position-to-index mapping and product list as goods rows
            // but show stock as quantity and the raw unit as price.
            final ProductNewsResponse.ProductsBean bean = productsList.get(position - getHeaderCount());
            ((ProductBuyViewHolder) holder).tv.setText(bean.getName());

            ((ProductBuyViewHolder) holder).centerTV.setText("数量:" + ShopParamsUtil.getEmptyString(bean.getStock()));
            ((ProductBuyViewHolder) holder).centerTwoTV.setText(mContext.getString(R.string.search_factory_prefix) + ShopParamsUtil.getEmptyString(bean.getFactoryCode()));
            ((ProductBuyViewHolder) holder).priceTV.setText(bean.getUnit());
            ((ProductBuyViewHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(view.getContext(), ProductDetailsActivity.class);
                    intent.putExtra("intent_string_id", bean.getId());
                    view.getContext().startActivity(intent);
                }
            });

            ((ProductBuyViewHolder) holder).ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onLongClick(bean);
                    }
                    return true;
                }
            });
        } else if (holder instanceof InformationViewHolder && shopMarketList.size() > 0) {
            // Market-news rows index shopMarketList with the same offset of one header.
            final ShopMarketResponse.ShopMarketBean bean = shopMarketList.get(position - getHeaderCount());
            String title = bean.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = "";
            } else {
                // A non-empty title is bracketed and followed by two spaces, so title A and
                // description B give [A]  B.
                title = "[" + title + "]  ";
            }
            String content = title + bean.getDesc_();
            ((InformationViewHolder) holder).content.setText(content);
            ((InformationViewHolder) holder).timeTV.setText(TimeTool.getFriedlyTimeStr(bean.getCreateTime()));
            // Class 1 gets the supply icon and class 2 the buy icon; any other class keeps
            // whatever image the holder already had.
            if (bean.getClazz() == 1) {
                ((InformationViewHolder) holder).iv.setImageResource(R.mipmap.ic_shop_supply);
            } else if (bean.getClazz() == 2) {
                ((InformationViewHolder) holder).iv.setImageResource(R.mipmap.ic_shop_buy);
            }

            try {
                String imgUrls = bean.getImgs();
                if (!TextUtils.isEmpty(imgUrls) && !imgUrls.equals("")) {
                    // Semicolons are treated as commas before splitting, and empty pieces are
                    // dropped, so a.jpg;b.jpg,,c.jpg yields three URLs.
                    String[] urls = imgUrls.replaceAll(";", ",").split(",");
                    List<String> picsArray = new ArrayList<>();
                    for (int i = 0; i < urls.length; i++) {

                        if (!TextUtils.isEmpty(urls[i]) && !urls[i].equals("")) {

                            picsArray.add(urls[i]);
                        }
                    }
                    ((InformationViewHolder) holder).recyclerView.setVisibility(picsArray.size() > 0 ? View.VISIBLE : View.GONE);
                    ((InformationViewHolder) holder).imageStringAdapter.setData(picsArray);
                } else {
                    ((InformationViewHolder) holder).recyclerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while parsing or setting the images is logged, and the image strip
                // is hidden so the row still shows its text.
                NLog.e(e.getMessage(), e);
                ((InformationViewHolder) holder).recyclerView.setVisibility(View.GONE);

            }


        } else {
            // Reached for unmatched holders and also when the matching list is empty or the header
            // data is not set yet.
            super.onBindViewHolder(holder, position);
        }

    }

    /**
     * Views of the goods layout shared by view types 1 and 3, looked up once per holder.
     */
    protected class ShopHomeViewHolder extends RecyclerView.ViewHolder {
        TextView mTypeTv;
        LinearLayout ll;
        SelectableRoundedImageView iv;
        TextView tv;
        TextView centerTV;
        TextView centerTwoTV;
        MoneyView priceTV;
        LinearLayout shopLl;
        LinearLayout contactLl;
        TextView shopnameTv;
        TextView shopAddressTv;
        TextView stockTv;
        ImageView moreIv;
        LinearLayout shopinfoLl;
        TextView clazzTv;
        TextView bestTv;
        TextView spotTv;
        TextView futureTv;
        TextView adTv;
        View homeView;
        TextView DeliveryTypeTv;

        ShopHomeViewHolder(View itemView) {
            super(itemView);
            mTypeTv= ((TextView)itemView.findViewById(R.id.confirm_order_type_tv));
            ll = (LinearLayout) itemView.findViewById(R.id.product_content_ll);
            iv = (SelectableRoundedImageView) itemView.findViewById(R.id.product_sri);
            tv = (TextView) itemView.findViewById(R.id.product_title_tv);
            centerTV = (TextView) itemView.findViewById(R.id.product_size_tv);
            centerTwoTV = (TextView) itemView.findViewById(R.id.product_factory_tv);
            priceTV = (MoneyView) itemView.findViewById(R.id.product_price_tv);

            shopLl = (LinearLayout) itemView.findViewById(R.id.shop_home_goods_shop_ll);
            contactLl = (LinearLayout) itemView.findViewById(R.id.shop_home_goods_contact_ll);
            shopnameTv = (TextView) itemView.findViewById(R.id.shop_home_goods_shopname_tv);
            shopAddressTv = (TextView) itemView.findViewById(R.id.shop_home_goods_address_tv);
            stockTv = (TextView) itemView.findViewById(R.id.shop_home_goods_stock_tv);
            moreIv = (ImageView) itemView.findViewById(R.id.shop_home_goods_more_iv);
            shopinfoLl = (LinearLayout) itemView.findViewById(R.id.shop_home_goods_shopinfo_ll);
            // The badge views are resolved through the imkit R class, while the other views use
            // the app's R class.
            clazzTv = (TextView) itemView.findViewById(io.rong.imkit.R.id.shop_home_goods_clazz_tv);

            bestTv = (TextView) itemView.findViewById(io.rong.imkit.R.id.shop_home_goods_best_tv);
            spotTv = (TextView) itemView.findViewById(io.rong.imkit.R.id.shop_home_goods_spot_tv);
            futureTv = (TextView) itemView.findViewById(io.rong.imkit.R.id.shop_home_goods_future_tv);
            adTv = (TextView) itemView.findViewById(io.rong.imkit.R.id.shop_home_goods_ad_tv);
            homeView = itemView.findViewById(R.id.home_goods_view);
            DeliveryTypeTv = (TextView) itemView.findViewById(R.id.shop_home_goods_delivery_type_tv);
        }
    }

    protected class ProductBuyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        TextView tv;
        TextView centerTV;
        TextView centerTwoTV;
        TextView priceTV;

        ProductBuyViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.product_content_ll);
            tv = (TextView) itemView.findViewById(R.id.product_title_tv);
            centerTV = (TextView) itemView.findViewById(R.id.product_size_tv);
            centerTwoTV = (TextView) itemView.findViewById(R.id.product_factory_tv);
            priceTV = (TextView) itemView.findViewById(R.id.product_price_tv);
        }
    }

    protected class InformationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        SelectableRoundedImageView iv;
        TextView tv;
        TextView timeTV;
        TextView content;

        RecyclerView recyclerView;
        ImageStringAdapter imageStringAdapter;

        /**
         * The horizontal image strip and its adapter are set up once per holder, so binding only
         * swaps the URL list.
         */
        InformationViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.product_content_rl);
            iv = (SelectableRoundedImageView) itemView.findViewById(R.id.product_sri);
            tv = (TextView) itemView.findViewById(R.id.product_title_tv);
            timeTV = (TextView) itemView.findViewById(R.id.product_time_tv);
            content = itemView.findViewById(R.id.text);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            imageStringAdapter = new ImageStringAdapter(ShopHomeAdapter.this.mContext);
            recyclerView.setAdapter(imageStringAdapter);
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the old one, and null turns long-press
     * reporting off.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the product of a goods or purchase row that was long-pressed.
     */
    public interface OnClickListener {
        void onLongClick(ProductNewsResponse.ProductsBean data);
    }
}
