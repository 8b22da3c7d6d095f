package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.R;

/** Enquiries: started from a product, then accepted, refused and deleted in EnquiryListActivity. */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest extends ShopScreens {

    private static int status(String orderNo) throws Exception {
        return server("orderEnquiry/buyerEnquiryOrderInfo", BUYER, "orderNo", orderNo).getJSONObject("result").getIntValue("status");
    }

    private static EnquiryListActivity list(int type, int page) throws InterruptedException {
        EnquiryListActivity a = Robolectric.buildActivity(EnquiryListActivity.class,
                new Intent().putExtra("enquirytype", type)).setup().get();
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(page);
        return a;
    }

    @Test
    public void productDetailsAddsTheProductToTheEnquiryListOnce() throws Exception {
        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("intent_string_id", "2")).setup().get();
        assertNotNull(text(a.getWindow().getDecorView(), "猪蹄"));
        a.findViewById(R.id.create_enquiry_tv).performClick();
        assertTrue(toast("加入成功"));
        assertEquals(1, server("orderEnquiry/checkEnable", BUYER, "productId", "2").getJSONObject("result").getIntValue("status"));
        a.findViewById(R.id.create_enquiry_tv).performClick();
        assertTrue(toast("该商品已经在你的询价单中"));
    }

    @Test
    public void sellerAcceptsTheBuyersPrice() throws Exception {
        login(SELLER);
        View root = list(2, 0).getWindow().getDecorView();
        assertNotNull(text(root, "牛百叶"));
        click(root, "接受出价");
        assertTrue(until(() -> {
            try {
                return status("E20261201002") == 3;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void buyerAcceptsTheOfferAndOrdersAtItsPrice() throws Exception {
        EnquiryListActivity a = list(1, 2);
        click(a.getWindow().getDecorView(), "接受报价");
        Intent confirm = started(a);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());

        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        assertNotNull(text(order.getWindow().getDecorView(), "李四"));
        order.findViewById(R.id.confirm_order_sumbit_tv).performClick();
        Intent pay = started(order);
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(4, status("E20261201003"));
        assertEquals("170.00", server("order/goods/detail", BUYER, "orderNo", pay.getStringExtra("intent_string_id"))
                .getJSONObject("result").getString("goodsPayPrice"));
    }

    @Test
    public void buyerRefusesAnOfferAndDeletesALostEnquiry() throws Exception {
        View root = list(1, 2).getWindow().getDecorView();
        click(root, "拒绝");
        assertTrue(toast("成功"));
        assertEquals(5, status("E20261201003"));

        root = list(1, 4).getWindow().getDecorView();
        assertNotNull(text(root, "鸡爪"));
        click(root, "删除");
        assertTrue(until(() -> {
            try {
                return server("orderEnquiry/query", BUYER, "status", 5, "query", 1).getJSONObject("result").getIntValue("size") == 1;
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
