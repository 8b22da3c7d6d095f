package cn.rongcloud.im.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.im.server.utils.NLog;

/**
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS and logs when the home key or the recent-apps key sends the
 * app to the background.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra("reason");
            if (REASON_HOME_KEY.equals(reason) || REASON_RECENT_APPS.equals(reason)) {
                NLog.i("HomeWatcherReceiver", reason);
            }
        }
    }
}
