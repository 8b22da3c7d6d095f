/*
 * Hosts five fragments in a ViewPager driven by a bottom tab bar. The tab views, the
 * TAB_NORMAL/TAB_SELECT icon arrays and the pages all line up by position 0 to 4. Tab clicks and
 * EventBus events move the pager, and every page change runs onPageSelected, which repaints the
 * tabs and shows or hides the title bar and the coloured status bar. dealIntent runs from both
 * onCreate and onNewIntent, so extras arriving on a fresh start or on an already running activity
 * are handled alike.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.ui.fragment.ConversationListFragment;
import cn.rongcloud.im.ui.fragment.DiscoverFragment;
import cn.rongcloud.im.ui.fragment.MineFragment;
import cn.rongcloud.im.ui.fragment.ShopFragment;
import cn.rongcloud.im.ui.widget.MorePopWindow;
import io.rong.eventbus.EventBus;
import zt.AddMarkerBookEvent;
import zt.HomeMarkerEvent;
import zt.shop.fragment.ShopSupplyBuyragment;
import zt.shop.util.SystemUtil;

/**
 * 登录用户的首页，和游客首页 GuestMainActivity 同一布局：0 消息（会话列表），1 供求，2 商城，3 发现（其中的资讯行打开资讯页），4 我的。
 * 推送链接（SealNotificationReceiver.dealZTUrl）带来的 extras 在这里打开目标界面或提示。
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager mViewPager;
    private final List<Fragment> mFragment = new ArrayList<>();
    private ShopSupplyBuyragment shopSupplyBuyfragment;
    private ImageView[] mTabImages;
    private TextView[] mTabTexts;
    private View normalTitleV;
    private ImageView moreImage;
    private LinearLayout linear_bar;
    /**
     * Icon resources indexed by page position. Both arrays must keep the same five-entry order as
     * mTabImages, since onPageSelected reads TAB_SELECT[i] and TAB_NORMAL[i] for each tab i.
     */
    private static final int[] TAB_NORMAL = {R.mipmap.bottom_message_normal, R.mipmap.bottom_supply_normal,
            R.mipmap.bottom_home_normal, R.mipmap.bottom_busine_normal, R.mipmap.bottom_mine_normal};
    private static final int[] TAB_SELECT = {R.mipmap.bottom_message_select, R.mipmap.bottom_supply_select,
            R.mipmap.bottom_home_select, R.mipmap.bottom_busine_select, R.mipmap.bottom_mine_select};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        linear_bar = (LinearLayout) findViewById(R.id.status_bar_ll);
        normalTitleV = findViewById(R.id.nav_title_normal);
        moreImage = (ImageView) findViewById(R.id.seal_more);
        mTabImages = new ImageView[]{(ImageView) findViewById(R.id.tab_img_chats), (ImageView) findViewById(R.id.tab_img_contact),
                (ImageView) findViewById(R.id.tab_img_shop), (ImageView) findViewById(R.id.tab_img_find), (ImageView) findViewById(R.id.tab_img_me)};
        mTabTexts = new TextView[]{(TextView) findViewById(R.id.tab_text_chats), (TextView) findViewById(R.id.tab_text_contact),
                (TextView) findViewById(R.id.tab_text_shop), (TextView) findViewById(R.id.tab_text_find), (TextView) findViewById(R.id.tab_text_me)};
        mTabTexts[3].setText(R.string.main_tab_discover);
        // seal_more is in this list too, so the '+' button reaches onClick through the same
        // listener as the five tabs.
        int[] tabs = {R.id.seal_chat, R.id.seal_contact_list, R.id.seal_shop_list, R.id.seal_find, R.id.seal_me, R.id.seal_more};
        for (int id : tabs) {
            findViewById(id).setOnClickListener(this);
        }

        // FragmentPagerAdapter tags each fragment it adds with this switcher name. After the
        // activity is recreated, it reuses the tagged fragment instead of calling getItem. Looking
        // the fragment up here keeps the field pointing at the instance actually on screen, so
        // loadRefresh reaches the visible supply page.
        shopSupplyBuyfragment = (ShopSupplyBuyragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":1");
        if (shopSupplyBuyfragment == null) {
            shopSupplyBuyfragment = new ShopSupplyBuyragment();
        }
        mFragment.add(new ConversationListFragment());
        mFragment.add(shopSupplyBuyfragment);
        mFragment.add(new ShopFragment());
        mFragment.add(new DiscoverFragment());
        mFragment.add(new MineFragment());
        mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        });
        // With five pages, a limit of 4 keeps every page other than the current one alive, so
        // switching tabs does not rebuild a fragment.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(this);
        // Without a 'page' extra, the activity opens on page 2, the shop.
        mViewPager.setCurrentItem(getIntent().getIntExtra("page", 2));
        // This is called by hand because the listener fires only on a change. With page 0 the
        // pager is already at 0, so nothing else would repaint the tab bar or set the status bar.
        onPageSelected(mViewPager.getCurrentItem());
        // Registered here and unregistered in onDestroy, so the HomeMarkerEvent and
        // AddMarkerBookEvent handlers are live for the activity's whole life.
        EventBus.getDefault().register(this);
        dealIntent(getIntent());
    }

    /** intent_class_name 打开目标界面（带上 url、intent_string_id），intent_to_main_toast 提示。 */
    private void dealIntent(Intent intent) {
        Object target = intent.getSerializableExtra("intent_class_name");
        // Only a Class value opens a screen; any other or missing value skips straight to the
        // toast check. url and intent_string_id are copied even when absent.
        if (target instanceof Class) {
            Intent open = new Intent(this, (Class<?>) target);
            open.putExtra("url", intent.getStringExtra("url"));
            open.putExtra("intent_string_id", intent.getStringExtra("intent_string_id"));
            startActivity(open);
        }
        String toast = intent.getStringExtra("intent_to_main_toast");
        if (!TextUtils.isEmpty(toast)) {
            NToast.shortToast(this, toast);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras rather than those from the
        // first launch.
        setIntent(intent);
        dealIntent(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seal_chat:
                // Passing false jumps without the swipe animation. onPageSelected still runs and
                // updates the bar.
                mViewPager.setCurrentItem(0, false);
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
                mViewPager.setCurrentItem(4, false);
                break;
            case R.id.seal_more:
                new MorePopWindow(this).showPopupWindow(moreImage);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabImages.length; i++) {
            boolean selected = i == position;
            mTabImages[i].setBackgroundResource(selected ? TAB_SELECT[i] : TAB_NORMAL[i]);
            // Example: position 1 gives tab 1 its TAB_SELECT icon and blue text, while the other
            // four tabs get TAB_NORMAL icons and grey text.
            mTabTexts[i].setTextColor(Color.parseColor(selected ? "#4ea4e6" : "#666666"));
        }
        // 消息页和发现页有标题栏，带“+”菜单（扫一扫、通讯录好友）
        boolean titled = position == 0 || position == 3;
        moreImage.setVisibility(titled ? View.VISIBLE : View.GONE);
        normalTitleV.setVisibility(titled ? View.VISIBLE : View.GONE);
        // 商城页和我的页不显示状态栏颜色
        boolean plain = position == 2 || position == 4;
        linear_bar.setVisibility(plain ? View.GONE : View.VISIBLE);
        // For pages 2 and 4 the colour passed is 0. For pages 0, 1 and 3 it is the
        // status_bar_coloe resource.
        SystemUtil.setStatus(getWindow(), linear_bar, plain ? 0 : getResources().getColor(R.color.status_bar_coloe));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onEventMainThread(HomeMarkerEvent event) {
        // Unlike tab clicks, this uses the default setCurrentItem, which scrolls to the supply
        // page smoothly.
        mViewPager.setCurrentItem(1);
    }

    public void onEventMainThread(AddMarkerBookEvent event) {
        shopSupplyBuyfragment.loadRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any request code counts: every RESULT_OK returned to this activity reloads the
            // supply list.
            shopSupplyBuyfragment.loadRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing, so the activity
            // and its pages stay alive.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
