/*
 * Collects query parameters in a LinkedHashMap and renders them URL-encoded, joined by '&', for
 * HttpManager.get. A null key or value is dropped. With no entries the result is "", and get then
 * adds no '?'.
 */
package cn.rongcloud.im.server.network.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters of a GET call, kept in the order added. A null value is left out.
 */
public class RequestParams {
    /**
     * Adding a key again replaces its value but keeps its first position.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public void add(String key, String value) {
        if (key != null && value != null) {
            mParams.put(key, value);
        }
    }

    public String toQuery() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder uses form encoding: add("name","a b") then add("id","7") gives
                // "name=a+b&id=7".
                sb.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
