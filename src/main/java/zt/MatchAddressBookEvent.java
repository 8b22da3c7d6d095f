package zt;

/**
 * 匹配通讯录事件
 */
public class MatchAddressBookEvent {
}
