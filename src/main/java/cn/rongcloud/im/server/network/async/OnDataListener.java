package cn.rongcloud.im.server.network.async;

import cn.rongcloud.im.server.network.http.HttpException;

public interface OnDataListener {

    /**
     * Runs on a worker thread. id is the String given to request(id, code), else null.
     */
    Object doInBackground(int requestCode, String id) throws HttpException;

    /**
     * Runs on the main thread with what doInBackground returned (null included).
     */
    void onSuccess(int requestCode, Object result);

    /**
     * Runs on the main thread. state is AsyncTaskManager.REQUEST_ERROR_CODE with the exception
     * as result, or NETWORK_ERROR_CODE with a message as result.
     */
    void onFailure(int requestCode, int state, Object result);
}
