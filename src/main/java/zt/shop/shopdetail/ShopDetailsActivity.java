/*
 * Shows one shop: a collapsible header filled from a shop-info request, and below it a tabbed
 * pager of that shop's lists. onCreate reads the shop id from the intent, builds the views and
 * pager with it, then issues request 22006; doInBackground fetches the info through the shop
 * action and onSuccess stores it in bean and fills the header. The stored bean is shared by the
 * address, phone and share handlers, which act only once the info has loaded. A 404 result closes
 * the screen.
 */
package zt.shop.shopdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.ui.activity.BaseActivity;
import cn.rongcloud.im.utils.UmengShare;

import copy.message.ZtShopMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.location.AMapPreviewActivity;
import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.ShopInfoResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;

public class ShopDetailsActivity extends BaseActivity {

    /**
     * Shop id sent with the info request and handed to every tab through ResumeAdapter.
     */
    String mID;

    /**
     * Last app bar state seen by the offset listener; null until its first callback, so the first
     * callback always sets a state.
     */
    private CollapsingToolbarLayoutState state;

    private TextView nameTV;
    private TextView telTV;
    private TextView addressTV;
    private LinearLayout TelLl;
    private TextView contactTV;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TextView pcaAddressTv;
    private LinearLayout mDetailLl;
    private ImageView mUpDownIv;
    private TextView mDescTv;
    private TextView mTypeTv;
    private ImageView addressIv;
    private LinearLayout AddressLl;
    /**
     * Info from the last 200 response to 22006; null before it arrives, and null again if that
     * response carries no result.
     */
    private ShopInfoResponse.ShopInfoBean bean;
    private ImageView mLogoIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);

        setHeadVisibility(View.GONE);


        LinearLayout linearBar = (LinearLayout) findViewById(R.id.status_bar_ll);

        SystemUtil.setStatus(ShopDetailsActivity.this.getWindow(), linearBar, getResources().getColor(R.color.status_bar_coloe));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusHeight = SystemUtil.getStatusBarHeight(ShopDetailsActivity.this);

            // Size the placeholder bar to the status bar and pull the content up beneath it
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearBar.getLayoutParams();
            params.height = statusHeight;
            linearBar.setLayoutParams(params);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The negative top margin equals the status bar height; for a 24 px bar the root
            // starts at -24.
            layoutParams.setMargins(0,-statusHeight,0,0);
            findViewById(R.id.activity_shop_detail).setLayoutParams(layoutParams);
        }
        // Read before initView, which passes the id on to the pager adapter.
        mID = getIntent().getStringExtra("intent_string_id");
        initView();
        // The header info loads on its own; each tab starts its own request when its fragment
        // creates its view.
        request(22006);
    }

    private void initView() {

        mDetailLl = (LinearLayout) findViewById(R.id.detail_info_ll);
        mUpDownIv = (ImageView) findViewById(R.id.detail_up_down_iv);
        nameTV = (TextView) findViewById(R.id.shop_detail_name_tv);
        telTV = (TextView) findViewById(R.id.shop_detail_tel_tv);
        addressTV = (TextView) findViewById(R.id.shop_detail_address_tv);
        addressIv = (ImageView) findViewById(R.id.shop_detail_address_iv);
        contactTV = (TextView) findViewById(R.id.shop_detail_contact_tv);
        pcaAddressTv = (TextView) findViewById(R.id.shop_info_address_pca_tv);

        mDescTv = (TextView) findViewById(R.id.detail_info_desc_tv);
        mLogoIV = (ImageView) findViewById(R.id.shop_detail_logo_iv);
        mTypeTv = (TextView) findViewById(R.id.detail_info_type_tv);

        AddressLl = (LinearLayout) findViewById(R.id.shop_detail_address_ll);
        AddressLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the info has loaded with both coordinates; coordinates that
                // don't parse as numbers throw inside the try and are ignored.
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getLatitude()) && !TextUtils.isEmpty(bean.getLongitude())) {
                        try {
                            Double lat = Double.valueOf(bean.getLatitude());
                            Double lng = Double.valueOf(bean.getLongitude());
                            // The coordinates travel as a LocationMessage that the map preview
                            // screen reads from the location extra.
                            LocationMessage message = LocationMessage.obtain(lat, lng, "\u4f4d\u7f6e", null);
                            Intent intent = new Intent(ShopDetailsActivity.this, AMapPreviewActivity.class);
                            intent.putExtra("location", message);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        TelLl = (LinearLayout) findViewById(R.id.shop_detail_tel_ll);
        TelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing goes ahead only when isToLogin returns false.
                if (!ShopParamsUtil.isToLogin(ShopDetailsActivity.this)) {
                    try {
                        Intent telIntent = new Intent();
                        telIntent.setAction(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call; if bean is still null or nothing handles the intent,
                        // the exception is caught and a toast shown.
                        telIntent.setData(Uri.parse("tel:" + bean.getTel()));
                        mContext.startActivity(telIntent);
                    } catch (Exception e) {
                        NToast.shortToast(mContext, getString(R.string.exception_cannot_be_used));
                    }
                }
            }
        });

        mUpDownIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the detail block and swaps the arrow icon to match its new visibility.
                if (mDetailLl.getVisibility() == View.VISIBLE) {
                    mDetailLl.setVisibility(View.GONE);
                    mUpDownIv.setImageResource(R.mipmap.down_lenght_ic);
                } else {
                    mDetailLl.setVisibility(View.VISIBLE);
                    mUpDownIv.setImageResource(R.mipmap.up_lenght_ic);
                }
            }
        });

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager mPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 2 with three tabs keeps every tab's fragment alive, so switching tabs neither
        // rebuilds them nor re-requests their first page.
        mPager.setOffscreenPageLimit(2);
        ResumeAdapter mPagerAdapter = new ResumeAdapter(getSupportFragmentManager(), ShopDetailsActivity.this);
        // Set before setAdapter so the first getItem calls already carry the id.
        mPagerAdapter.setmID(mID);
        mPager.setAdapter(mPagerAdapter);
        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(mPager);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NestedScrollView mNsv = (NestedScrollView) findViewById(R.id.nestedScrollView);
                // Back to the top when switching tabs
                mNsv.scrollTo(0, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // The expanded title is transparent and the collapsed title black; the offset listener
        // below also blanks or sets the title text itself.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbarLayout.setCollapsedTitleTextColor(0xFF000000);

        // Show the title only when the app bar is fully collapsed
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and reaches minus the total scroll range
                // when fully collapsed; with a range of 300, -300 counts as collapsed and -150 as
                // intermediate.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        collapsingToolbarLayout.setTitle("");
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapsingToolbarLayout.setTitle(getString(R.string.shop_detail));
                        // From the first collapse on, the expanded title colour stays black, while
                        // the title text is blanked again in the other states.
                        collapsingToolbarLayout.setExpandedTitleColor(0xFF000000);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                        }
                        collapsingToolbarLayout.setTitle("");
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object response = null;
        switch (requestCode) {
            case 22006:
                // The cast assumes the action is a ShopExtendSealAction; request codes other than
                // 22006 return null.
                response = ((ShopExtendSealAction) action).getShopInfo(mID);
                break;
        }
        return response;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.resume_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen and the share item opens sharing; every item still goes
        // on to the superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.action_share:
                showShareView();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 22006:
                ShopInfoResponse newsResponse = (ShopInfoResponse) result;
                String resultCode = newsResponse.getResultCode();
                // On 200, a null result, or a result with either coordinate empty, hides the map
                // icon.
                if (resultCode.equals("200")) {
                    NLog.e("response:" + requestCode, newsResponse.getMsg() + "--" + newsResponse.getResult());
                    bean = newsResponse.getResult();
                    if (bean != null) {
                        setHeadBean(bean);
                        if (TextUtils.isEmpty(bean.getLatitude()) || TextUtils.isEmpty(bean.getLongitude())) {
                            addressIv.setVisibility(View.GONE);
                        }
                    } else {
                        addressIv.setVisibility(View.GONE);
                    }
                } else {
                    // Any other code shows the server message, and 404 also closes the screen.
                    NToast.shortToast(mContext, newsResponse.getMsg());
                    if ("404".equals(newsResponse.getResultCode())) {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header views with the shop's info.
     *
     * @param shopInfoBean
     */
    private void setHeadBean(final ShopInfoResponse.ShopInfoBean shopInfoBean) {
        // The logo is the first URL in the shop's image list; with none, the logo view is hidden.
        String logo = ShopParamsUtil.getFirstUrls(shopInfoBean.getImgs());
        if (TextUtils.isEmpty(logo)) {
            mLogoIV.setVisibility(View.GONE);
        } else {
            mLogoIV.setVisibility(View.VISIBLE);
            SDViewBinder.setImageView(logo, mLogoIV);
        }
        // Prefixing an empty string turns a null name into the text null instead of throwing.
        nameTV.setText("" + shopInfoBean.getName());

        // A null tel becomes empty and shows the no-phone text; any other value is formatted
        // through getPhoneCode.
        String tel = shopInfoBean.getTel() == null ? "" : "" + shopInfoBean.getTel();
        if(!TextUtils.isEmpty(tel)){
            telTV.setText(ShopParamsUtil.getPhoneCode(tel));
        }else{
            telTV.setText(getString(R.string.no_phone_number_left));
        }

        if (!TextUtils.isEmpty(shopInfoBean.getDesc())) {
            mDescTv.setText("" + shopInfoBean.getDesc());
            mDescTv.setVisibility(View.VISIBLE);
        } else {
            // The placeholder is set but the view hidden, so an empty description shows nothing.
            mDescTv.setText(getString(R.string.no_profile_left));
            mDescTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shopInfoBean.getSaleTypes())) {
            // Sale types are turned into display text by ShopParamsUtil.getType and shown after a
            // fixed prefix.
            mTypeTv.setText("\u4e3b\u8425\uff1a" + ShopParamsUtil.getType(shopInfoBean.getSaleTypes()));
        } else {
            mTypeTv.setText(getString(R.string.no_shop_information));
        }

        // Province, city and area are joined with no separator, skipping empty parts; a shop with
        // only a province and an area shows those two back to back, and one with none shows the
        // no-address text.
        String pcaAddressStr = "";
        if (!TextUtils.isEmpty(shopInfoBean.getProvinceStr())) {
            pcaAddressStr = pcaAddressStr + shopInfoBean.getProvinceStr();
        }
        if (!TextUtils.isEmpty(shopInfoBean.getCityStr())) {
            pcaAddressStr = pcaAddressStr + shopInfoBean.getCityStr();
        }
        if (!TextUtils.isEmpty(shopInfoBean.getAreaStr())) {
            pcaAddressStr = pcaAddressStr + shopInfoBean.getAreaStr();
        }
        if(TextUtils.isEmpty(pcaAddressStr)){
            pcaAddressTv.setText(getString(R.string.no_address));
        }else{
            pcaAddressTv.setText(pcaAddressStr);
        }

        if (TextUtils.isEmpty(shopInfoBean.getAddress())) {
            addressTV.setText(getString(R.string.no_detail_address));
        } else {
            addressTV.setText("" + shopInfoBean.getAddress());
        }

        // Hide the contact button on the user's own shop
        String mySelf = mContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString("loginid", "");
        contactTV.setVisibility(mySelf.equals(shopInfoBean.getEncodeId())?View.GONE:View.VISIBLE);
        contactTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an encoded id there is no one to chat with, so a toast is shown;
                // otherwise a logged-in user gets a private conversation with the owner name
                // passed as its title.
                if (TextUtils.isEmpty(shopInfoBean.getEncodeId())) {
                    NToast.shortToast(mContext, getString(R.string.unable_launch_chat));
                } else {
                    if (!ShopParamsUtil.isToLogin(ShopDetailsActivity.this)) {
                        RongIM.getInstance().startConversation(view.getContext(), Conversation.ConversationType.PRIVATE, shopInfoBean.getEncodeId(), shopInfoBean.getOwnerName());
                    }
                }
            }
        });

    }

    /**
     * INTERNEDIATE covers every offset between fully expanded and fully collapsed.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private void showShareView() {
        // Sharing needs the loaded info; before it arrives the share item does nothing.
        if (bean == null) {
            return;
        }
        ZtShopMessage message = new ZtShopMessage();
        message.setId(bean.getId());
        message.setEncodeId(bean.getEncodeId());
        // The share uses the logo field, while the header shows the first URL from the image list.
        message.setUrl(bean.getLogo());
        message.setTitle(bean.getName());
        message.setType(0);
        UmengShare.shareWithZtShop(ShopDetailsActivity.this, message, null, null);
    }
}
