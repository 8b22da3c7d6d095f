/*
 * Main screen shown without a stored login token: a five-page ViewPager under a bottom tab bar.
 * GuestFragment login prompts fill positions 0 and 4, and the supply/buy, shop home and
 * information pages fill positions 1 to 3. onCreate wires the views, highlights tab 2, builds the
 * pager and registers the home-key receiver and EventBus; onDestroy unregisters both. The chat and
 * mine tabs open a LoginFragment, and onRestart switches to MainActivity once a token exists. Page
 * changes reach onPageSelected, which resets every tab style and then applies the selected one.
 */
package zt.im.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.server.HomeWatcherReceiver;
import cn.rongcloud.im.ui.activity.MainActivity;
import cn.rongcloud.im.ui.fragment.ShopFragment;
import cn.rongcloud.im.ui.widget.MorePopWindow;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import util.SharedPrefUtils;

import zt.AddMarkerBookEvent;
import zt.HomeMarkerEvent;
import zt.im.GuestFragment;
import zt.shop.dialog.LoginFragment;
import zt.shop.fragment.InformationHome;
import zt.shop.fragment.ShopSupplyBuyragment;
import zt.shop.util.SystemUtil;

/**
 * Deprecation is suppressed for the setBackgroundDrawable, getDrawable and setOnPageChangeListener
 * calls used below.
 */
@SuppressWarnings("deprecation")
public class GuestMainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    View normalTitleV;
    private Context mContext;
    private ImageView mImageChats, mImageContact, mImageFind, mImageMe, moreImage;
    private TextView mTextChats, mTextContact, mTextFind, mTextMe;
    private ImageView mImageShop;
    private TextView mTextShop;
    private ImageView mMineRed;
    /**
     * Static, so code outside this instance can reach the pager; a newer instance of this activity
     * replaces the reference set by an older one.
     */
    public static ViewPager mViewPager;
    /**
     * List order is the page index that changeSelectedTabState, onClick and the event handlers
     * rely on.
     */
    private List<Fragment> mFragment = new ArrayList<Fragment>();
    /**
     * Stays null until registerHomeKeyReceiver runs; onDestroy unregisters whatever it holds.
     */
    private HomeWatcherReceiver mHomeKeyReceiver = null;
    private boolean openLogin;
    /**
     * Set in onCreate after initViews, whose local variable of the same name does not fill this
     * field; changeSelectedTabState reads this field, so it must run after that assignment.
     */
    private LinearLayout linear_bar;

    /**
     * Kept as a field so AddMarkerBookEvent and onActivityResult can call loadRefresh on it.
     */
    private ShopSupplyBuyragment shopSupplyBuyfragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        mContext = this;
        // Read before initViews, which decides from it whether to show the login dialog.
        openLogin=getIntent().getBooleanExtra("openlogin",false);
        initViews();
        linear_bar=(LinearLayout)findViewById(R.id.status_bar_ll);
        SystemUtil.setStatus(getWindow(),linear_bar,getResources().getColor(R.color.status_bar_coloe));
        changeTextViewColor();
        // Highlights tab 2 up front, matching the page initMainViewPager opens on.
        changeSelectedTabState(2);
        initMainViewPager();
        registerHomeKeyReceiver(this);
        EventBus.getDefault().register(this);

        // Set when the session was taken over elsewhere; shows an other_devices dialog whose ok
        // view dismisses it.
        if (getIntent().getBooleanExtra("kickedByOtherClient", false)) {
            final AlertDialog dlg = new AlertDialog.Builder(this).create();
            dlg.show();
            Window window = dlg.getWindow();
            // Called after show() so the custom layout replaces the content the AlertDialog
            // installs when shown.
            window.setContentView(R.layout.other_devices);
            TextView text = (TextView) window.findViewById(R.id.ok);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
        }
    }

    private void initViews() {
        LinearLayout linear_bar=(LinearLayout)findViewById(R.id.status_bar_ll);
        SystemUtil.setStatus(getWindow(),linear_bar,getResources().getColor(R.color.status_bar_coloe));
        normalTitleV = findViewById(R.id.nav_title_normal);
        RelativeLayout chatRLayout = (RelativeLayout) findViewById(R.id.seal_chat);
        RelativeLayout contactRLayout = (RelativeLayout) findViewById(R.id.seal_contact_list);
        RelativeLayout shopRLayout = (RelativeLayout) findViewById(R.id.seal_shop_list);
        RelativeLayout foundRLayout = (RelativeLayout) findViewById(R.id.seal_find);
        RelativeLayout mineRLayout = (RelativeLayout) findViewById(R.id.seal_me);
        mImageChats = (ImageView) findViewById(R.id.tab_img_chats);
        mImageContact = (ImageView) findViewById(R.id.tab_img_contact);
        mImageShop = (ImageView) findViewById(R.id.tab_img_shop);
        mImageFind = (ImageView) findViewById(R.id.tab_img_find);
        mImageMe = (ImageView) findViewById(R.id.tab_img_me);
        mTextChats = (TextView) findViewById(R.id.tab_text_chats);
        mTextContact = (TextView) findViewById(R.id.tab_text_contact);
        mTextShop = (TextView) findViewById(R.id.tab_text_shop);
        mTextFind = (TextView) findViewById(R.id.tab_text_find);
        mTextMe = (TextView) findViewById(R.id.tab_text_me);
        mMineRed = (ImageView) findViewById(R.id.mine_red);
        moreImage = (ImageView) findViewById(R.id.seal_more);

        chatRLayout.setOnClickListener(this);
        contactRLayout.setOnClickListener(this);
        shopRLayout.setOnClickListener(this);
        foundRLayout.setOnClickListener(this);
        mineRLayout.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        // A caller can request an immediate login prompt; the dialog is told 2, the page the pager
        // opens on.
        if (openLogin){
            LoginFragment loginFragment=new LoginFragment();
            loginFragment.setGoToMain(true,2);
            loginFragment.show(getSupportFragmentManager(),"loginFragment");
        }
    }


    private void initMainViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.main_viewpager);

        // FragmentPagerAdapter tags page 1's fragment with this name, so after recreation the
        // restored instance is reused and loadRefresh reaches the fragment actually displayed.
        shopSupplyBuyfragment = (ShopSupplyBuyragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":1");
        if (shopSupplyBuyfragment == null) {
            shopSupplyBuyfragment = new ShopSupplyBuyragment();
        }
        // Positions 0 and 4 each get their own GuestFragment.
        mFragment.add(new GuestFragment());
        mFragment.add(shopSupplyBuyfragment);
        mFragment.add(new ShopFragment());
        mFragment.add(new InformationHome());
        mFragment.add(new GuestFragment());
        // FragmentPagerAdapter calls getItem only when no fragment with the position's tag exists,
        // so restored fragments take precedence over these new ones.
        FragmentPagerAdapter mMainPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };

        mViewPager.setAdapter(mMainPagerAdapter);
        // A limit of 4 keeps all five pages alive from any position.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(2);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reset comes first so only the newly selected tab stays highlighted.
        changeTextViewColor();
        changeSelectedTabState(position);
    }

    /**
     * 切换选项卡的时候将所有选项卡恢复为未选中状态
     */
    private void changeTextViewColor() {

        mImageChats.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bottom_message_normal));
        mImageContact.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bottom_supply_normal));
        mImageShop.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bottom_home_normal));
        mImageFind.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bottom_busine_normal));
        mImageMe.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bottom_mine_normal));

        mTextChats.setTextColor(Color.parseColor("#666666"));
        mTextContact.setTextColor(Color.parseColor("#666666"));
        mTextShop.setTextColor(Color.parseColor("#666666"));
        mTextFind.setTextColor(Color.parseColor("#666666"));
        mTextMe.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Applies defaults first (more button hidden, title shown, status bar shown on API 21+ and
     * recoloured), then per-page overrides; positions outside 0 to 4 get only the defaults.
     */
    private void changeSelectedTabState(int position) {
        moreImage.setVisibility(View.GONE);
        normalTitleV.setVisibility(View.VISIBLE);
        // Below API 21 the bar's visibility is left as it was.
        if (Build.VERSION.SDK_INT >= 21) {
            linear_bar.setVisibility(View.VISIBLE);
        }
        SystemUtil.setStatus(getWindow(),linear_bar,getResources().getColor(R.color.status_bar_coloe));
        switch (position) {
            // Page 0 is the only page that keeps the normal title visible.
            case 0:
                mTextChats.setTextColor(Color.parseColor("#4ea4e6"));
                mImageChats.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bottom_message_select));

                break;
            case 1:
                normalTitleV.setVisibility(View.GONE);
                mTextContact.setTextColor(Color.parseColor("#4ea4e6"));
                mImageContact.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bottom_supply_select));
                break;

            case 2:
                // 0 is a fully transparent colour; pages 2 and 4 also hide the bar.
                SystemUtil.setStatus(getWindow(), linear_bar, 0);
                if (linear_bar.getVisibility() == View.VISIBLE) {
                    linear_bar.setVisibility(View.GONE);
                }

                normalTitleV.setVisibility(View.GONE);
                mTextShop.setTextColor(Color.parseColor("#4ea4e6"));
                mImageShop.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bottom_home_select));
                break;
            case 3:
                normalTitleV.setVisibility(View.GONE);
                mTextFind.setTextColor(Color.parseColor("#4ea4e6"));
                mImageFind.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bottom_busine_select));
                break;
            case 4:
                // Same status bar treatment as page 2.
                SystemUtil.setStatus(getWindow(),linear_bar,0);
                if (linear_bar.getVisibility() == View.VISIBLE) {
                    linear_bar.setVisibility(View.GONE);
                }

                normalTitleV.setVisibility(View.GONE);
                mTextMe.setTextColor(Color.parseColor("#4ea4e6"));
                mImageMe.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bottom_mine_select));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any non-empty token stored while this activity was stopped hands off to MainActivity and
        // clears this task.
        if (!TextUtils.isEmpty(SharedPrefUtils.getInstance().getToken())){
            Intent intent=new Intent();
            intent.setClass(this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seal_chat:
                // The chat tab only shows the login dialog; it does not change the page.
                LoginFragment loginFragment0=new LoginFragment();
                loginFragment0.setGoToMain(true,0);
                loginFragment0.show(getSupportFragmentManager(),"loginFragment");
                break;
            case R.id.seal_contact_list:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.seal_shop_list:
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.seal_find:
                mViewPager.setCurrentItem(3, false);
                break;
            case R.id.seal_me:
                // Unlike the chat tab, this also moves to page 4 and hides the red dot.
                LoginFragment loginFragment=new LoginFragment();
                loginFragment.setGoToMain(true,4);
                loginFragment.show(getSupportFragmentManager(),"loginFragment");
                mViewPager.setCurrentItem(4, false);
                mMineRed.setVisibility(View.GONE);
                break;
            case R.id.seal_more:
                MorePopWindow morePopWindow = new MorePopWindow(this);
                morePopWindow.showPopupWindow(moreImage);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An extra of systemconversation moves to page 0 with no login prompt.
        boolean isGoConversation = intent.getBooleanExtra("systemconversation", false);
        if (isGoConversation) {
            mViewPager.setCurrentItem(0, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBackKey = false;
        // Back sends the task to the background instead of finishing, and returns true to consume
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBackKey = true;
            moveTaskToBack(false);
        } else {
            isBackKey = super.onKeyDown(keyCode, event);
        }
        return isBackKey;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only by touches no child view consumed; with a focused view it hides the
        // keyboard and returns that result instead of calling super.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // onCreate always registers the receiver, so it is non-null here.
        unregisterReceiver(mHomeKeyReceiver);
        super.onDestroy();
    }

    private void registerHomeKeyReceiver(Context context) {
        // The null check keeps a second call from registering another receiver.
        if (mHomeKeyReceiver == null) {
            mHomeKeyReceiver = new HomeWatcherReceiver();
            final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(mHomeKeyReceiver, homeFilter);
        }
    }

    /**
     * EventBus delivers onEventMainThread handlers on the main thread (registered in onCreate).
     */
    public void onEventMainThread(HomeMarkerEvent event) {
        // Scrolls smoothly to the supply/buy page; onPageSelected then restyles the tabs.
        mViewPager.setCurrentItem(1);
    }

    public void onEventMainThread(AddMarkerBookEvent event) {
        // Refreshes the supply/buy page kept in shopSupplyBuyfragment.
        shopSupplyBuyfragment.loadRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK triggers the refresh.
        if (resultCode == RESULT_OK) {
            shopSupplyBuyfragment.loadRefresh();
        }
    }

    /**
     * Clears the token, login id and user-info state, and sets "exit" only when not kicked; the
     * preferences are applied before the user-info database is closed and RongIM logs out.
     */
    private void quit(boolean isKicked) {
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!isKicked) {
            editor.putBoolean("exit", true);
        }
        SharedPrefUtils.getInstance().putToken("");
        editor.putString("loginid", "");
        editor.putInt("getAllUserInfoState", 0);
        editor.apply();
        SealUserInfoManager.getInstance().closeDB();
        RongIM.getInstance().logout();

    }
}
