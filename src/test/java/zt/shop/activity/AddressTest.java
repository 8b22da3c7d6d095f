package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zt.shop.activity.WalletTest.row;
import static zt.shop.activity.WalletTest.settle;
import static zt.shop.activity.WalletTest.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import standin.server.StandinServer;
import util.SharedPrefUtils;
import zt.shop.server.ShopExtendSealAction;

/** Shipping addresses of user 13800000001: add, make default, edit, delete and pick for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() throws Exception {
        int port = StandinServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + port + "/")
                .putString("loginid", "10001").commit();
        SharedPrefUtils.getInstance().putToken("t");
        SharedPrefUtils.getInstance().putUniquePhone("13800000001");
        SharedPrefUtils.getInstance().putNeedLoginAgain(false);
    }

    @After
    public void tearDown() {
        SharedPrefUtils.getInstance().putToken("");
        StandinServer.stop();
    }

    @Test
    public void editDeleteAddAndDefault() throws Exception {
        MineAddressListActivity list = Robolectric.buildActivity(MineAddressListActivity.class).setup().get();
        assertTrue(waitFor(list.getWindow().getDecorView(), "黄沙大道8号"));

        // Tap: edit the address, then delete it from the edit screen.
        row(list, 0).findViewById(R.id.mine_address_list_item_ll).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        ManageShippingAddressActivity edit = Robolectric.buildActivity(ManageShippingAddressActivity.class, editIntent).setup().get();
        assertEquals("13800000001", ((TextView) edit.findViewById(R.id.manage_shipping_address_phone_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.manage_shipping_address_name_et)).setText("王六");
        save(edit);
        assertEquals("王六", defaultName(list));
        edit = Robolectric.buildActivity(ManageShippingAddressActivity.class, editIntent).setup().get();
        edit.findViewById(R.id.manage_shipping_address_del_tv).performClick();
        for (int i = 0; i < 1500 && !edit.isFinishing(); i++) {
            settle();
        }
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        View empty = list.findViewById(R.id.list_empty_layout);
        for (int i = 0; i < 1500 && empty.getVisibility() != View.VISIBLE; i++) {
            settle();
        }
        assertEquals(0, new ShopExtendSealAction(list).getMineAddressList().getResult().size());

        // The head's text adds the first address, which becomes the default, and a second one.
        list.findViewById(R.id.text_right).performClick();
        add(list, "赵六", "体育西路9号");
        assertTrue(waitFor(list.getWindow().getDecorView(), "            广东省广州市天河区体育西路9号"));
        list.findViewById(R.id.text_right).performClick();
        add(list, "钱七", "中山大道2号");
        assertTrue(waitFor(list.getWindow().getDecorView(), "钱七"));

        // Long press, "set default": the second address becomes the default.
        row(list, 1).findViewById(R.id.mine_address_list_item_ll).performLongClick();
        findList(ShadowDialog.getLatestDialog()).performItemClick(null, 0, 0);
        for (int i = 0; i < 1500 && !"钱七".equals(defaultName(list)); i++) {
            settle();
        }
        assertEquals("钱七", defaultName(list));
    }

    private static void add(MineAddressListActivity list, String name, String street) throws Exception {
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        ManageShippingAddressActivity add = Robolectric.buildActivity(ManageShippingAddressActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.manage_shipping_address_name_et)).setText(name);
        ((EditText) add.findViewById(R.id.manage_shipping_address_phone_et)).setText("13912345678");
        add.findViewById(R.id.manage_shipping_address_loc_rl).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ProvinceListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("intent_string_result", "广东省,广州市,天河区").putExtra("intent_province_code", "440000")
                .putExtra("intent_city_code", "440100").putExtra("intent_area_code", "440106"));
        ((EditText) add.findViewById(R.id.buy_product_remark_et)).setText(street);
        save(add);
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
    }

    private static void save(ManageShippingAddressActivity screen) throws Exception {
        screen.findViewById(R.id.text_right).performClick();
        for (int i = 0; i < 1500 && !screen.isFinishing(); i++) {
            settle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static String defaultName(Activity activity) throws Exception {
        return new ShopExtendSealAction(activity).getdefaultAddress().getResult().getAccept_name();
    }

    private static ListView findList(Dialog dialog) {
        return (ListView) ((android.view.ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
    }
}
