package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.R;
import standin.Screens;

/** Order lists (OrderListActivity, OrderFragment, OrderAdapter) and OrderInfoActivity's actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends Screens {

    public OrderTest() {
        super(BUYER);
    }

    private static int status(String orderNo) throws Exception {
        return post("order/goods/detail", BUYER, "orderNo", orderNo).getJSONObject("result").getIntValue("orderStatus");
    }

    private static OrderListActivity list(int type, int tab) {
        return Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("enquirytype", type).putExtra("orderStatus", tab)).setup().get();
    }

    @Test
    public void buyerCancelsAnUnpaidOrderWithThePickedReason() throws Exception {
        OrderListActivity a = list(1, 1);
        tap(waitFor(a.getWindow().getDecorView(), "取消订单"));
        clickInDialog("卖家缺货");
        assertTrue(waitForToast("订单已取消"));
        assertEquals(1002, status("O1001"));
        assertTrue(post("order/goods/negotiateDetail", BUYER, "orderNo", "O1001").toJSONString().contains("卖家缺货"));
    }

    @Test
    public void buyerRemindsAndSellerShips() throws Exception {
        tap(waitFor(list(1, 2).getWindow().getDecorView(), "提醒发货"));
        assertTrue(waitForToast("短信已发送，请耐心等待"));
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
        assertFalse(post("order/goods/list", BUYER, "query", 1, "count", 50).toJSONString().contains("O1011"));
    }
}
