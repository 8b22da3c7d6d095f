/*
 * Lists the user's groups in two passes. onCreate fills the adapter straight from the local groups
 * table, so rows show while the server is asked. request(GET_GROUPS) then fetches the groups from
 * the server. When the reply's code is 200, onSuccess hands the result to SealUserInfoManager and
 * rereads the table, so the list shows table rows rather than the response itself. Long clicks and
 * item clicks both read the Groups row at the tapped position from the same adapter.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.Groups;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.GroupsResponse;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import zt.im.adapter.GroupListAdapter;
import zxing.GroupQRCodeActivity;

/**
 * 我的群组：点一个群进群聊，长按看群二维码。SelectGroupListActivity 把点击改成选中返回。
 * 打开时先显示本地的群，再从服务器取回自己的群存入本地并刷新。
 */
public class GroupListActivity extends BaseActivity {

    /**
     * This is the code that request() is given and that doInBackground and onSuccess switch on.
     * For any other code, doInBackground returns null.
     */
    private static final int GET_GROUPS = 22;

    protected ListView mGroupListView;
    protected GroupListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.group_list_title));
        setContentView(R.layout.list_view_layout);
        mGroupListView = (ListView) findViewById(R.id.list_view);
        adapter = new GroupListAdapter(this);
        adapter.addCollection(DBManager.getInstance().getDaoSession().getGroupsDao().loadAll());
        mGroupListView.setAdapter(adapter);
        mGroupListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Groups group = adapter.getItem(position);
                Intent intent = new Intent(mContext, GroupQRCodeActivity.class);
                intent.putExtra("groupName", group.getName());
                intent.putExtra("groupId", group.getGroupsId());
                intent.putExtra("headImg", group.getPortraitUri());
                startActivity(intent);
                // Returning true consumes the long press, so the item-click listener does not also
                // open the group chat.
                return true;
            }
        });
        setOnItemClick();
        request(GET_GROUPS);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case GET_GROUPS:
                return action.getGroups();
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case GET_GROUPS:
                GroupsResponse response = (GroupsResponse) result;
                // Any code other than 200 leaves the list as it was loaded from the table in
                // onCreate.
                if (response.getCode() == 200) {
                    SealUserInfoManager.getInstance().setGroups(response.getResult());
                    // The rows shown from onCreate are dropped before the table is read again, so
                    // the list holds one copy of each group.
                    adapter.clear();
                    adapter.addCollection(DBManager.getInstance().getDaoSession().getGroupsDao().loadAll());
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /** 点一个群：进群聊。 */
    protected void setOnItemClick() {
        // Each tap opens a group conversation whose target id is the group's id and whose title is
        // its name.
        mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Groups group = adapter.getItem(position);
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, group.getGroupsId(), group.getName());
            }
        });
    }
}
