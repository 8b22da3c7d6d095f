// Stand-in for Tencent MTA analytics (com.tencent.stat): records the events (getEvents()) instead
// of sending them.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {
    public static class Event {
        public final String id;
        public final Properties properties;

        Event(String id, Properties properties) {
            this.id = id;
            this.properties = properties;
        }
    }

    private static final List<Event> sEvents = new ArrayList<>();

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Properties copy = new Properties();
        if (properties != null) {
            copy.putAll(properties);
        }
        sEvents.add(new Event(eventId, copy));
    }

    public static List<Event> getEvents() {
        return sEvents;
    }
}
