/*
 * Shows the user's orders as five swipeable tabs (all, three in-progress stages, completed) with a
 * horizontal header list kept in sync with the pager. The enquirytype extra picks buyer or seller
 * wording for titles and is passed to each OrderFragment along with its status code. The
 * orderStatus extra is the index of the tab opened first. The fragment fields always point at the
 * fragments the pager actually holds, so onRestart and the OrderRefreshEvent handler can reload
 * the affected tabs.
 */
package zt.shop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import zt.OrderRefreshEvent;
import zt.shop.adapter.InformationActivityAdapter;
import zt.shop.fragment.OrderFragment;
import zt.shop.server.response.ConfigResponse;
import zt.shop.widget.NoPreloadViewPager;

public class OrderListActivity extends BaseActivity {

    NoPreloadViewPager mViewPager;
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * These fields are reassigned by both getItem and instantiateItem and are what the refresh
     * code calls; they can be null or detached, hence the isAdded checks.
     */
    private OrderFragment allfragment;
    private OrderFragment waitfragment;
    private OrderFragment infragment;
    private OrderFragment offerPassingfragment;
    private OrderFragment Donefragment;
    /**
     * Header titles, in the same order as the pager pages, so a header index is a page index.
     */
    List<ConfigResponse.ChannelBean> list = new ArrayList<>();
    private InformationActivityAdapter informationActivityAdapter;
    private int type = 1; //1采购订单 2销售订单
    /**
     * A page index (0 to 4), not an order status code.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_layout);
        getintentdata();
        if (type == 1) {
            setTitle(getString(R.string.mine_order_buyer));
        } else {
            setTitle(getString(R.string.mine_seller_order));
        }
        initview();
    }

    private void getintentdata() {
        type = getIntent().getIntExtra("enquirytype", 1);
        status = getIntent().getIntExtra("orderStatus", 1);
    }

    private void initview() {

        // Only the middle three titles differ between buyer (type 1) and seller wording; "all" and
        // "completed" are shared.
        ConfigResponse.ChannelBean allEnquiry = new ConfigResponse.ChannelBean();
        allEnquiry.setTitle(getString(R.string.all));
        ConfigResponse.ChannelBean waitEnquiry = new ConfigResponse.ChannelBean();
        if (type == 1) {
            waitEnquiry.setTitle(getString(R.string.wait_pay));
        } else {
            waitEnquiry.setTitle(getString(R.string.wait_receivable));
        }
        ConfigResponse.ChannelBean inEnquity = new ConfigResponse.ChannelBean();
        if (type == 1) {
            inEnquity.setTitle(getString(R.string.wait_delivery));
        } else {
            inEnquity.setTitle(getString(R.string.wait_shipment));
        }
        ConfigResponse.ChannelBean offerPassing = new ConfigResponse.ChannelBean();
        if (type == 1) {
            offerPassing.setTitle(getString(R.string.wait_receiving));
        } else {
            offerPassing.setTitle(getString(R.string.wait_confirm));
        }
        ConfigResponse.ChannelBean Done = new ConfigResponse.ChannelBean();
        Done.setTitle(getString(R.string.completed));
        list.add(allEnquiry);
        list.add(waitEnquiry);
        list.add(inEnquity);
        list.add(offerPassing);
        list.add(Done);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_header);
        mViewPager = (NoPreloadViewPager) findViewById(R.id.view_pager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        //创建Adapter
        informationActivityAdapter = new InformationActivityAdapter(this, list);
        mRecyclerView.setAdapter(informationActivityAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);


        allfragment = new OrderFragment();
        // The first argument is the status code each tab lists: 0 all, 1, 4, 5 and 6 completed;
        // these same codes are matched in onEventMainThread.
        allfragment.setClazz(0, type);
        waitfragment = new OrderFragment();
        waitfragment.setClazz(1, type);
        infragment = new OrderFragment();
        infragment.setClazz(4, type);
        offerPassingfragment = new OrderFragment();
        offerPassingfragment.setClazz(5, type);
        Donefragment = new OrderFragment();
        Donefragment.setClazz(6, type);
        // The pager size comes from this list, so it fixes the tab count at five.
        mFragment.add(allfragment);
        mFragment.add(waitfragment);
        mFragment.add(infragment);
        mFragment.add(offerPassingfragment);
        mFragment.add(Donefragment);
        //创建适配器
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment re = null;
                switch (position) {

                    case 0:
                        allfragment = new OrderFragment();
                        allfragment.setClazz(0, type);
                        re = allfragment;
                        break;

                    case 1:
                        waitfragment = new OrderFragment();
                        waitfragment.setClazz(1, type);
                        re = waitfragment;
                        break;
                    case 2:
                        infragment = new OrderFragment();
                        infragment.setClazz(4, type);
                        re = infragment;
                        break;
                    case 3:
                        offerPassingfragment = new OrderFragment();
                        offerPassingfragment.setClazz(5, type);
                        re = offerPassingfragment;
                        break;
                    case 4:
                        Donefragment = new OrderFragment();
                        Donefragment.setClazz(6, type);
                        re = Donefragment;
                        break;
                    default:
                        re = mFragment.get(position);
                        break;
                }
                return re;

            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The base implementation may return a fragment restored by the FragmentManager
                // instead of calling getItem, so the field is updated here to point at the
                // fragment actually shown.
                Object item = super.instantiateItem(container, position);
                switch (position) {
                    case 0:
                        allfragment = (OrderFragment) item;
                        break;
                    case 1:
                        waitfragment = (OrderFragment) item;
                        break;
                    case 2:
                        infragment = (OrderFragment) item;
                        break;
                    case 3:
                        offerPassingfragment = (OrderFragment) item;
                        break;
                    case 4:
                        Donefragment = (OrderFragment) item;
                        break;
                }
                return item;
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

        };

        mViewPager.setAdapter(mAdapter);


        mViewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the header highlight on the swiped-to page.
                informationActivityAdapter.setSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        mViewPager.setOffscreenPageLimit(0);
        // Opens on the tab given by orderStatus; for example, the offline remittance screen passes
        // 1, which selects the second tab (status code 1).
        mViewPager.setCurrentItem(status);
        informationActivityAdapter.setOnClickListener(new InformationActivityAdapter.onClickListener() {
            @Override
            public void onClick(int position) {
                // Header taps drive the pager, whose page change listener then updates the
                // highlight.
                mViewPager.setCurrentItem(position);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads only the "all" and "completed" tabs.
        if (allfragment != null && allfragment.isAdded()) {
            allfragment.loadRefresh();
        }
        if (Donefragment != null && Donefragment.isAdded()) {
            Donefragment.loadRefresh();
        }
    }

    /**
     * Always reloads the "all" and "completed" tabs, then the one tab whose status code matches
     * the event; for example, status 1 also reloads the second tab, while an unlisted status
     * reloads only the first two.
     */
    public void onEventMainThread(OrderRefreshEvent event) {
        if (allfragment != null && allfragment.isAdded()) {
            allfragment.loadRefresh();
        }
        if (Donefragment != null && Donefragment.isAdded()) {
            Donefragment.loadRefresh();
        }
        switch (event.getStatus()) {
            case 1:
                if (waitfragment != null && waitfragment.isAdded()) {
                    waitfragment.loadRefresh();
                }
                break;
            case 4:
                if (infragment != null && infragment.isAdded()) {
                    infragment.loadRefresh();
                }
                break;
            case 5:
                if (offerPassingfragment != null && offerPassingfragment.isAdded()) {
                    offerPassingfragment.loadRefresh();
                }
                break;
        }
    }

}
