package zt.shop.server.request;

/**
 * The config call: no user, no device fields.
 */
public class configv2Request extends BaseRequest {
}
