/*
 * Forwards messages handed over by the conversation screen to one friend or group. In onCreate,
 * initContents turns the intent extras into the list of contents once: a single content, each
 * message's content, or in merged mode one ZtMoreMessage carrying the messages as JSON. Tapping a
 * friend, or an OK result from the group picker, calls forward. forward sends every content to
 * that target and closes the screen after the last send succeeds.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.utils.Constants;
import copy.message.ZtMoreMessage;
import copy.module.ZTMessageArrModule;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import util.MessageToArrUtil;
import util.SharedPrefUtils;
import zt.im.adapter.FriendListAdapter;

/**
 * 转发 "intent_forward_content" 的消息，或 "intent_forward_list" 的几条消息（逐条转发；"intent_forward_more_type"
 * 为 true 时合并成一条聊天记录 ZtMoreMessage）：选一个好友，或标题栏右边选一个群（SelectGroupListActivity）。
 */
public class ForwardActivity extends BaseActivity {

    /**
     * Request code for the group picker, matched in onActivityResult.
     */
    private static final int SELECT_GROUP = 1;
    private List<MessageContent> mContents = new ArrayList<>();
    /**
     * Number of sends that have succeeded in the current forward call.
     */
    private int mSentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.forward_title));
        initContents();
        final FriendListAdapter adapter = new FriendListAdapter(this);
        // The friend list comes from the local database and is loaded once here.
        adapter.addCollection(DBManager.getInstance().getDaoSession().getFriendDao().loadAll());
        // Goes into the base class's content area below the title bar.
        setContentView(R.layout.list_view_layout);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Friends are always forwarded to as private conversations.
                forward(adapter.getItem(position).getUserId(), Conversation.ConversationType.PRIVATE);
            }
        });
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
        // A cancelled pick leaves the screen open with nothing sent.
        if (requestCode == SELECT_GROUP && resultCode == RESULT_OK) {
            // The group picker returns the target id and the conversation type under these keys.
            forward(data.getStringExtra("intent_user_id"),
                    (Conversation.ConversationType) data.getSerializableExtra("intent_conversation_type"));
        }
    }

    /**
     * 要转发的内容：一条消息的内容；几条消息逐条转发时各自的内容；合并时是一条聊天记录，
     * 以转发人的名字为标题，记录里是 MessageToArrUtil 转成的各条消息。
     */
    private void initContents() {
        ArrayList<Message> messages = getIntent().getParcelableArrayListExtra(Constants.INTENT_FORWARD_LIST);
        // Without a list, the single content extra is used as it is; when both extras are present,
        // the list wins.
        if (messages == null) {
            mContents.add((MessageContent) getIntent().getParcelableExtra(Constants.INTENT_FORWARD_CONTENT));
        } else if (getIntent().getBooleanExtra(Constants.INTENT_FORWARD_MORE_TYPE, false)) {
            List<ZTMessageArrModule.ZTMessageArrBean> list = new ArrayList<>();
            for (Message message : messages) {
                // Each message is converted with its own conversation type.
                list.add(MessageToArrUtil.ToMessageArr(mContext, message.getConversationType(), message));
            }
            try {
                mContents.add(new ZtMoreMessage(SharedPrefUtils.getInstance().getUseName(),
                        SharedPrefUtils.getInstance().getUseId(), JsonMananger.beanToJson(list)));
            } catch (HttpException e) {
                // After a JSON failure nothing is added, so a later forward sends nothing and the
                // screen stays open.
                NToast.shortToast(mContext, getString(R.string.forward_fail));
            }
        } else {
            for (Message message : messages) {
                mContents.add(message.getContent());
            }
        }
    }

    /**
     * 按顺序发出要转发的内容（发送人是转发的人，不带原发送人的信息），都发出后提示已转发并关闭。
     */
    private void forward(String targetId, Conversation.ConversationType type) {
        // Reset so that a second pick counts afresh; the sends are started in list order without
        // waiting for one another.
        mSentCount = 0;
        for (MessageContent content : mContents) {
            // The content objects are changed in place, and these same objects are sent again on a
            // later forward.
            content.setUserInfo(null);
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    // Finishes on the last success: with three contents, the third onSuccess makes
                    // the count 3 and closes the screen.
                    if (++mSentCount == mContents.size()) {
                        NToast.shortToast(mContext, getString(R.string.forward_success));
                        finish();
                    }
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    // A failed send only shows a toast. The count then never reaches the size, so
                    // the screen stays open and another target can be picked.
                    NToast.shortToast(mContext, getString(R.string.forward_fail));
                }
            });
        }
    }
}
