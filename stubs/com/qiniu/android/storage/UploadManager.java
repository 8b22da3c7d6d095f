// Stand-in for the Qiniu upload client (com.qiniu.android.storage): uploads to the stand-in
// server. The token is "standin:<sign>:<base64url(policy JSON)>" and the policy names the
// "uploadUrl"; the bytes are POSTed there (header "Authorization: UpToken <token>", query
// key=<key> when a key is given) on a background thread; progress and the end are reported on
// the main thread.
package com.qiniu.android.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {
    private static final int CHUNK = 64 * 1024;

    private final Handler mMain = new Handler(Looper.getMainLooper());

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        byte[] data;
        // Here the whole file is read into memory and sent in one POST. The Qiniu client instead
        // switches to resumable block upload for files above its size threshold.
        try {
            data = readBytes(new FileInputStream(file));
        } catch (IOException e) {
            finish(handler, key, new ResponseInfo(ResponseInfo.NETWORK_ERROR, "cannot read file: " + e.getMessage()), null);
            return;
        }
        put(data, key, token, handler, options);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(final byte[] data, final String key, final String token,
                    final UpCompletionHandler handler, final UploadOptions options) {
        // Only a token shaped standin:sign:policy, whose base64url policy names a non-empty
        // uploadUrl, is accepted, and the bytes go to that URL. The Qiniu client sends to its
        // configured upload hosts and does not take the address from the token.
        final String uploadUrl = uploadUrl(token);
        if (uploadUrl == null) {
            finish(handler, key, new ResponseInfo(ResponseInfo.INVALID_TOKEN, "invalid token"), null);
            return;
        }
        if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            finish(handler, key, new ResponseInfo(ResponseInfo.CANCELLED, "cancelled by user"), null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(uploadUrl, data, key, token, handler, options);
            }
        }, "upload").start();
    }

    /** The policy's uploadUrl, or null when the token is not a stand-in token. */
    private static String uploadUrl(String token) {
        String[] parts = token == null ? new String[0] : token.split(":", 3);
        if (parts.length != 3 || !"standin".equals(parts[0])) {
            return null;
        }
        try {
            String policy = new String(Base64.decode(parts[2], Base64.URL_SAFE), StandardCharsets.UTF_8);
            String url = new JSONObject(policy).optString("uploadUrl");
            return url.isEmpty() ? null : url;
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    private void send(String uploadUrl, byte[] data, final String key, String token,
                      UpCompletionHandler handler, UploadOptions options) {
        Uri.Builder url = Uri.parse(uploadUrl).buildUpon();
        if (key != null) {
            url.appendQueryParameter("key", key);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url.build().toString()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(data.length);
            conn.setRequestProperty("Authorization", "UpToken " + token);
            conn.setRequestProperty("Content-Type", options != null && options.mimeType != null
                    ? options.mimeType : "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            for (int done = 0; done < data.length; ) {
                int n = Math.min(CHUNK, data.length - done);
                out.write(data, done, n);
                done += n;
                progress(options, key, (double) done / data.length);
            }
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : new String(readBytes(in), StandardCharsets.UTF_8);
            JSONObject json = null;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                // not JSON: the body is the error text
            }
            String error = null;
            if (status != 200) {
                error = json != null && json.has("error") ? json.optString("error") : body;
                if (error.isEmpty()) {
                    error = "HTTP " + status;
                }
            }
            String answerKey = json != null && json.has("key") ? json.optString("key") : key;
            finish(handler, answerKey, new ResponseInfo(status, error), json);
        } catch (IOException e) {
            finish(handler, key, new ResponseInfo(ResponseInfo.NETWORK_ERROR, String.valueOf(e.getMessage())), null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    private void progress(UploadOptions options, final String key, final double percent) {
        if (options == null || options.progressHandler == null) {
            return;
        }
        final UpProgressHandler progressHandler = options.progressHandler;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                progressHandler.progress(key, percent);
            }
        });
    }

    /** Reports on the main thread; a failure without a JSON answer has a null response, its text in info.error. */
    private void finish(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                        final JSONObject answer) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, answer);
            }
        });
    }
}
