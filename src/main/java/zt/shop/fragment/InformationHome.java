/*
 * Shows a horizontal header of information channels above a ViewPager with one InformationFragment
 * page per channel. The channel list is read once from cached JSON in SharedPrefUtils when the
 * view is created. The header and the pager are linked both ways by index: swiping selects the
 * matching header item, and tapping a header item switches the page.
 */
package zt.shop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.json.JsonMananger;

import java.util.ArrayList;
import java.util.List;

import util.SharedPrefUtils;

import zt.shop.adapter.InformationActivityAdapter;
import zt.shop.server.response.ConfigResponse;

public class InformationHome extends BaseShopFragment {


    private InformationActivityAdapter informationActivityAdapter;

    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Stays as this empty list when no cached JSON exists or parsing throws, and that leads to the
     * single-page fallback in initViews.
     */
    List<ConfigResponse.ChannelBean> list=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_circle_activity_layout, container, false);
        initViews(view);
        return view;
    }

    ViewPager mViewPager;

    private void initViews(View view) {

        String json = SharedPrefUtils.getInstance().getInformationNavData();
        if (!TextUtils.isEmpty(json)) {
            try {
                // Replaces the default list, so header items and pages come out in the cached
                // JSON's order.
                list = JsonMananger.jsonToList(json, ConfigResponse.ChannelBean.class);
            } catch (HttpException e) {
                e.printStackTrace();
            }
        }
        // The head layout holds the channel header, so it is made visible here.
        view.findViewById(R.id.layout_head).setVisibility(View.VISIBLE);


        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_header);

        mViewPager = ((ViewPager) view.findViewById(R.id.view_pager));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        informationActivityAdapter = new InformationActivityAdapter(getActivity(), list);
        mRecyclerView.setAdapter(informationActivityAdapter);
        // With no channels, the header is hidden and one page is made with the id "0". With three
        // cached channels, three pages are made in list order, so page index i and header position
        // i refer to the same channel.
        if (list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mFragment.add(InformationFragment.getInstance("0"));
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            for (ConfigResponse.ChannelBean bean : list) {
                mFragment.add(InformationFragment.getInstance(bean.getId()));
            }
        }
        // Pages come from mFragment by index. The child fragment manager is used because these
        // pages sit inside this fragment.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }


        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header highlight in step with the page being swiped to. This works
                // because the header and the pager are built from the same list.
                informationActivityAdapter.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        informationActivityAdapter.setOnClickListener(new InformationActivityAdapter.onClickListener() {
            @Override
            public void onClick(int position) {
                // When the page changes, this in turn fires onPageSelected above, which moves the
                // header highlight.
                mViewPager.setCurrentItem(position);
            }
        });
    }

}
