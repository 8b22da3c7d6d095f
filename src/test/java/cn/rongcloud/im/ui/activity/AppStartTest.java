/*
 * Drives a cold start from the splash screen through the guest home and the login dialog to the
 * logged-in main screen, against the local test server. Robolectric does not launch started
 * activities, so each step reads the Intent the current activity started, checks its target, and
 * builds the next activity from that Intent. Content that comes from the server is awaited with
 * the bounded waits in Screens rather than asserted at once. The no-argument Screens constructor
 * makes both tests start as a guest, so no token is stored at the start.
 */
package cn.rongcloud.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.HomeWatcherReceiver;
import standin.Screens;
import util.SharedPrefUtils;
import zt.im.activity.GuestMainActivity;
import zt.im.activity.MatchAddressBookActivity;
import zt.shop.dialog.LoginFragment;
import zt.shop.fragment.ShopSupplyBuyragment;

/** The app as a phone starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends Screens {

    @Test
    public void guestHomeShowsServerDataAndLoginOpensMain() throws Exception {
        // setup() runs the activity through create, start and resume, so the splash screen has
        // scheduled its hand-off before the clock is advanced.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock two seconds ahead, so any work the splash screen posted
        // with a delay of up to two seconds runs before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuestMainActivity.class.getName(), next.getComponent().getClassName());

        GuestMainActivity guest = Robolectric.buildActivity(GuestMainActivity.class, next).setup().get();
        // The guest home opens on pager index 2; mViewPager is a static field, so it is read off
        // the class.
        assertEquals(2, GuestMainActivity.mViewPager.getCurrentItem());
        // The text arrives only after the server answers, so this waits for it instead of
        // searching once.
        assertNotNull(waitFor(guest.getWindow().getDecorView(), "牛百叶"));

        LoginFragment login = new LoginFragment();
        login.setGoToMain(true, 4);
        login.show(guest.getSupportFragmentManager(), "loginFragment");
        // Lets the dialog's fragment transaction run so that getView() below is not null.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = login.getView();
        ((EditText) dialog.findViewById(R.id.login_phone_et)).setText("13800000001");
        ((EditText) dialog.findViewById(R.id.login_password_et)).setText("wrong");
        dialog.findViewById(R.id.login_btn).performClick();
        // A wrong password must show the toast, keep the dialog open and leave the stored token
        // empty.
        assertTrue(waitForToast("手机号或密码错误"));
        assertTrue(login.getDialog().isShowing());
        assertEquals("", SharedPrefUtils.getInstance().getToken());

        ((EditText) dialog.findViewById(R.id.login_password_et)).setText("123456");
        dialog.findViewById(R.id.login_btn).performClick();
        // Login completes asynchronously, so started() polls until the dialog has started the main
        // screen.
        Intent main = started(guest);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(4, main.getIntExtra("page", 0));
        assertTrue(SharedPrefUtils.getInstance().getToken().length() > 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertNotNull(waitFor(home.getWindow().getDecorView(), "老王冻品"));
        // Switches to the tab whose fragment is then found by type in the fragment manager; get()
        // throws if that fragment was never added.
        home.findViewById(R.id.seal_contact_list).performClick();
        assertNotNull(waitFor(home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopSupplyBuyragment).findFirst().get().getView(), "巴西牛百叶到港"));

        // 消息页标题栏的“+”菜单打开手机联系人
        home.findViewById(R.id.seal_chat).performClick();
        // Opens the title bar's pop-up menu; popup() idles and then returns the content of the
        // most recent popup window.
        home.findViewById(R.id.seal_more).performClick();
        popup().findViewById(R.id.more_match_contacts_tv).performClick();
        assertEquals(MatchAddressBookActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestHomeLeavesNoReceiverWhenDestroyed() {
        // Runs the full lifecycle through destroy, so any receiver registered during setup should
        // have been unregistered by now.
        Robolectric.buildActivity(GuestMainActivity.class).setup().pause().stop().destroy();
        // Passes only if no receiver of that type is still registered on the application after
        // destroy.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver() instanceof HomeWatcherReceiver));
    }
}
