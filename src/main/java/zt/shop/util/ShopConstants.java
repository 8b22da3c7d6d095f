package zt.shop.util;

/**
 * 购物主模块常量
 */
public class ShopConstants {
    // 成功
    public static final String HTTP_STATUS_OK = "200";
    // 未找到
    public static final String HTTP_STATUS_NOT_FOUND = "404";
    // 评论显示数量
    public static final int COMMENT_COUNT = 5;
}
