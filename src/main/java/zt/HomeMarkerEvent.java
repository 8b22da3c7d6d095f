package zt;

/**
 * 回到首页的事件: asks the main screen to show a tab (the index, 0 when not given).
 */
public class HomeMarkerEvent {
    private int index;

    public HomeMarkerEvent() {
    }

    public HomeMarkerEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
