/*
 * Drives the supply, buy and shop list screens through Robolectric and the helpers of Screens. The
 * tests check which product texts appear or vanish as class and location filters are picked, and
 * which screen a tapped row starts. Each activity is built with setup(), so it is created, started
 * and resumed before any view is looked up. Each pick follows a tap on the filter view it answers.
 * Started activities are read back from the activity's shadow, not run, except where the test
 * builds the target itself from the captured intent.
 */
package zt.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.R;
import standin.Screens;
import zt.shop.activity.ProductDetailsActivity;
import zt.shop.activity.ShopBuyActivity;
import zt.shop.activity.ShopListActivity;
import zt.shop.activity.ShopSellActivity;
import zt.shop.shopdetail.ShopDetailsActivity;

/** The supply list with its filters, the buy list and the shop list. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest extends Screens {

    @Test
    public void supplyFiltersByClassAndLocationTogether() throws Exception {
        ShopSellActivity screen = Robolectric.buildActivity(ShopSellActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        assertNotNull(waitFor(root, "鸡爪"));
        tap(screen.findViewById(R.id.shop_supply_class_ll));
        pick("牛副");
        // waitGone is asserted before find, so the 牛百叶 check runs only after 鸡爪 has left the list
        // that was shown before the pick.
        assertTrue(waitGone(root, "鸡爪"));
        assertNotNull(find(root, "牛百叶"));

        tap(screen.findViewById(R.id.shop_supply_location_ll));
        pick("青岛");
        assertTrue(waitGone(root, "牛百叶"));
        // The class filter is changed while 青岛 stays picked. So 冻虾仁 must pass both filters
        // together, and 鸡爪, shown in the unfiltered list at the start, must still be absent.
        tap(screen.findViewById(R.id.shop_supply_class_ll));
        pick("水产");
        assertNotNull(waitFor(root, "冻虾仁"));
        assertNull(find(root, "鸡爪"));
    }

    @Test
    public void buyListFiltersByLocationAndOpensTheRequest() throws Exception {
        ShopBuyActivity screen = Robolectric.buildActivity(ShopBuyActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        assertNotNull(waitFor(root, "求购羊排"));
        // 猪蹄 is listed on the 猪副 category screen in ShopHomeTest, so its absence here shows the
        // buy list does not mix in supply items.
        assertNull(find(root, "猪蹄"));
        tap(screen.findViewById(R.id.shop_supply_location_ll));
        pick("广州");
        assertTrue(waitGone(root, "求购羊排"));
        tap(find(root, "求购鸭掌"));
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        // The captured intent is fed back into buildActivity, so the details screen gets exactly
        // the extras the buy list put in, and 长期收 must come from that request.
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, product).setup().get();
        assertNotNull(waitFor(details.getWindow().getDecorView(), "长期收"));
    }

    @Test
    public void shopListOpensTheShop() throws Exception {
        ShopListActivity screen = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        tap(waitFor(screen.getWindow().getDecorView(), "深圳鸡副专营"));
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // The shop id travels as a string under intent_string_id, the same key
        // SearchAndDetailsTest uses to open ShopDetailsActivity directly.
        assertEquals("3", shop.getStringExtra("intent_string_id"));
    }
}
