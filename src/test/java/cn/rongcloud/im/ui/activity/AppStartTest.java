package cn.rongcloud.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import standin.server.StandinServer;
import util.SharedPrefUtils;
import zt.im.activity.GuestMainActivity;
import zt.im.activity.MatchAddressBookActivity;
import zt.shop.dialog.LoginFragment;
import zt.shop.fragment.ShopSupplyBuyragment;

/** The app as a phone starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        int port = StandinServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + port + "/").commit();
    }

    @After
    public void tearDown() {
        StandinServer.stop();
    }

    @Test
    public void guestHomeShowsServerDataAndLoginOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuestMainActivity.class.getName(), next.getComponent().getClassName());

        GuestMainActivity guest = Robolectric.buildActivity(GuestMainActivity.class, next).setup().get();
        assertEquals(2, GuestMainActivity.mViewPager.getCurrentItem());
        assertTrue(waitFor(guest.getWindow().getDecorView(), "牛百叶"));

        LoginFragment login = new LoginFragment();
        login.setGoToMain(true, 4);
        login.show(guest.getSupportFragmentManager(), "loginFragment");
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = login.getView();
        ((EditText) dialog.findViewById(R.id.login_phone_et)).setText("13800000001");
        ((EditText) dialog.findViewById(R.id.login_password_et)).setText("wrong");
        dialog.findViewById(R.id.login_btn).performClick();
        assertTrue(waitFor(null, "手机号或密码错误"));
        assertTrue(login.getDialog().isShowing());
        assertEquals("", SharedPrefUtils.getInstance().getToken());

        ((EditText) dialog.findViewById(R.id.login_password_et)).setText("123456");
        dialog.findViewById(R.id.login_btn).performClick();
        Intent main = null;
        for (int i = 0; i < 1500 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(guest).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(4, main.getIntExtra("page", 0));
        assertTrue(SharedPrefUtils.getInstance().getToken().length() > 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(waitFor(home.getWindow().getDecorView(), "老王冻品"));
        home.findViewById(R.id.seal_contact_list).performClick();
        assertTrue(waitFor(home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopSupplyBuyragment).findFirst().get().getView(), "巴西牛百叶到港"));

        // 消息页标题栏的“+”菜单打开手机联系人
        home.findViewById(R.id.seal_chat).performClick();
        home.findViewById(R.id.seal_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.more_match_contacts_tv).performClick();
        assertEquals(MatchAddressBookActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets requests finish until a text shows in the view tree (or, with no view, as a toast). */
    private static boolean waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (root == null ? text.equals(ShadowToast.getTextOfLatestToast()) : contains(root, text)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
