/*
 * Shows the shop home screen: a pull-to-refresh list whose header gets recommendation data and
 * whose body gets pages of new products, plus a title bar that fades in as the list scrolls.
 * initViews wires the list, the title views and the scroll listener, then starts the first load.
 * requestData and loadMore send numbered requests, and doInBackground, onSuccess and onFailure
 * switch on those same codes. The fields page, isRefresh and list carry paging state from
 * loadRefresh or loadMore to the result callbacks, which decide whether to replace or append rows.
 * Tapping the title bar opens the search screen.
 */
package zt.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.ui.widget.ShopHomeHeaderLayout;

import java.util.ArrayList;
import java.util.List;

import util.RefreshRecycleViewLayout;

import zt.shop.activity.ShopSearchActivity;
import zt.shop.adapter.ProductNewAdapter;
import zt.shop.server.response.ProductNewResponse;
import zt.shop.server.response.RecommendResponse;
import zt.shop.util.SystemUtil;

public class ShopHomeFragment extends BaseShopFragment implements RefreshRecycleViewLayout.RefreshAndMoreListener, View.OnClickListener {

    private ShopHomeHeaderLayout headerLayout;
    /**
     * Number of products asked for per page in the 22002 request.
     */
    public static final int COUNT = 10;
    /**
     * True while the pending product page should replace the list (first load or pull-to-refresh),
     * false when loadMore should append it; it also decides whether a failed page rolls page back.
     */
    private boolean isRefresh = true;
    /**
     * Zero-based page index sent with the product request; it starts at 0, is raised by loadMore
     * and is lowered again when that page fails.
     */
    private int page;
    /**
     * Scroll distance in pixels over which the title bar fades from clear to opaque white.
     */
    private int height = 480;
    /**
     * Running total of the vertical scroll offsets (dy) since the view was built; upward and
     * downward deltas cancel, so it tracks the distance from the top.
     */
    private int overallXScroll = 0;
    private ProductNewAdapter adapter;
    /**
     * Backing list handed to the adapter; it is kept across loadMore calls so that pages
     * accumulate.
     */
    private List<ProductNewResponse.ResultBean.ProductsBean> list;
    RefreshRecycleViewLayout layout;
    View shopTitleV;
    private View shopTitleLine;
    private LinearLayout mSearchLL;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NLog.i("isVisibleToUser:" + isVisibleToUser);
        if (headerLayout != null) {
            if (isVisibleToUser) {
                headerLayout.onResume();
            } else {
                headerLayout.onStop();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_home_layout, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        layout = (RefreshRecycleViewLayout) view.findViewById(R.id.refresh_recycle_view_layout);
        adapter = new ProductNewAdapter(getActivity());
        layout.setAdapter(adapter);
        list = new ArrayList<>();
        layout.setListener(this);
        shopTitleV = view.findViewById(R.id.nav_title_shop);
        // On API levels below 21 the title bar's padding is cleared on all sides; on 21 and above
        // the layout's own padding stays.
        if (Build.VERSION.SDK_INT < 21){
            SystemUtil.setViewPadding(shopTitleV, 0, 0, 0, 0);
        }
        shopTitleLine = view.findViewById(R.id.nav_title_line);
        mSearchLL = (LinearLayout) view.findViewById(R.id.search_ll);
        shopTitleV.setVisibility(View.VISIBLE);
        shopTitleV.setOnClickListener(this);

        layout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //计算滚动的距离
                overallXScroll = overallXScroll + dy;

                // Three bands: at or above the top the bar is fully clear; up to height it fades
                // in; past height it is opaque, with the divider line shown and the search box
                // switched to the gray background.
                if (overallXScroll <= 0 ) {//设置标题的背景颜色
                    shopTitleV.setBackgroundColor(Color.argb(0, 255, 193, 255));
                    shopTitleLine.setVisibility(View.GONE);
                    // setBackground needs API 16, so older devices set the same drawable through
                    // the deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= 16) {
                        mSearchLL.setBackground(getResources().getDrawable(R.drawable.corners_5_40transparent));
                    } else {
                        mSearchLL.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_5_40transparent));
                    }
                } else if (overallXScroll > 0 && overallXScroll <= height) {//设置标题的背景颜色
                    // Alpha grows linearly with scroll: for example, 240 of 480 gives a scale of
                    // 0.5 and an alpha of 127 after the int cast.
                    float scale = (float) overallXScroll / height;
                    float alpha = (255 * scale);
                    shopTitleV.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    shopTitleLine.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= 16) {
                        mSearchLL.setBackground(getResources().getDrawable(R.drawable.corners_5_40transparent));
                    } else {
                        mSearchLL.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_5_40transparent));
                    }
                } else {    //滑动超过指定高度后设置普通颜色
                    if (Build.VERSION.SDK_INT >= 16) {
                        mSearchLL.setBackground(getResources().getDrawable(io.rong.imkit.R.drawable.corners_5_gray_all_bg));
                    } else {
                        mSearchLL.setBackgroundDrawable(getResources().getDrawable(io.rong.imkit.R.drawable.corners_5_gray_all_bg));
                    }
                    shopTitleV.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    shopTitleLine.setVisibility(View.VISIBLE);
                }
            }
        });
        // The first load runs with isRefresh true and page 0, so the first product page replaces
        // the empty list.
        requestData();
    }

    /**
     * Fetches both the header recommendations (22001) and the current product page (22002); used
     * for the first load and for pull-to-refresh.
     */
    private void requestData() {
        request(22001);
        request(22002);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object object = null;
        switch (requestCode) {
            case 22001:
                object = action.getShopRecommend();
                break;
            case 22002:
                object = action.getProductNew(page, COUNT);
                break;
        }
        return object;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 22001: {
                RecommendResponse response = (RecommendResponse) result;
                if (response.getResultCode().equals("200")) {
                    NLog.e("response:" + requestCode, response.getMsg() + "--" + response.getResult());
                    RecommendResponse.RecommendEntity entity = response.getResult();
                    adapter.setHeaderData(entity);
                } else {
                    NToast.shortToast(getContext(), response.getMsg());
                }
                break;
            }
            case 22002: {
                // Stops both the refresh and the load-more indicators before the result is
                // checked, so they end whether or not the server reports 200.
                layout.setRefreshing(false);
                layout.setLoading(false);
                ProductNewResponse newsResponse = (ProductNewResponse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    NLog.e("response:" + requestCode, newsResponse.getMsg() + "--" + newsResponse.getResult());
                    ProductNewResponse.ResultBean entity = newsResponse.getResult();
                    // A refresh replaces the list, while a load-more appends to it; a null product
                    // array leaves the list as it was.
                    if (isRefresh) {
                        list.clear();
                        if (entity.getProducts() != null) {
                            list.addAll(entity.getProducts());
                        }
                        adapter.setProductNewData(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (entity.getProducts() != null) {
                            list.addAll(entity.getProducts());
                            adapter.setProductNewData(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Load-more stays on only while fewer items are held than the server's
                    // reported size; for example, size 25 after pages of 10, 10 and 5 gives 25 >=
                    // 25, so load-more is turned off.
                    layout.setCanMore(list.size() >= newsResponse.getResult().getSize() ? false : true);
                } else {
                    // A rejected load-more page rolls page back, so the next loadMore asks for the
                    // same page again.
                    if (!isRefresh) {
                        page--;
                    }
                    NToast.shortToast(getContext(), newsResponse.getMsg());
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case 22002:
                if (!isRefresh) {
                    page--;
                }
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void loadRefresh() {
        // Resets paging so the reply replaces the list, and re-enables load-more in case the end
        // had been reached.
        page = 0;
        isRefresh = true;
        layout.setLoading(true);
        layout.setCanMore(true);
        requestData();
    }

    @Override
    public void loadMore() {
        // Advances to the next page and asks only for products; the header data is not fetched
        // again.
        page++;
        isRefresh = false;
        layout.setLoading(true);
        request(22002);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_title_shop:
                Intent intent = new Intent();
                intent.setClass(getContext(), ShopSearchActivity.class);
                intent.putExtra("intent_shop_home_current_page", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
