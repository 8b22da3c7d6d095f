package zt;

/**
 * 添加记事事件
 */
public class AddMarkerBookEvent {
}
