/*
 * Tests the seller's goods and shop screens by filling forms through their picker activities and
 * checking what the server stores through ShopExtendSealAction. Every picker is its own activity:
 * the test clicks a form row, builds the started activity from the recorded intent, taps an entry
 * and hands the result intent back with receiveResult. Province, city and area pickers are walked
 * inward and each result is passed outward one level at a time. choosePicture answers the picture
 * picker with a new temporary file. Tests run as SELLER unless they log in as BUYER.
 */
package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.rongcloud.im.R;
import standin.Screens;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.AddProductRequest;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.server.response.ShopInfoResponse;

/** Selling jobs: adding and editing goods with their pickers and pictures, buy requests, the shelf, opening a shop. */
@RunWith(RobolectricTestRunner.class)
public class SellJobsTest extends Screens {

    private final Context mApp = RuntimeEnvironment.getApplication();
    /**
     * Talks to the server directly so that tests can read back the stored products and shops.
     */
    private final ShopExtendSealAction mAction = new ShopExtendSealAction(mApp);

    public SellJobsTest() {
        super(SELLER);
    }

    @Test
    public void addProductWithPickersAndPicturePublishes() throws Exception {
        AddProductNewActivity add = Robolectric.buildActivity(AddProductNewActivity.class,
                new Intent(mApp, AddProductNewActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.add_product_name_et)).setText("牛肚");
        ((EditText) add.findViewById(R.id.add_product_price_et)).setText("30");
        ((EditText) add.findViewById(R.id.add_product_spec_et)).setText("10");
        ((EditText) add.findViewById(R.id.add_product_stock_et)).setText("100");
        add.findViewById(R.id.marker_buy_rb).performClick();
        add.findViewById(R.id.add_product_price_tv).performClick();
        // Picking the unit 元/件 also sets the stock unit label to the part after the slash, 件.
        pick("元/件");
        assertEquals("件", text(add, R.id.add_product_stock_tv));

        pick(add, R.id.add_product_header_type_rl, "牛副");
        // click returns the intent started for a result; the same intent is later passed to
        // receiveResult so the form matches the reply to its request.
        Intent province = click(add, R.id.add_product_header_loc_rl);
        Activity provinces = Robolectric.buildActivity(ProvinceListActivity.class, province).setup().get();
        Activity cities = open(provinces, "广东省", CityActivity.class);
        tap(cities, "广州市");
        // The city picker's result carries the city code; the province picker then gets that
        // result as the reply to its own request.
        assertEquals("440100", shadowOf(cities).getResultIntent().getStringExtra("intent_city_code"));
        shadowOf(provinces).receiveResult(shadowOf(provinces).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // The form gets the province picker's result and shows province and city joined by a
        // comma.
        shadowOf(add).receiveResult(province, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        assertEquals("广东省,广州市", text(add, R.id.product_loc_tv));
        pick(add, R.id.add_product_header_direct_rl, "卖家配送");
        Intent factory = click(add, R.id.add_product_header_factory_rl);
        Activity factories = Robolectric.buildActivity(FactoryListActivity.class, factory).setup().get();
        assertNotNull(waitFor(factories.getWindow().getDecorView(), "SIF66"));
        ((EditText) factories.findViewById(R.id.ac_et_search)).setText("SIF");
        // Idling the main looper runs the work posted by the typed filter before the list is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(factories.getWindow().getDecorView(), "ES123"));
        tap(factories, "SIF66");
        // shop_search_sumbit confirms the tapped factory and sets the picker's result.
        factories.findViewById(R.id.shop_search_sumbit).performClick();
        shadowOf(add).receiveResult(factory, Activity.RESULT_OK, shadowOf(factories).getResultIntent());
        assertEquals("SIF66", text(add, R.id.add_product_factory_tv));

        choosePicture(add, ((ViewGroup) add.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv));

        // submit is given the publish button; the test goes on only when it returns true.
        assertTrue(submit(add.findViewById(R.id.add_product_putaway_tv)));
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] share = new ShadowActivity.IntentForResult[1];
        assertTrue(waitUntil(() -> (share[0] = shadowOf(add).getNextStartedActivityForResult()) != null));
        assertEquals(ShopMarketShareActivity.class.getName(), share[0].intent.getComponent().getClassName());
        // The share screen's string extra intent_string_id is the new product's id, used to read
        // it back.
        ProductNewsResponse.ProductsBean p = mAction.getProductInfo(share[0].intent.getStringExtra("intent_string_id")).getResult();
        assertEquals("牛肚", p.getName());
        assertEquals(3, p.getProductType());
        assertEquals("广东省,广州市", p.getLocation());
        assertEquals("卖家配送", p.getDeliveryType());
        assertEquals("SIF66", p.getFactoryCode());
        assertEquals(1, p.getStatus());
        // The new product also shows among the first 50 that getShopProductBuy returns.
        assertTrue(mAction.getShopProductBuy(0, 50, 0, null).getResult().getProducts().stream().anyMatch(x -> "牛肚".equals(x.getName())));
        // The url must point at the local server's file path; on failure the message shows the
        // url.
        assertTrue(p.getUrls(), p.getUrls().matches("http://127\\.0\\.0\\.1:\\d+/qiniu/file/\\S+"));
    }

    @Test
    public void myGoodsGoOffShelfAreEditedAndDeleted() throws Exception {
        MineSellActivity mine = Robolectric.buildActivity(MineSellActivity.class,
                new Intent(mApp, MineSellActivity.class)).setup().get();
        View root = mine.getWindow().getDecorView();
        assertNotNull(waitFor(root, "牛百叶"));
        // option long-presses the row and picks the entry from the options dialog.
        option(root, "牛百叶", "下架");
        assertTrue(waitForToast(mine.getString(R.string.off_shelves_success)));
        // After going off the shelf, product 1 reports status 2.
        assertEquals(2, mAction.getProductInfo("1").getResult().getStatus());

        option(root, "猪蹄", "删除");
        confirmDialog();
        // A deleted product answers with the result code 404.
        assertTrue(waitUntil(() -> "404".equals(mAction.getProductInfo("2").getResultCode())));

        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertNotNull(waitFor(root, "牛腱"));
        option(root, "牛腱", "编辑");
        Intent edit = shadowOf(mine).getNextStartedActivityForResult().intent;
        AddProductNewActivity editor = Robolectric.buildActivity(AddProductNewActivity.class, edit).setup().get();
        assertEquals("ES123", text(editor, R.id.add_product_factory_tv));
        ((EditText) editor.findViewById(R.id.add_product_name_et)).setText("牛腱子");
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(0);
        editor.findViewById(R.id.add_product_save_tv).performClick();
        assertTrue(waitForToast(editor.getString(R.string.edit_success)));
        // The edit result carries no data; the test checks the server and then the list.
        shadowOf(mine).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("牛腱子", mAction.getProductInfo("5").getResult().getName());
        // After the edit, product 5 reports status 5.
        assertEquals(5, mAction.getProductInfo("5").getResult().getStatus());
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.view_pager)).getCurrentItem());
        assertNotNull(waitFor(root, "牛腱子"));
        // the shelf is empty: a product published from its 立即发布 shows when the form returns
        waitFor(root, "立即发布").performClick();
        assertPublishedFromFormShows(mine, root);
    }

    @Test
    public void myGoodsKeepTheirShelvesWhenTheScreenIsRebuilt() throws Exception {
        ActivityController<MineSellActivity> screen = Robolectric.buildActivity(MineSellActivity.class,
                new Intent(mApp, MineSellActivity.class)).setup();
        assertNotNull(waitFor(screen.get().getWindow().getDecorView(), "牛百叶"));
        // recreate() rebuilds the activity, and the restored pages must still load their goods.
        screen.recreate();
        MineSellActivity mine = screen.get();
        View root = mine.getWindow().getDecorView();
        assertNotNull(waitFor(root, "牛腱"));
        // a product published from the add button shows when the form returns
        mine.findViewById(R.id.market_image).performClick();
        assertPublishedFromFormShows(mine, root);
    }

    @Test
    public void buyRequestWithAreaIsPublished() throws Exception {
        login(BUYER);
        AddBuyActivity buy = Robolectric.buildActivity(AddBuyActivity.class, new Intent(mApp, AddBuyActivity.class)).setup().get();
        // Publishing the empty form is refused with the title hint toast.
        buy.findViewById(R.id.one_next_tv).performClick();
        assertEquals(buy.getString(R.string.buy_product_view_title_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.buy_product_title_et)).setText("求购牛肚");
        ((EditText) buy.findViewById(R.id.buy_product_num_et)).setText("5");
        pick(buy, R.id.add_product_header_type_rl, "牛副");
        Intent province = click(buy, R.id.add_product_header_loc_rl);
        Activity provinces = Robolectric.buildActivity(ProvinceListActivity.class, province).setup().get();
        Activity cities = open(provinces, "山东省", CityActivity.class);
        Activity areas = open(cities, "青岛市", AreaActivity.class);
        tap(areas, "市南区");
        shadowOf(cities).receiveResult(shadowOf(cities).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        shadowOf(provinces).receiveResult(shadowOf(provinces).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        shadowOf(buy).receiveResult(province, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        assertEquals("山东省,青岛市,市南区", text(buy, R.id.product_loc_tv));
        // The codes come in the province picker's final result as three separate extras: province,
        // city and area.
        Intent codes = shadowOf(provinces).getResultIntent();
        assertEquals("370000,370200,370202", codes.getStringExtra("intent_province_code") + ","
                + codes.getStringExtra("intent_city_code") + "," + codes.getStringExtra("intent_area_code"));

        buy.findViewById(R.id.one_next_tv).performClick();
        assertTrue(waitForToast(buy.getString(R.string.pulish_success)));
        // After a successful publish the form finishes itself.
        assertTrue(buy.isFinishing());
        ProductNewsResponse.ProductsBean p = null;
        // The loop keeps the last product with the matching name in the page read with these
        // arguments, so p stays null only when none matches.
        for (ProductNewsResponse.ProductsBean x : mAction.getShopMy(0, 50, 1).getResult().getProducts()) {
            p = "求购牛肚".equals(x.getName()) ? x : p;
        }
        assertNotNull(p);
        assertEquals(2, p.getType());
        // The amount 5 is stored with the unit 吨 attached.
        assertEquals("5吨", p.getStock());
        assertEquals("山东省,青岛市,市南区", p.getLocation());
    }

    @Test
    public void shopIsOpenedWithItsThreeUploads() throws Exception {
        login(BUYER);
        BusineEnterActivity enter = Robolectric.buildActivity(BusineEnterActivity.class,
                new Intent(mApp, BusineEnterActivity.class).putExtra("userType", "404")).setup().get();
        enter.findViewById(R.id.apply_busine_enter_tv).performClick();
        Intent prepare = shadowOf(enter).getNextStartedActivity();
        ShopPrepareActivity prep = Robolectric.buildActivity(ShopPrepareActivity.class, prepare).setup().get();
        prep.findViewById(R.id.open_add_busine_tv).performClick();
        AddBusineActivity shop = Robolectric.buildActivity(AddBusineActivity.class, shadowOf(prep).getNextStartedActivity()).setup().get();
        // The first five fields are on the step-one view and the last five on step two; i < 5
        // picks the container.
        int[] ids = {R.id.one_shop_name_et, R.id.one_name_et, R.id.one_info_et, R.id.one_address_et, R.id.one_phonenum_et,
                R.id.two_legal_name_et, R.id.two_legal_idcard_et, R.id.two_license_name_et, R.id.two_license_num_et, R.id.two_license_address_et};
        String[] values = {"小李冻品店", "小李", "冻品批发", "冷库路8号", "13800000002", "李四", "110101199001011234", "小李冻品", "91110000X", "北京"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) (i < 5 ? shop.viewStepOne : shop.viewStepTwo).findViewById(ids[i])).setText(values[i]);
        }
        Intent province = click(shop, R.id.one_select_address_rl);
        Activity provinces = Robolectric.buildActivity(ProvinceListActivity.class, province).setup().get();
        Activity cities = open(provinces, "广东省", CityActivity.class);
        Activity areas = open(cities, "佛山市", AreaActivity.class);
        tap(areas, "顺德区");
        shadowOf(cities).receiveResult(shadowOf(cities).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        shadowOf(provinces).receiveResult(shadowOf(provinces).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        shadowOf(shop).receiveResult(province, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        tap(shop, "鸭副");
        choosePicture(shop, ((ViewGroup) shop.viewStepOne.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv));
        // Step one submits with its shop picture; step two needs the ID card and license pictures
        // before its submit.
        assertTrue(submit(shop.findViewById(R.id.one_next_tv)));
        choosePicture(shop, shop.findViewById(R.id.two_setlect_idcard_tv));
        choosePicture(shop, shop.findViewById(R.id.two_setlect_license_tv));
        assertTrue(submit(shop.findViewById(R.id.two_next_tv)));
        // The last dialog's positive button (button1) finishes the form once the main looper has
        // run.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shop.isFinishing());

        // The opened shop is read back by the phone number entered on step one.
        ShopInfoResponse.ShopInfoBean opened = mAction.getShopInfoByPhone("13800000002").getResult();
        assertEquals("小李冻品店", opened.getName());
        assertEquals("顺德区", opened.getAreaStr());
        assertTrue(opened.getImgs(), opened.getImgs().contains("/qiniu/file/"));
        enter = Robolectric.buildActivity(BusineEnterActivity.class, new Intent(mApp, BusineEnterActivity.class)).setup().get();
        // Opening the enter screen again shows the pending review state.
        assertNotNull(waitFor(enter.getWindow().getDecorView(), "审核中"));
    }

    @Test
    public void shopIsRenamedAndMoved() throws Exception {
        UpdateShopNameActivity name = Robolectric.buildActivity(UpdateShopNameActivity.class).setup().get();
        // The rename screen starts with the current name followed by the dian_pu suffix.
        assertEquals("老王冻品" + name.getString(R.string.dian_pu), text(name, R.id.update_name));
        ((EditText) name.findViewById(R.id.update_name)).setText("  ");
        name.findViewById(R.id.text_right).performClick();
        assertEquals(name.getString(R.string.shop_name) + name.getString(R.string.can_not_be_null), ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.update_name)).setText(" 王记冻品 ");
        name.findViewById(R.id.text_right).performClick();
        assertTrue(waitForToast(name.getString(R.string.shop_name) + name.getString(R.string.update_success)));

        UpdateShopAddressActivity address = Robolectric.buildActivity(UpdateShopAddressActivity.class).setup().get();
        ((EditText) address.findViewById(R.id.update_name)).setText("黄沙水产市场15号");
        address.findViewById(R.id.text_right).performClick();
        assertTrue(waitForToast(address.getString(R.string.address) + address.getString(R.string.update_success)));
        ShopInfoResponse.ShopInfoBean shop = mAction.getShopInfoByPhone("13800000001").getResult();
        assertEquals("王记冻品", shop.getName());
        assertEquals("黄沙水产市场15号", shop.getAddress());
        // The new name is also cached in the config preferences under zt_shop_name.
        assertEquals("王记冻品", mApp.getSharedPreferences("config", Context.MODE_PRIVATE).getString("zt_shop_name", null));

        BusineEnterActivity enter = Robolectric.buildActivity(BusineEnterActivity.class).setup().get();
        assertNotNull(waitFor(enter.getWindow().getDecorView(), "已开通"));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the picture picker from a view and hands back a new picture file. */
    /** The form just opened publishes 牛肚 on the server and returns: the list shows it. */
    private void assertPublishedFromFormShows(Activity mine, View root) throws Exception {
        // Takes the form intent, creates the product on the server instead of filling the form,
        // then returns RESULT_OK so the list reloads.
        Intent form = shadowOf(mine).getNextStartedActivityForResult().intent;
        // Only the name and unit are set on the request.
        AddProductRequest product = new AddProductRequest();
        product.setName("牛肚");
        product.setUnit("电议");
        mAction.addProduct(product);
        shadowOf(mine).receiveResult(form, Activity.RESULT_OK, null);
        assertNotNull(waitFor(root, "牛肚"));
    }

    /**
     * Writes a temporary file whose last byte comes from the file name's hash, so two picked
     * pictures usually differ in content; clicking the opener starts the picker, which is answered
     * with the file's uri in EXTRA_RETURN_RESULT.
     */
    private void choosePicture(Activity activity, View opener) throws Exception {
        File png = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) png.getName().hashCode()});
        }
        opener.performClick();
        ArrayList<Uri> pics = new ArrayList<>();
        pics.add(Uri.fromFile(png));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, pics));
    }

    /** Long-presses a goods row and picks an entry of the options dialog. */
    private static void option(View root, String name, String entry) throws Exception {
        View row = find(root, name);
        assertNotNull(name, row);
        // Climbs from the text view to the first ancestor that takes long clicks, which is the
        // goods row.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        clickInDialog(entry);
    }

    /** Clicks a row of the form and returns the picker intent it started. */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Takes the intent from the started-for-result queue, which the caller's receiveResult
        // needs.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Opens a list picker from a row, taps an entry and hands its result back. */
    private void pick(Activity activity, int id, String entry) throws Exception {
        Intent intent = click(activity, id);
        @SuppressWarnings("unchecked")
        Activity picker = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        ViewGroup content = picker.findViewById(R.id.layout_container);
        // The last child of layout_container is drawn on top; a RecyclerView there with no adapter
        // would be an empty list covering the rows.
        RecyclerView top = viewOf(content.getChildAt(content.getChildCount() - 1), RecyclerView.class);
        assertTrue("no empty list covers the rows", top == null || top.getAdapter() != null);
        tap(picker, entry);
        // The picker must finish after the tap, with its result set.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private <T extends Activity> T open(Activity from, String entry, Class<T> next) {
        tap(from, entry);
        // peek leaves the intent in the queue, so the caller's later
        // getNextStartedActivityForResult still finds it and can pass the result back.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Taps the text, scrolling a list down to it. */
    private static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        RecyclerView list = viewOf(activity.getWindow().getDecorView(), RecyclerView.class);
        // Scrolls by half the list's height so no row is skipped between looks, and stops once the
        // list can't scroll further.
        while (v == null && list != null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            v = find(activity.getWindow().getDecorView(), text);
        }
        assertNotNull(text, v);
        tap(v);
    }

    private static String text(Activity activity, int id) {
        // Reads the current text of a TextView as a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
