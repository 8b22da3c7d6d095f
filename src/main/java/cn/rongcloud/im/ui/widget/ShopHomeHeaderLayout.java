/*
 * Builds the header shown above the shop home list: an image banner, a four-column category grid,
 * an auto-scrolling information list and a horizontal row of recommended sellers. init inflates
 * the layout and attaches the adapters. The public setters then feed server data into those parts
 * and hide a part when its data is null. The host must forward its own lifecycle through onResume
 * and onStop so the banner timer starts and stops with the screen. Every clickable header link
 * goes through the single onClick, which opens a list activity chosen by view id.
 */
package cn.rongcloud.im.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.rongcloud.im.R;

import java.util.List;

import zt.shop.activity.InformationActivity;
import zt.shop.activity.ShopBuyActivity;
import zt.shop.activity.ShopListActivity;
import zt.shop.activity.ShopMarketListActivity;
import zt.shop.activity.ShopSellActivity;
import zt.shop.adapter.ShopHomeClassAdapter;
import zt.shop.adapter.ShopHomeHotMarketAdapter;
import zt.shop.adapter.ShopHomeInfoAdapter;
import zt.shop.adapter.ShopHomeMarketAdapter;
import zt.shop.adapter.ShopHomeSellerRecommendAdapter;
import zt.shop.server.response.InformationResponse;
import zt.shop.server.response.RecommendResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.util.SystemUtil;
import zt.shop.widget.AutoPollRecyclerView;
import zt.shop.widget.AutoPollShopMarketLayout;

public class ShopHomeHeaderLayout extends LinearLayout implements View.OnClickListener {

    private ImgScrollLayout scrollLayout;
    ShopHomeInfoAdapter shopHomeInfoAdapter;
    ShopHomeMarketAdapter shopHomeMarketAdapter;
    RecyclerView hotMarketRecyclerView;
    RecyclerView sellerRecyclerView;
    AutoPollShopMarketLayout autoPollShopMarketLayout;

    private ShopHomeHotMarketAdapter hotMarketAdapter;
    private ShopHomeSellerRecommendAdapter sellerRecommendAdapter;
    private AutoPollRecyclerView infoRecyclerView;
    private AutoPollRecyclerView shopMarketRecyclerView;
    public ShopHomeHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public ShopHomeHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopHomeHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating without a parent and then calling addView makes the header layout a single
        // child of this LinearLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.shop_home_header_layout, null);
        addView(root);
        scrollLayout = (ImgScrollLayout) root.findViewById(R.id.img_scroll_layout);
        // The banner height is 54% of the screen width, cast down to an int. For example, a 1080
        // px wide screen gives a 583 px banner.
        int height = (int) (SystemUtil.getScreenWidth() * 0.54);
        SystemUtil.setViewHeight(scrollLayout, height);

        //首页分类
        RecyclerView classRecyclerView = (RecyclerView) root.findViewById(R.id.shop_home_header_class_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        classRecyclerView.setLayoutManager(layoutManager);
        ShopHomeClassAdapter shopHomeClassAdapter = new ShopHomeClassAdapter(context);
        classRecyclerView.setAdapter(shopHomeClassAdapter);
        // Nested scrolling is turned off so these inner lists do not take scroll gestures away
        // from the outer home list.
        classRecyclerView.setNestedScrollingEnabled(false);

        //市场资讯
        root.findViewById(R.id.information_rl).setOnClickListener(this);
        infoRecyclerView = (AutoPollRecyclerView) root.findViewById(R.id.shop_home_header_information_recycler_view);
        LinearLayoutManager infoLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        infoRecyclerView.setLayoutManager(infoLayoutManager);
        shopHomeInfoAdapter = new ShopHomeInfoAdapter(context);
        infoRecyclerView.setAdapter(shopHomeInfoAdapter);
        infoRecyclerView.setNestedScrollingEnabled(false);
        root.findViewById(R.id.shop_home_header_new_more_tv).setOnClickListener(this);

        root.findViewById(R.id.shop_home_header_sell_tv).setOnClickListener(this);
        root.findViewById(R.id.shop_home_header_buy_tv).setOnClickListener(this);
        root.findViewById(R.id.shop_home_header_seller_more_tv).setOnClickListener(this);
        //推荐商家
        sellerRecyclerView = (RecyclerView) root.findViewById(R.id.shop_home_header_seller_recommend_recycler_view);
        LinearLayoutManager sellerLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        sellerRecyclerView.setLayoutManager(sellerLayoutManager);
        sellerRecommendAdapter = new ShopHomeSellerRecommendAdapter(context);
        sellerRecyclerView.setAdapter(sellerRecommendAdapter);

    }

    /**
     * 设置顶部轮播图数据
     *
     * @param bannerUrls
     */
    public void setScrollLayoutData(List<RecommendResponse.BannerEntity> bannerUrls) {
        if (scrollLayout != null) {
            // A null list hides the banner. A non-null list is shown and its auto-scroll timer is
            // restarted.
            scrollLayout.setVisibility(bannerUrls == null ? GONE : VISIBLE);

            if (bannerUrls != null) {
                scrollLayout.setData(bannerUrls);
                scrollLayout.startTime();
            }
        }
    }

    /**
     * 热点专区
     * @param hotAreas
     */
    public void setHotAreasData(List<RecommendResponse.HotAreasEntity> hotAreas){
        // Visibility and data are updated only when the matching adapter field is non-null, and a
        // null list hides the list view.
        if (hotMarketAdapter != null) {
            hotMarketRecyclerView.setVisibility(hotAreas == null ? GONE : VISIBLE);
            hotMarketAdapter.setData(hotAreas);
        }
    }

    /**
     * 推荐商家
     * @param recommendShops
     */
    public void setRecommendShopsData(List<RecommendResponse.RecommendShopEntity> recommendShops){
        if (sellerRecommendAdapter != null){
            sellerRecyclerView.setVisibility(recommendShops == null ? GONE : VISIBLE);
            sellerRecommendAdapter.setData(recommendShops);
        }
    }

    /**
     * 热点资讯
     * @param recommendInfos
     */
    public void setInformationData(List<InformationResponse.InformationBean> recommendInfos){
        // When this adapter exists, a list of at most two items stops the auto-scroll. A longer
        // list, or null, starts it.
        if (shopHomeInfoAdapter != null){
            shopHomeInfoAdapter.setData(recommendInfos);
            if (recommendInfos != null && recommendInfos.size() <= 2){
                infoRecyclerView.stop();
            }else {
                infoRecyclerView.start();

            }
        }
    }

    /**
     * 热点市场
     * @param recommendMarketProducts
     */
    public void setShopMarketData(List<ShopMarketResponse.ShopMarketBean> recommendMarketProducts){
        // A non-null list shows the market block. For up to three items, the block height is set
        // from the item count and scrolling stops. Longer lists are capped at three rows and
        // scroll. For example, five items show three rows and poll through all of them.
        if (shopHomeMarketAdapter != null){
            shopHomeMarketAdapter.setData(recommendMarketProducts);
            if (recommendMarketProducts != null) {
                autoPollShopMarketLayout.setVisibility(VISIBLE);
                if (recommendMarketProducts.size() <= 3) {
                    autoPollShopMarketLayout.setMaxHeight(recommendMarketProducts.size());
                    shopMarketRecyclerView.stop();
                } else {
                    autoPollShopMarketLayout.setMaxHeight(3);
                    shopMarketRecyclerView.start();
                }
            } else {
                autoPollShopMarketLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * This is a plain method rather than a View callback, so the owning screen has to call it to
     * restart the banner timer.
     */
    public void onResume() {
        if (scrollLayout != null) {
            scrollLayout.startTime();
        }
    }

    /**
     * Also a plain method. The owning screen calls it to stop the banner timer while the screen is
     * not visible.
     */
    public void onStop() {
        if (scrollLayout != null) {
            scrollLayout.stopTime();
        }
    }

    @Override
    public void onClick(View view) {
        // One Intent is reused for every case, and each case only sets its target class. The sell
        // button and two of the "more" links all open the same sell activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.information_rl:
                intent.setClass(view.getContext(), InformationActivity.class);
                view.getContext().startActivity(intent);
                break;
            case R.id.shop_home_header_sell_tv:
                intent.setClass(view.getContext(), ShopSellActivity.class);
                view.getContext().startActivity(intent);
                break;
            case R.id.shop_home_header_buy_tv:
                intent.setClass(view.getContext(), ShopBuyActivity.class);
                view.getContext().startActivity(intent);
                break;
            case R.id.shop_home_header_market_more_tv:
                intent.setClass(view.getContext(), ShopMarketListActivity.class);
                view.getContext().startActivity(intent);
                break;
            case R.id.shop_home_header_seller_more_tv:
                intent.setClass(view.getContext(), ShopListActivity.class);
                view.getContext().startActivity(intent);
                break;
            case R.id.shop_home_header_hot_market_more_tv:
                intent.setClass(view.getContext(), ShopSellActivity.class);
                view.getContext().startActivity(intent);
                break;
            case R.id.shop_home_header_new_more_tv:
                intent.setClass(view.getContext(), ShopSellActivity.class);
                view.getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
