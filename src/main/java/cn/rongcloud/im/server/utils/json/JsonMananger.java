/*
 * Wraps fastjson: beans to JSON text and JSON text to one bean or a list of beans. Runtime errors
 * from the library are rethrown as HttpException. Callers inside doInBackground therefore get bad
 * JSON reported through onFailure with REQUEST_ERROR_CODE, the same way as network failures.
 */
package cn.rongcloud.im.server.utils.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

import cn.rongcloud.im.server.network.http.HttpException;

/**
 * JSON to beans and back (fastjson: beans are written through their getters and read through
 * their setters).
 */
public class JsonMananger {

    public static String beanToJson(Object bean) throws HttpException {
        try {
            return JSON.toJSONString(bean);
        } catch (RuntimeException e) {
            // The message includes the bean's toString output.
            throw new HttpException("cannot write JSON of " + bean, e);
        }
    }

    public static <T> T jsonToBean(String json, Class<T> cls) throws HttpException {
        try {
            return JSON.parseObject(json, cls);
        } catch (RuntimeException e) {
            // The message includes the full JSON text, which can be long.
            throw new HttpException("cannot read " + cls.getSimpleName() + " from " + json, e);
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) throws HttpException {
        try {
            return JSON.parseArray(json, cls);
        } catch (RuntimeException e) {
            // Same wrapping as jsonToBean, for a JSON array.
            throw new HttpException("cannot read a list of " + cls.getSimpleName() + " from " + json, e);
        }
    }
}
