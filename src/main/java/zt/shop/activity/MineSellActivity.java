/*
 * Lists the seller's own products on two ViewPager pages, one fragment per shelf state. A
 * horizontal tab strip above the pager is kept in step with it in both directions. The title-bar
 * add button opens the product editor for a result, and a successful return reloads both pages. A
 * delivered SaveGoodsEvent switches to the second page.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import zt.SaveGoodsEvent;
import zt.shop.adapter.InformationActivityAdapter;
import zt.shop.fragment.MineShopSellProductFragment;
import zt.shop.server.response.ConfigResponse;

/**
 * Description : 我的商品 已上架/已下架页面
 */

public class MineSellActivity extends BaseActivity {


    /**
     * Index of the page to open first, from the "positionItem" extra (default 0). It is applied at
     * the end of initview, after the pager has its adapter.
     */
    private int position;

    ViewPager mViewPager;

    private InformationActivityAdapter informationActivityAdapter;

    private MineShopSellProductFragment putawayfragment,unputawayfragment;
    private List<Fragment> mFragment = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_circle_activity_layout);
        position = getIntent().getIntExtra("positionItem",0);
        setTitle(getString(R.string.mine_goods));
        marketImage.setVisibility(View.VISIBLE);
        marketImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the one onActivityResult checks before reloading.
                startActivityForResult(new Intent(v.getContext(), AddProductNewActivity.class)
                        ,0);
            }
        });
        initview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0&&resultCode == RESULT_OK){
            loadRefresh();
        }
    }

    /**
     * Tab titles, in page order: the tab index is used directly as the pager index, so this list
     * must follow the order of mFragment.
     */
    List<ConfigResponse.ChannelBean> list = new ArrayList<>();

    private void initview() {
        ConfigResponse.ChannelBean Supply = new ConfigResponse.ChannelBean();
        Supply.setTitle(getString(R.string.pull_on_shelves));
        ConfigResponse.ChannelBean Buy = new ConfigResponse.ChannelBean();
        Buy.setTitle(getString(R.string.pull_off_shelves));
        list.add(Supply);
        list.add(Buy);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_header);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
        informationActivityAdapter = new InformationActivityAdapter(this, list);
        mRecyclerView.setAdapter(informationActivityAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);


        // The tag has the same form FragmentPagerAdapter gives its fragments ("android:switcher:"
        // + pager id + ":" + position). After recreation the fragment already held by the manager
        // is reused instead of a duplicate. setType is applied either way: 1 for the first page, 2
        // for the second.
        putawayfragment = (MineShopSellProductFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        if (putawayfragment == null) {
            putawayfragment = new MineShopSellProductFragment();
        }
        putawayfragment.setType(1);
        unputawayfragment = (MineShopSellProductFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        if (unputawayfragment == null) {
            unputawayfragment = new MineShopSellProductFragment();
        }
        unputawayfragment.setType(2);
        mFragment.add(putawayfragment);
        mFragment.add(unputawayfragment);
        // The adapter only serves the pre-built fragments, so page i is always mFragment.get(i).
        final FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // Keeps the tab highlight on the page the user swiped to.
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

        mViewPager.setCurrentItem(position);
    }

    /**
     * Reloads both fragments, whichever page is visible.
     */
    public void loadRefresh(){
        putawayfragment.loadRefresh();
        unputawayfragment.loadRefresh();
    }
    
    public void onEventMainThread(SaveGoodsEvent event){
        // Index 1 is the second page, which holds the type-2 fragment.
        mViewPager.setCurrentItem(1);
    }

}
