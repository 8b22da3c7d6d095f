/*
 * Follows enquiries for the buyer account, switching to the seller with login wherever the other
 * side has to act. status reads an enquiry's state from the server by order number, and list opens
 * EnquiryListActivity of a given type on a given pager page. After each user step the tests check
 * the server status: an offer in the chat moves an enquiry to 2, the seller's quote or acceptance
 * moves it to 3, ordering at the quote moves it to 4, and a refusal moves it to 5.
 */
package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.ConversationActivity;
import io.rong.imlib.RongIMClient;
import standin.Screens;

/** Enquiries: started from a product, offered and quoted in the chat, then accepted, refused and deleted in EnquiryListActivity. */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest extends Screens {

    public EnquiryTest() {
        super(BUYER);
    }

    private static int status(String orderNo) throws Exception {
        // Reads only the status field of the enquiry detail answer.
        return post("orderEnquiry/buyerEnquiryOrderInfo", BUYER, "orderNo", orderNo).getJSONObject("result").getIntValue("status");
    }

    private static EnquiryListActivity list(int type, int page) throws Exception {
        // Tests pass type 1 as the buyer and type 2 as the seller.
        EnquiryListActivity a = Robolectric.buildActivity(EnquiryListActivity.class,
                new Intent().putExtra("enquirytype", type)).setup().get();
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(page);
        return a;
    }

    @Test
    public void productDetailsAddsTheProductToTheEnquiryListOnce() throws Exception {
        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("intent_string_id", "2")).setup().get();
        assertNotNull(waitFor(a.getWindow().getDecorView(), "猪蹄"));
        a.findViewById(R.id.create_enquiry_tv).performClick();
        assertTrue(waitForToast("加入成功"));
        // The server now reports status 1 for this product's enquiry check.
        assertEquals(1, post("orderEnquiry/checkEnable", BUYER, "productId", "2").getJSONObject("result").getIntValue("status"));
        a.findViewById(R.id.create_enquiry_tv).performClick();
        // A second add is refused with a toast instead of a new entry.
        assertTrue(waitForToast("该商品已经在你的询价单中"));
    }

    @Test
    public void sellerAcceptsTheBuyersPrice() throws Exception {
        // Signed in as the seller, whose type 2 list holds the buyer's offer.
        login(SELLER);
        View root = list(2, 0).getWindow().getDecorView();
        assertNotNull(waitFor(root, "牛百叶"));
        tap(waitFor(root, "接受出价"));
        // Polled, because the accept request finishes in the background.
        assertTrue(waitUntil(() -> status("E20261201002") == 3));
    }

    /** Fills the offer (or quote) dialog of the chat and confirms it. */
    private static void offer(ConversationActivity chat, String amount, String price) throws Exception {
        // A one-slot array lets the lambda store the fragment it finds, since a lambda can only
        // read effectively final locals.
        DialogFragment[] f = new DialogFragment[1];
        waitUntil(() -> (f[0] = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("enquiryOfferFragment")) != null);
        AlertDialog dialog = (AlertDialog) f[0].getDialog();
        ((EditText) dialog.findViewById(R.id.enquiry_offer_amount_et)).setText(amount);
        ((EditText) dialog.findViewById(R.id.enquiry_offer_price_et)).setText(price);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void buyerOffersInTheChatSellerQuotesFromTheMessageAndTheBuyerOrdersAtTheQuote() throws Exception {
        ProductDetailsActivity product = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("intent_string_id", "2")).setup().get();
        assertNotNull(waitFor(product.getWindow().getDecorView(), "猪蹄"));
        product.findViewById(R.id.open_enquiry_tv).performClick();
        Intent open = started(product);
        // The enquiry's order number is the orderNo query parameter of the chat intent's data.
        String orderNo = open.getData().getQueryParameter("orderNo");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        assertNotNull(waitFor(chat.findViewById(R.id.conversation_enquiry_ll), "猪蹄"));
        chat.findViewById(R.id.conversation_offer_btn).performClick();
        // An empty price is rejected with a toast before any message is sent.
        offer(chat, "5", "");
        assertTrue(waitForToast("请输入单价（元）"));
        chat.findViewById(R.id.conversation_offer_btn).performClick();
        offer(chat, "5", "30");
        assertNotNull(waitFor(chat.findViewById(R.id.conversation_list), "出价：数量5，单价30元"));
        // The sent offer moves the enquiry to status 2.
        assertEquals(2, status(orderNo));
        assertEquals("王老板", RongIMClient.getInstance().getConversationList().get(0).getConversationTitle());

        login(SELLER);
        // The seller opens the private chat with target 10002 through a view intent.
        chat = Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.welnoren.social/conversation/private?targetId=10002"))).setup().get();
        ListView messages = chat.findViewById(R.id.conversation_list);
        assertNotNull(waitFor(messages, "请报价"));
        // Clicking the offer message opens the quote dialog, where only a price is given.
        messages.performItemClick(messages.getChildAt(0), 0, 0);
        offer(chat, "", "28");
        assertNotNull(waitFor(messages, "报价：单价28元"));
        assertEquals(3, status(orderNo));

        login(BUYER);
        // Buyer type 1, page 2 shows the quoted enquiry with its accept button.
        EnquiryListActivity a = list(1, 2);
        tap(waitFor(a.getWindow().getDecorView(), "接受报价"));
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, started(a)).setup().get();
        assertNotNull(waitFor(order.getWindow().getDecorView(), "李四"));
        order.findViewById(R.id.confirm_order_sumbit_tv).performClick();
        Intent pay = started(order);
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(4, status(orderNo));
        JSONObject made = post("order/goods/detail", BUYER, "orderNo", pay.getStringExtra("intent_string_id")).getJSONObject("result");
        // Five items at the quoted 28.00 come to 140.00.
        assertEquals(5, made.getIntValue("goodsNum"));
        assertEquals("28.00", made.getString("goodsPrice"));
        assertEquals("140.00", made.getString("goodsPayPrice"));
    }

    @Test
    public void buyerRefusesAnOfferAndDeletesALostEnquiry() throws Exception {
        View root = list(1, 2).getWindow().getDecorView();
        // The offer shown on page 2 of the buyer's list is refused.
        tap(waitFor(root, "拒绝"));
        assertTrue(waitForToast("成功"));
        assertEquals(5, status("E20261201003"));

        root = list(1, 4).getWindow().getDecorView();
        assertNotNull(waitFor(root, "鸡爪"));
        tap(waitFor(root, "删除"));
        // Polled until the query for status 5 reports a size of 1 after the delete.
        assertTrue(waitUntil(() -> post("orderEnquiry/query", BUYER, "status", 5, "query", 1).getJSONObject("result").getIntValue("size") == 1));
    }
}
