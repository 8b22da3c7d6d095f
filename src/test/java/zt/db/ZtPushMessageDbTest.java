/*
 * Stores push messages through the DAO that the database manager's session provides, then reads
 * them back by push id. A repeated id goes through insertOrReplace, so the later row overwrites
 * the earlier one in full, including the columns it leaves null.
 */
package zt.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import copy.message.ZtPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZtPushMessageDbTest {

    private ZtPushMessageDao dao;

    @Before
    public void setUp() {
        dao = ZTDBManager.getInstance().getDaoSession().getZtPushMessageDao();
    }

    private ZtPushMessage find(String pushId) {
        // unique() yields null when no row has the id, which the p3 check relies on.
        return dao.queryBuilder().where(ZtPushMessageDao.Properties.PushId.eq(pushId)).unique();
    }

    @Test
    public void pushesAreStoredAndFoundByPushIdAndARepeatedIdReplacesTheRow() {
        dao.insertOrReplace(new ZtPushMessage("p1", "Sale", "Steel 10% off", null, "2026-12-01", "welnoren://app/info/7", "http://a/1"));
        dao.insertOrReplace(new ZtPushMessage("p2", "News", "Market open", "http://a/i.png", null, null, null));
        dao.insertOrReplace(new ZtPushMessage("p1", "Sale 2", "Copper", null, null, "welnoren://app/info/8", null));
        // a fresh session reads the rows from the database, not from the identity scope
        dao = new DaoMaster(ZTDBManager.getInstance().getDaoSession().getDatabase()).newSession().getZtPushMessageDao();

        // Three inserts but two rows, because the second p1 replaced the first.
        assertEquals(2, dao.count());
        ZtPushMessage p1 = find("p1");
        assertEquals("Sale 2", p1.getTitle());
        assertEquals("welnoren://app/info/8", p1.getDetailUri());
        // The replacing row gave no url, so the first row's url is gone rather than merged.
        assertNull(p1.getUrl());
        ZtPushMessage p2 = find("p2");
        assertEquals("http://a/i.png", p2.getImageUrl());
        assertEquals("Market open", p2.getContent());
        assertNull(find("p3"));
    }
}
