/*
 * Drives the seller account's shipping-address screens end to end: MineAddressListActivity lists
 * the addresses, and ManageShippingAddressActivity, started for a result, edits, deletes or adds
 * one. Each child screen is built by hand from the intent the list started. Its result is then
 * handed back to the list with receiveResult so the list reloads. Address data is read back
 * through ShopExtendSealAction calls, so those checks do not depend on what the list shows.
 */
package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.R;
import standin.Screens;
import zt.shop.server.ShopExtendSealAction;

/** Shipping addresses of user 13800000001: add, make default, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends Screens {

    public AddressTest() {
        super(SELLER);
    }

    @Test
    public void editDeleteAddAndDefault() throws Exception {
        MineAddressListActivity list = Robolectric.buildActivity(MineAddressListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        assertNotNull(waitFor(root, "黄沙大道8号"));

        // Tap: edit the address, then delete it from the edit screen.
        row(root, "黄沙大道8号").findViewById(R.id.mine_address_list_item_ll).performClick();
        // getNextStartedActivityForResult takes the intent off the shadow's queue, so each started
        // screen must be read once and in order.
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        ManageShippingAddressActivity edit = Robolectric.buildActivity(ManageShippingAddressActivity.class, editIntent).setup().get();
        // The edit screen shows the chosen row's phone, so the intent carries that address.
        assertEquals("13800000001", ((TextView) edit.findViewById(R.id.manage_shipping_address_phone_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.manage_shipping_address_name_et)).setText("王六");
        save(edit);
        // The edited address is the default one, so its new name comes back as the default.
        assertEquals("王六", defaultName(list));
        // A second screen is built from the same intent, because the first one finished after
        // saving.
        edit = Robolectric.buildActivity(ManageShippingAddressActivity.class, editIntent).setup().get();
        edit.findViewById(R.id.manage_shipping_address_del_tv).performClick();
        assertTrue(waitUntil(edit::isFinishing));
        // The list learns of the delete only through this result.
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        View empty = list.findViewById(R.id.list_empty_layout);
        assertTrue(waitUntil(() -> empty.getVisibility() == View.VISIBLE));
        // The address list is empty in the stored data as well, not only on screen.
        assertEquals(0, new ShopExtendSealAction(list).getMineAddressList().getResult().size());

        // The head's text adds the first address, which becomes the default, and a second one.
        list.findViewById(R.id.text_right).performClick();
        add(list, "赵六", "体育西路9号");
        // The row prints the region and street after a run of leading blanks, and waitFor matches
        // the whole text, blanks included.
        assertNotNull(waitFor(root, "            广东省广州市天河区体育西路9号"));
        list.findViewById(R.id.text_right).performClick();
        add(list, "钱七", "中山大道2号");
        assertNotNull(waitFor(root, "钱七"));

        // Long press, "set default": the second address becomes the default.
        row(root, "钱七").findViewById(R.id.mine_address_list_item_ll).performLongClick();
        clickInDialog("设为默认");
        assertTrue(waitUntil(() -> "钱七".equals(defaultName(list))));
    }

    private static void add(MineAddressListActivity list, String name, String street) throws Exception {
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        ManageShippingAddressActivity add = Robolectric.buildActivity(ManageShippingAddressActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.manage_shipping_address_name_et)).setText(name);
        ((EditText) add.findViewById(R.id.manage_shipping_address_phone_et)).setText("13912345678");
        // The region can only be filled through ProvinceListActivity, so its answer has to arrive
        // before saving.
        add.findViewById(R.id.manage_shipping_address_loc_rl).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ProvinceListActivity.class.getName(), pick.getComponent().getClassName());
        // The result carries the region names joined by commas, plus the province, city and area
        // codes.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("intent_string_result", "广东省,广州市,天河区").putExtra("intent_province_code", "440000")
                .putExtra("intent_city_code", "440100").putExtra("intent_area_code", "440106"));
        ((EditText) add.findViewById(R.id.buy_product_remark_et)).setText(street);
        // The street was typed into the field whose id is buy_product_remark_et; saving then
        // finishes the screen.
        save(add);
        // Hands the add result back so that the list reloads before the next step waits for the
        // row.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
    }

    private static void save(ManageShippingAddressActivity screen) throws Exception {
        screen.findViewById(R.id.text_right).performClick();
        // Saving has to finish the screen with RESULT_OK; any other code fails here.
        assertTrue(waitUntil(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static String defaultName(Activity activity) throws Exception {
        // Reads the default straight from the address action, so the list need not be refreshed.
        return new ShopExtendSealAction(activity).getdefaultAddress().getResult().getAccept_name();
    }
}
