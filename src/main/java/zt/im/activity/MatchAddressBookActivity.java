/*
 * Shows the phone contacts stored in the local database as a pinyin-sorted list with a letter side
 * bar, and runs the requests that list rows trigger: accepting a friend request, sending a friend
 * invitation and sending an SMS invitation. Rows call agreeFriend and sendSMS, which show a
 * loading dialog and pass an id with a request code; doInBackground and onSuccess both switch on
 * that code. After a successful accept or invitation, the contact's new status is written to the
 * database and the list is reloaded from it, so the database holds the current status.
 * inviteFriend is static and runs its own request with its own listener, so it works from any
 * context.
 */
package zt.im.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.server.broadcast.BroadcastManager;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.pinyin.SideBar;
import cn.rongcloud.im.server.response.AgreeFriendsResponse;
import cn.rongcloud.im.server.response.FriendInvitationResponse;
import cn.rongcloud.im.server.utils.CommonUtils;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zt.MatchAddressBookEvent;
import zt.db.PhoneContact;
import zt.db.ZTDBManager;
import zt.im.CopyPinyinComparator;
import zt.im.adapter.MatchAddressBookAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.BaseResponse;

/**
 * @des 匹配通讯录
 */
public class MatchAddressBookActivity extends BaseActivity {
    private ListView mListView;//列表

    private MatchAddressBookAdapter matchAddressBookAdapter;//匹配的通讯录联系人

    /**
     * Shared with the adapter by reference: loadContactData clears and refills this same list
     * instead of replacing it, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<PhoneContact> sourceDataList = new ArrayList<>();//通讯录中的联系人

    public TextView dialog;

    /**
     * Contact of the latest agreeFriend call; onSuccess reads it to update that contact once the
     * accept succeeds, and checks for null because it stays null until agreeFriend runs.
     */
    private PhoneContact friend;

    /**
     * Each request code is matched in both doInBackground and onSuccess, choosing the call to make
     * and how its result is handled.
     */
    public static final int AGREE_FRIENDS = 30002;
    public static final int ADD_FRIEND = 30003;// 添加好友请求
    public static final int SMS_INVITE = 30004;// 短信邀请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_disc);

        setTitle("匹配通讯录");

        mListView = findViewById(R.id.dis_friendlistview);

        matchAddressBookAdapter = new MatchAddressBookAdapter(this, sourceDataList);

        mListView.setAdapter(matchAddressBookAdapter);

        SideBar mSidBar = findViewById(R.id.dis_sidrbar);
        dialog = findViewById(R.id.dis_dialog);
        mSidBar.setTextView(dialog);

        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first char of the touched letter is compared with each row's uppercased
                // first letter; -1 means no row starts with it, so the list keeps its position.
                int position = matchAddressBookAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        loadContactData();
    }

    private void loadContactData() {
        // Reads every stored contact with no filter, so a reload shows statuses just written by
        // the handlers below.
        List<PhoneContact> list = ZTDBManager.getInstance().getDaoSession().getPhoneContactDao().queryBuilder().list();
        sourceDataList.clear();
        sourceDataList.addAll(list);
        // Sorting happens before notifying because the adapter shows a letter header only on the
        // first row of each letter, found by scanning from the top.
        Collections.sort(sourceDataList, CopyPinyinComparator.getInstance());
        matchAddressBookAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(MatchAddressBookEvent event) {
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object o = null;
        switch (requestCode) {
            case AGREE_FRIENDS:
                o = action.agreeFriends(id);
                break;
            case ADD_FRIEND:
                o = action.sendFriendInvitation(id,"通过手机通讯录匹配请求加为好友");
                break;
            case SMS_INVITE:
                // The SMS call exists only on ShopExtendSealAction, so action must be that type
                // here; the id is a phone number passed in by sendSMS.
                o = ((ShopExtendSealAction) action).smsInvite(id);
                break;
        }
        return o;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Dismissed before the switch so it closes whatever the result code, matching the dialog
        // shown before each request.
        LoadDialog.dismiss(mContext);
        switch (requestCode) {
            case AGREE_FRIENDS:
                AgreeFriendsResponse afres = (AgreeFriendsResponse) result;
                if (afres.getCode() == 200) {
                    if (friend != null) {
                        // 20 is the status the adapter shows as added; the contact is also copied
                        // into a Friend for the friend list, and the empty-string prefix turns a
                        // null portrait into the text null before parsing.
                        friend.setStatus(20);
                        Friend originFriend = new Friend(friend.getId(), friend.getName(), Uri.parse("" + friend.getPortraitUri()));
                        originFriend.setStatus("" + friend.getStatus());
                        originFriend.setPhoneNumber(friend.getPhoneNumber());
                        originFriend.setLetters(friend.getLetters());
                        ZTDBManager.getInstance().getDaoSession().getPhoneContactDao().update(friend);
                        SealUserInfoManager.getInstance().addFriend(originFriend);
                    }
                    NToast.shortToast(mContext, R.string.agreed_friend);
                    // Other screens listening for update_friend refresh themselves; this list is
                    // then reloaded from the database to show the new status.
                    BroadcastManager.getInstance(mContext).sendBroadcast("update_friend");
                    loadContactData();
                } else {
                    NToast.shortToast(mContext, getString(R.string.request_fail));
                }
                break;
            case ADD_FRIEND:
                FriendInvitationResponse res = (FriendInvitationResponse) result;
                if (res.getCode() == 200) {
                    LoadDialog.dismiss(mContext);
                    NToast.shortToast(mContext, getString(R.string.request_success));
                    if (friend != null) {
                        // 10 is shown by the adapter as waiting for verification.
                        friend.setStatus(10);
                        ZTDBManager.getInstance().getDaoSession().getPhoneContactDao().update(friend);
                    }
                    loadContactData();
                } else if (res.getCode() == 0) {
                    if (friend != null) {
                        SealUserInfoManager.getInstance().addFriend(new Friend(friend.getId(), friend.getName(), Uri.parse(friend.getPortraitUri()), friend.getDisplayName()));
                        NToast.shortToast(mContext, getString(R.string.request_success));
                    }
                    LoadDialog.dismiss(mContext);
                } else {
                    NToast.shortToast(mContext, res.getMessage());
                }
                break;
            case SMS_INVITE:
                BaseResponse smsResponse = (BaseResponse) result;
                // This response carries its code as a string, so it is compared to "200" with
                // equals.
                if (smsResponse.getResultCode().equals("200")) {
                    NToast.shortToast(mContext, "发送邀请成功");
                } else {
                    NToast.shortToast(mContext, smsResponse.getMsg());
                }
                break;
        }
        // The base handler runs after the specific handling, for every request code.
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadDialog.dismiss(mContext);
        super.onFailure(requestCode, state, result);
    }

    public void agreeFriend(PhoneContact friend) {
        // The contact is stored before the network check, so it is set even when no request goes
        // out.
        this.friend = friend;
        if (CommonUtils.isNetworkConnected(mContext)) {
            LoadDialog.show(mContext);
            request(friend.getId(), AGREE_FRIENDS);
        } else {
            NToast.shortToast(mContext, R.string.check_network);
        }
    }

    /**
     * Static so the adapter can call it with only a context: it builds its own
     * ShopExtendSealAction and listener, and the listener ignores the request code, so the call in
     * its doInBackground decides what is sent.
     */
    public static void inviteFriend(final Context context, final PhoneContact friend) {
        if (CommonUtils.isNetworkConnected(context)) {
            LoadDialog.show(context);
            AsyncTaskManager.getInstance(context).request(AGREE_FRIENDS, new OnDataListener() {
                @Override
                public Object doInBackground(int requestCode, String parameter) throws HttpException {
                    return new ShopExtendSealAction(context).sendFriendInvitation(friend.getId(),"通过手机通讯录匹配请求加为好友");
                }

                @Override
                public void onSuccess(int requestCode, Object result) {
                    LoadDialog.dismiss(context);
                    FriendInvitationResponse res = (FriendInvitationResponse) result;
                    if (res.getCode() == 200) {
                        NToast.shortToast(context, context.getString(R.string.request_success));
                        if (friend != null) {
                            friend.setStatus(10);
                            ZTDBManager.getInstance().getDaoSession().getPhoneContactDao().update(friend);
                        }
                        // There is no activity instance here to reload, so the update_friend
                        // broadcast is the only way other screens learn of the new status.
                        BroadcastManager.getInstance(context).sendBroadcast("update_friend");
                    } else {
                        NToast.shortToast(context, res.getMessage());
                    }
                }

                @Override
                public void onFailure(int requestCode, int state, Object result) {
                    // A failure only closes the dialog; no message is shown.
                    LoadDialog.dismiss(context);
                }
            });
        } else {
            NToast.shortToast(context, R.string.check_network);
        }
    }


    /**
     * Takes a phone number, not a user id; it travels as the string parameter into the SMS_INVITE
     * branch.
     */
    public void sendSMS(String userPhone) {
        if (CommonUtils.isNetworkConnected(mContext)) {
            LoadDialog.show(mContext);
            request(userPhone, SMS_INVITE);
        } else {
            NToast.shortToast(mContext, R.string.check_network);
        }
    }
}
