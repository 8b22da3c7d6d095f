package zt.shop.server.response;

/**
 * Reply of getShopOrderList (nobody reads it).
 */
public class OrderResponse extends BaseResponse {
}
