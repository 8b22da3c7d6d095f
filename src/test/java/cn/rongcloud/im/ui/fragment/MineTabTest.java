/*
 * Runs as the seller and checks the Mine tab of the main screen, the account screens it leads to,
 * and logout. The first test opens the main screen on page 4. It waits for the server-loaded
 * profile and compares the enquiry badge with the count the server reports when asked directly
 * through ShopExtendSealAction. It also checks the daily login points stored in preferences and
 * shown in a popup. The second test clicks every settings row and checks which screen each one
 * starts, then logs out.
 */
package cn.rongcloud.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.AccountSettingActivity;
import cn.rongcloud.im.ui.activity.GroupListActivity;
import cn.rongcloud.im.ui.activity.NewFriendListActivity;
import cn.rongcloud.im.ui.activity.MainActivity;
import cn.rongcloud.im.ui.activity.MyAccountActivity;
import standin.Screens;
import util.SharedPrefUtils;
import zt.im.activity.GuestMainActivity;
import zt.im.activity.MatchAddressBookActivity;
import zt.shop.activity.PersonalCertificationActivity;
import zt.shop.activity.UpdateShopAddressActivity;
import zt.shop.activity.UpdateShopNameActivity;
import zt.shop.chatbak.BakManageActivity;
import zt.shop.activity.EnquiryListActivity;
import zt.shop.activity.MineWalletActivity;
import zt.shop.server.ShopExtendSealAction;

/** The logged-in Mine tab of user 13800000001, its account screens and logout. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends Screens {

    public MineTabTest() {
        super(SELLER);
    }

    @Test
    public void mineTabShowsUserCountsAndDailyPoints() throws Exception {
        // The "page" extra 4 selects the Mine tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View root = main.getWindow().getDecorView();
        assertNotNull(waitFor(root, "13800000001"));
        assertEquals("老王冻品", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        // The seller has open enquiries to quote and no enquiry of its own.
        TextView enquiries = main.findViewById(R.id.wait_bargain_num_tv);
        // The badge becomes visible only after the counts load, so its visibility is polled.
        assertTrue(waitUntil(() -> enquiries.getVisibility() == View.VISIBLE));
        // Asks the server for the same user data the tab shows, so the badge is compared with
        // whatever count the seed data yields; it must be above zero for the check to mean
        // anything.
        int open = new ShopExtendSealAction(main).getUserData().getResult().getMyNewSellEnquiryOrder();
        assertTrue(open > 0);
        assertEquals("" + open, enquiries.getText().toString());
        // The seller has no enquiry of its own, so the other badge stays gone.
        assertEquals(View.GONE, ((View) main.findViewById(R.id.enquiry_num_tv)).getVisibility());

        // The key is the user id followed by a fixed suffix, here 10001 followed by
        // "zt_user_total_point"; it appears once the daily award has been recorded.
        assertTrue(waitUntil(() -> prefs().contains("10001zt_user_total_point")));
        assertEquals("25", prefs().getString("10001zt_user_total_point", ""));
        assertEquals("登录奖励5牛币", ((TextView) popup().findViewById(R.id.content)).getText().toString());

        main.findViewById(R.id.enquirying_tv).performClick();
        Intent enquiry = shadowOf(main).getNextStartedActivity();
        assertEquals(EnquiryListActivity.class.getName(), enquiry.getComponent().getClassName());
        // The enquiry list is opened with "enquirytype" 1; the default of 0 would make a missing
        // extra fail the check.
        assertEquals(1, enquiry.getIntExtra("enquirytype", 0));
        main.findViewById(R.id.my_wallet).performClick();
        // next() asserts the started screen's type and then builds it from that Intent.
        MineWalletActivity wallet = next(main, MineWalletActivity.class);
        // The wallet shows the same point total that was stored in preferences above.
        assertEquals("25", ((TextView) wallet.findViewById(R.id.mine_wallet_integral_tv)).getText().toString());
        main.findViewById(R.id.mine_header).performClick();
        MyAccountActivity account = next(main, MyAccountActivity.class);
        assertEquals("10001", ((TextView) account.findViewById(R.id.my_account_id_tv)).getText().toString());
    }

    @Test
    public void settingRowsAndLogout() {
        AccountSettingActivity setting = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // The two arrays are parallel: clicking rows[i] must start screens[i], so they must stay
        // the same length and order.
        int[] rows = {R.id.setting_shop_name_tv, R.id.setting_shop_address_tv, R.id.setting_certification_tv, R.id.setting_new_friend_tv, R.id.setting_contacts_tv, R.id.setting_groups_tv, R.id.setting_bak_tv};
        Class<?>[] screens = {UpdateShopNameActivity.class, UpdateShopAddressActivity.class, PersonalCertificationActivity.class, NewFriendListActivity.class, MatchAddressBookActivity.class, GroupListActivity.class, BakManageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            // Each click's Intent is taken off the queue, so every row is checked against the
            // screen it started and not against an earlier one.
            assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
        setting.findViewById(R.id.setting_logout_tv).performClick();
        Intent guest = shadowOf(setting).getNextStartedActivity();
        assertEquals(GuestMainActivity.class.getName(), guest.getComponent().getClassName());
        assertEquals("", SharedPrefUtils.getInstance().getToken());
        // The default of null means that "" proves the key was overwritten with an empty value
        // rather than removed.
        assertEquals("", prefs().getString("loginid", null));
        // Logout starts the guest home and finishes the settings screen.
        assertTrue(setting.isFinishing());
    }
}
