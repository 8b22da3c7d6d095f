/*
 * Reads matching contacts from the local phone contact table into a fresh MatchAddressBookAdapter.
 * This happens once in onCreate and again each time the 'update_friend' broadcast arrives. The
 * receiver is removed in onDestroy, so the reloads end with the screen.
 */
package cn.rongcloud.im.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.broadcast.BroadcastManager;
import zt.db.PhoneContactDao;
import zt.db.ZTDBManager;
import zt.im.adapter.MatchAddressBookAdapter;

/**
 * 新的朋友：通讯录里可以添加（30）和请求加我（11）的人，长按忽略；"update_friend" 时重新加载。
 */
public class NewFriendListActivity extends BaseActivity {

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.new_friend_title));
        setContentView(R.layout.list_view_layout);
        mListView = (ListView) findViewById(R.id.list_view);
        BroadcastManager.getInstance(mContext).addAction("update_friend", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        PhoneContactDao dao = ZTDBManager.getInstance().getDaoSession().getPhoneContactDao();
        // A new adapter is set on every load instead of updating the old one, so the list mirrors
        // the current query result. A row whose status has moved away from 30 or 11 drops out on
        // the next load.
        mListView.setAdapter(new MatchAddressBookAdapter(this, dao.queryBuilder()
                .where(PhoneContactDao.Properties.Status.in(30, 11)).list()));
    }

    @Override
    protected void onDestroy() {
        BroadcastManager.getInstance(mContext).destroy("update_friend");
        super.onDestroy();
    }
}
