package zt.shop.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zt.shop.activity.*;
import zt.shop.shopdetail.ShopDetailsActivity;
import zt.im.activity.GuestMainActivity;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends ScreenTest {

    private void show(Class<? extends Activity> c, Intent in) throws Exception {
        try {
            if (in == null) in = new Intent(RuntimeEnvironment.getApplication(), c);
            in.setClass(RuntimeEnvironment.getApplication(), c);
            Activity a = Robolectric.buildActivity(c, in).setup().get();
            for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
            StringBuilder sb = new StringBuilder();
            dump(a.getWindow().getDecorView(), sb);
            System.out.println("=== " + c.getSimpleName() + ": " + sb);
        } catch (Throwable t) {
            System.out.println("=== " + c.getSimpleName() + " FAILED: " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void explore() throws Exception {
        show(GuestMainActivity.class, null);
        show(ShopBuyActivity.class, null);
        show(ShopSellActivity.class, new Intent().putExtra("class_string", "猪副"));
        show(ShopSearchActivity.class, new Intent().putExtra("intent_shop_home_current_page", 2));
        show(ProductDetailsActivity.class, new Intent().putExtra("intent_string_id", "1"));
        show(ShopDetailsActivity.class, new Intent().putExtra("intent_string_id", "1"));
        show(ShopListActivity.class, null);
        show(InformationActivity.class, null);
        show(FindRouteListActivity.class, null);
        show(FindStoreHouseListActivity.class, null);
    }
}
