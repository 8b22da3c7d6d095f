package cn.rongcloud.im.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.text.TextUtils;

import cn.rongcloud.im.R;
import copy.plugin.CalculatorPlugin;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import zt.im.adapter.MessageListAdapter;

/**
 * 会话界面，由 rong://&lt;包名&gt;/conversation/&lt;类型&gt;?targetId=&amp;title= 打开：
 * 列出消息库里和对方的消息，发文字，输入栏下有计算器插件。
 */
public class ConversationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        setTitle(uri.getQueryParameter("title"));
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
        setContentFragment(ConversationFragment.newInstance(type.name(), uri.getQueryParameter("targetId")));
        // 会话列表用对方的名字称呼单聊（商品详情的询价自己拼链接，不经过 RongIM.startConversation）
        if (type == Conversation.ConversationType.PRIVATE) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(uri.getQueryParameter("targetId"), uri.getQueryParameter("title"), Uri.EMPTY));
        }
    }

    public static class ConversationFragment extends Fragment {

        private final IPluginModule[] mPlugins = {new CalculatorPlugin()};
        private MessageListAdapter mAdapter;
        private Conversation.ConversationType mType;
        private String mTargetId;

        static ConversationFragment newInstance(String type, String targetId) {
            ConversationFragment fragment = new ConversationFragment();
            Bundle args = new Bundle();
            args.putString("type", type);
            args.putString("targetId", targetId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            mType = Conversation.ConversationType.valueOf(getArguments().getString("type"));
            mTargetId = getArguments().getString("targetId");
            View view = inflater.inflate(R.layout.activity_conversation, container, false);
            mAdapter = new MessageListAdapter(getActivity());
            ((ListView) view.findViewById(R.id.conversation_list)).setAdapter(mAdapter);
            loadMessages();
            final EditText input = (EditText) view.findViewById(R.id.conversation_input_et);
            view.findViewById(R.id.conversation_send_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = input.getText().toString();
                    if (TextUtils.isEmpty(text.trim())) {
                        return;
                    }
                    input.setText("");
                    RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mType, TextMessage.obtain(text)), null, null,
                            new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {
                                }

                                @Override
                                public void onSuccess(Message message) {
                                    loadMessages();
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                }
                            });
                }
            });
            LinearLayout plugins = (LinearLayout) view.findViewById(R.id.conversation_plugin_ll);
            final RongExtension extension = new RongExtension(mType, mTargetId);
            for (final IPluginModule plugin : mPlugins) {
                Button button = new Button(getActivity());
                button.setText(plugin.obtainTitle(getActivity()));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getActivity()), null, null);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(ConversationFragment.this, extension);
                    }
                });
                plugins.addView(button);
            }
            return view;
        }

        private void loadMessages() {
            mAdapter.clear();
            mAdapter.addCollection(RongIMClient.getInstance().getHistoryMessages(mType, mTargetId));
            mAdapter.notifyDataSetChanged();
        }
    }
}
