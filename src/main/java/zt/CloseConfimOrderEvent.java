package zt;

/**
 * 关闭订单确认界面
 */
public class CloseConfimOrderEvent {
}
