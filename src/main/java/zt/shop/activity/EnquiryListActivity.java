/*
 * Shows enquiry or bargain orders as a tabbed pager. The intent's "enquirytype" extra picks the
 * screen title, the tab labels and a status code handed to each EnquiryFragment page. A horizontal
 * RecyclerView of titles sits above a ViewPager, and the two follow each other both ways: swiping
 * a page highlights its title, and tapping a title switches the page. getintentdata must run
 * before initview, because every branch in initview reads type.
 */
package zt.shop.activity;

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

import zt.shop.adapter.InformationActivityAdapter;
import zt.shop.fragment.EnquiryFragment;
import zt.shop.server.response.ConfigResponse;

public class EnquiryListActivity extends BaseActivity {

    ViewPager mViewPager;
    private InformationActivityAdapter informationActivityAdapter;
    private List<Fragment> mFragment = new ArrayList();
    private EnquiryFragment infragment, waitfragment, offerPassingfragment, Donefragment, expiredfragment;
    List<ConfigResponse.ChannelBean> list = new ArrayList<>();

    /**
     * 1 selects the enquiry set and any other value selects the bargain set; 1 is also used when
     * the extra is absent.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_circle_activity_layout);
        getintentdata();
        if (type == 1) {
            setTitle(getString(R.string.enquiry_order));
        } else {
            setTitle(getString(R.string.bargain_order));
        }
        initview();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each fragment built by initview reloads its data when the screen comes back from the
        // stopped state.
        if (expiredfragment != null)
            expiredfragment.loadRefresh();
        if (waitfragment != null)
            waitfragment.loadRefresh();
        if (infragment != null)
            infragment.loadRefresh();
        if (offerPassingfragment != null)
            offerPassingfragment.loadRefresh();
        if (Donefragment != null)
            Donefragment.loadRefresh();
    }

    private void getintentdata() {
        type = getIntent().getIntExtra("enquirytype", 1);
    }


    private void initview() {

        // Tab labels are built in page order, and their positions in list must match the fragment
        // positions in mFragment, because the title adapter and the pager share one index.
        ConfigResponse.ChannelBean Waitinquiry = new ConfigResponse.ChannelBean();
        if (type == 1) {
            Waitinquiry.setTitle(getString(R.string.wait_enquiry));
        } else {
            Waitinquiry.setTitle(getString(R.string.wait_bargain));
        }
        ConfigResponse.ChannelBean ininquit = new ConfigResponse.ChannelBean();
        if (type == 1) {
            ininquit.setTitle(getString(R.string.in_inquiry));
        } else {
            ininquit.setTitle(getString(R.string.return_price));
        }
        ConfigResponse.ChannelBean offerPassing = new ConfigResponse.ChannelBean();
        offerPassing.setTitle(getString(R.string.offer));
        ConfigResponse.ChannelBean Done = new ConfigResponse.ChannelBean();
        Done.setTitle(getString(R.string.completed));
        ConfigResponse.ChannelBean expired = new ConfigResponse.ChannelBean();
        expired.setTitle(getString(R.string.lose));
        list.add(Waitinquiry);
        list.add(ininquit);
        // The offer label exists only in the enquiry set, so type 1 gives five labels and any
        // other type gives four.
        if (type == 1)
            list.add(offerPassing);
        list.add(Done);
        list.add(expired);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_header);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        informationActivityAdapter = new InformationActivityAdapter(this, list);
        mRecyclerView.setAdapter(informationActivityAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        // setClazz's first argument is a status code that shifts with the set. With type 1 the
        // pages carry 1, 2, 3, 4, 5 in order; with type 2 the four paged fragments carry 2, 3, 4,
        // 5. The second argument passes the type through.
        waitfragment = new EnquiryFragment();
        if (type == 1)
            waitfragment.setClazz(1, type);
        else
            waitfragment.setClazz(2, type);
        infragment = new EnquiryFragment();
        if (type == 1)
            infragment.setClazz(2, type);
        else
            infragment.setClazz(3, type);

        offerPassingfragment = new EnquiryFragment();
        if (type == 1) {
            offerPassingfragment.setClazz(3, type);
        } else {
            offerPassingfragment.setClazz(4, type);
        }

        Donefragment = new EnquiryFragment();
        if (type == 1)
            Donefragment.setClazz(4, type);
        else
            Donefragment.setClazz(5, type);

        expiredfragment = new EnquiryFragment();
        expiredfragment.setClazz(5, type);
        mFragment.add(waitfragment);
        mFragment.add(infragment);
        mFragment.add(offerPassingfragment);
        mFragment.add(Donefragment);
        // Only the enquiry set gets a fifth page, so the page count equals the label count: five
        // for type 1 and four otherwise.
        if (type == 1)
            mFragment.add(expiredfragment);


        // getItem returns the prebuilt instances by position, and getCount limits the pages to
        // mFragment's size.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // A title tap moves the pager, and ViewPager then fires onPageSelected, which
                // updates the highlight.
                mViewPager.setCurrentItem(position);
            }
        });
    }


}
