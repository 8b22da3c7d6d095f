package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.utils.Constants;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * 转发 "intent_forward_content" 的消息：选一个好友，或标题栏右边选一个群（SelectGroupListActivity）。
 */
public class ForwardActivity extends BaseActivity {

    private static final int SELECT_GROUP = 1;
    private MessageContent mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.forward_title));
        mContent = getIntent().getParcelableExtra(Constants.INTENT_FORWARD_CONTENT);
        final ArrayAdapter<Friend> adapter = new ArrayAdapter<Friend>(this, android.R.layout.simple_list_item_1,
                DBManager.getInstance().getDaoSession().getFriendDao().loadAll()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getName());
                return view;
            }
        };
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                forward(adapter.getItem(position).getUserId(), Conversation.ConversationType.PRIVATE);
            }
        });
        setContentView(listView);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(getString(R.string.select_my_groups));
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, SelectGroupListActivity.class), SELECT_GROUP);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_GROUP && resultCode == RESULT_OK) {
            forward(data.getStringExtra("intent_user_id"),
                    (Conversation.ConversationType) data.getSerializableExtra("intent_conversation_type"));
        }
    }

    private void forward(String targetId, Conversation.ConversationType type) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, mContent), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                NToast.shortToast(mContext, getString(R.string.forward_success));
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                NToast.shortToast(mContext, getString(R.string.forward_fail));
            }
        });
    }
}
