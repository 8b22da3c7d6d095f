/*
 * Tests the refund flow between BUYER and SELLER: applying from an order, refusing, agreeing and
 * confirming a returned parcel, and the success screen. refundRow opens one side's refund list and
 * clicks a row's details link. It returns the intent that the click started, which tests either
 * build into the next screen or compare by class. Some steps go straight to the server through
 * post to set up the state that the screen under test then shows.
 */
package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.R;
import standin.Screens;

/** Refunds: applying from an order, the seller's refusal, agreement and confirmation, the success screen. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest extends Screens {

    public RefundTest() {
        super(BUYER);
    }

    private static int status(String orderNo) throws Exception {
        // Reads orderStatus as BUYER from the order detail endpoint.
        return post("order/goods/detail", BUYER, "orderNo", orderNo).getJSONObject("result").getIntValue("orderStatus");
    }

    /** The refund list of the buyer (1) or seller (2), the row's "查看详情" clicked; returns the screen it opens. */
    private static Intent refundRow(int type, int row) throws Exception {
        // The type goes into the intent_type_refund_code extra.
        RefundOrderActivity list = Robolectric.buildActivity(RefundOrderActivity.class,
                new Intent().putExtra("intent_type_refund_code", type)).setup().get();
        View root = list.getWindow().getDecorView();
        List<TextView> rows = new ArrayList<>();
        // Rows arrive asynchronously, so the detail links are collected again on each try until
        // there are more than row of them; row counts from 0.
        assertTrue(waitUntil(() -> {
            // all adds to the list it is given, so the list is emptied before each try.
            rows.clear();
            return all(root, "查看详情", rows).size() > row;
        }));
        rows.get(row).performClick();
        return started(list);
    }

    @Test
    public void buyerAppliesToReturnGoodsFromTheOrder() throws Exception {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("enquirytype", 1).putExtra("orderStatus", 3)).setup().get();
        tap(waitFor(orders.getWindow().getDecorView(), "猪蹄"));
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, started(orders)).setup().get();
        View refund = info.findViewById(R.id.order_info_order_refund_tv);
        assertTrue(waitUntil(() -> refund.getVisibility() == View.VISIBLE));
        refund.performClick();
        RefundSelectActivity select = Robolectric.buildActivity(RefundSelectActivity.class, started(info)).setup().get();
        // Picks the goods-return option that the test name refers to.
        select.findViewById(R.id.select_refund_goods_ll).performClick();

        RefundApplyActivity apply = Robolectric.buildActivity(RefundApplyActivity.class, started(select)).setup().get();
        apply.findViewById(R.id.refund_reason_rl).performClick();
        // The picked reason is stored and appears in the negotiation detail checked below.
        clickInDialog("货物存在质量问题");
        ((EditText) apply.findViewById(R.id.refund_desc_tv)).setText("化冻了");
        ((EditText) apply.findViewById(R.id.refund_money_et)).setText("10");
        apply.findViewById(R.id.sumbit_apply_tv).performClick();
        assertTrue(waitForToast("申请已提交"));
        // After the application the server reports 1012 for O1011.
        assertEquals(1012, status("O1011"));
        assertTrue(post("order/goods/negotiateDetail", BUYER, "orderNo", "O1011").toJSONString().contains("货物存在质量问题"));

        // the seller agrees: the refund waits for the platform (1013), which settles it to the buyer's balance
        post("order/goods/seller/agreeRefund", SELLER, "orderNo", "O1011");
        // Row 1 of the buyer's list now opens the success screen instead of the refund info
        // screen.
        assertEquals(RefundSuccessActivity.class.getName(), refundRow(1, 1).getComponent().getClassName());
        // The wallet balance read as BUYER must be 210.00 after the settlement.
        assertEquals("210.00", post("wallet/money/assets", BUYER).getJSONObject("result").getString("balance"));
    }

    @Test
    public void sellerRefusesARefund() throws Exception {
        login(SELLER);
        // Row 0 of the seller's list is the request for O1007, whose reason is 不想要了.
        RefundInfoActivity info = Robolectric.buildActivity(RefundInfoActivity.class, refundRow(2, 0)).setup().get();
        assertNotNull(waitFor(info.getWindow().getDecorView(), "不想要了"));
        info.findViewById(R.id.refuse_apply_tv).performClick();
        RefundRefuseActivity refuse = Robolectric.buildActivity(RefundRefuseActivity.class, started(info)).setup().get();
        ((EditText) refuse.findViewById(R.id.refund_desc_tv)).setText("已经发货了");
        refuse.findViewById(R.id.sumbit_refund_tv).performClick();
        assertTrue(waitForToast("拒绝申请成功"));
        // After the refusal the server reports 1009 for O1007.
        assertEquals(1009, status("O1007"));
    }

    @Test
    public void sellerAgreesToAReturnAndConfirmsItsArrival() throws Exception {
        // The buyer's return request for O1019 goes straight to the server with 28.5 as the
        // amount, so the seller's list has it as row 1.
        post("order/goods/requestRefundGoods", BUYER, "orderNo", "O1019", "refundMoney", "28.5", "refundReason", "卖家发错货");
        login(SELLER);
        RefundInfoActivity info = Robolectric.buildActivity(RefundInfoActivity.class, refundRow(2, 1)).setup().get();
        assertNotNull(waitFor(info.getWindow().getDecorView(), "卖家发错货"));
        // Agreeing goes through a confirm dialog; the confirm-arrival button shows only after the
        // server answers.
        info.findViewById(R.id.refuse_agree_tv).performClick();
        confirmDialog();
        View confirm = info.findViewById(R.id.refuse_comfirm_tv);
        assertTrue(waitUntil(() -> confirm.getVisibility() == View.VISIBLE));
        confirm.performClick();
        confirmDialog();
        // Confirming arrival moves O1019 to 1080 once the server has answered.
        assertTrue(waitUntil(() -> status("O1019") == 1080));

        Intent success = refundRow(2, 1);
        assertEquals(RefundSuccessActivity.class.getName(), success.getComponent().getClassName());
        RefundSuccessActivity done = Robolectric.buildActivity(RefundSuccessActivity.class, success).setup().get();
        // The success screen shows the 28.5 sent in the request.
        assertNotNull(waitFor(done.getWindow().getDecorView(), "28.5"));
    }
}
