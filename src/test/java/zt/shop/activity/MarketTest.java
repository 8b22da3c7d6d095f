package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.ui.activity.MainActivity;
import standin.server.StandinServer;
import util.SharedPrefUtils;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.ShopMarketResponse;

/** The market posts (供求): list, detail with comments, favourites, share, search, add, own posts. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @Before
    public void setUp() throws Exception {
        int port = StandinServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + port + "/").commit();
        login("13800000001", "10001", "老王冻品");
    }

    @After
    public void tearDown() {
        StandinServer.stop();
    }

    @Test
    public void listShowsPostsAndDetailTakesAComment() throws Exception {
        Activity list = Robolectric.buildActivity(ShopMarketListActivity.class).setup().get();
        assertTrue(waitFor(list, "巴西牛百叶到港"));
        assertTrue(waitFor(list, "求购鸭掌10吨"));
        click(list, "巴西牛百叶到港");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("marketId", 0));

        Activity detail = Robolectric.buildActivity(MarketDetailActivity.class, next).setup().get();
        assertTrue(waitFor(detail, "什么价格？"));
        detail.findViewById(R.id.discuss_tv).performClick();
        View popup = popup();
        ((EditText) popup.findViewById(R.id.et_discuss)).setText("还有货吗");
        popup.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(detail, "还有货吗"));
        assertEquals("还有货吗", market(1).getComments().get(2).getContent());
    }

    @Test
    public void supplyTabMoreMenuCallsChatsCollectsAndDeletes() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", 1);
        Activity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertTrue(waitFor(main, "巴西牛百叶到港"));
        row(main, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("打电话");
        assertEquals("tel:13800000001", shadowOf(main).getNextStartedActivity().getDataString());
        row(main, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("聊一聊");
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("targetId=10001"));
        row(main, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("收藏");
        assertTrue(waitFor(null, "成功"));
        assertTrue(market(1).getCollection());

        row(main, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 500 && market(1) != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(market(1));
        assertTrue(waitForGone(main, "巴西牛百叶到港"));
    }

    // ---------------------------------------------------------------- helpers

    /** The list row (a RecyclerView item) that shows a text. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean waitForGone(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (find(activity.getWindow().getDecorView(), text) == null) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static void login(String phone, String id, String name) {
        SharedPrefUtils.getInstance().putToken(phone.isEmpty() ? "" : "token-" + phone);
        SharedPrefUtils.getInstance().putUniquePhone(phone);
        SharedPrefUtils.getInstance().putNeedLoginAgain(false);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("loginid", id).putString("loginnickname", name).putString("loginphone", phone).commit();
    }

    /** The post as the server now holds it (null when gone). */
    private static ShopMarketResponse.ShopMarketBean market(int id) throws Exception {
        List<ShopMarketResponse.ShopMarketBean> all = new ShopExtendSealAction(RuntimeEnvironment.getApplication())
                .getShopMarketList(0, 50, 0, 50).getResult().getProducts();
        for (ShopMarketResponse.ShopMarketBean bean : all) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    /** The content of the popup shown last. */
    private static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks a text in the dialog shown last. */
    private static void clickInDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            list.performItemClick(view, list.indexOfChild(view), 0);
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets requests finish until a text shows in the activity (or, with none, as a toast). */
    private static boolean waitFor(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity == null ? text.equals(ShadowToast.getTextOfLatestToast())
                    : find(activity.getWindow().getDecorView(), text) != null) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
