package zt.shop.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import cn.rongcloud.im.server.SealAction;
import standin.server.StandinServer;
import util.SharedPrefUtils;

/** Starts the stand-in server for each test and finds texts in the screens (guest unless a test logs in). */
public abstract class ScreenTest {

    @Before
    public void startServer() throws Exception {
        int port = StandinServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + port + "/").commit();
        SharedPrefUtils.getInstance().putToken("");
    }

    @After
    public void stopServer() {
        StandinServer.stop();
    }

    /** Lets requests finish until the condition holds (bounded). */
    protected static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Lets requests finish until a TextView under root shows the text; returns it (or null). */
    protected static TextView waitFor(View root, String text) throws InterruptedException {
        waitUntil(() -> find(root, text) != null);
        return find(root, text);
    }

    protected static boolean waitGone(View root, String text) throws InterruptedException {
        return waitUntil(() -> find(root, text) == null);
    }

    /** Picks an entry of the drop-down list that the last tap opened. */
    protected static void pick(String entry) {
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry));
    }

    protected static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text's nearest view that listens for clicks, as a finger on it would. */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
