/*
 * Builds a two-tab screen: a horizontal header list of titles above a ViewPager holding two
 * ShopMarketFragment pages, with category 1 for supply and 2 for demand. Tapping a header title
 * moves the pager, and swiping the pager moves the header highlight. The title bar opens the
 * search screen, and the image button opens the add screen, which may first require a login
 * depending on a stored switch. loadRefresh passes a reload to whichever pages exist.
 */
package zt.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.MarkSearchActivity;

import java.util.ArrayList;
import java.util.List;

import util.SharedPrefUtils;

import zt.shop.activity.AddMarketActivity;
import zt.shop.adapter.InformationActivityAdapter;
import zt.shop.server.response.ConfigResponse;
import zt.shop.util.ShopParamsUtil;

public class ShopSupplyBuyragment extends BaseShopFragment implements View.OnClickListener {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_circle_activity_layout, container, false);
        initview(view);
        return view;
    }


    private InformationActivityAdapter informationActivityAdapter;
    private ShopMarketFragment supplyFragment,buyFragment;
    /**
     * Header titles. Index 0 is supply and index 1 is demand, the same order as the pages in
     * mFragment.
     */
    List<ConfigResponse.ChannelBean> list = new ArrayList<>();
    ViewPager mViewPager;
    View shopTitleV;

    /**
     * Pages by index. instantiateItem writes restored instances back here, so it always holds the
     * live pages.
     */
    private List<Fragment> mFragment = new ArrayList<Fragment>();

    private void initview(View view) {
        shopTitleV = view.findViewById(R.id.nav_title_shop);
        shopTitleV.setVisibility(View.VISIBLE);
        shopTitleV.setBackgroundColor(Color.WHITE);
        TextView tv = (TextView) view.findViewById(R.id.seach_hint_tv);
        tv.setHint(getString(R.string.hint_search));
        LinearLayout searchll = (LinearLayout) view.findViewById(R.id.search_ll);
        // setBackground needs API 16. Older devices use the deprecated setter with a different,
        // white drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            searchll.setBackground(getResources().getDrawable(io.rong.imkit.R.drawable.corners_5_gray_all_bg));
        } else {
            searchll.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_5_white_bg));
        }
        ImageView marketImage = (ImageView) view.findViewById(R.id.market_iv);
        marketImage.setVisibility(View.VISIBLE);
        marketImage.setOnClickListener(this);
        shopTitleV.setOnClickListener(this);
        ConfigResponse.ChannelBean supply = new ConfigResponse.ChannelBean();
        supply.setTitle(getString(R.string.supply));
        ConfigResponse.ChannelBean buy = new ConfigResponse.ChannelBean();
        buy.setTitle(getString(R.string.demand));

        list.add(supply);
        list.add(buy);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_header);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        informationActivityAdapter = new InformationActivityAdapter(getActivity(),list);
        mRecyclerView.setAdapter(informationActivityAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        supplyFragment =  new ShopMarketFragment();
        supplyFragment.setClazz(1);
        buyFragment = new ShopMarketFragment();
        buyFragment.setClazz(2);


        mFragment.add(supplyFragment);
        mFragment.add(buyFragment);
        // Pages are returned from mFragment by index. Pages the adapter restores replace the held
        // instances, so the pages on screen are the ones that receive loadRefresh.
        FragmentStatePagerAdapter fragmentPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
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
                // Returns either a fragment restored by the manager or a new one from getItem.
                // Index 0 is treated as supply and any other index as demand, which holds because
                // getCount is 2.
                Fragment f = (Fragment) super.instantiateItem(container, position);
                mFragment.set(position, f);
                if (position == 0) {
                    supplyFragment = (ShopMarketFragment) f;
                } else {
                    buyFragment = (ShopMarketFragment) f;
                }
                return f;
            }

            // POSITION_NONE tells ViewPager that every page has changed, so all pages are rebuilt
            // after notifyDataSetChanged.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };

        mViewPager.setAdapter(fragmentPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header highlight on the page reached by swiping or by setCurrentItem.
                informationActivityAdapter.setSelected(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        informationActivityAdapter.setOnClickListener(new InformationActivityAdapter.onClickListener() {
            @Override
            public void onClick(int position) {
                mViewPager.setCurrentItem(position);
            }
        });


    }

    /**
     * The null checks cover calls made before initview has created the pages.
     */
    public void loadRefresh(){
        if(supplyFragment!=null){
            supplyFragment.loadRefresh();
        }
        if(buyFragment!=null){
            buyFragment.loadRefresh();
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.market_iv:
                // When the switch is 0, the add screen opens only if ShopParamsUtil.isToLogin
                // returns false. Any other value opens it directly.
                if (SharedPrefUtils.getInstance().getMarketSwitch() == 0) {
                    if (!ShopParamsUtil.isToLogin(getActivity())) {
                        // Started through the host activity with request code 1, so the result
                        // goes to the activity's onActivityResult rather than this fragment's.
                        getActivity().startActivityForResult(new Intent(getActivity(), AddMarketActivity.class), 1);
                    }
                } else {
                    getActivity().startActivityForResult(new Intent(getActivity(), AddMarketActivity.class), 1);
                }
                break;
            case R.id.nav_title_shop:
           // Opens the search screen through the host activity, also with request code 1.
           getActivity().startActivityForResult(new Intent(getActivity(), MarkSearchActivity.class), 1);

                break;
        }
    }
}
