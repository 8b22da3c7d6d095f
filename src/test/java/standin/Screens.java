package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.server.response.LoginResponse;
import standin.server.StandinServer;
import util.SharedPrefUtils;

/**
 * Test support: the stand-in server, started for each test of a subclass with the user it names
 * logged in (else a guest), a login as LoginFragment stores it, bounded waits and finds in the screens.
 */
public abstract class Screens {

    /** The seeded users: the seller (10001, 老王冻品) and the buyer (10002, 小李采购). */
    public static final String SELLER = "13800000001", BUYER = "13800000002";

    private final String mUser;

    /** A test that starts as a guest. */
    protected Screens() {
        this(null);
    }

    /** A test that starts with the user logged in. */
    protected Screens(String user) {
        mUser = user;
    }

    @Before
    public void startServer() throws Exception {
        prefs().edit().putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + StandinServer.start(0) + "/").commit();
        if (mUser != null) {
            login(mUser);
        }
    }

    /** Stops the server and logs out, so that no later test starts logged in. */
    @After
    public void stopServer() {
        StandinServer.stop();
        SharedPrefUtils.getInstance().putToken("");
    }

    /** Logs a seeded user in with the password of the seed data. */
    public static void login(String phone) throws Exception {
        LoginResponse.ResultBean user = new SealAction(RuntimeEnvironment.getApplication())
                .login(phone, SELLER.equals(phone) ? "123456" : "654321").getResult();
        SharedPrefUtils.getInstance().putToken(user.getToken());
        SharedPrefUtils.getInstance().putUniquePhone(phone);
        SharedPrefUtils.getInstance().putNeedLoginAgain(false);
        prefs().edit().putString("loginid", user.getId()).putString("loginnickname", user.getNickname())
                .putString("loginphone", phone).commit();
    }

    public static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** A raw call to the stand-in server as the user with the phone (body: phone and the key-value pairs), e.g. for an order's state. */
    public static JSONObject post(String path, String phone, Object... kv) throws Exception {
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

    /** What a wait checks; it may ask the server. */
    public interface Check {
        boolean holds() throws Exception;
    }

    /** Lets work finish until the check holds; false after about 15 seconds. */
    public static boolean waitUntil(Check check) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.holds()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    public static boolean waitForToast(String text) throws Exception {
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a shown TextView under root whose text contains the text; returns it, or null if none shows. */
    public static TextView waitFor(View root, String text) throws Exception {
        TextView[] found = new TextView[1];
        waitUntil(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    public static boolean waitGone(View root, String text) throws Exception {
        return waitUntil(() -> find(root, text) == null);
    }

    /** Waits for the next screen that the activity starts. */
    public static Intent started(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds the screen that the activity started, which must be of the type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The first shown TextView under root whose text contains the text, or null. */
    public static TextView find(View root, String text) {
        List<TextView> found = all(root, text, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown TextViews under the view whose text contains the text, in tree order. */
    public static List<TextView> all(View view, String text, List<TextView> found) {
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

    /** The first view of the given type in the tree, or null. */
    public static <T extends View> T viewOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = viewOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView item) under root that shows the text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the view as a finger on it would: its nearest parent that listens for clicks, or its item of a list. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup shown last, e.g. a drop-down list. */
    public static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks an entry of the drop-down list that the last tap opened. */
    public static void pick(String entry) {
        tap(find(popup(), entry));
    }

    /** Waits for the text in the dialog shown last and taps it. */
    public static void clickInDialog(String text) throws Exception {
        TextView[] found = new TextView[1];
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && (found[0] = find(dialog.getWindow().getDecorView(), text)) != null;
        });
        tap(found[0]);
    }

    /** Clicks the form's button until it no longer answers that a picture still uploads or failed to; false if it keeps answering so. */
    public static boolean submit(View button) throws Exception {
        String uploading = button.getContext().getString(R.string.photo_uploading_please_wait);
        String failed = button.getContext().getString(R.string.photo_problem_please_remove);
        return waitUntil(() -> {
            ShadowToast.reset();
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String toast = ShadowToast.getTextOfLatestToast();
            return !uploading.equals(toast) && !failed.equals(toast);
        });
    }

    /** Says yes to the AlertDialog shown last. */
    public static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
