/*
 * Covers the search screen, product details and shop details. The search tests clear the "input"
 * shared preferences first, so the keyword history starts empty. They then rebuild
 * ShopSearchActivity from the same intent to see what a fresh screen reads back. The details tests
 * pass ids in the intent_string_id extra and check the intents the screens start. That includes
 * logging in through LoginFragment before a favourite is recorded.
 */
package zt.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.rongcloud.im.R;
import standin.Screens;
import util.SharedPrefUtils;
import zt.shop.activity.ProductDetailsActivity;
import zt.shop.activity.ShopSearchActivity;
import zt.shop.dialog.LoginFragment;
import zt.shop.shopdetail.ShopDetailsActivity;

/** Search (products, shops, history), product details and shop details. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndDetailsTest extends Screens {

    @Test
    public void searchFindsProductsAndShopsAndKeepsTheKeyword() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("input", Context.MODE_PRIVATE).edit().clear().commit();
        // The saved search location is reset before the screen reads it at setup, so the area
        // checks below start with no area chosen.
        SharedPrefUtils.getInstance().putSearchLoc("");
        // Every ShopSearchActivity in this test is built from this intent with page extra 2, so
        // the rebuilt screens differ only in what earlier searches left behind.
        Intent intent = new Intent().putExtra("intent_shop_home_current_page", 2);
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class, intent).setup().get();
        View content = search.findViewById(R.id.content);
        // After shop_supply_class_rl the results show products (牛百叶); after
        // shop_supply_location_ll they show shops (老王冻品店).
        tap(search.findViewById(R.id.shop_supply_class_rl));
        EditText box = (EditText) search.findViewById(R.id.ac_et_search);
        box.setText("牛");
        // The search runs through the editor action, the path the keyboard's search key takes, not
        // through a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(waitFor(content, "牛百叶"));
        assertNull(find(content, "鸡爪"));
        tap(search.findViewById(R.id.shop_supply_location_ll));
        assertNotNull(waitFor(content, "老王冻品店"));
        // 青岛海鲜行 is missing while 老王冻品店 shows, so the shop results are not a full list of shops.
        assertNull(find(content, "青岛海鲜行"));
        tap(search.findViewById(R.id.shop_search_location_tv));
        pick("青岛");
        assertTrue(waitGone(content, "老王冻品店"));
        tap(search.findViewById(R.id.shop_search_location_tv));
        // 全部地区 removes the area filter again, so the shop that 青岛 hid must come back.
        pick("全部地区");
        assertNotNull(waitFor(content, "老王冻品店"));

        // A new instance must show the earlier keyword "牛" in the flowlayout and rerun it when
        // tapped, so the history outlives the activity.
        search = Robolectric.buildActivity(ShopSearchActivity.class, intent).setup().get();
        View history = search.findViewById(R.id.flowlayout);
        tap(find(history, "牛"));
        assertNotNull(waitFor(search.findViewById(R.id.content), "牛百叶"));
        tap(search.findViewById(R.id.clear_search_iv));
        search = Robolectric.buildActivity(ShopSearchActivity.class, intent).setup().get();
        // The rebuilt screen has zero history chips, so clear_search_iv clears the stored history,
        // not only the views on screen.
        assertEquals(0, ((android.view.ViewGroup) search.findViewById(R.id.flowlayout)).getChildCount());
    }

    @Test
    public void searchHistoryKeepsAKeywordThatEndsWithALaterOne() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("input", Context.MODE_PRIVATE).edit().clear().commit();
        Intent intent = new Intent().putExtra("intent_shop_home_current_page", 2);
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class, intent).setup().get();
        EditText box = (EditText) search.findViewById(R.id.ac_et_search);
        box.setText("牛百叶");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("百叶");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(waitFor(search.findViewById(R.id.content), "牛百叶"));

        search = Robolectric.buildActivity(ShopSearchActivity.class, intent).setup().get();
        View history = search.findViewById(R.id.flowlayout);
        // Two chips must remain after searching 牛百叶 and then 百叶: a keyword that ends with a later
        // one is kept as its own entry beside it.
        assertEquals(2, ((android.view.ViewGroup) history).getChildCount());
        assertNotNull(find(history, "牛百叶"));
    }

    @Test
    public void productDetailsFavouriteAfterLoginAndContactTheSeller() throws Exception {
        // Product "3" is sold by 青岛海鲜行, and its contact opens a chat with target 10003.
        Intent intent = new Intent().putExtra("intent_string_id", "3");
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        assertNotNull(waitFor(root, "青岛海鲜行"));
        // As a guest, the first collect tap opens LoginFragment under the tag loginFragment
        // instead of favouriting.
        tap(details.findViewById(R.id.collect_seller_ll));
        LoginFragment login = (LoginFragment) details.getSupportFragmentManager().findFragmentByTag("loginFragment");
        ((EditText) login.getView().findViewById(R.id.login_phone_et)).setText("13800000002");
        ((EditText) login.getView().findViewById(R.id.login_password_et)).setText("654321");
        tap(login.getView().findViewById(R.id.login_btn));
        // The second collect tap waits until a non-empty token is stored, because the test expects
        // the favourite only for a logged-in user.
        assertTrue(waitUntil(() -> !SharedPrefUtils.getInstance().getToken().isEmpty()));

        tap(details.findViewById(R.id.collect_seller_ll));
        assertNotNull(waitFor(details.findViewById(R.id.collect_tv), "已收藏"));
        // A fresh instance still shows 已收藏, so the favourite state is read back on load and not
        // only set on the earlier screen's view.
        details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        assertNotNull(waitFor(details.findViewById(R.id.collect_tv), "已收藏"));

        tap(details.findViewById(R.id.shop_info_contact_iv));
        // The chat is started by a URI: targetId comes from its query and the conversation type
        // private from its last path segment.
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals("10003", chat.getData().getQueryParameter("targetId"));
        assertEquals("private", chat.getData().getLastPathSegment());
    }

    @Test
    public void shopDetailsShowTheShopItsProductsAndPosts() throws Exception {
        Intent intent = new Intent().putExtra("intent_string_id", "1");
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        View root = shop.getWindow().getDecorView();
        // Shop "1" has the main-business line 主营：鸡副牛副, and its pager lists both the post 巴西牛百叶到港
        // and the product 牛百叶, whose id is "1".
        assertNotNull(waitFor(root, "主营：鸡副牛副"));
        View pager = shop.findViewById(R.id.viewPager);
        assertNotNull(waitFor(pager, "巴西牛百叶到港"));
        tap(waitFor(pager, "牛百叶"));
        Intent product = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("intent_string_id"));
    }
}
