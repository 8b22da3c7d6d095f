/*
 * Tests the order screens as BUYER, and as SELLER where the seller acts, by pressing the list and
 * detail buttons and checking the order status the server reports afterwards. status reads
 * orderStatus from the order detail endpoint through Screens' post helper, and list builds an
 * OrderListActivity for a role and a tab from intent extras. Each action test finds its button by
 * visible text and then waits for the toast or for the screen to finish. It then compares the
 * stored status or the class of the next started activity.
 */
package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.rongcloud.im.R;
import standin.Screens;

/** Order lists (OrderListActivity, OrderFragment, OrderAdapter) and OrderInfoActivity's actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends Screens {

    public OrderTest() {
        super(BUYER);
    }

    private static int status(String orderNo) throws Exception {
        // Sends the order number as BUYER and takes orderStatus from the reply's result object.
        return post("order/goods/detail", BUYER, "orderNo", orderNo).getJSONObject("result").getIntValue("orderStatus");
    }

    private static OrderListActivity list(int type, int tab) {
        // type goes into the enquirytype extra (1 for the buyer's lists, 2 for the seller's, as
        // the tests use them) and tab into orderStatus.
        return Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("enquirytype", type).putExtra("orderStatus", tab)).setup().get();
    }

    @Test
    public void buyerCancelsAnUnpaidOrderWithThePickedReason() throws Exception {
        OrderListActivity a = list(1, 1);
        tap(waitFor(a.getWindow().getDecorView(), "取消订单"));
        // The picked reason is stored with the cancel and appears later in the negotiation detail.
        clickInDialog("卖家缺货");
        assertTrue(waitForToast("订单已取消"));
        // After this cancel the server reports 1002 for O1001.
        assertEquals(1002, status("O1001"));
        assertTrue(post("order/goods/negotiateDetail", BUYER, "orderNo", "O1001").toJSONString().contains("卖家缺货"));
    }

    @Test
    public void buyerRemindsAndSellerShips() throws Exception {
        tap(waitFor(list(1, 2).getWindow().getDecorView(), "提醒发货"));
        assertTrue(waitForToast("短信已发送，请耐心等待"));
        // The seller's lists need the seller's login; list(2, 2) then shows the order that has the
        // ship button.
        login(SELLER);
        tap(waitFor(list(2, 2).getWindow().getDecorView(), "立即发货"));
        assertTrue(waitForToast("已发货"));
        assertEquals(1011, status("O1006"));
    }

    @Test
    public void orderInfoConfirmsReceiptThenDeletesTheOrder() throws Exception {
        OrderListActivity waiting = list(1, 3);
        tap(waitFor(waiting.getWindow().getDecorView(), "猪蹄"));
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, started(waiting)).setup().get();
        View confirm = info.findViewById(R.id.order_info_order_confirm_tv);
        // The confirm button becomes visible only after the order has loaded, so the test waits
        // for it before clicking.
        assertTrue(waitUntil(() -> confirm.getVisibility() == View.VISIBLE));
        confirm.performClick();
        confirmDialog();
        assertTrue(waitUntil(info::isFinishing));
        assertEquals(1019, status("O1011"));

        OrderListActivity done = list(1, 4);
        tap(waitFor(done.getWindow().getDecorView(), "猪蹄"));
        info = Robolectric.buildActivity(OrderInfoActivity.class, started(done)).setup().get();
        View delete = info.findViewById(R.id.order_info_order_delete_tv);
        assertTrue(waitUntil(() -> delete.getVisibility() == View.VISIBLE));
        delete.performClick();
        confirmDialog();
        assertTrue(waitUntil(info::isFinishing));
        // The deleted order is gone from the buyer's first 50 orders.
        assertFalse(post("order/goods/list", BUYER, "query", 1, "count", 50).toJSONString().contains("O1011"));
    }

    @Test
    public void theAllTabRefundsAnUnshippedOrderAsMoneyOnly() throws Exception {
        OrderListActivity all = list(1, 0);
        View root = all.getWindow().getDecorView();
        assertNotNull(waitFor(root, "等待买家付款"));
        // The row's parent is the orders RecyclerView, which is scrolled below.
        RecyclerView orders = (RecyclerView) row(root, "等待买家付款").getParent();
        // two pages down: the third order (O1006, paid, not shipped) shows with the ones below it
        orders.scrollBy(0, 2 * orders.getHeight());
        assertNotNull(waitFor(root, "等待卖家发货"));
        row(root, "等待卖家发货").findViewById(R.id.order_item_refund_tv).performClick();
        Intent refund = started(all);
        assertEquals(RefundApplyActivity.class.getName(), refund.getComponent().getClassName());
        // refusetype 1 is the money-only refund that the test name expects for an unshipped order.
        assertEquals(1, refund.getIntExtra("refusetype", 0));
    }

    @Test
    public void orderInfoRefundsByTheStatusItLoaded() throws Exception {
        OrderListActivity waiting = list(1, 2);
        tap(waitFor(waiting.getWindow().getDecorView(), "牛百叶"));
        ActivityController<OrderInfoActivity> controller = Robolectric.buildActivity(OrderInfoActivity.class, started(waiting)).setup();
        OrderInfoActivity info = controller.get();
        assertNotNull(waitFor(info.getWindow().getDecorView(), "等待卖家发货"));
        // the seller ships while the buyer is on another screen
        controller.pause().stop();
        post("order/goods/deliver", SELLER, "orderNo", "O1006");
        controller.restart().start().resume();
        assertNotNull(waitFor(info.getWindow().getDecorView(), "等待买家确认"));
        info.findViewById(R.id.order_info_order_refund_tv).performClick();
        // With the newly loaded shipped status, refund opens the selection screen instead of the
        // apply screen used for unshipped orders.
        assertEquals(RefundSelectActivity.class.getName(), started(info).getComponent().getClassName());
    }
}
