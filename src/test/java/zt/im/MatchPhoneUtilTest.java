/*
 * Runs MatchPhoneUtil.loadContactData against a fake address book, then checks what ends up in the
 * PhoneContact table and in the shared preferences. setUp switches the default locale to China,
 * stores the user's phone, registers the fake contacts provider and subscribes the test to
 * EventBus; tearDown undoes the subscription and the locale. Each load is awaited through the
 * MatchAddressBookEvent it posts, exactly one per call. The test then changes a stored row and
 * loads again to see what a reload keeps.
 */
package zt.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import io.rong.eventbus.EventBus;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import util.SharedPrefUtils;
import zt.MatchAddressBookEvent;
import zt.db.PhoneContact;
import zt.db.PhoneContactDao;
import zt.db.ZTDBManager;

@RunWith(RobolectricTestRunner.class)
public class MatchPhoneUtilTest extends Screens {

    /** The phone's address book: id, name, sort key, number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The projection, selection and sort order are ignored, so every query gets the same
            // four rows; "sort_key" is written out because no ContactsContract constant is used
            // for it.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "sort_key", ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The number has spaces, yet the test finds it as 13912345678, so the spaces are
            // stripped before storing.
            c.addRow(new Object[]{1L, "Bob", "Bob", "139 1234 5678"});
            c.addRow(new Object[]{2L, "我自己", "wo", "13800000001"});
            // A landline number, which the test expects to be left out of the table.
            c.addRow(new Object[]{3L, "Office", "Office", "01012345678"});
            c.addRow(new Object[]{4L, "张三", "zhang", "138 0000 0002"});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private Locale locale;
    /**
     * Count of MatchAddressBookEvent posts seen; loadAndWait compares it before and after a load.
     */
    private int events;

    @Before
    public void setUp() throws Exception {
        locale = Locale.getDefault();
        // Makes locale-dependent code run as it would on a Chinese-language phone; the previous
        // default is kept in locale and restored in tearDown.
        Locale.setDefault(Locale.CHINA);
        app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.getInstance().putUniquePhone(SELLER);
        // Registers Contacts under the contacts authority, so resolver queries for contacts reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Subscribing before any load means the event cannot be missed; the default bus is shared
        // by the whole process, hence the unregister in tearDown.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Locale.setDefault(locale);
    }

    /**
     * EventBus calls this for each MatchAddressBookEvent through its onEvent naming convention.
     */
    public void onEvent(MatchAddressBookEvent event) {
        events++;
    }

    private void loadAndWait() throws Exception {
        int before = events;
        MatchPhoneUtil.loadContactData(app);
        waitUntil(() -> events > before);
        // Exactly one event per load; a second post would fail here.
        assertEquals(before + 1, events);
    }

    private PhoneContact contact(PhoneContactDao dao, String phone) {
        return dao.queryBuilder().where(PhoneContactDao.Properties.PhoneNumber.eq(phone)).unique();
    }

    @Test
    public void mobileContactsAreStoredAndMatchedWithTheServer() throws Exception {
        loadAndWait();

        PhoneContactDao dao = ZTDBManager.getInstance().getDaoSession().getPhoneContactDao();
        // Four address-book rows minus the landline leave three.
        assertEquals(3, dao.count());
        assertNull(contact(dao, "01012345678"));
        PhoneContact zhang = contact(dao, "13800000002");
        // Each initial is the upper-case first letter of that row's sort key: zhang gives Z, Bob
        // gives B, wo gives W.
        assertEquals("Z", zhang.getLetters());
        // The id, display name and status 30 are not in the address book, so they come from
        // matching with the server.
        assertEquals("10002", zhang.getId());
        assertEquals("小李采购", zhang.getDisplayName());
        assertEquals(30, zhang.getStatus());
        PhoneContact bob = contact(dao, "13912345678");
        assertEquals("B", bob.getLetters());
        // Bob got no server data, so his status stays 0.
        assertEquals(0, bob.getStatus());
        assertEquals("W", contact(dao, "13800000001").getLetters());
        // Only one stored contact carries server data, and the tab count is 1.
        assertEquals(1, SharedPrefUtils.getInstance().getTabContactsNum());

        // an ignored contact stays ignored, and the stored count of registered contacts never drops
        zhang.setStatus(22);
        dao.update(zhang);
        loadAndWait();
        assertEquals(22, contact(dao, "13800000002").getStatus());
        assertEquals(1, SharedPrefUtils.getInstance().getTabContactsNum());
    }
}
