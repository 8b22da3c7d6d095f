package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Screens.viewOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import standin.Screens;
import standin.server.StandinServer;
import util.SharedPrefUtils;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.AddProductRequest;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.server.response.ShopInfoResponse;

/** Selling jobs: adding and editing goods with their pickers and pictures, buy requests, the shelf, opening a shop. */
@RunWith(RobolectricTestRunner.class)
public class SellJobsTest {

    private Context mApp;
    private ShopExtendSealAction mAction;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        int port = StandinServer.start(0);
        mApp.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + port + "/").commit();
        logIn("13800000001", "10001", "老王冻品");
        mAction = new ShopExtendSealAction(mApp);
    }

    @After
    public void tearDown() {
        StandinServer.stop();
        SharedPrefUtils.getInstance().putToken("");
    }

    private void logIn(String phone, String id, String nickname) {
        SharedPrefUtils.init(mApp);
        SharedPrefUtils.getInstance().putToken("token-" + id);
        SharedPrefUtils.getInstance().putUniquePhone(phone);
        mApp.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("loginid", id)
                .putString("loginnickname", nickname).putString("loginphone", phone).commit();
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
        idle();
        View unit = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "元/件");
        ((View) unit.getParent()).performClick();
        assertEquals("件", text(add, R.id.add_product_stock_tv));

        pick(add, R.id.add_product_header_type_rl, "牛副");
        Intent province = click(add, R.id.add_product_header_loc_rl);
        Activity provinces = Robolectric.buildActivity(ProvinceListActivity.class, province).setup().get();
        Activity cities = open(provinces, "广东省", CityActivity.class);
        tap(cities, "广州市");
        assertEquals("440100", shadowOf(cities).getResultIntent().getStringExtra("intent_city_code"));
        shadowOf(provinces).receiveResult(shadowOf(provinces).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        shadowOf(add).receiveResult(province, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        assertEquals("广东省,广州市", text(add, R.id.product_loc_tv));
        pick(add, R.id.add_product_header_direct_rl, "卖家配送");
        Intent factory = click(add, R.id.add_product_header_factory_rl);
        Activity factories = Robolectric.buildActivity(FactoryListActivity.class, factory).setup().get();
        assertTrue(waitFor(factories.getWindow().getDecorView(), "SIF66"));
        ((EditText) factories.findViewById(R.id.ac_et_search)).setText("SIF");
        idle();
        assertNotNull(find(factories.getWindow().getDecorView(), "ES123"));
        tap(factories, "SIF66");
        factories.findViewById(R.id.shop_search_sumbit).performClick();
        shadowOf(add).receiveResult(factory, Activity.RESULT_OK, shadowOf(factories).getResultIntent());
        assertEquals("SIF66", text(add, R.id.add_product_factory_tv));

        File png = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        ((ViewGroup) add.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv).performClick();
        ArrayList<Uri> pics = new ArrayList<>();
        pics.add(Uri.fromFile(png));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, pics));

        submit(add, R.id.add_product_putaway_tv);
        Intent share = nextForResult(add);
        assertEquals(ShopMarketShareActivity.class.getName(), share.getComponent().getClassName());
        ProductNewsResponse.ProductsBean p = mAction.getProductInfo(share.getStringExtra("intent_string_id")).getResult();
        assertEquals("牛肚", p.getName());
        assertEquals(3, p.getProductType());
        assertEquals("广东省,广州市", p.getLocation());
        assertEquals("卖家配送", p.getDeliveryType());
        assertEquals("SIF66", p.getFactoryCode());
        assertEquals(1, p.getStatus());
        assertTrue(mAction.getShopProductBuy(0, 50, 0, null).getResult().getProducts().stream().anyMatch(x -> "牛肚".equals(x.getName())));
        assertTrue(p.getUrls(), p.getUrls().matches("http://127\\.0\\.0\\.1:\\d+/qiniu/file/\\S+"));
    }

    @Test
    public void myGoodsGoOffShelfAreEditedAndDeleted() throws Exception {
        MineSellActivity mine = Robolectric.buildActivity(MineSellActivity.class,
                new Intent(mApp, MineSellActivity.class)).setup().get();
        View root = mine.getWindow().getDecorView();
        assertTrue(waitFor(root, "牛百叶"));
        option(root, "牛百叶", 0);
        assertTrue(waitFor(null, mine.getString(R.string.off_shelves_success)));
        assertEquals(2, mAction.getProductInfo("1").getResult().getStatus());

        option(root, "猪蹄", 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 1500 && "200".equals(mAction.getProductInfo("2").getResultCode()); i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals("404", mAction.getProductInfo("2").getResultCode());

        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(waitFor(root, "牛腱"));
        option(root, "牛腱", 1);
        Intent edit = shadowOf(mine).getNextStartedActivityForResult().intent;
        AddProductNewActivity editor = Robolectric.buildActivity(AddProductNewActivity.class, edit).setup().get();
        assertEquals("ES123", text(editor, R.id.add_product_factory_tv));
        ((EditText) editor.findViewById(R.id.add_product_name_et)).setText("牛腱子");
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(0);
        editor.findViewById(R.id.add_product_save_tv).performClick();
        assertTrue(waitFor(null, editor.getString(R.string.edit_success)));
        shadowOf(mine).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("牛腱子", mAction.getProductInfo("5").getResult().getName());
        assertEquals(5, mAction.getProductInfo("5").getResult().getStatus());
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(waitFor(root, "牛腱子"));
        // the shelf is empty: a product published from its 立即发布 shows when the form returns
        assertTrue(waitFor(root, "立即发布"));
        find(root, "立即发布").performClick();
        Intent first = shadowOf(mine).getNextStartedActivityForResult().intent;
        AddProductRequest product = new AddProductRequest();
        product.setName("牛肚");
        product.setUnit("电议");
        mAction.addProduct(product);
        shadowOf(mine).receiveResult(first, Activity.RESULT_OK, null);
        assertTrue(waitFor(root, "牛肚"));
    }

    @Test
    public void buyRequestWithAreaIsPublished() throws Exception {
        logIn("13800000002", "10002", "小李采购");
        AddBuyActivity buy = Robolectric.buildActivity(AddBuyActivity.class, new Intent(mApp, AddBuyActivity.class)).setup().get();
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
        Intent codes = shadowOf(provinces).getResultIntent();
        assertEquals("370000,370200,370202", codes.getStringExtra("intent_province_code") + ","
                + codes.getStringExtra("intent_city_code") + "," + codes.getStringExtra("intent_area_code"));

        buy.findViewById(R.id.one_next_tv).performClick();
        assertTrue(waitFor(null, buy.getString(R.string.pulish_success)));
        assertTrue(buy.isFinishing());
        ProductNewsResponse.ProductsBean p = null;
        for (ProductNewsResponse.ProductsBean x : mAction.getShopMy(0, 50, 1).getResult().getProducts()) {
            p = "求购牛肚".equals(x.getName()) ? x : p;
        }
        assertNotNull(p);
        assertEquals(2, p.getType());
        assertEquals("5吨", p.getStock());
        assertEquals("山东省,青岛市,市南区", p.getLocation());
    }

    @Test
    public void shopIsOpenedWithItsThreeUploads() throws Exception {
        logIn("13800000002", "10002", "小李采购");
        BusineEnterActivity enter = Robolectric.buildActivity(BusineEnterActivity.class,
                new Intent(mApp, BusineEnterActivity.class).putExtra("userType", "404")).setup().get();
        enter.findViewById(R.id.apply_busine_enter_tv).performClick();
        Intent prepare = shadowOf(enter).getNextStartedActivity();
        ShopPrepareActivity prep = Robolectric.buildActivity(ShopPrepareActivity.class, prepare).setup().get();
        prep.findViewById(R.id.open_add_busine_tv).performClick();
        AddBusineActivity shop = Robolectric.buildActivity(AddBusineActivity.class, shadowOf(prep).getNextStartedActivity()).setup().get();
        int[] ids = {R.id.one_shop_name_et, R.id.one_name_et, R.id.one_info_et, R.id.one_address_et, R.id.one_phonenum_et,
                R.id.two_legal_name_et, R.id.two_legal_idcard_et, R.id.two_license_name_et, R.id.two_license_num_et, R.id.two_license_address_et};
        String[] values = {"小李冻品店", "小李", "鸭副批发", "冷库路8号", "13800000002", "李四", "110101199001011234", "小李冻品", "91110000X", "北京"};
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
        submit(shop, R.id.one_next_tv);
        choosePicture(shop, shop.findViewById(R.id.two_setlect_idcard_tv));
        choosePicture(shop, shop.findViewById(R.id.two_setlect_license_tv));
        submit(shop, R.id.two_next_tv);
        Dialog done = null;
        for (int i = 0; i < 1500 && done == null; i++) {
            idle();
            done = ShadowDialog.getLatestDialog();
            Thread.sleep(10);
        }
        assertNotNull(done);
        done.findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(shop.isFinishing());

        ShopInfoResponse.ShopInfoBean opened = mAction.getShopInfoByPhone("13800000002").getResult();
        assertEquals("小李冻品店", opened.getName());
        assertEquals("顺德区", opened.getAreaStr());
        assertTrue(opened.getImgs(), opened.getImgs().contains("/qiniu/file/"));
        enter = Robolectric.buildActivity(BusineEnterActivity.class, new Intent(mApp, BusineEnterActivity.class)).setup().get();
        assertTrue(waitFor(enter.getWindow().getDecorView(), "审核中"));
    }

    @Test
    public void shopIsRenamedAndMoved() throws Exception {
        UpdateShopNameActivity name = Robolectric.buildActivity(UpdateShopNameActivity.class).setup().get();
        assertEquals("老王冻品" + name.getString(R.string.dian_pu), text(name, R.id.update_name));
        ((EditText) name.findViewById(R.id.update_name)).setText("  ");
        name.findViewById(R.id.text_right).performClick();
        assertEquals(name.getString(R.string.shop_name) + name.getString(R.string.can_not_be_null), ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.update_name)).setText(" 王记冻品 ");
        name.findViewById(R.id.text_right).performClick();
        assertTrue(waitFor(null, name.getString(R.string.shop_name) + name.getString(R.string.update_success)));

        UpdateShopAddressActivity address = Robolectric.buildActivity(UpdateShopAddressActivity.class).setup().get();
        ((EditText) address.findViewById(R.id.update_name)).setText("黄沙水产市场15号");
        address.findViewById(R.id.text_right).performClick();
        assertTrue(waitFor(null, address.getString(R.string.address) + address.getString(R.string.update_success)));
        ShopInfoResponse.ShopInfoBean shop = mAction.getShopInfoByPhone("13800000001").getResult();
        assertEquals("王记冻品", shop.getName());
        assertEquals("黄沙水产市场15号", shop.getAddress());
        assertEquals("王记冻品", mApp.getSharedPreferences("config", Context.MODE_PRIVATE).getString("zt_shop_name", null));

        BusineEnterActivity enter = Robolectric.buildActivity(BusineEnterActivity.class).setup().get();
        assertTrue(waitFor(enter.getWindow().getDecorView(), "已开通"));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the picture picker from a view and hands back a new picture file. */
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
    private static void option(View root, String name, int which) {
        View row = find(root, name);
        assertNotNull(name, row);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list, which, which);
        idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the submit button until the pictures are uploaded (the id card and licence count as failed until then). */
    private void submit(Activity activity, int id) throws InterruptedException {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            idle();
        }
        String uploading = activity.getString(R.string.photo_uploading_please_wait);
        String notYet = activity.getString(R.string.photo_problem_please_remove);
        for (int i = 0; i < 1500; i++) {
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            idle();
            String toast = ShadowToast.getTextOfLatestToast();
            if (!uploading.equals(toast) && !notYet.equals(toast)) {
                break;
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the screen a reply opens. */
    private Intent nextForResult(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult next = null;
        for (int i = 0; i < 1500 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivityForResult();
            Thread.sleep(10);
        }
        assertNotNull(next);
        return next.intent;
    }

    /** Clicks a row of the form and returns the picker intent it started. */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Opens a list picker from a row, taps an entry and hands its result back. */
    private void pick(Activity activity, int id, String entry) throws Exception {
        Intent intent = click(activity, id);
        @SuppressWarnings("unchecked")
        Activity picker = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        ViewGroup content = picker.findViewById(R.id.layout_container);
        RecyclerView top = viewOf(content.getChildAt(content.getChildCount() - 1), RecyclerView.class);
        assertTrue("no empty list covers the rows", top == null || top.getAdapter() != null);
        tap(picker, entry);
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private <T extends Activity> T open(Activity from, String entry, Class<T> next) {
        tap(from, entry);
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Clicks the nearest clickable view holding the text, scrolling a list down to it. */
    private static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        RecyclerView list = Screens.viewOf(activity.getWindow().getDecorView(), RecyclerView.class);
        while (v == null && list != null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            v = find(activity.getWindow().getDecorView(), text);
        }
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets requests finish until a text shows in the view tree (or, with no view, as a toast). */
    private static boolean waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            idle();
            if (root == null ? text.equals(ShadowToast.getTextOfLatestToast()) : find(root, text) != null) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
