/*
 * Drives buying and paying as the buyer account through the real screens, building each next
 * activity from the intent the previous one started. Order data is read back with post calls to
 * the order detail endpoint, so checks use what was stored, not what a screen shows. One test buys
 * product 1 to a newly added address, and one rebuilds the product screen while its quantity
 * dialog is open. The three pay tests each pick a way to pay for order O1001 through pay, then
 * check the screen that follows and the order's status.
 */
package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.rongcloud.im.R;
import standin.Screens;
import zt.payeco.ResultActivity;

/** Direct buy to ConfirmOrderActivity, then paying in ConfirmPayActivity: the billing stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BuyAndPayTest extends Screens {

    public BuyAndPayTest() {
        super(BUYER);
    }

    private static JSONObject order(String orderNo) throws Exception {
        // Returns only the result object of the order detail answer.
        return post("order/goods/detail", BUYER, "orderNo", orderNo).getJSONObject("result");
    }

    /**
     * Searches the view tree depth first for the first EditText and returns null when there is
     * none; the buy dialog's quantity field is found this way rather than by id.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Enters the quantity in the open buy dialog and confirms it. */
    private static void buy(ProductDetailsActivity product, String quantity) {
        // The dialog is looked up through its fragment tag, so a fragment restored after
        // recreation is found the same way.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) product.getSupportFragmentManager()
                .findFragmentByTag("orderSelectFragment")).getDialog();
        editText(dialog.getWindow().getDecorView()).setText(quantity);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** ConfirmPayActivity for the seed order O1001 (2 x 牛百叶), with the pay way row clicked. */
    private static ConfirmPayActivity pay(String payName) throws Exception {
        // The extras describe two items at 28.50, which makes the Total of 57.0.
        ConfirmPayActivity a = Robolectric.buildActivity(ConfirmPayActivity.class, new Intent()
                .putExtra("intent_string_id", "O1001").putExtra("ordernum", 2).putExtra("sellerid", "10001")
                .putExtra("goodsname", "牛百叶").putExtra("goodsprice", "28.50").putExtra("Total", "57.0")
                .putExtra("shopid", "1").putExtra("productid", "1")).setup().get();
        // The pay way row is matched by its shown name, and the pay button then sends that choice.
        tap(waitFor(a.getWindow().getDecorView(), payName));
        a.findViewById(R.id.confrim_pay_tv).performClick();
        return a;
    }

    @Test
    public void directBuyToAnotherAddressCreatesTheOrder() throws Exception {
        // Adds a second address first, so the address picker has one to choose.
        post("user/address/add", BUYER, "address", JSONObject.parseObject(
                "{\"accept_name\":\"赵六\",\"mobile\":\"13800000009\",\"province\":440000,\"city\":440100,\"area\":440106,\"address\":\"体育西路9号\"}"));
        ProductDetailsActivity product = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("intent_string_id", "1")).setup().get();
        assertNotNull(waitFor(product.getWindow().getDecorView(), "牛百叶"));
        product.findViewById(R.id.product_details_buy_ll).performClick();
        // The quantity dialog is shown asynchronously, so its fragment must exist before buy looks
        // it up.
        waitUntil(() -> product.getSupportFragmentManager().findFragmentByTag("orderSelectFragment") != null);
        buy(product, "3");

        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, started(product)).setup().get();
        View root = confirm.getWindow().getDecorView();
        // The order screen first shows the default address, whose receiver is 李四.
        assertNotNull(waitFor(root, "李四"));
        confirm.findViewById(R.id.confirm_order_address_rl).performClick();
        Intent pick = started(confirm);
        // The extra opens the address list in picking mode, where a tap finishes the list with a
        // result, as the next checks show.
        assertTrue(pick.getBooleanExtra("seclectAddress", false));
        MineAddressListActivity addresses = Robolectric.buildActivity(MineAddressListActivity.class, pick).setup().get();
        tap(waitFor(addresses.getWindow().getDecorView(), "赵六"));
        assertTrue(addresses.isFinishing());
        // The pick's result code and intent are passed on unchanged, as the platform would deliver
        // them.
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertNotNull(waitFor(root, "赵六"));
        assertNotNull(find(root, "广东省广州市天河区体育西路9号"));

        confirm.findViewById(R.id.confirm_order_sumbit_tv).performClick();
        Intent pay = started(confirm);
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject order = order(pay.getStringExtra("intent_string_id"));
        assertEquals(3, order.getIntValue("goodsNum"));
        // Three items at 28.50 come to 85.50.
        assertEquals("85.50", order.getString("goodsPayPrice"));
        // The chosen address, not the default one, went with the order.
        assertEquals("赵六", order.getJSONObject("deliveryAddress").getString("accept_name"));
    }

    @Test
    public void theQuantityDialogStillBuysWhenTheScreenIsRebuilt() throws Exception {
        ActivityController<ProductDetailsActivity> controller = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("intent_string_id", "1")).setup();
        assertNotNull(waitFor(controller.get().getWindow().getDecorView(), "牛百叶"));
        controller.get().findViewById(R.id.product_details_buy_ll).performClick();
        waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("orderSelectFragment") != null);
        // recreate destroys the activity and builds a new one from its saved state; the dialog
        // fragment comes back with it, and buy must still reach the new screen.
        ProductDetailsActivity product = controller.recreate().get();
        buy(product, "2");
        Intent confirm = started(product);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The quantity typed after recreation reaches the order screen.
        assertEquals(2, confirm.getIntExtra("productnum", 0));
    }

    @Test
    public void alipayAnswersCancelledAndOpensTheUnpaidOrder() throws Exception {
        ConfirmPayActivity a = pay("支付宝");
        // The Alipay answer is a cancel, shown as this toast.
        assertTrue(waitForToast("用户取消"));
        Intent info = started(a);
        assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("O1001", info.getStringExtra("orderno"));
        // The order is left at status 1001, the same value checked after the Yilian cancel.
        assertEquals(1001, order("O1001").getIntValue("orderStatus"));
    }

    @Test
    public void yilianAnswersCancelledThroughTheBroadcast() throws Exception {
        ConfirmPayActivity a = pay("银联支付");
        Intent result = started(a);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // ResultActivity finishes itself right after setup.
        assertTrue(Robolectric.buildActivity(ResultActivity.class, result).setup().get().isFinishing());
        assertEquals(1001, order("O1001").getIntValue("orderStatus"));
    }

    @Test
    public void offlineTransferUploadsTheCertificate() throws Exception {
        ConfirmPayActivity pay = pay("线下汇款");
        // The remittance screen is built from the intent that ConfirmPayActivity started for the
        // offline choice.
        OfflineRemittanceActivity a = Robolectric.buildActivity(OfflineRemittanceActivity.class, started(pay)).setup().get();
        assertNotNull(waitFor(a.getWindow().getDecorView(), "冻品网有限公司"));
        RecyclerView pics = (RecyclerView) a.findViewById(R.id.recycler_view);
        // Clicking the first cell of the picture list opens the picker.
        pics.getChildAt(0).findViewById(R.id.iv).performClick();
        Intent pick = started(a);
        File file = File.createTempFile("certificate", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file));
        // The picker answers with a list of Uris under EXTRA_RETURN_RESULT, here holding one file.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, uris));

        // submitting while the picture still uploads only shows a toast
        assertTrue(submit(a.findViewById(R.id.sumbit_certificate_tv)));
        assertTrue(waitForToast("提交审核成功"));
        JSONObject order = order("O1001");
        // Once the certificate is accepted, the order moves to status 1003.
        assertEquals(1003, order.getIntValue("orderStatus"));
        // The stored certificate is a URL on the upload host, not the temp file's path.
        assertTrue(order.getJSONObject("offlinePayCertificate").getString("certificateImgs").startsWith("http://127.0.0.1"));
    }
}
