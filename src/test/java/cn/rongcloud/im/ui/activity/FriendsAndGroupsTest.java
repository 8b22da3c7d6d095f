/*
 * Runs as the seller (the constructor passes SELLER) against the local test server and covers
 * phone-contact matching, friend requests, user and group QR cards, chat, forwarding and the
 * calculator plugin. Before each test the phone-contact table is emptied and the IM client is
 * logged out; each test then seeds only the contacts it needs. List rows are built straight from
 * the adapters and clicked, and results are checked through toasts, list counts and the local
 * database. QR cards are checked end to end: the displayed bitmap is decoded with ZXing, and the
 * text is passed to the scanner's handleResult in place of a camera frame.
 */
package cn.rongcloud.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.utils.Constants;
import copy.Service.CalculatorService;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.Screens;
import zt.db.PhoneContact;
import zt.db.PhoneContactDao;
import zt.db.ZTDBManager;
import zt.im.activity.MatchAddressBookActivity;
import zxing.GroupQRCodeActivity;
import zxing.QRCodeActivity;
import zxing.ZXingScannerActivity;

/** Contacts, friends, QR cards and the scanner, the chat screen and groups, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndGroupsTest extends Screens {

    /**
     * The phone-contact DAO, fetched again in each setUp so that every test uses the current
     * session's table.
     */
    private PhoneContactDao mContacts;

    public FriendsAndGroupsTest() {
        super(SELLER);
    }

    @Before
    public void setUp() {
        mContacts = ZTDBManager.getInstance().getDaoSession().getPhoneContactDao();
        mContacts.deleteAll();
        // The tests later read getSentMessages().get(0) as the first message they sent, after this
        // logout.
        RongIM.getInstance().logout();
    }

    /**
     * Builds a fresh row view for the position with no recycled view, so the listeners the adapter
     * sets on it can be clicked even if the list was never laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void newFriendListAddsAContactWhichThenLeavesTheList() throws Exception {
        mContacts.insert(new PhoneContact("13800000002", "小李采购", "X", "小李", "10002", "", 30));
        mContacts.insert(new PhoneContact("13900000003", "老赵", "L", "老赵", "10003", "", 20));
        NewFriendListActivity screen = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView list = findList(screen);
        assertEquals(1, list.getAdapter().getCount());
        // find matches by substring among visible TextViews, so this clicks the row's add button
        // by its label.
        find(row(list, 0), "添加").performClick();

        assertTrue(waitForToast("请求已发送"));
        // Finds the ListView again on each check, in case the screen replaces it when it reloads.
        assertTrue(waitUntil(() -> findList(screen).getAdapter().getCount() == 0));
        assertEquals(10, mContacts.load("13800000002").getStatus());
    }

    @Test
    public void matchAddressBookAcceptsARequestAndInvitesBySms() throws Exception {
        // 10001 asks 10002; 10002 accepts in the matched address book and invites a stranger by SMS
        post("friendship/invite", SELLER, "friendId", "10002");
        // Switches to the buyer after the seller has sent the invite, so the matched address book
        // shows the seller's request.
        login(BUYER);
        mContacts.insert(new PhoneContact("13800000001", "老王冻品", "L", "老王", "10001", "", 11));
        // A contact with no user id is not a registered user, so row 1 offers an SMS invite
        // instead of a friend action.
        mContacts.insert(new PhoneContact("13900000009", "张三", "Z", "张三", "", "", 0));
        MatchAddressBookActivity screen = Robolectric.buildActivity(MatchAddressBookActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.dis_friendlistview);

        find(row(list, 0), "接受").performClick();
        assertTrue(waitForToast("已同意好友请求"));
        assertNotNull(find(row(list, 0), "已添加"));
        assertEquals(20, mContacts.load("13800000001").getStatus());

        find(row(list, 1), "邀请").performClick();
        // The invite asks for confirmation in an AlertDialog, and confirmDialog presses its
        // positive button.
        confirmDialog();
        assertTrue(waitForToast("发送邀请成功"));
    }

    @Test
    public void userQrCardOpensTheUserWhoIsChattedWithAndAdded() throws Exception {
        // 10002, who has asked 10001 to be friends, shows the card; 10001 scans it
        login(BUYER);
        post("friendship/invite", BUYER, "friendId", "10001");
        // Shows the card of the user who is logged in now, the buyer.
        QRCodeActivity card = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        String text = decode((ImageView) card.findViewById(R.id.iv_qr_code));
        // Logs in as the seller before scanning, so the scan opens the buyer's details as another
        // user sees them.
        login(SELLER);
        ZXingScannerActivity scanner = Robolectric.buildActivity(ZXingScannerActivity.class).setup().get();
        // Passes the decoded text as if the camera had read it; raw bytes and result points are
        // not needed and are null.
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        Intent detail = shadowOf(scanner).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());

        UserDetailActivity user = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        // Searches from the root view so that the name can appear anywhere in the window, not only
        // in the name TextView.
        assertNotNull(find(user.findViewById(R.id.user_detail_name_tv).getRootView(), "小李采购"));
        user.findViewById(R.id.user_detail_add_btn).performClick();
        assertTrue(waitForToast("已添加"));
        // Adding stores the friend in the local database, keyed by user id "10002".
        assertEquals("小李采购", DBManager.getInstance().getDaoSession().getFriendDao().load("10002").getName());
        user.findViewById(R.id.user_detail_chat_btn).performClick();
        Intent chat = shadowOf(user).getNextStartedActivity();

        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        // Lets the conversation screen finish the work it posted while setting up before text is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) conversation.findViewById(R.id.conversation_input_et)).setText("你好");
        conversation.findViewById(R.id.conversation_send_btn).performClick();
        Message sent = RongIM.getInstance().getSentMessages().get(0);
        assertEquals("10002", sent.getTargetId());
        assertEquals(Conversation.ConversationType.PRIVATE, sent.getConversationType());
        assertEquals("你好", ((TextMessage) sent.getContent()).getContent());
        ListView messages = (ListView) conversation.findViewById(R.id.conversation_list);
        assertNotNull(find(row(messages, 0), "你好"));

        // the calculator plugin opens the floating calculator
        ShadowSettings.setCanDrawOverlays(true);
        // The calculator entry in the plugin panel starts a service rather than an activity, so
        // the Intent is read from the started services.
        find(conversation.findViewById(R.id.conversation_plugin_ll), "计算器").performClick();
        Intent service = shadowOf(conversation).getNextStartedService();
        // Robolectric does not run started services, so the service is built from the Intent and
        // taken through create and one start command (flags 0, startId 1).
        CalculatorService calculator = Robolectric.buildService(CalculatorService.class, service).create().startCommand(0, 1).get();
        // The calculator adds its window through the WindowManager; the shadow keeps every added
        // view, and the calculator's is taken as the last one.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(calculator.getSystemService(WindowManager.class))).getViews();
        View window = views.get(views.size() - 1);
        for (String key : new String[]{"1", "2", "+", "3", "×", "2", "="}) {
            findButton(window, key).performClick();
        }
        assertNotNull(find(window, "30"));
        // The last result stays as the next left operand: 30 ÷ 4 = 7.5, which shows the result is
        // not truncated to an integer.
        findButton(window, "÷").performClick();
        findButton(window, "4").performClick();
        findButton(window, "=").performClick();
        assertNotNull(find(window, "7.5"));
        for (String key : new String[]{"÷", "0", "="}) {
            findButton(window, key).performClick();
        }
        // Dividing by zero shows this message instead of a number.
        assertNotNull(find(window, "无法计算"));
    }

    @Test
    public void groupsChatForwardAndJoinByQrCard() throws Exception {
        // 10001's groups come from the server
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        ListView list = findList(groups);
        // The server supplies exactly one group for the seller; the count is polled because the
        // list fills in asynchronously.
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 1));
        list.performItemClick(row(list, 0), 0, 0);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        // The Intent's data is URI-encoded, so it is decoded before being compared; it targets
        // group g1 with its title.
        assertEquals("rong://cn.rongcloud.im/conversation/group?targetId=g1&title=冻品交流群",
                android.net.Uri.decode(chat.getDataString()));

        // forward a message to a group picked in SelectGroupListActivity
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, new Intent()
                .putExtra(Constants.INTENT_FORWARD_CONTENT, TextMessage.obtain("今日报价"))).setup().get();
        find(forward.getWindow().getDecorView(), "选择我的群组").performClick();
        // The group picker is started for a result, so it is read from the for-result queue.
        Intent pick = shadowOf(forward).getNextStartedActivityForResult().intent;
        SelectGroupListActivity select = Robolectric.buildActivity(SelectGroupListActivity.class, pick).setup().get();
        ListView selectList = findList(select);
        assertTrue(waitUntil(() -> selectList.getAdapter().getCount() == 1));
        selectList.performItemClick(row(selectList, 0), 0, 0);
        // Picking a group sets the result and finishes the picker.
        assertTrue(select.isFinishing());
        // Robolectric does not deliver results by itself, so the picker's result code and data are
        // handed back to the forward screen here.
        shadowOf(forward).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(waitForToast("已转发"));
        Message sent = RongIM.getInstance().getSentMessages().get(0);
        assertEquals("g1", sent.getTargetId());
        assertEquals(Conversation.ConversationType.GROUP, sent.getConversationType());

        // the group's card, long-pressed in the list, is scanned by 10002 who joins and keeps the group
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        GroupQRCodeActivity card = Robolectric.buildActivity(GroupQRCodeActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        String text = decode((ImageView) card.findViewById(R.id.iv_qr_code));
        // From here on the buyer scans the seller's group card.
        login(BUYER);
        DBManager.getInstance().close();
        ZXingScannerActivity scanner = Robolectric.buildActivity(ZXingScannerActivity.class).setup().get();
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // The scanner finishes only after the join has completed, so its finishing marks the point
        // at which the group should be stored.
        assertTrue(waitUntil(scanner::isFinishing));
        assertEquals("冻品交流群", DBManager.getInstance().getDaoSession().getGroupsDao().load("g1").getName());

        // any other web link opens in the browser
        ZXingScannerActivity again = Robolectric.buildActivity(ZXingScannerActivity.class).setup().get();
        // A web link that is neither a user card nor a group card is handed to a VIEW Intent
        // carrying the same URI.
        again.handleResult(new Result("https://example.com/a", null, null, BarcodeFormat.QR_CODE));
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/a", web.getDataString());
    }

    /**
     * Returns the first ListView in a depth-first search of the window, so each screen used here
     * is assumed to contain one main list.
     */
    private static ListView findList(Activity activity) {
        return viewOf(activity.getWindow().getDecorView(), ListView.class);
    }

    /**
     * Depth-first search for a Button whose text equals the key exactly. find() would not do here:
     * it matches by substring, so "0" would also hit the display showing "30".
     */
    private static Button findButton(View view, String key) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(key)) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((android.view.ViewGroup) view).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The ImageView must hold a BitmapDrawable. Its ARGB pixels are copied row by row (stride w)
     * into the luminance source, and decode throws if no QR code is found.
     */
    private static String decode(ImageView qr) throws Exception {
        android.graphics.Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
