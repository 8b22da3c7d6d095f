package zt.shop.server.response;

/**
 * Reply of getUserInfo (nobody reads it).
 */
public class UserInfoResponse extends BaseResponse {
}
