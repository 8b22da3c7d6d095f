/*
 * Points the network layer at a local port with no listener and checks two paths: the direct call
 * and AsyncTaskManager. setUp writes the base URL into the "config" preferences before
 * SharedPrefUtils.init and before the action is built, and this order must hold. getProductSupply
 * must then throw HttpException when called directly. Through AsyncTaskManager.request, the same
 * call must run off the main thread, and the failure must come back on the main thread with
 * REQUEST_ERROR_CODE and the exception as the result.
 */
package zt.shop.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import standin.Screens;
import util.SharedPrefUtils;

/**
 * No backend on the configured address: the call throws HttpException and AsyncTaskManager hands
 * it to onFailure on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopExtendSealActionOfflineTest {

    private ShopExtendSealAction mAction;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int closedPort;
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves that
        // port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + closedPort + "/").commit();
        SharedPrefUtils.init(context);
        mAction = new ShopExtendSealAction(context);
    }

    @Test
    public void serverDownGivesHttpExceptionToOnFailure() throws Exception {
        try {
            mAction.getProductSupply(0, 10, 0, null);
            fail("no HttpException");
        } catch (HttpException expected) {
        }

        // The array lets the anonymous listener hand results back. failure[0] also serves as the
        // done flag for waitUntil, and either callback sets it.
        final Object[] failure = new Object[3];
        AsyncTaskManager.getInstance(RuntimeEnvironment.getApplication()).request(22003, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                assertTrue(Looper.myLooper() != Looper.getMainLooper());
                return mAction.getProductSupply(0, 10, 0, null);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                // onSuccess stores a string, so the later equality with 22003 fails if the request
                // unexpectedly succeeds.
                failure[0] = "onSuccess";
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                failure[0] = requestCode;
                failure[1] = state;
                failure[2] = result;
            }
        });
        Screens.waitUntil(() -> failure[0] != null);
        // 22003 is only the request code passed in; the check is that onFailure receives it
        // unchanged.
        assertEquals(22003, failure[0]);
        assertEquals(AsyncTaskManager.REQUEST_ERROR_CODE, failure[1]);
        assertTrue(failure[2] instanceof HttpException);
    }
}
