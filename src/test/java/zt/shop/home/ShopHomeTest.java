/*
 * Opens GuestMainActivity as a guest and checks the shop home. Its top tabs move the pager, and
 * its header lists of categories, recommended sellers and news, plus the newest-supply list, must
 * start the expected screens with the expected extras. openHome waits until the recommended
 * sellers show 青岛海鲜行 before returning, and every home test starts from that loaded state. Started
 * activities are captured from the shadow, not run.
 */
package zt.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.R;
import standin.Screens;
import zt.im.activity.GuestMainActivity;
import zt.shop.activity.ProductDetailsActivity;
import zt.shop.activity.ShopSellActivity;
import zt.shop.shopdetail.ShopDetailsActivity;

/** The shop home (ShopFragment with ShopHomeFragment) as a guest sees it, and the screens its parts open. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest extends Screens {

    private GuestMainActivity openHome() throws Exception {
        GuestMainActivity home = Robolectric.buildActivity(GuestMainActivity.class).setup().get();
        assertNotNull(waitFor(home.findViewById(R.id.shop_home_header_seller_recommend_recycler_view), "青岛海鲜行"));
        return home;
    }

    @Test
    public void topTabsSwitchToTheBuyAndSupplyLists() throws Exception {
        GuestMainActivity home = openHome();
        View tabs = home.findViewById(R.id.shop_top_tab_layout);
        ViewPager pager = (ViewPager) home.findViewById(R.id.shop_view_pager);
        // 求购鸭掌 is absent before the tab tap, so it must appear only after the pager moves to the
        // buy page.
        assertNull(find(pager, "求购鸭掌"));
        tap(find(tabs, "求购"));
        // The 求购 tab must select pager page 2, and 供应 must select page 1.
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(waitFor(pager, "求购鸭掌"));
        tap(find(tabs, "供应"));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void headerOpensCategorySellerAndNews() throws Exception {
        GuestMainActivity home = openHome();
        tap(find(home.findViewById(R.id.shop_home_header_class_recycler_view), "猪副"));
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopSellActivity.class.getName(), category.getComponent().getClassName());
        // The category travels as its label text under class_string, the same extra
        // categoryScreenListsOnlyThatCategory passes straight to ShopSellActivity.
        assertEquals("猪副", category.getStringExtra("class_string"));

        tap(find(home.findViewById(R.id.shop_home_header_seller_recommend_recycler_view), "青岛海鲜行"));
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // 青岛海鲜行 is shop id "2", passed as a string extra.
        assertEquals("2", shop.getStringExtra("intent_string_id"));

        tap(find(home.findViewById(R.id.shop_home_header_information_recycler_view), "本周牛副行情"));
        // For the news item only the "url" extra of the started intent is checked, not its
        // component.
        assertEquals("http://127.0.0.1/news/2", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void categoryScreenListsOnlyThatCategory() throws Exception {
        Intent intent = new Intent().putExtra("class_string", "猪副");
        ShopSellActivity screen = Robolectric.buildActivity(ShopSellActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertNotNull(waitFor(root, "猪蹄"));
        assertNull(find(root, "牛百叶"));
    }

    @Test
    public void newestSupplyOpensTheProduct() throws Exception {
        GuestMainActivity home = openHome();
        View list = home.findViewById(R.id.shop_home_header_seller_recommend_recycler_view);
        // The header lists sit inside an outer RecyclerView, and the loop climbs parents until it
        // reaches one. It has no other stop, so the layout must keep that outer list.
        do {
            list = (View) list.getParent();
        } while (!(list instanceof RecyclerView));
        ((RecyclerView) list).scrollToPosition(6);
        tap(waitFor(list, "牛百叶"));
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("intent_string_id"));
    }
}
