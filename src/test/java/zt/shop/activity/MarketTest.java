package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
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

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import cn.rongcloud.im.R;
import copy.activity.CopyPictureSelectorActivity;
import standin.Screens;
import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.ui.activity.ForwardActivity;
import cn.rongcloud.im.ui.activity.MainActivity;
import cn.rongcloud.im.ui.activity.MarkSearchActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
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
    public void tearDown() throws Exception {
        login("", "", "");
        StandinServer.stop();
    }

    @Test
    public void listOpensDetailWhichTakesCommentsRepliesAndDeletes() throws Exception {
        Activity list = Robolectric.buildActivity(ShopMarketListActivity.class).setup().get();
        assertTrue(waitFor(list, "巴西牛百叶到港"));
        assertTrue(waitFor(list, "求购鸭掌10吨"));
        row(list, "求购鸭掌10吨").findViewById(R.id.comment_iv).performClick();
        View popup = popup();
        ((EditText) popup.findViewById(R.id.et_discuss)).setText("几时到货");
        popup.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(list, "几时到货"));
        assertEquals("几时到货", market(2).getComments().get(0).getContent());
        ShadowToast.reset();
        click(list, "私聊");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(null, "成功"));
        assertEquals(1, market(1).getComments().size());
        assertEquals("1", ((TextView) row(list, "巴西牛百叶到港").findViewById(R.id.comment_number_tv)).getText().toString());
        assertEquals("1", ((TextView) row(list, "求购鸭掌10吨").findViewById(R.id.comment_number_tv)).getText().toString());
        click(list, "什么价格？");
        popup = popup();
        ((EditText) popup.findViewById(R.id.et_discuss)).setText("三十");
        popup.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(list, "三十"));
        assertNotNull(find(row(list, "巴西牛百叶到港"), "回复 小李采购: 三十"));
        assertNull(find(row(list, "求购鸭掌10吨"), "三十"));
        assertEquals("小李采购", market(1).getComments().get(1).getReplyName());
        click(list, "巴西牛百叶到港");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("marketId", 0));

        Activity detail = Robolectric.buildActivity(MarketDetailActivity.class, next).setup().get();
        assertTrue(waitFor(detail, "什么价格？"));
        // the post itself (which the comment needs) comes in a second reply
        assertTrue(waitFor(detail, "巴西牛百叶到港"));
        detail.findViewById(R.id.discuss_tv).performClick();
        popup = popup();
        ((EditText) popup.findViewById(R.id.et_discuss)).setText("还有货吗");
        popup.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(detail, "还有货吗"));
        assertEquals("还有货吗", market(1).getComments().get(2).getContent());

        click(detail, "什么价格？");
        popup = popup();
        assertEquals("回复 小李采购 :", ((EditText) popup.findViewById(R.id.et_discuss)).getHint().toString());
        ((EditText) popup.findViewById(R.id.et_discuss)).setText("三十一斤");
        popup.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(detail, "回复 小李采购: 三十一斤"));
        assertEquals("小李采购", market(1).getComments().get(3).getReplyName());

        ShadowToast.reset();
        click(detail, "还有货吗");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(null, "成功"));
        assertEquals(3, market(1).getComments().size());
        assertNull(find(detail.getWindow().getDecorView(), "还有货吗"));

        ShadowToast.reset();
        detail.findViewById(R.id.collect_tv).performClick();
        assertTrue(waitFor(null, "成功"));
        assertTrue(market(1).getCollection());

        row(detail, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("分享");
        clickInDialog("WEIXIN");
        assertTrue(ShareAction.getShared().get(ShareAction.getShared().size() - 1).getTargetUrl().contains("market.html?id=1"));
        row(detail, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 1500 && !detail.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(market(1));
        assertNull(find(list.getWindow().getDecorView(), "巴西牛百叶到港"));
        RecyclerView rows = (RecyclerView) row(list, "求购鸭掌10吨").getParent();
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(list, "青岛海鲜行"));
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
        for (int i = 0; i < 1500 && market(1) != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(market(1));
        assertTrue(waitForGone(main, "巴西牛百叶到港"));
    }

    @Test
    public void shareGoesToWechatOrIsForwardedToAFriend() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShopMarketShareActivity.class)
                .putExtra("intent_class_name", AddMarketActivity.class.getName())
                .putExtra("intent_string_result", "求购鸭掌10吨").putExtra("intent_string_id", "2").putExtra("intent_int_type", 1);
        Activity share = Robolectric.buildActivity(ShopMarketShareActivity.class, start).setup().get();
        share.findViewById(R.id.wechat_ico_tv).performClick();
        ShareAction shared = ShareAction.getShared().get(ShareAction.getShared().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertTrue(shared.getTargetUrl().contains("market.html?id=2"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        Activity list = Robolectric.buildActivity(ShopMarketListActivity.class).setup().get();
        assertTrue(waitFor(list, "巴西牛百叶到港"));
        row(list, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("分享");
        clickInDialog(list.getString(R.string.app_name));
        Intent forward = shadowOf(list).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());

        DBManager.getInstance().getDaoSession().getFriendDao().insert(new Friend("10002", "小李采购", (Uri) null));
        Activity friends = Robolectric.buildActivity(ForwardActivity.class, forward).setup().get();
        clickInList(friends, "小李采购");
        Message sent = RongIM.getInstance().getSentMessages().get(RongIM.getInstance().getSentMessages().size() - 1);
        assertEquals("10002", sent.getTargetId());
        TextMessage text = (TextMessage) sent.getContent();
        assertTrue(text.getContent().startsWith("[巴西牛百叶到港]"));
        assertTrue(text.getExtra().contains("\"typeId\":\"1\""));
        assertEquals("已转发", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListMarketPostsAndUncollect() throws Exception {
        login("13800000002", "10002", "小李采购");
        Activity favourites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        click(favourites, "集市收藏");
        assertTrue(waitFor(favourites, "巴西牛百叶到港"));
        row(favourites, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("取消收藏");
        assertTrue(waitForGone(favourites, "巴西牛百叶到港"));
        assertFalse(market(1).getCollection());
    }

    @Test
    public void favouritesThatFailToLoadStopLoading() throws Exception {
        // a server that takes the request and then drops it: the list shows that it loads until then
        View market;
        try (ServerSocket dropping = new ServerSocket(0)) {
            Screens.prefs().edit().putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + dropping.getLocalPort() + "/").commit();
            Activity favourites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
            View page = ((ViewGroup) favourites.findViewById(R.id.view_pager)).getChildAt(1);
            assertTrue(Screens.waitUntil(() -> find(page, "加载中") != null));
            market = page;
        }
        assertTrue(waitForGone(market, "加载中"));
    }

    @Test
    public void searchFindsPostsByKeywordAndKeepsHistory() throws Exception {
        Activity search = Robolectric.buildActivity(MarkSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.ac_et_search)).setText("鸭掌");
        search.findViewById(R.id.shop_search_cancel).performClick();
        assertTrue(waitFor(search, "求购鸭掌10吨"));
        assertNull(find(search.getWindow().getDecorView(), "巴西牛百叶到港"));

        Activity again = Robolectric.buildActivity(MarkSearchActivity.class).setup().get();
        assertEquals("鸭掌", ((TextView) ((ViewGroup) again.findViewById(R.id.flowlayout)).getChildAt(0)).getText().toString());
        again.findViewById(R.id.clear_search_iv).performClick();
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.flowlayout)).getChildCount());
    }

    @Test
    public void addPostUploadsPictureAndPublishes() throws Exception {
        Activity add = Robolectric.buildActivity(AddMarketActivity.class).setup().get();
        add.findViewById(R.id.marker_buy_rb).performClick();
        ((EditText) add.findViewById(R.id.market_content_et)).setText("收冻鸡爪");
        RecyclerView pictures = add.findViewById(R.id.recycler_view);
        pictures.getChildAt(0).findViewById(R.id.iv).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        // a picture in the phone's media store, picked in the selector
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "pic.png");
        Cursor stored = add.getContentResolver().query(add.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        stored.moveToNext();
        File picture = new File(stored.getString(0));
        stored.close();
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Activity selector = Robolectric.buildActivity(CopyPictureSelectorActivity.class, picker).setup().visible().get();
        GridView grid = Screens.viewOf(selector.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        selector.findViewById(R.id.text_right).performClick();
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        add.findViewById(R.id.one_next_tv).performClick();
        assertEquals(add.getString(R.string.photo_uploading_please_wait), ShadowToast.getTextOfLatestToast());

        // Publishing is refused (with a toast) until the picture is uploaded.
        Intent shareNext = null;
        for (int i = 0; i < 1500 && shareNext == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ShadowToast.reset();
            add.findViewById(R.id.one_next_tv).performClick();
            for (int j = 0; j < 500 && ShadowToast.shownToastCount() == 0 && shareNext == null; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                shareNext = shadowOf(add).getNextStartedActivity();
                Thread.sleep(10);
            }
        }
        assertEquals(ShopMarketShareActivity.class.getName(), shareNext.getComponent().getClassName());
        ShopMarketResponse.ShopMarketBean post = market(Integer.parseInt(shareNext.getStringExtra("intent_string_id")));
        assertEquals(2, post.getClazz());
        assertEquals("我想买", post.getTitle());
        assertTrue(post.getImgs().startsWith("http://127.0.0.1:" + StandinServer.getPort() + "/"));
    }

    @Test
    public void userPostsAndMyPostsWithDelete() throws Exception {
        Intent byPhone = new Intent(RuntimeEnvironment.getApplication(), MarketByPhoneActivity.class).putExtra("marketPhone", "13800000002");
        Activity posts = Robolectric.buildActivity(MarketByPhoneActivity.class, byPhone).setup().get();
        assertTrue(waitFor(posts, "求购鸭掌10吨"));
        assertNull(find(posts.getWindow().getDecorView(), "巴西牛百叶到港"));

        login("13800000002", "10002", "小李采购");
        Activity mine = Robolectric.buildActivity(MineBuyActivity.class).setup().get();
        click(mine, "我的求购");
        assertTrue(waitFor(mine, "求购鸭掌10吨"));
        row(mine, "求购鸭掌10吨").findViewById(R.id.more_iv).performClick();
        clickInDialog("删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitForGone(mine, "求购鸭掌10吨"));
        assertTrue(waitFor(mine, mine.getString(R.string.pulish_now)));
        assertNull(market(2));
    }

    // ---------------------------------------------------------------- helpers

    private static void clickInList(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
        list.performItemClick(view, list.getPositionForView(view), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (a RecyclerView item) that shows a text. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean waitForGone(Activity activity, String text) throws InterruptedException {
        return waitForGone(activity.getWindow().getDecorView(), text);
    }

    private static boolean waitForGone(View root, String text) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (find(root, text) == null) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static void login(String phone, String id, String name) throws Exception {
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
            list.performItemClick(view, list.getPositionForView(view), 0);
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
        for (int i = 0; i < 1500; i++) {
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
