/*
 * The list is rebuilt by loadConversations, which clears the adapter, refills it with
 * RongIMClient's conversation list and notifies the view. onResume and the RefreshChatEvent
 * handler both call it. EventBus registration follows the view's life, from onCreateView to
 * onDestroyView.
 */
package cn.rongcloud.im.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.rongcloud.im.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import zt.RefreshChatEvent;
import zt.im.adapter.ConversationListAdapter;

/**
 * 消息页：登录用户的会话，最近的在前；点一行打开会话。回到这一页和恢复聊天记录后（RefreshChatEvent）重新读取。
 */
public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ConversationListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_conversation_list, container, false);
        mAdapter = new ConversationListAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // This is tied to the view rather than the fragment because a fragment in a pager can have
        // its view destroyed and created again. Pairing it with onDestroyView keeps one
        // registration per view.
        EventBus.getDefault().register(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    public void onEventMainThread(RefreshChatEvent event) {
        loadConversations();
    }

    private void loadConversations() {
        // Clearing first keeps each reload from adding the same conversations again.
        mAdapter.clear();
        mAdapter.addCollection(RongIMClient.getInstance().getConversationList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Conversation conversation = mAdapter.getItem(position);
        // The conversation's own type is passed, so private and group rows each open as their
        // type.
        RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                conversation.getTargetId(), conversation.getConversationTitle());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
