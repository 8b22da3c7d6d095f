/*
 * Hosts two pages in a ViewPager below a horizontal header strip with the titles for supply news
 * and hot goods. The first page is a MarketByPhoneFragment given the phone, the second a
 * ShopDetailFragment given the shop id with sell type 1. Choosing a page highlights its header
 * title, and a tap on a title moves the pager. setShopId must be called before the view is
 * created, because initview reads both values then.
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
import zt.shop.shopdetail.ShopDetailFragment;

public class UserGoodsMarketFragment extends BaseShopFragment {
    private List<Fragment> mFragment = new ArrayList<>();
    ViewPager mViewPager;
    private MarketByPhoneFragment marketByPhoneFragment;
    private ShopDetailFragment shopDetailFragment;
    private String shopId;
    private String phoneStr;
    private InformationActivityAdapter informationActivityAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_circle_activity_layout, container, false);
        initview(view);
        return view;
    }

    /**
     * Header titles; cleared in initview so a recreated view does not add the two titles again.
     */
    List<ConfigResponse.ChannelBean> list=new ArrayList<>();
    private void initview(View view) {
        ConfigResponse.ChannelBean channelBean=new ConfigResponse.ChannelBean();
        channelBean.setTitle(getString(R.string.supply_news));
        ConfigResponse.ChannelBean channelBean1=new ConfigResponse.ChannelBean();
        channelBean1.setTitle(getString(R.string.hot_goods));
        list.clear();
        list.add(channelBean);
        list.add(channelBean1);
        RecyclerView mRecyclerView=(RecyclerView)view.findViewById(R.id.recycler_view_header);
        mViewPager=(ViewPager)view.findViewById(R.id.view_pager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        informationActivityAdapter = new InformationActivityAdapter(getActivity(), list);
        mRecyclerView.setAdapter(informationActivityAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);

        marketByPhoneFragment = new MarketByPhoneFragment();
        marketByPhoneFragment.setPhone(phoneStr);

        shopDetailFragment = new ShopDetailFragment();
        shopDetailFragment.setSellType(shopId,1);
        // The page list is cleared for the same reason; its order fixes the page order: phone page
        // first, shop detail second.
        mFragment.clear();
        mFragment.add(marketByPhoneFragment);
        mFragment.add(shopDetailFragment);
        FragmentPagerAdapter mFragmentPagerAdapter=new FragmentPagerAdapter(getChildFragmentManager()) {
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
                // A page the child manager still holds is reused; the fields follow it.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Position 0 is cast to the phone page and any other position to the shop detail
                // page, matching the order in the page list.
                mFragment.set(position, fragment);
                if (position == 0) {
                    marketByPhoneFragment = (MarketByPhoneFragment) fragment;
                } else {
                    shopDetailFragment = (ShopDetailFragment) fragment;
                }
                return fragment;
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header highlight on the page that was swiped to.
                informationActivityAdapter.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        informationActivityAdapter.setOnClickListener(new InformationActivityAdapter.onClickListener() {
            @Override
            public void onClick(int p) {
                mViewPager.setCurrentItem(p);
            }
        });
    }

    /**
     * Reloads both pages; it needs initview to have run, since the two fragment fields are set
     * there.
     */
    public void loadRefresh(){
        shopDetailFragment.loadRefresh();
        marketByPhoneFragment.loadRefresh();
    }

    /**
     * Only stores the values; they reach the child pages when initview builds them, so a later
     * call does not change existing pages.
     */
    public void setShopId(String shopid,String mPhoneString){
        shopId=shopid;
        phoneStr=mPhoneString;
    }
}
