// Stand-in for Tencent MTA analytics (com.tencent.stat): there is no analytics service here, so
// events are taken and dropped.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
