/*
 * Calls ShopExtendSealAction directly on the test thread and checks its answers synchronously. The
 * tests cover paging of the supply list and the result code for an unknown product id.
 */
package zt.shop.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import standin.Screens;
import zt.shop.server.response.ProductNewsResponse;

/**
 * ShopExtendSealAction against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopExtendSealActionTest extends Screens {

    private final ShopExtendSealAction mAction = new ShopExtendSealAction(RuntimeEnvironment.getApplication());

    @Test
    public void supplyListPages() throws Exception {
        ProductNewsResponse first = mAction.getProductSupply(0, 3, 0, null);
        assertEquals("200", first.getResultCode());
        // getSize is taken as the total count over all pages; more than 3 is required so that a
        // second page of 3 exists.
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
        // Pages 0 and 1 of size 3 must give min(total, 6) distinct ids. With total 5 that is 5
        // ids, with total 10 it is 6, so any product repeated across the two pages lowers the
        // count.
        assertEquals(Math.min(total, 6), ids.size());
    }

    @Test
    public void unknownProductAnswers404() throws Exception {
        // An unknown id comes back as a response with result code "404", not as an HttpException.
        assertEquals("404", mAction.getProductInfo("999999").getResultCode());
    }
}
