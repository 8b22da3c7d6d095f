// Stand-in for the chat SDK (io.rong.imlib): the client's error codes, the message types it reads
// back, and its message store: the chat database of the connected user,
// files/<appKey>/<userId>/storage, with RCT_MESSAGE (a row per message, its content as its type's
// encode()), RCT_CONVERSATION (a row per conversation) and RCT_USER (senders' names). A backup of
// the file merges into another store table by table (INSERT OR IGNORE ... SELECT *): messages
// are keyed by their uid, so a merged message is never kept twice.
// There is no chat server to tell whom a token belongs to: the connected user is the one that the
// app keeps as logged in (loginid and loginnickname of the "config" preferences).
package io.rong.imlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RongIMClient {
    public enum ErrorCode {
        /** The message has no target or no content. */
        PARAMETER_ERROR
    }

    private static final RongIMClient sInstance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> sTypes = new HashMap<>();
    private Context mContext;
    private String mAppKey;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(LocationMessage.class);
    }

    public static void init(Context context, String appKey) {
        sInstance.mContext = context.getApplicationContext();
        sInstance.mAppKey = appKey;
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /** Makes messages of the type readable from the store; the stock types are registered. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        sTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    private String currentUserId() {
        return mContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString("loginid", "");
    }

    /**
     * Keeps a message that the connected user sent, setting its sender; a private one is also kept
     * as received in the recipient's store on this phone, as the chat server would deliver it. A
     * null title keeps the conversation's title, or names a new one by its target.
     */
    public void saveSentMessage(Message message, String title) {
        SharedPreferences config = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        String userId = config.getString("loginid", "");
        String userName = config.getString("loginnickname", userId);
        String uid = UUID.randomUUID().toString();
        message.setSenderUserId(userId);
        save(userId, message.getTargetId(), title, "SEND", uid, message, userName);
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && !userId.equals(message.getTargetId())) {
            save(message.getTargetId(), userId, userName, "RECEIVE", uid, message, userName);
        }
    }

    private void save(String owner, String targetId, String title, String direction, String uid,
                      Message message, String senderName) {
        String type = message.getConversationType().name();
        SQLiteDatabase db = open(owner);
        try {
            db.execSQL("INSERT INTO RCT_MESSAGE VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{uid, type, targetId,
                    direction, message.getSenderUserId(), message.getObjectName(),
                    new String(message.getContent().encode(), StandardCharsets.UTF_8), message.getSentTime()});
            db.execSQL(title == null ? "INSERT OR IGNORE INTO RCT_CONVERSATION VALUES (?, ?, ?)"
                    : "INSERT OR REPLACE INTO RCT_CONVERSATION VALUES (?, ?, ?)",
                    new Object[]{type, targetId, title == null ? targetId : title});
            db.execSQL("INSERT OR REPLACE INTO RCT_USER VALUES (?, ?)", new Object[]{message.getSenderUserId(), senderName});
        } finally {
            db.close();
        }
    }

    /** The connected user's conversations, the latest first, each with its latest message. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        SQLiteDatabase db = open(currentUserId());
        try (Cursor c = db.rawQuery("SELECT c.conversation_type, c.target_id, c.conversation_title, m.clazz_name,"
                + " m.content, m.send_time FROM RCT_CONVERSATION c JOIN RCT_MESSAGE m ON m.rowid = (SELECT rowid"
                + " FROM RCT_MESSAGE WHERE conversation_type = c.conversation_type AND target_id = c.target_id"
                + " ORDER BY send_time DESC, rowid DESC LIMIT 1) ORDER BY m.send_time DESC", null)) {
            while (c.moveToNext()) {
                Conversation conversation = Conversation.obtain(Conversation.ConversationType.valueOf(c.getString(0)),
                        c.getString(1), c.getString(2));
                conversation.setLatestMessage(decode(c.getString(3), c.getString(4)));
                conversation.setSentTime(c.getLong(5));
                list.add(conversation);
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * The connected user's messages in the conversation, oldest first, with sender and sent time;
     * each content carries its sender's id and name. Types not registered are left out.
     */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        SQLiteDatabase db = open(currentUserId());
        try (Cursor c = db.rawQuery("SELECT m.sender_id, m.clazz_name, m.content, m.send_time,"
                + " u.user_name FROM RCT_MESSAGE m LEFT JOIN RCT_USER u ON u.user_id = m.sender_id"
                + " WHERE m.conversation_type = ? AND m.target_id = ? ORDER BY m.send_time, m.rowid",
                new String[]{type.name(), targetId})) {
            while (c.moveToNext()) {
                MessageContent content = decode(c.getString(1), c.getString(2));
                if (content == null) {
                    continue;
                }
                content.setUserInfo(new UserInfo(c.getString(0), c.getString(4), null));
                Message message = Message.obtain(targetId, type, content);
                message.setSenderUserId(c.getString(0));
                message.setSentTime(c.getLong(3));
                list.add(message);
            }
        } finally {
            db.close();
        }
        return list;
    }

    private static MessageContent decode(String objectName, String content) {
        Class<? extends MessageContent> type = sTypes.get(objectName);
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's store, made with its tables when there is none (as after the app's data is wiped). */
    private SQLiteDatabase open(String userId) {
        File file = new File(mContext.getFilesDir(), mAppKey + File.separator + userId + File.separator + "storage");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS RCT_MESSAGE (message_uid TEXT PRIMARY KEY, conversation_type TEXT,"
                + " target_id TEXT, message_direction TEXT, sender_id TEXT, clazz_name TEXT, content TEXT, send_time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS RCT_CONVERSATION (conversation_type TEXT, target_id TEXT,"
                + " conversation_title TEXT, PRIMARY KEY (conversation_type, target_id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS RCT_USER (user_id TEXT PRIMARY KEY, user_name TEXT)");
        return db;
    }
}
