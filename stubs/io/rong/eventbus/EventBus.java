// Stand-in for the chat SDK's bundled event bus (io.rong.eventbus): hands on to
// de.greenrobot:eventbus 2.4 (same onEvent* subscriber methods).
package io.rong.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {
    private static final EventBus sDefault = new EventBus();

    public static EventBus getDefault() {
        return sDefault;
    }
}
