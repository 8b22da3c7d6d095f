/*
 * Turns one received IM message into a ZTMessageArrBean summary with sender name, sender portrait,
 * display content, a type code, an optional link or image, and the sent time. The sender is looked
 * up first in RongUserInfoManager's user cache and, failing that, in the local Friend table. The
 * content branch picks the type code from the message class: "1" text, "2" image, "3" product and
 * "4" shop.
 */
package util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.db.FriendDao;
import cn.rongcloud.im.db.Groups;
import cn.rongcloud.im.db.GroupsDao;
import cn.rongcloud.im.server.utils.NToast;

import copy.message.ZtShopMessage;
import copy.module.ZTMessageArrModule;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class MessageToArrUtil {

    /**
     * conversationType is not read; only the message and, for the toast, the context are used. Any
     * content class other than the three handled leaves content and type unset.
     */
    public static ZTMessageArrModule.ZTMessageArrBean ToMessageArr(Context mContext, Conversation.ConversationType conversationType, Message message) {
        ZTMessageArrModule.ZTMessageArrBean ztMessageArrModule = new ZTMessageArrModule.ZTMessageArrBean();

        String title;
        String portraitUri;

        MessageContent messageContent;

        String targetId = message.getSenderUserId();
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if (userInfo == null) {
            // When the database has no row either, a Friend built from the id alone stands in, so
            // the title comes from that bare record.
            Friend user = getUserInfoById(targetId);
            if (user == null) {
                user = new Friend(targetId, null, null);
            }
            // A saved display name wins over the plain name.
            if (user.isExitsDisplayName()) {
                title = user.getDisplayName();
            } else {
                title = user.getName();
            }
            portraitUri = user.getPortraitUri().toString();

        } else {
            title = userInfo.getName();
            portraitUri = userInfo.getPortraitUri().toString();
        }
        ztMessageArrModule.setName(title);
        ztMessageArrModule.setIcon(portraitUri);

        messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            String content = textMessage.getContent();
            ztMessageArrModule.setContent(content);
            ztMessageArrModule.setType("1");
        } else if (messageContent instanceof ImageMessage) {
            Uri remoteUri = ((ImageMessage) messageContent).getRemoteUri();
            // With no remote address the bean gets no content, type or image; a toast reports it
            // and the bean is still returned.
            if (remoteUri == null) {
                NToast.shortToast(mContext, "图片地址为空");
            } else {
                ztMessageArrModule.setContent("【图片】");
                ztMessageArrModule.setType("2");
                ztMessageArrModule.setImage(remoteUri.toString());
            }

        } else if (messageContent instanceof ZtShopMessage) {
            ZtShopMessage ztShopMessage = (ZtShopMessage) messageContent;
            String type = "【未知】";
            // Type 0 links to a shop page and type 1 to a product page, each by appending the
            // message id to the app scheme. Type 1 also appends the price after two spaces, e.g.
            // "【商品】" + title + "  " + price. Type 2 sets only content, and any other value shows
            // the unknown label alone, both with no type code.
            if (ztShopMessage.getType() == 0) {
                type = "【店铺】";
                ztMessageArrModule.setSuperLink("welnoren://app/shop/" + ztShopMessage.getId());
                ztMessageArrModule.setType("4");
                ztMessageArrModule.setContent(type + ztShopMessage.getTitle());
            } else if (ztShopMessage.getType() == 1) {
                type = "【商品】";
                ztMessageArrModule.setSuperLink("welnoren://app/PRODUCT/" + ztShopMessage.getId());
                ztMessageArrModule.setType("3");
                ztMessageArrModule.setContent(type + ztShopMessage.getTitle() + "  " + ztShopMessage.getPrice());
            } else if (ztShopMessage.getType() == 2) {
                type = "【求购】";
                ztMessageArrModule.setContent(type + ztShopMessage.getTitle());
            } else {
                ztMessageArrModule.setContent(type);
            }

        }
        ztMessageArrModule.setSendTime(message.getSentTime());
        return ztMessageArrModule;

    }

    /**
     * Returns null for an empty id without querying; unique() expects at most one matching row.
     */
    private static Friend getUserInfoById(String userId) {
        Friend userInfo = null;

        if (!TextUtils.isEmpty(userId)) {
            userInfo = DBManager.getInstance().getDaoSession().getFriendDao().queryBuilder().where(FriendDao.Properties.UserId.eq(userId)).unique();
        }

        return userInfo;
    }


    private static Groups getGroupInfoById(String targetId) {

        Groups groups = null;
        if (!TextUtils.isEmpty(targetId)) {
            groups = DBManager.getInstance().getDaoSession().getGroupsDao().queryBuilder().where(GroupsDao.Properties.GroupsId.eq(targetId)).unique();
        }
        return groups;
    }

}
