/*
 * Tests how push links and chat records are routed, as the seller account set up by Screens and
 * later as the buyer. push() finds the broadcast receiver for an action in the manifest, requires
 * exactly one, builds it by reflection, calls onReceive and idles the main looper. The tests then
 * follow started intents from activity to activity by hand. Each getNextStartedActivity call takes
 * the next queued intent, so the order of those calls matters. The first test covers a stored push
 * opening its web page whether or not the app runs. The second covers a product link without an
 * id, both as a push and inside a record. The last covers messages forwarded merged and opened by
 * the receiving account.
 */
package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.ui.activity.ConversationActivity;
import cn.rongcloud.im.ui.activity.ForwardActivity;
import cn.rongcloud.im.ui.activity.MainActivity;
import cn.rongcloud.im.ui.activity.MoreMessageActivity;
import cn.rongcloud.im.ui.activity.SplashActivity;
import copy.activity.CopyRongWebviewActivity;
import copy.message.ZtShopMessage;
import copy.module.ZTMessageArrModule.ZTMessageArrBean;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import standin.Screens;
import zt.db.ZTDBManager;
import zt.db.ZtPushMessageDao;
import zt.shop.activity.ProductDetailsActivity;

/** Push links: stored on arrival, routed on a click; the web view; a chat record forwarded merged, and its product link. */
@RunWith(RobolectricTestRunner.class)
public class PushLinkTest extends Screens {

    /**
     * The web view must load exactly this address, which the arrival push carries after the h5
     * link prefix.
     */
    private static final String PAGE = "http://127.0.0.1:1/news/7";

    public PushLinkTest() {
        // Screens starts the test as SELLER; login(BUYER) switches accounts in the last test.
        super(SELLER);
    }

    /** Delivers the push broadcast as the system does, to the receivers that the manifest names. */
    private static void push(String action, String pushId, String detailUri) throws Exception {
        // The click pushes pass null, which concatenation writes as the text null in the JSON. The
        // tests therefore expect the link stored on arrival under the same push id to be the one
        // used.
        Intent intent = new Intent(action).putExtra(PushMessageReceiver.EXTRA_MESSAGE,
                new PushNotificationMessage("ZT:push", pushId, "{\"title\":\"行情\",\"detailUri\":\"" + detailUri + "\"}"));
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(intent, 0);
        // Fails if the manifest routes the action to no receiver or to more than one.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance())
                .onReceive(RuntimeEnvironment.getApplication(), intent);
        // Runs whatever the receiver posted to the main looper before the test looks at the
        // database or the started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        // Reads from the application's queue, which gets intents started from outside any built
        // activity, such as those from the receiver and from startConversation.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aClickedPushOpensItsPageThroughSplashOrToastsInTheRunningMain() throws Exception {
        push(PushMessageReceiver.ACTION_ARRIVED, "p7", "welnoren://h5/" + PAGE);
        ZtPushMessageDao dao = ZTDBManager.getInstance().getDaoSession().getZtPushMessageDao();
        // unique() expects a single row for p7, so storing the same push twice would break this
        // assertion.
        assertEquals("行情", dao.queryBuilder().where(ZtPushMessageDao.Properties.PushId.eq("p7")).unique().getTitle());

        // the app is not running: the splash screen starts it and MainActivity opens the page
        push(PushMessageReceiver.ACTION_CLICKED, "p7", null);
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Moves the looper clock forward 2 s so that work SplashActivity delays up to that long
        // runs before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(start).getNextStartedActivity();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        // MainActivity is built from the splash's intent and starts the web page during its setup.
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
        // Sends the intent to the MainActivity already built, as onNewIntent does for a running
        // screen.
        home.newIntent(again);
        assertTrue(waitForToast("暂不支持,无法展示"));
        // Null shows that the running MainActivity started no further screen for the unsupported
        // link.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void aProductLinkWithoutItsIdOnlyTellsSoAndARecordShowsItsOwnPictures() throws Exception {
        push(PushMessageReceiver.ACTION_ARRIVED, "p9", "welnoren://app/product");
        push(PushMessageReceiver.ACTION_CLICKED, "p9", null);
        // The click does not open a product; the intent it starts carries the toast text in its
        // extra.
        assertEquals("暂不支持,无法展示", nextStarted().getStringExtra("intent_to_main_toast"));

        // a record of two pictures and such a link: each picture opens the record's two pictures
        ArrayList<ZTMessageArrBean> list = new ArrayList<>();
        // Three rows are built: pictures of type 2 before and after a type 3 text row that holds
        // the product link.
        for (String image : new String[]{"http://127.0.0.1:1/a.png", null, "http://127.0.0.1:1/b.png"}) {
            ZTMessageArrBean bean = new ZTMessageArrBean();
            bean.setName("老王冻品");
            bean.setSendTime(1700000000000L);
            bean.setType(image == null ? "3" : "2");
            bean.setImage(image);
            bean.setContent(image == null ? "牛百叶" : "【图片】");
            bean.setSuperLink(image == null ? "welnoren://app/product" : null);
            list.add(bean);
        }
        MoreMessageActivity record = Robolectric.buildActivity(MoreMessageActivity.class,
                new Intent().putParcelableArrayListExtra("intent_more_list", list)).setup().get();
        ListView records = (ListView) record.findViewById(R.id.more_message_list);
        // With the adapter's header row first, index 3 is the second picture. Its click starts the
        // viewer at picture position 1 with 2 pictures, which leaves out the text row.
        records.getAdapter().getView(3, null, records).findViewById(R.id.message_img).performClick();
        Intent pictures = shadowOf(record).getNextStartedActivity();
        assertEquals(1, pictures.getIntExtra("intent_img_position", -1));
        assertEquals(2, ((List<?>) pictures.getSerializableExtra("intent_img_data")).size());
        find(records.getAdapter().getView(2, null, records), "牛百叶").performClick();
        // Inside a record the same link shows an upgrade toast instead of the push's toast.
        assertTrue(waitForToast("本版本不支持，请尽快升级"));
    }

    @Test
    public void twoMessagesForwardedMergedOpenAsARecordWhoseProductRowOpensTheProduct() throws Exception {
        // 10001 has a product card and a text in a group chat, and 10002 as a friend
        DBManager.getInstance().getDaoSession().getFriendDao().insert(new Friend("10002", "小李采购", (Uri) null));
        ZtShopMessage card = new ZtShopMessage();
        // This card id comes back later as the product id extra.
        card.setId("1");
        card.setType(1);
        card.setTitle("牛百叶");
        RongIM.getInstance().sendMessage(Message.obtain("g1", Conversation.ConversationType.GROUP, card), null, null, null);
        RongIM.getInstance().sendMessage(Message.obtain("g1", Conversation.ConversationType.GROUP, TextMessage.obtain("今日到港")), null, null, null);
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.GROUP, "g1", "冻品交流群");
        ConversationActivity group = Robolectric.buildActivity(ConversationActivity.class, nextStarted()).setup().get();
        ListView messages = (ListView) group.findViewById(R.id.conversation_list);

        // long-press the card, 多选, tick the text too, 合并转发 to the friend
        messages.getOnItemLongClickListener().onItemLongClick(messages, messages.getChildAt(0), 0, 0);
        clickInDialog("多选");
        // In the multi-select mode, clicking row 1 ticks the text message as well.
        messages.performItemClick(messages.getChildAt(1), 1, 0);
        find(group.findViewById(R.id.conversation_forward_ll), "合并转发").performClick();
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        ListView friends = viewOf(forward.getWindow().getDecorView(), ListView.class);
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        // The toast confirms that picking the first row of the friend list sent the merged record.
        assertTrue(waitForToast("已转发"));

        // 10002 opens the record in the chat with 10001, and its product row opens the product
        login(BUYER);
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, "10001", "老王冻品");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, nextStarted()).setup().get();
        ListView received = (ListView) chat.findViewById(R.id.conversation_list);
        // The forwarded record arrives asynchronously, so the test polls until its title row shows
        // in the list.
        assertTrue(waitUntil(() -> find(received, "老王冻品的聊天记录") != null));
        received.performItemClick(received.getChildAt(0), 0, 0);
        MoreMessageActivity record = Robolectric.buildActivity(MoreMessageActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ListView records = (ListView) record.findViewById(R.id.more_message_list);
        // row 0 is the date header
        assertEquals(3, records.getAdapter().getCount());
        assertNotNull(find(records.getAdapter().getView(2, null, records), "今日到港"));
        find(records.getAdapter().getView(1, null, records), "牛百叶").performClick();
        Intent product = shadowOf(record).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        // The started product screen gets the card's id, so the link kept in the record reaches
        // ProductDetailsActivity.
        assertEquals("1", product.getStringExtra("intent_string_id"));

        // the same link opened from outside the app (a banner, a browser) reaches the screen that routes it
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("welnoren://app/product/5")).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity reads only the manifest's intent filters, so this passes only while a
        // browsable filter for this link sits on ProductDetailsActivity.
        assertEquals(ProductDetailsActivity.class.getName(), record.getPackageManager().resolveActivity(outside, 0).activityInfo.name);
    }
}
