// Stand-in for the chat SDK's UI kit (io.rong.imkit): opens conversation screens by their link,
// keeps sent messages in the chat store (RongIMClient) under the title that the conversation was
// opened with (or the name last given for the user of a private one), and in memory since the last
// logout.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM sInstance = new RongIM();

    private final List<Message> mSentMessages = new ArrayList<>();
    private final Map<String, String> mTitles = new HashMap<>();
    private CSCustomServiceInfo mCustomServiceInfo;
    private static String sToken;

    public static RongIM getInstance() {
        return sInstance;
    }

    /** The chat store lies under files/<appKey>. */
    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=&title= (mapped by the manifest). */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || type == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException();
        }
        mTitles.put(type.getName() + "/" + targetId, title);
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startCustomerServiceChat(Context context, String customServiceId, String title, CSCustomServiceInfo info) {
        mCustomServiceInfo = info;
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customServiceId, title);
    }

    /** The info given with the last customer-service chat. */
    public CSCustomServiceInfo getCustomServiceInfo() {
        return mCustomServiceInfo;
    }

    /** Runs the type's handler, keeps the message (with its sender set) and reports it attached and sent. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || TextUtils.isEmpty(message.getTargetId())) {
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag != null && tag.messageHandler() != MessageHandler.class) {
            try {
                tag.messageHandler().newInstance().encodeMessage(message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (message.getContent().getUserInfo() != null) {
            RongUserInfoManager.getInstance().setUserInfo(message.getContent().getUserInfo());
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        message.setSentTime(System.currentTimeMillis());
        RongIMClient.getInstance().saveSentMessage(message,
                mTitles.get(message.getConversationType().getName() + "/" + message.getTargetId()));
        mSentMessages.add(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /** Keeps the user's info (name, portrait); the private conversation with the user goes by the name. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        mTitles.put(Conversation.ConversationType.PRIVATE.getName() + "/" + userInfo.getUserId(), userInfo.getName());
    }

    /** Messages sent since start or the last logout, oldest first. */
    public List<Message> getSentMessages() {
        return mSentMessages;
    }

    /** Keeps the logged-in user's token: there is no chat server to connect to. */
    public static void connect(String token) {
        sToken = token;
    }

    /** The token given to connect, null after logout. */
    public static String getToken() {
        return sToken;
    }

    public void logout() {
        sToken = null;
        mSentMessages.clear();
        mTitles.clear();
        mCustomServiceInfo = null;
    }
}
