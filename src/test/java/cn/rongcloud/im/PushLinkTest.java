package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Screens.find;
import static standin.Screens.viewOf;
import static standin.Screens.waitForToast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.ui.activity.MainActivity;
import cn.rongcloud.im.ui.activity.MoreMessageActivity;
import cn.rongcloud.im.ui.activity.SplashActivity;
import copy.activity.CopyRongWebviewActivity;
import copy.module.ZTMessageArrModule;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import standin.Screens;
import zt.db.ZTDBManager;
import zt.db.ZtPushMessageDao;
import zt.shop.activity.ProductDetailsActivity;

/** Push links: stored on arrival, routed on a click; links in forwarded chat records; the web view. */
@RunWith(RobolectricTestRunner.class)
public class PushLinkTest {

    private static final String PAGE = "http://127.0.0.1:1/news/7";

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        Screens.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    /** Delivers the push broadcast as the system does, to the receivers that the manifest names. */
    private static void push(String action, String pushId, String detailUri) throws Exception {
        Intent intent = new Intent(action).putExtra(PushMessageReceiver.EXTRA_MESSAGE,
                new PushNotificationMessage("ZT:push", pushId, "{\"title\":\"行情\",\"detailUri\":\"" + detailUri + "\"}"));
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance())
                .onReceive(RuntimeEnvironment.getApplication(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aClickedPushOpensItsPageThroughSplashOrToastsInTheRunningMain() throws Exception {
        push(PushMessageReceiver.ACTION_ARRIVED, "p7", "welnoren://h5/" + PAGE);
        ZtPushMessageDao dao = ZTDBManager.getInstance().getDaoSession().getZtPushMessageDao();
        assertEquals("行情", dao.queryBuilder().where(ZtPushMessageDao.Properties.PushId.eq("p7")).unique().getTitle());

        // the app is not running: the splash screen starts it and MainActivity opens the page
        push(PushMessageReceiver.ACTION_CLICKED, "p7", null);
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(start).getNextStartedActivity();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent page = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CopyRongWebviewActivity.class.getName(), page.getComponent().getClassName());
        CopyRongWebviewActivity web = Robolectric.buildActivity(CopyRongWebviewActivity.class, page).setup().get();
        WebView view = viewOf(web.getWindow().getDecorView(), WebView.class);
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

        // the app runs: an unsupported link goes to MainActivity, which only toasts
        push(PushMessageReceiver.ACTION_ARRIVED, "p8", "welnoren://app/unknown/1");
        push(PushMessageReceiver.ACTION_CLICKED, "p8", null);
        Intent again = nextStarted();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        home.newIntent(again);
        assertTrue(waitForToast("暂不支持,无法展示"));
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void linksInAChatRecordOpenTheProductOrThePage() {
        ArrayList<ZTMessageArrModule.ZTMessageArrBean> list = new ArrayList<>();
        list.add(message("3", "牛百叶 现货", "welnoren://app/product/5"));
        list.add(message("4", "今日行情", "welnoren://app/info/" + PAGE));
        MoreMessageActivity screen = Robolectric.buildActivity(MoreMessageActivity.class, new Intent()
                .putExtra("intent_more_title", "老王冻品").putParcelableArrayListExtra("intent_more_list", list)).setup().get();
        ListView records = (ListView) screen.findViewById(R.id.more_message_list);

        // row 0 is the date header
        find(records.getAdapter().getView(1, null, records), "牛百叶 现货").performClick();
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("5", product.getStringExtra("intent_string_id"));
        find(records.getAdapter().getView(2, null, records), "今日行情").performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(CopyRongWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAGE, page.getStringExtra("url"));

        // the same link opened from outside the app (a banner, a browser) reaches the screen that routes it
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("welnoren://app/product/5")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(ProductDetailsActivity.class.getName(), screen.getPackageManager().resolveActivity(outside, 0).activityInfo.name);
    }

    private static ZTMessageArrModule.ZTMessageArrBean message(String type, String content, String link) {
        ZTMessageArrModule.ZTMessageArrBean bean = new ZTMessageArrModule.ZTMessageArrBean();
        bean.setName("老王冻品");
        bean.setType(type);
        bean.setContent(content);
        bean.setSuperLink(link);
        bean.setSendTime(1765951200000L);
        return bean;
    }
}
