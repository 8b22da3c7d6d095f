package cn.rongcloud.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.db.Groups;
import cn.rongcloud.im.db.GroupsDao;
import cn.rongcloud.im.server.response.GroupsResponse;
import cn.rongcloud.im.server.utils.RongGenerate;
import io.rong.imlib.model.UserInfo;
import zt.db.PhoneContact;
import zt.db.PhoneContactDao;
import zt.db.ZTDBManager;

/**
 * The logged-in user's friends and groups cache (DBManager's database) and portraits.
 */
public class SealUserInfoManager {

    /** "getAllUserInfoState" in the "config" preferences: 0 the cache must be rebuilt, 1 done. */
    private static final String STATE_KEY = "getAllUserInfoState";
    /** The phone-contact status of a contact who is a friend. */
    private static final int STATUS_FRIEND = 20;

    private static SealUserInfoManager instance;

    public static synchronized SealUserInfoManager getInstance() {
        if (instance == null) {
            instance = new SealUserInfoManager();
        }
        return instance;
    }

    /**
     * Opens the current user's database (the "loginid" in the preferences).
     */
    public void openDB() {
        DBManager.getInstance().getDaoSession();
    }

    public void closeDB() {
        DBManager.getInstance().close();
    }

    /**
     * Rebuilds the friends cache when its state is 0: every matched phone contact who is a friend
     * becomes a Friend row; then the state is set to 1.
     */
    public void getAllUserInfo() {
        SharedPreferences sp = App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        if (sp.getInt(STATE_KEY, 0) != 0) {
            return;
        }
        List<PhoneContact> friends = ZTDBManager.getInstance().getDaoSession().getPhoneContactDao()
                .queryBuilder().where(PhoneContactDao.Properties.Status.eq(STATUS_FRIEND)).list();
        for (PhoneContact contact : friends) {
            if (!TextUtils.isEmpty(contact.getId())) {
                Friend friend = new Friend(contact.getId(), contact.getName(),
                        contact.getPortraitUri() == null ? null : Uri.parse(contact.getPortraitUri()), contact.getDisplayName());
                friend.setStatus(String.valueOf(contact.getStatus()));
                friend.setPhoneNumber(contact.getPhoneNumber());
                friend.setLetters(contact.getLetters());
                addFriend(friend);
            }
        }
        sp.edit().putInt(STATE_KEY, 1).apply();
    }

    /**
     * Stores the friend, replacing the row of the same user id.
     */
    public void addFriend(Friend friend) {
        if (friend != null && !TextUtils.isEmpty(friend.getUserId())) {
            DBManager.getInstance().getDaoSession().getFriendDao().insertOrReplace(friend);
        }
    }

    /**
     * Replaces the groups table with the user's groups as the server lists them.
     */
    public void setGroups(List<GroupsResponse.ResultBean> groups) {
        GroupsDao dao = DBManager.getInstance().getDaoSession().getGroupsDao();
        dao.deleteAll();
        for (GroupsResponse.ResultBean group : groups) {
            dao.insertOrReplace(new Groups(group.getId(), group.getName(), group.getPortraitUri()));
        }
    }

    /**
     * The user's portrait, or a default avatar built from the name and id when there is none.
     */
    public String getPortraitUri(UserInfo userInfo) {
        Uri uri = userInfo.getPortraitUri();
        if (uri != null && !TextUtils.isEmpty(uri.toString()) && !"null".equals(uri.toString())) {
            return uri.toString();
        }
        return RongGenerate.generateDefaultAvatar(userInfo.getName(), userInfo.getUserId());
    }
}
