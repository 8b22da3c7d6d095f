/*
 * Shows the user's saved items in two tabs, products and markets, each backed by its own list
 * fragment in a ViewPager under a horizontal RecyclerView of titles. The title strip and the pager
 * follow each other both ways, through onPageSelected and the title click listener. The pager
 * adapter swaps in whichever fragment the FragmentManager actually attaches, so the two typed
 * fields point at the attached pages when onRestart asks them to reload.
 */
package zt.shop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import zt.shop.adapter.InformationActivityAdapter;
import zt.shop.fragment.FavoriteListFragment;
import zt.shop.fragment.MarketFavoriteListFragment;
import zt.shop.server.response.ConfigResponse;

public class FavoriteListActivity extends BaseActivity {

    ViewPager mViewPager;
    private InformationActivityAdapter informationActivityAdapter;
    private List<Fragment> mFragment = new ArrayList();
    private FavoriteListFragment productFragment;
    private MarketFavoriteListFragment marketFragment;

    List<ConfigResponse.ChannelBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_circle_activity_layout);
        setTitle(getString(R.string.mine_collect));
        initViews();
    }

    private void initViews() {
        // Label order sets the tab index: 0 is products and 1 is markets, matching the order in
        // mFragment.
        ConfigResponse.ChannelBean Waitinquiry = new ConfigResponse.ChannelBean();
        Waitinquiry.setTitle(getString(R.string.product_collect));
        ConfigResponse.ChannelBean ininquit = new ConfigResponse.ChannelBean();
        ininquit.setTitle(getString(R.string.market_collect));
        list.add(Waitinquiry);
        list.add(ininquit);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_header);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        informationActivityAdapter = new InformationActivityAdapter(this, list);
        mRecyclerView.setAdapter(informationActivityAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        productFragment = new FavoriteListFragment();
        marketFragment = new MarketFavoriteListFragment();
        mFragment.add(productFragment);
        mFragment.add(marketFragment);


        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter first looks for a fragment already added under this page's
                // tag, such as one restored after the activity was recreated, and calls getItem
                // only when none exists. The returned instance can therefore differ from the one
                // built above.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Storing it back keeps mFragment and the typed fields on the instance that is on
                // screen. Position 0 is cast to FavoriteListFragment and any other position to
                // MarketFavoriteListFragment, which matches the two-page order.
                mFragment.set(position, fragment);
                if (position == 0) {
                    productFragment = (FavoriteListFragment) fragment;
                } else {
                    marketFragment = (MarketFavoriteListFragment) fragment;
                }
                return fragment;
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the title highlight to the page index the user swiped to.
                informationActivityAdapter.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        informationActivityAdapter.setOnClickListener(new InformationActivityAdapter.onClickListener() {
            @Override
            public void onClick(int position) {
                // A title tap moves the pager, which then fires onPageSelected and updates the
                // highlight.
                mViewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both pager fragments are set up from onCreate, so they exist by the time onRestart runs. Each
        // reloads its list when the screen returns from the stopped state.
        productFragment.loadRefresh();
        marketFragment.loadRefresh();
    }
}
