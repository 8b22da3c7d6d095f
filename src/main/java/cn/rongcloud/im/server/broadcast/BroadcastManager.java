package cn.rongcloud.im.server.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts by action name: one receiver per action, removed again by its name.
 */
public class BroadcastManager {

    private static BroadcastManager instance;

    private final Context mContext;
    private final LocalBroadcastManager mManager;
    private final Map<String, BroadcastReceiver> mReceivers = new HashMap<>();

    private BroadcastManager(Context app) {
        mContext = app;
        mManager = LocalBroadcastManager.getInstance(app);
    }

    /**
     * One instance per application.
     */
    public static synchronized BroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.mContext != app) {
            instance = new BroadcastManager(app);
        }
        return instance;
    }

    /**
     * Registers the receiver for the action; a receiver added earlier for it is replaced.
     */
    public void addAction(String action, BroadcastReceiver receiver) {
        BroadcastReceiver old = mReceivers.put(action, receiver);
        if (old != null) {
            mManager.unregisterReceiver(old);
        }
        mManager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void sendBroadcast(String action) {
        mManager.sendBroadcast(new Intent(action));
    }

    /**
     * Removes the receiver of the action.
     *
     * @throws IllegalArgumentException when none is registered for it
     */
    public void destroy(String action) {
        BroadcastReceiver receiver = mReceivers.remove(action);
        if (receiver == null) {
            throw new IllegalArgumentException("Receiver not registered: " + action);
        }
        mManager.unregisterReceiver(receiver);
    }
}
