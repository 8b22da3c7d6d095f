package zt;

/**
 * 刷新会话列表事件
 */
public class RefreshChatEvent {
}
