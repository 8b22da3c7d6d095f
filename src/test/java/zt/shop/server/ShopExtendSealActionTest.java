package zt.shop.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import cn.rongcloud.im.server.SealAction;
import standin.server.StandinServer;
import util.SharedPrefUtils;
import zt.shop.server.response.ProductNewsResponse;

/**
 * ShopExtendSealAction against the stand-in backend, as user 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopExtendSealActionTest {

    private ShopExtendSealAction mAction;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port = StandinServer.start(0);
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + port + "/").commit();
        SharedPrefUtils.init(context);
        SharedPrefUtils.getInstance().putUniquePhone("13800000001");
        mAction = new ShopExtendSealAction(context);
    }

    @After
    public void tearDown() {
        StandinServer.stop();
    }

    @Test
    public void supplyListPages() throws Exception {
        ProductNewsResponse first = mAction.getProductSupply(0, 3, 0, null);
        assertEquals("200", first.getResultCode());
        int total = first.getResult().getSize();
        assertTrue(total > 3);
        ProductNewsResponse second = mAction.getProductSupply(1, 3, 0, null);
        Set<String> ids = new HashSet<>();
        for (ProductNewsResponse.ProductsBean p : first.getResult().getProducts()) {
            ids.add(p.getId());
        }
        for (ProductNewsResponse.ProductsBean p : second.getResult().getProducts()) {
            ids.add(p.getId());
        }
        assertEquals(3, first.getResult().getProducts().size());
        assertEquals(Math.min(total, 6), ids.size());
    }

    @Test
    public void unknownProductAnswers404() throws Exception {
        assertEquals("404", mAction.getProductInfo("999999").getResultCode());
    }
}
