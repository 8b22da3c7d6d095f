/*
 * Drives the market post screens through Robolectric and checks each UI action against what the
 * server returns afterwards. Each test builds real activities and finds rows and buttons by their
 * visible text with the helpers inherited from Screens. It waits for asynchronous replies before
 * it asserts. The private market helper reads the whole post list from the server again, so the
 * checks on comments, favourites and deletion look at server state and not only at the screen.
 * Tests that need the other account call login(BUYER) before they build their screens.
 */
package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import cn.rongcloud.im.R;
import copy.activity.CopyPictureSelectorActivity;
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
import standin.Screens;
import standin.server.StandinServer;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.ShopMarketResponse;

/** The market posts (供求): list, detail with comments, favourites, share, search, add, own posts. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends Screens {

    /**
     * Passes SELLER to Screens; tests that need the buyer's side call login(BUYER) before building
     * their screens.
     */
    public MarketTest() {
        super(SELLER);
    }

    @Test
    public void listOpensDetailWhichTakesCommentsRepliesAndDeletes() throws Exception {
        // setup() takes the activity through create, start and resume, so the list request is
        // already under way before the first waitFor.
        Activity list = Robolectric.buildActivity(ShopMarketListActivity.class).setup().get();
        // The list activity stays alive for the whole test, so this decor view is searched again
        // at the end, after the detail screen has deleted post 1.
        View rows = list.getWindow().getDecorView();
        assertNotNull(waitFor(rows, "巴西牛百叶到港"));
        assertNotNull(waitFor(rows, "求购鸭掌10吨"));
        // row finds the list row that holds the given text; the comment icon of post 2's row opens
        // the comment popup.
        row(rows, "求购鸭掌10吨").findViewById(R.id.comment_iv).performClick();
        View popup = popup();
        ((EditText) popup.findViewById(R.id.et_discuss)).setText("几时到货");
        popup.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(waitFor(rows, "几时到货"));
        // Post 2 had no comments before, as its counter of 1 below shows, so the new comment is at
        // index 0 on the server.
        assertEquals("几时到货", market(2).getComments().get(0).getContent());
        ShadowToast.reset();
        // Deletes the comment showing 私聊 after the confirm dialog; post 1 then keeps one comment,
        // which the next assertion checks on the server.
        tap(find(rows, "私聊"));
        confirmDialog();
        assertTrue(waitForToast("成功"));
        assertEquals(1, market(1).getComments().size());
        // Both counters read 1: post 1 lost a comment and post 2 gained one, and each row shows
        // its own post's count.
        assertEquals("1", ((TextView) row(rows, "巴西牛百叶到港").findViewById(R.id.comment_number_tv)).getText().toString());
        assertEquals("1", ((TextView) row(rows, "求购鸭掌10吨").findViewById(R.id.comment_number_tv)).getText().toString());
        // Tapping an existing comment opens the same popup as a reply to that comment's author.
        tap(find(rows, "什么价格？"));
        popup = popup();
        ((EditText) popup.findViewById(R.id.et_discuss)).setText("三十");
        popup.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(waitFor(rows, "三十"));
        // The reply shows under post 1's row with the "回复 name: " prefix and does not show under
        // post 2's row.
        assertNotNull(find(row(rows, "巴西牛百叶到港"), "回复 小李采购: 三十"));
        assertNull(find(row(rows, "求购鸭掌10吨"), "三十"));
        assertEquals("小李采购", market(1).getComments().get(1).getReplyName());
        tap(find(rows, "巴西牛百叶到港"));
        // The tap on the title starts the detail screen with the post id as the int extra
        // marketId.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("marketId", 0));

        // Building the detail activity from the recorded intent gives it the same extras the list
        // sent.
        Activity detail = Robolectric.buildActivity(MarketDetailActivity.class, next).setup().get();
        View post = detail.getWindow().getDecorView();
        assertNotNull(waitFor(post, "什么价格？"));
        // the post itself (which the comment needs) comes in a second reply
        assertNotNull(waitFor(post, "巴西牛百叶到港"));
        detail.findViewById(R.id.discuss_tv).performClick();
        popup = popup();
        ((EditText) popup.findViewById(R.id.et_discuss)).setText("还有货吗");
        popup.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(waitFor(post, "还有货吗"));
        // Index 2 comes after the comment that survived the delete and the reply added from the
        // list.
        assertEquals("还有货吗", market(1).getComments().get(2).getContent());

        tap(find(post, "什么价格？"));
        popup = popup();
        // The hint puts a space before the colon, unlike the posted reply text checked below.
        assertEquals("回复 小李采购 :", ((EditText) popup.findViewById(R.id.et_discuss)).getHint().toString());
        ((EditText) popup.findViewById(R.id.et_discuss)).setText("三十一斤");
        popup.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(waitFor(post, "回复 小李采购: 三十一斤"));
        assertEquals("小李采购", market(1).getComments().get(3).getReplyName());

        ShadowToast.reset();
        tap(find(post, "还有货吗"));
        confirmDialog();
        assertTrue(waitForToast("成功"));
        // Post 1 went from two comments to one, then gained a reply, a comment and another reply
        // (four), and the delete leaves three.
        assertEquals(3, market(1).getComments().size());
        assertNull(find(post, "还有货吗"));

        ShadowToast.reset();
        // collect_tv stores the favourite on the server, as getCollection on the re-read post
        // shows.
        detail.findViewById(R.id.collect_tv).performClick();
        assertTrue(waitForToast("成功"));
        assertTrue(market(1).getCollection());

        // more_iv opens the options dialog; Share and then WEIXIN record a ShareAction whose
        // target url carries the post id.
        row(post, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("分享");
        clickInDialog("WEIXIN");
        // getShared keeps the shares made so far, so the last entry is the one just made.
        assertTrue(ShareAction.getShared().get(ShareAction.getShared().size() - 1).getTargetUrl().contains("market.html?id=1"));
        row(post, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("删除");
        confirmDialog();
        // Deleting the post closes the detail screen, so the test waits for isFinishing before it
        // reads the server.
        waitUntil(detail::isFinishing);
        assertNull(market(1));
        // The list screen, still running underneath, has dropped post 1 too.
        assertNull(find(rows, "巴西牛百叶到港"));
        // The row's parent is the list's RecyclerView; scrolling to its last item must bring up a
        // row from further down the list, found by its text.
        RecyclerView recycler = (RecyclerView) row(rows, "求购鸭掌10吨").getParent();
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        assertNotNull(waitFor(rows, "青岛海鲜行"));
    }

    @Test
    public void supplyTabMoreMenuCallsChatsCollectsAndDeletes() throws Exception {
        // The page extra 1 opens the main screen on the tab that lists the same market posts.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", 1);
        Activity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        View root = main.getWindow().getDecorView();
        assertNotNull(waitFor(root, "巴西牛百叶到港"));
        row(root, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("打电话");
        // The call entry starts a dial intent whose data is a tel: uri with the poster's number.
        assertEquals("tel:13800000001", shadowOf(main).getNextStartedActivity().getDataString());
        row(root, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("聊一聊");
        // The chat entry starts a conversation intent whose data carries the poster's user id as
        // targetId.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("targetId=10001"));
        row(root, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("收藏");
        assertTrue(waitForToast("成功"));
        assertTrue(market(1).getCollection());

        row(root, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("删除");
        confirmDialog();
        // Deletion is checked on the server first and then in the tab, which redraws only after
        // the server reply.
        assertTrue(waitUntil(() -> market(1) == null));
        assertTrue(waitGone(root, "巴西牛百叶到港"));
    }

    @Test
    public void shareGoesToWechatOrIsForwardedToAFriend() throws Exception {
        // The share screen takes the source class, title, post id and type as extras; id 2 ends up
        // in the WeChat target url.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShopMarketShareActivity.class)
                .putExtra("intent_class_name", AddMarketActivity.class.getName())
                .putExtra("intent_string_result", "求购鸭掌10吨").putExtra("intent_string_id", "2").putExtra("intent_int_type", 1);
        Activity share = Robolectric.buildActivity(ShopMarketShareActivity.class, start).setup().get();
        // The WeChat button records the share and shows its toast within the click, so the toast
        // is read with no wait.
        share.findViewById(R.id.wechat_ico_tv).performClick();
        ShareAction shared = ShareAction.getShared().get(ShareAction.getShared().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertTrue(shared.getTargetUrl().contains("market.html?id=2"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        Activity list = Robolectric.buildActivity(ShopMarketListActivity.class).setup().get();
        assertNotNull(waitFor(list.getWindow().getDecorView(), "巴西牛百叶到港"));
        row(list.getWindow().getDecorView(), "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("分享");
        // Choosing the entry named after the app forwards the post inside the app through
        // ForwardActivity.
        clickInDialog(list.getString(R.string.app_name));
        Intent forward = shadowOf(list).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());

        // The friend is put into the local database before ForwardActivity is built, so that it
        // lists a row to tap.
        DBManager.getInstance().getDaoSession().getFriendDao().insert(new Friend("10002", "小李采购", (Uri) null));
        Activity friends = Robolectric.buildActivity(ForwardActivity.class, forward).setup().get();
        tap(waitFor(friends.getWindow().getDecorView(), "小李采购"));
        // getSentMessages keeps the messages sent so far; the last one is the forward.
        Message sent = RongIM.getInstance().getSentMessages().get(RongIM.getInstance().getSentMessages().size() - 1);
        assertEquals("10002", sent.getTargetId());
        TextMessage text = (TextMessage) sent.getContent();
        // The forwarded text starts with the post title in brackets, and its JSON extra carries
        // the type id as a string.
        assertTrue(text.getContent().startsWith("[巴西牛百叶到港]"));
        assertTrue(text.getExtra().contains("\"typeId\":\"1\""));
        assertEquals("已转发", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListMarketPostsAndUncollect() throws Exception {
        // The favourites list is opened as BUYER, whose market favourites include post 1.
        login(BUYER);
        View favourites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get().getWindow().getDecorView();
        // Switches to the tab that holds the market favourites.
        tap(find(favourites, "集市收藏"));
        assertNotNull(waitFor(favourites, "巴西牛百叶到港"));
        row(favourites, "巴西牛百叶到港").findViewById(R.id.more_iv).performClick();
        clickInDialog("取消收藏");
        assertTrue(waitGone(favourites, "巴西牛百叶到港"));
        // Uncollecting from the list clears the flag on the server as well as removing the row.
        assertFalse(market(1).getCollection());
    }

    @Test
    public void favouritesThatFailToLoadStopLoading() throws Exception {
        // a server that takes the request and then drops it: the list shows that it loads until then
        View market;
        // ServerSocket(0) binds a free port and never accepts, so the request waits unanswered;
        // closing the socket at the end of the block drops the connection.
        try (ServerSocket dropping = new ServerSocket(0)) {
            // Points the app's base URL at that port; commit() writes synchronously, so the screen
            // built next already reads it.
            prefs().edit().putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + dropping.getLocalPort() + "/").commit();
            Activity favourites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
            // The market favourites page is the second child of the view pager.
            market = ((ViewGroup) favourites.findViewById(R.id.view_pager)).getChildAt(1);
            assertNotNull(waitFor(market, "加载中"));
        }
        // Once the socket is closed the request fails, and the loading text must go away instead
        // of staying forever.
        assertTrue(waitGone(market, "加载中"));
    }

    @Test
    public void searchFindsPostsByKeywordAndKeepsHistory() throws Exception {
        Activity search = Robolectric.buildActivity(MarkSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.ac_et_search)).setText("鸭掌");
        // Clicking shop_search_cancel runs the search for the typed keyword, as the result
        // assertions show.
        search.findViewById(R.id.shop_search_cancel).performClick();
        assertNotNull(waitFor(search.getWindow().getDecorView(), "求购鸭掌10吨"));
        // Only matching posts are listed, so the post without the keyword is absent.
        assertNull(find(search.getWindow().getDecorView(), "巴西牛百叶到港"));

        // A new search screen shows the last keyword first in the history flow layout, so the
        // history outlives the activity.
        Activity again = Robolectric.buildActivity(MarkSearchActivity.class).setup().get();
        assertEquals("鸭掌", ((TextView) ((ViewGroup) again.findViewById(R.id.flowlayout)).getChildAt(0)).getText().toString());
        again.findViewById(R.id.clear_search_iv).performClick();
        // Clearing the history removes every chip from the flow layout.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.flowlayout)).getChildCount());
    }

    @Test
    public void addPostUploadsPictureAndPublishes() throws Exception {
        Activity add = Robolectric.buildActivity(AddMarketActivity.class).setup().get();
        // marker_buy_rb picks the buy kind; the published post later reports class 2 and the title
        // 我想买.
        add.findViewById(R.id.marker_buy_rb).performClick();
        ((EditText) add.findViewById(R.id.market_content_et)).setText("收冻鸡爪");
        RecyclerView pictures = add.findViewById(R.id.recycler_view);
        // The first cell of the picture list is the add button, which starts the picture selector.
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
        // The path's parent folder may not exist yet in the test file system, so it is made before
        // the write.
        picture.getParentFile().mkdirs();
        // Writes a few bytes that begin like a PNG file.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // visible() attaches the window, so the grid lays out its children and the first one can
        // be clicked.
        Activity selector = Robolectric.buildActivity(CopyPictureSelectorActivity.class, picker).setup().visible().get();
        GridView grid = viewOf(selector.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // text_right confirms the selection and sets the selector's result.
        selector.findViewById(R.id.text_right).performClick();
        // The selector's result goes back to the add screen as the answer to the picker intent it
        // started.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // Publishing at once is refused while the upload runs, with the please-wait toast.
        add.findViewById(R.id.one_next_tv).performClick();
        assertEquals(add.getString(R.string.photo_uploading_please_wait), ShadowToast.getTextOfLatestToast());

        // Publishing is refused (with a toast) until the picture is uploaded.
        assertTrue(submit(add.findViewById(R.id.one_next_tv)));
        // started returns the activity the add screen started; the share screen gets the new
        // post's id as a string extra.
        Intent shareNext = started(add);
        assertEquals(ShopMarketShareActivity.class.getName(), shareNext.getComponent().getClassName());
        ShopMarketResponse.ShopMarketBean post = market(Integer.parseInt(shareNext.getStringExtra("intent_string_id")));
        assertEquals(2, post.getClazz());
        assertEquals("我想买", post.getTitle());
        // The uploaded picture url points at the local server, on the port StandinServer reports.
        assertTrue(post.getImgs().startsWith("http://127.0.0.1:" + StandinServer.getPort() + "/"));
    }

    @Test
    public void userPostsAndMyPostsWithDelete() throws Exception {
        // Lists only the posts of the user with this phone number: post 2 shows and post 1 does
        // not.
        Intent byPhone = new Intent(RuntimeEnvironment.getApplication(), MarketByPhoneActivity.class).putExtra("marketPhone", "13800000002");
        View posts = Robolectric.buildActivity(MarketByPhoneActivity.class, byPhone).setup().get().getWindow().getDecorView();
        assertNotNull(waitFor(posts, "求购鸭掌10吨"));
        assertNull(find(posts, "巴西牛百叶到港"));

        login(BUYER);
        Activity mine = Robolectric.buildActivity(MineBuyActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        // 我的求购 switches to the tab with the account's buy requests.
        tap(find(root, "我的求购"));
        assertNotNull(waitFor(root, "求购鸭掌10吨"));
        row(root, "求购鸭掌10吨").findViewById(R.id.more_iv).performClick();
        clickInDialog("删除");
        confirmDialog();
        assertTrue(waitGone(root, "求购鸭掌10吨"));
        // With its buy request gone the tab is empty and shows the publish-now prompt.
        assertNotNull(waitFor(root, mine.getString(R.string.pulish_now)));
        assertNull(market(2));
    }

    @Test
    public void ownCommentDeletedFromUserPostsLowersTheCount() throws Exception {
        // The seller's own posts include post 1 and the comment showing 私聊.
        Intent byPhone = new Intent(RuntimeEnvironment.getApplication(), MarketByPhoneActivity.class).putExtra("marketPhone", SELLER);
        View posts = Robolectric.buildActivity(MarketByPhoneActivity.class, byPhone).setup().get().getWindow().getDecorView();
        tap(waitFor(posts, "私聊"));
        confirmDialog();
        // Deleting one of post 1's two comments leaves one on the server.
        assertTrue(waitUntil(() -> market(1).getComments().size() == 1));
        assertTrue(waitGone(posts, "私聊"));
        // The row's counter follows the new server count.
        assertEquals("1", ((TextView) row(posts, "巴西牛百叶到港").findViewById(R.id.comment_number_tv)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void commentDeletedInDetailStaysGoneAfterTheNextComment() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MarketDetailActivity.class).putExtra("marketId", 1);
        Activity detail = Robolectric.buildActivity(MarketDetailActivity.class, start).setup().get();
        View post = detail.getWindow().getDecorView();
        assertNotNull(waitFor(post, "巴西牛百叶到港"));
        comment(detail, "还有货吗");
        tap(waitFor(post, "私聊"));
        confirmDialog();
        assertTrue(waitGone(post, "私聊"));
        // lets the list come again from the server, which puts the oldest comment first
        waitUntil(() -> row(post, "什么价格？").getTop() < row(post, "还有货吗").getTop());
        comment(detail, "三十一斤");
        // The deleted comment must not come back when the list is redrawn for the new comment, and
        // the older comment must stay.
        assertTrue(waitGone(post, "私聊"));
        assertNotNull(find(post, "什么价格？"));
    }

    /** Posts a comment from the detail screen and waits until it shows. */
    private static void comment(Activity detail, String text) throws Exception {
        detail.findViewById(R.id.discuss_tv).performClick();
        View popup = popup();
        ((EditText) popup.findViewById(R.id.et_discuss)).setText(text);
        popup.findViewById(R.id.tv_confirm).performClick();
        // Waits on the whole window because the comment shows only after the server has replied.
        assertNotNull(waitFor(detail.getWindow().getDecorView(), text));
    }

    @Test
    public void ownCommentIsDeletedFromMyPostsAndFromFavourites() throws Exception {
        // As SELLER, this screen lists post 1 with its comment showing 私聊.
        View mine = Robolectric.buildActivity(MineBuyActivity.class).setup().get().getWindow().getDecorView();
        tap(waitFor(mine, "私聊"));
        confirmDialog();
        assertTrue(waitUntil(() -> market(1).getComments().size() == 1));
        assertTrue(waitGone(mine, "私聊"));

        // As BUYER the remaining comment of post 1 is reached from the market favourites; deleting
        // it leaves no comments.
        login(BUYER);
        View favourites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get().getWindow().getDecorView();
        tap(find(favourites, "集市收藏"));
        tap(waitFor(favourites, "什么价格？"));
        confirmDialog();
        assertTrue(waitUntil(() -> market(1).getComments().isEmpty()));
        assertTrue(waitGone(favourites, "什么价格？"));
    }

    @Test
    public void recreatedFavouritesReloadWhenShownAgain() throws Exception {
        login(BUYER);
        // recreate() destroys and rebuilds the activity as on a configuration change, so the
        // favourites pages are restored rather than newly made.
        ActivityController<FavoriteListActivity> controller = Robolectric.buildActivity(FavoriteListActivity.class).setup();
        controller.recreate();
        View favourites = controller.get().getWindow().getDecorView();
        tap(find(favourites, "集市收藏"));
        assertNotNull(waitFor(favourites, "巴西牛百叶到港"));
        // Uncollects post 1 directly on the server while the screen does not know it.
        new ShopExtendSealAction(RuntimeEnvironment.getApplication()).cancelMarketCollect("1");
        // Taking the activity through pause, stop, restart, start and resume shows it again; the
        // restored list must reload and drop the post.
        controller.pause().stop().restart().start().resume();
        assertTrue(waitGone(favourites, "巴西牛百叶到港"));
    }

    /** The post as the server now holds it (null when gone). */
    private static ShopMarketResponse.ShopMarketBean market(int id) throws Exception {
        // Asks for one page of up to 50 posts; a post beyond those returned is reported as null
        // too.
        List<ShopMarketResponse.ShopMarketBean> all = new ShopExtendSealAction(RuntimeEnvironment.getApplication())
                .getShopMarketList(0, 50, 0, 50).getResult().getProducts();
        // Scans for the first post whose id matches.
        for (ShopMarketResponse.ShopMarketBean bean : all) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }
}
