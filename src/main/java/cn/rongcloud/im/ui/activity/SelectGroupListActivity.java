/*
 * Group picker that reuses the group list screen but returns the tapped group to the caller.
 */
package cn.rongcloud.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.Groups;

import io.rong.imlib.model.Conversation;

/**
 * 这个activity用于选择自己的群组，并返回选中的群组
 */
public class SelectGroupListActivity extends GroupListActivity {

    /**
     * Retitles the screen and makes a tap end the activity with RESULT_OK, the group's id under
     * intent_user_id, and conversation type GROUP.
     */
    @Override
    protected void setOnItemClick() {
        setTitle(R.string.select_my_groups);
        mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Groups bean = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("intent_user_id",bean.getGroupsId());
                intent.putExtra("intent_conversation_type", Conversation.ConversationType.GROUP);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

}
