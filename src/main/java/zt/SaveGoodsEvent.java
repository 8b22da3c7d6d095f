package zt;

/**
 * 保存商品事件
 */
public class SaveGoodsEvent {
}
