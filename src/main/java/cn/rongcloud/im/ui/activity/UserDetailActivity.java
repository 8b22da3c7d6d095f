/*
 * Shows the user passed in the 'friend' parcel and offers two actions. The chat button opens a
 * private conversation, and the other button sends a friend invitation through
 * request(ADD_FRIEND). onSuccess maps the reply code to a toast and, for code 0, a local friend
 * record.
 */
package cn.rongcloud.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.FriendInvitationResponse;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.RongGenerate;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import zt.shop.util.SDViewBinder;

/**
 * 用户详情（"friend"）：头像和名字，发消息或加好友。
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final int ADD_FRIEND = 10;
    private Friend mFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        setTitle(getString(R.string.user_detail_title));
        // The 'friend' extra is required, since every later step reads mFriend.
        mFriend = getIntent().getParcelableExtra("friend");
        ((TextView) findViewById(R.id.user_detail_name_tv)).setText(mFriend.getName());
        // The avatar is always generated from the name and user id; no portrait of the friend is
        // read.
        SDViewBinder.setImageView(RongGenerate.generateDefaultAvatar(mFriend.getName(), mFriend.getUserId()),
                (ImageView) findViewById(R.id.user_detail_header_iv));
        findViewById(R.id.user_detail_chat_btn).setOnClickListener(this);
        findViewById(R.id.user_detail_add_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_detail_chat_btn) {
            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, mFriend.getUserId(), mFriend.getName());
        } else {
            request(ADD_FRIEND);
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // requestCode is ignored, since ADD_FRIEND is the only request this screen makes.
        return action.sendFriendInvitation(mFriend.getUserId(), getString(R.string.user_detail_invite_message));
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        FriendInvitationResponse response = (FriendInvitationResponse) result;
        // 0: the user had asked first, so both are friends now (as MatchAddressBookActivity reads it)
        if (response.getCode() == 0) {
            SealUserInfoManager.getInstance().addFriend(mFriend);
        }
        // Example: code 0 shows 'added', code 200 shows 'invite sent', and any other code, such as
        // 500, shows the failure text.
        NToast.shortToast(mContext, getString(response.getCode() == 0 ? R.string.added
                : response.getCode() == 200 ? R.string.user_detail_invite_sent : R.string.user_detail_invite_fail));
    }
}
