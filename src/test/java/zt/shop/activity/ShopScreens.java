package zt.shop.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.rongcloud.im.server.SealAction;
import standin.server.StandinServer;
import util.SharedPrefUtils;

/** Shared set-up of the order, enquiry and refund screen tests: the stand-in server and a logged-in user. */
abstract class ShopScreens {

    static final String BUYER = "13800000002", SELLER = "13800000001";

    @Before
    public void startServer() throws Exception {
        int port = StandinServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + port + "/").commit();
        login(BUYER);
    }

    @After
    public void stopServer() {
        StandinServer.stop();
        // SharedPrefUtils outlives the test's application: leave the guest state behind
        SharedPrefUtils.getInstance().putToken("");
    }

    /** What LoginFragment stores for the user (ids as in the seed data). */
    static void login(String phone) {
        SharedPrefUtils.getInstance().putToken("t" + phone);
        SharedPrefUtils.getInstance().putUniquePhone(phone);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("loginid", BUYER.equals(phone) ? "10002" : "10001").putString("loginphone", phone).commit();
    }

    /** Lets requests finish until the condition holds. */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    static boolean toast(String text) throws InterruptedException {
        return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent started(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a shown text view whose text contains the text; null if none shows. */
    static TextView text(View root, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        until(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    static void click(View root, String text) throws InterruptedException {
        text(root, text).performClick();
    }

    /** Clicks the row (the nearest clickable parent) that shows the text. */
    static void clickRow(View root, String text) throws InterruptedException {
        View v = text(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Picks an item of the ReasonPickerDialog shown under the tag. */
    static void pick(FragmentActivity a, String tag, int item) throws InterruptedException {
        until(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ListView list = ((AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()).getListView();
        list.performItemClick(list, item, item);
    }

    /** Says yes to the latest DialogWithYesOrNoUtils dialog. */
    static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static TextView find(View view, String text) {
        List<TextView> found = all(view, text, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown text views whose text contains the text, in tree order. */
    static List<TextView> all(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), text, found);
        }
        return found;
    }

    /** Asks the stand-in server as the user does (body with phone), e.g. for an order's state. */
    static JSONObject server(String path, String phone, Object... kv) throws Exception {
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        for (int i = 0; i < kv.length; i += 2) {
            body.put((String) kv[i], kv[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandinServer.getPort() + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
