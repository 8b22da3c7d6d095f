// Stand-in for the Qiniu upload client (com.qiniu.android.storage): called on the main thread when
// an upload ends; response is the server's JSON ({"hash","key"} on success, {"error"} otherwise).
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
