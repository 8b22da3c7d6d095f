/*
 * Reads the phone numbers from the device contacts in a background query and stores new mobile
 * numbers as PhoneContact rows. It then sends the collected numbers to the server for matching.
 * loadContactData starts the query, onQueryComplete walks the cursor and calls matchPhones, and
 * the response writes the server name, id, avatar and status into matching rows. A
 * MatchAddressBookEvent is posted on EventBus after both the success and the failure callback. The
 * stored tab count is rewritten when it was never set (-1) or when the number of status-30
 * contacts grew.
 */
package zt.im;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.pinyin.CharacterParser;
import cn.rongcloud.im.server.utils.AMUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import util.SharedPrefUtils;

import zt.MatchAddressBookEvent;
import zt.db.PhoneContact;
import zt.db.PhoneContactDao;
import zt.db.ZTDBManager;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.MatchPhonesResponse;

public class MatchPhoneUtil {
    /**
     * 查询联系人数据
     */
    public static void loadContactData(Context context) {
        // "sort_key" is a raw column name; it is both projected and used as the sort order of the
        // query.
        String[] PHONES_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "sort_key", ContactsContract.CommonDataKinds.Phone.NUMBER};

        // With a null context nothing is queried and no MatchAddressBookEvent is posted.
        if (context != null) {
            ContactsQueryHandler mContactsQueryHandler = new ContactsQueryHandler(context.getContentResolver(), context);
            // The token 0 and null cookie are not read by onQueryComplete; the query runs off the
            // calling thread and the result comes back on the handler's Looper thread.
            mContactsQueryHandler.startQuery(0, null, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, "sort_key");
        }
    }

    @SuppressLint("HandlerLeak")
    private static class ContactsQueryHandler extends AsyncQueryHandler {
        private PhoneContactDao phoneContactDao;
        private Context context;

        public ContactsQueryHandler(ContentResolver cr) {
            super(cr);
        }

        public ContactsQueryHandler(ContentResolver cr, Context context) {
            super(cr);
            this.context = context;
            // The DAO is fetched once here and reused for every cursor row.
            phoneContactDao = ZTDBManager.getInstance().getDaoSession().getPhoneContactDao();
        }

        //查询结束的回调函数
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null cursor ends the flow without calling matchPhones, so no event is posted.
            if (cursor != null) {
                List<String> phoneList = new ArrayList<>();
                // On an empty cursor isAfterLast is already true, so the loop is skipped and
                // matchPhones still runs with an empty list.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Spaces that formatNumber inserts are stripped, so stored and looked-up
                    // numbers share one form, e.g. "138 0013 8000" becomes "13800138000".
                    number = PhoneNumberUtils.formatNumber(number).replace(" ", "");
                    // unique() expects at most one stored row per number.
                    PhoneContact isPhoneContact = phoneContactDao.queryBuilder().where(PhoneContactDao.Properties.PhoneNumber.eq(number)).unique();

                    // Numbers already stored are still sent to the server, but their local row is
                    // not rewritten here, so name and letters stay as first saved.
                    if (isPhoneContact != null) {
                        phoneList.add(number);
                    } else {
                        // Numbers that are not mobile are neither stored nor sent to the server.
                        if (AMUtils.isMobile(number)) {
                            PhoneContact friendInfoModel = new PhoneContact();
                            friendInfoModel.setName(name);
                            friendInfoModel.setPhoneNumber(number);
                            //根据汉字获取对应的拼音
                            String pinyin = CharacterParser.getInstance().getSpelling(name);
                            //截取首字符
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                // A spelling starting with "z" yields "Z"; a digit or symbol
                                // yields "#", which CopyPinyinComparator sorts last.
                                friendInfoModel.setLetters(sortString.toUpperCase());
                            } else {
                                friendInfoModel.setLetters("#");
                            }
                            phoneList.add(number);
                            // The row is written before the server call, so it exists locally even
                            // if matching fails.
                            phoneContactDao.insertOrReplace(friendInfoModel);
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();

                // Both previously stored and newly inserted numbers go out in one request.
                matchPhones(context, phoneList);
            }
        }
    }


    private static void matchPhones(final Context context, final List<String> phoneList) {
        // Request code 30001 is handed back to each callback; doInBackground makes the network
        // call and its return value reaches onSuccess as result.
        AsyncTaskManager.getInstance(context).request(30001, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String parameter) throws HttpException {
                return new ShopExtendSealAction(context).matchPhones(phoneList);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {

                MatchPhonesResponse matchPhonesResponse = (MatchPhonesResponse) result;
                // Only result code "200" updates rows; any other code skips straight to the event
                // post.
                if (matchPhonesResponse.getResultCode().equals("200")) {
                    PhoneContactDao phoneContactDao = ZTDBManager.getInstance().getDaoSession().getPhoneContactDao();
                    // Counted before the updates so the later count shows whether status-30
                    // contacts were added.
                    long beforeCount = phoneContactDao.queryBuilder().where(PhoneContactDao.Properties.Status.eq(30)).count();
                    for (MatchPhonesResponse.MatchPhonesEntity matchPhones : matchPhonesResponse.getResult()) {
                        // Server entries with no local row for their phone are ignored.
                        PhoneContact phoneContact = phoneContactDao.queryBuilder().where(PhoneContactDao.Properties.PhoneNumber.eq(matchPhones.getPhone())).unique();
                        if (phoneContact != null) {
                            phoneContact.setDisplayName(matchPhones.getName());
                            phoneContact.setId(matchPhones.getEncodeId());
                            phoneContact.setPortraitUri(matchPhones.getAvatar());
                            // A local status of 22 is kept; any other status is overwritten with
                            // the server's.
                            if (phoneContact.getStatus() != 22) {
                                phoneContact.setStatus(matchPhones.getStatus());
                            }
                            phoneContactDao.update(phoneContact);
                        }
                    }

                    long nowCount = phoneContactDao.queryBuilder().where(PhoneContactDao.Properties.Status.eq(30)).count();
                    // E.g. beforeCount 3 and nowCount 5 stores 5; if nowCount falls to 2 the
                    // stored value is kept unless it was still -1.
                    if (SharedPrefUtils.getInstance().getTabContactsNum() == -1 || nowCount > beforeCount) {
                        SharedPrefUtils.getInstance().putTabContactsNum((int) nowCount);
                    }
                }
                // Posted after the database writes, so subscribers read the updated rows.
                EventBus.getDefault().post(new MatchAddressBookEvent());
            }


            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // Subscribers get the same event whether or not the server call succeeded.
                EventBus.getDefault().post(new MatchAddressBookEvent());
            }
        });
    }
}
