/*
 * Hosts two MineMarketFragment pages under a horizontal tab header: the user's supply posts (clazz
 * 1) and demand posts (clazz 2). The header's titles and the pager's fragments are kept in the
 * same order, so a position means the same tab in both. Selecting a page highlights its title, and
 * tapping a title moves the pager. loadRefresh reloads both pages and only works after
 * onCreateView has created them.
 */
package zt.shop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.im.R;

import java.util.ArrayList;
import java.util.List;

import zt.shop.adapter.InformationActivityAdapter;
import zt.shop.server.response.ConfigResponse;

/**
 * 我的供应和求购
 */
public class MineSupplyBuyragment extends BaseShopFragment {

    private InformationActivityAdapter informationActivityAdapter;
    ViewPager mViewPager;
    private MineMarketFragment supplyFragment, buyFragment;
    /**
     * Pager pages: index 0 is supply and index 1 is demand, matching the titles in list.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Tab titles shown in the header RecyclerView.
     */
    List<ConfigResponse.ChannelBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_circle_activity_layout, container, false);
        initview(view);
        return view;
    }

    /**
     * Builds the titles and both child fragments, then links the header and the pager in both
     * directions.
     */
    private void initview(View view) {
        ConfigResponse.ChannelBean supply = new ConfigResponse.ChannelBean();
        supply.setTitle(getString(R.string.my_supply));

        ConfigResponse.ChannelBean Buy = new ConfigResponse.ChannelBean();
        Buy.setTitle(getString(R.string.my_demand));

        list.add(supply);
        list.add(Buy);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_header);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        informationActivityAdapter = new InformationActivityAdapter(getActivity(), list);
        mRecyclerView.setAdapter(informationActivityAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);


        // setClazz is called before the pager attaches the fragments, so their first load already
        // uses the right class.
        supplyFragment = new MineMarketFragment();
        supplyFragment.setClazz(1);//我的供应
        buyFragment = new MineMarketFragment();
        buyFragment.setClazz(2);//我的求购


        mFragment.add(supplyFragment);
        mFragment.add(buyFragment);

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the header's highlight.
                informationActivityAdapter.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        informationActivityAdapter.setOnClickListener(new InformationActivityAdapter.onClickListener() {
            @Override
            public void onClick(int position) {
                // Header taps move the pager, which in turn fires onPageSelected.
                mViewPager.setCurrentItem(position);
            }
        });

    }

    /**
     * Reloads both pages. Both fields are null until onCreateView runs, so calling this earlier
     * throws NullPointerException.
     */
    public void loadRefresh() {

        supplyFragment.loadRefresh();
        buyFragment.loadRefresh();
    }
}
