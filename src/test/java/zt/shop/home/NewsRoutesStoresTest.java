/*
 * Covers the news entry on the guest home screen through to the article page, plus the route and
 * storehouse lists and their call buttons. Each follow-on screen is built from the intent its
 * predecessor started. The call buttons are checked only by the tel: data of the intent they fire.
 */
package zt.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.R;
import copy.activity.CopyRongWebviewActivity;
import standin.Screens;
import zt.im.activity.GuestMainActivity;
import zt.shop.activity.FindRouteListActivity;
import zt.shop.activity.FindStoreHouseListActivity;
import zt.shop.activity.InformationActivity;
import zt.shop.activity.StoreHouseInfoActivity;

/** News (channels, list, the page an item opens), routes and storehouses. */
@RunWith(RobolectricTestRunner.class)
public class NewsRoutesStoresTest extends Screens {

    @Test
    public void newsFromTheHomeShowsChannelsAndOpensTheArticle() throws Exception {
        GuestMainActivity home = Robolectric.buildActivity(GuestMainActivity.class).setup().get();
        View info = home.findViewById(R.id.information_rl);
        assertNotNull(waitFor(info, "本周牛副行情"));
        info.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The home news block must open InformationActivity by explicit component.
        assertEquals(InformationActivity.class.getName(), intent.getComponent().getClassName());

        InformationActivity news = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) news.findViewById(R.id.view_pager);
        tap(waitFor(news.findViewById(R.id.recycler_view_header), "行情"));
        // Tapping the second channel tab moves the pager to item 1.
        assertEquals(1, pager.getCurrentItem());
        tap(waitFor(pager, "本周牛副行情"));
        Intent article = shadowOf(news).getNextStartedActivity();
        // Resolving through the package manager compares the activity that would handle the
        // intent, whether or not the intent names a component.
        assertEquals(CopyRongWebviewActivity.class.getName(),
                news.getPackageManager().resolveActivity(article, 0).activityInfo.name);
        CopyRongWebviewActivity page = Robolectric.buildActivity(CopyRongWebviewActivity.class, article).setup().get();
        View web = page.findViewById(android.R.id.content);
        // Descends through the last child of each container until a WebView is reached. A leaf
        // that is not a ViewGroup would end the loop with a ClassCastException.
        while (!(web instanceof WebView)) {
            web = ((ViewGroup) web).getChildAt(((ViewGroup) web).getChildCount() - 1);
        }
        // The article page must load the URL of the tapped news item.
        assertEquals("http://127.0.0.1/news/2", shadowOf((WebView) web).getLastLoadedUrl());
    }

    @Test
    public void routeCallsTheDriver() throws Exception {
        FindRouteListActivity routes = Robolectric.buildActivity(FindRouteListActivity.class).setup().get();
        assertNotNull(waitFor(routes.getWindow().getDecorView(), "刘师傅"));
        tap(routes.findViewById(R.id.find_store_house_item_phone_tv));
        // The phone field on the first route row dials the driver's number.
        assertEquals("tel:13700000001", shadowOf(routes).getNextStartedActivity().getDataString());
    }

    @Test
    public void storehouseOpensItsDetailsAndCallsTheContact() throws Exception {
        FindStoreHouseListActivity list = Robolectric.buildActivity(FindStoreHouseListActivity.class).setup().get();
        // Tapping the address row opens the storehouse details.
        tap(waitFor(list.getWindow().getDecorView(), "广州市荔湾区黄沙大道"));
        Intent intent = shadowOf(list).getNextStartedActivity();
        StoreHouseInfoActivity info = Robolectric.buildActivity(StoreHouseInfoActivity.class, intent).setup().get();
        View root = info.getWindow().getDecorView();
        // The details text comes with its labels and spacing exactly as displayed, and each line
        // is matched as a whole.
        assertNotNull(find(root, "仓库名称： 黄沙冷库"));
        assertNotNull(find(root, "联系人：黄经理"));
        assertNotNull(find(root, "仓库库容： 3000平方"));
        assertNotNull(find(root, "￥3元/天/吨"));
        tap(info.findViewById(R.id.store_house_info_phone_ll));
        // The contact row dials the storehouse contact's number.
        assertEquals("tel:13600000001", shadowOf(info).getNextStartedActivity().getDataString());
    }
}
