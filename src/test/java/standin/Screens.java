package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.server.response.LoginResponse;
import standin.server.StandinServer;
import util.SharedPrefUtils;

/** Test support: the stand-in server, a logged-in user as LoginFragment stores it, bounded waits. */
public final class Screens {

    private Screens() {
    }

    public static String startServer() throws Exception {
        String base = "http://127.0.0.1:" + StandinServer.start(0) + "/";
        prefs().edit().putString(SealAction.PREF_BASE_URL, base).commit();
        return base;
    }

    /** Stops the server and logs out, so that no later test starts logged in. */
    public static void stopServer() {
        StandinServer.stop();
        SharedPrefUtils.getInstance().putToken("");
    }

    public static void login(String phone, String password) throws Exception {
        LoginResponse.ResultBean user = new SealAction(RuntimeEnvironment.getApplication()).login(phone, password).getResult();
        SharedPrefUtils.getInstance().putToken(user.getToken());
        SharedPrefUtils.getInstance().putUniquePhone(phone);
        SharedPrefUtils.getInstance().putNeedLoginAgain(false);
        prefs().edit().putString("loginid", user.getId()).putString("loginnickname", user.getNickname())
                .putString("loginphone", phone).commit();
    }

    public static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** A raw call to the stand-in server, to read what it now holds. */
    public static JSONObject post(String base, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Lets work finish until the check holds; false after about five seconds. */
    public static boolean waitUntil(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    public static boolean waitForToast(String text) throws InterruptedException {
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first TextView in the tree whose text contains the given text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    /** The first view of the given type in the tree, or null. */
    public static <T extends View> T viewOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = viewOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
