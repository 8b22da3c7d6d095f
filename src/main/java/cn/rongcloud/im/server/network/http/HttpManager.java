/*
 * Blocking HTTP over HttpURLConnection. post writes an optional entity as the body, and get
 * appends RequestParams as a query string. Both go through open for timeouts and through read for
 * the status check and the body text. Any IOException is rethrown as HttpException naming the
 * method and URL, and the connection is disconnected on every path. Android forbids network calls
 * on the main thread, so calls belong on a worker thread such as doInBackground.
 */
package cn.rongcloud.im.server.network.http;

import android.content.Context;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP client of SealAction: each call returns the reply body as text, or throws
 * HttpException when the host can't be reached or answers with a status other than 2xx.
 */
public class HttpManager {
    /**
     * Both timeouts are in milliseconds: 10 s to connect, 30 s to read.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    public String post(Context context, String url, HttpEntity entity, String contentType) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // For example, "application/json" is sent as "application/json; charset=utf-8".
            conn.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // A null entity sends an empty body.
            if (entity != null) {
                entity.writeTo(out);
            }
            // The body stream is closed before read asks for the response code.
            out.close();
            return read(conn);
        } catch (IOException e) {
            throw new HttpException("POST " + url + " failed: " + e, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public String get(Context context, String url, RequestParams params) throws HttpException {
        String query = params == null ? "" : params.toQuery();
        if (query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("GET");
            return read(conn);
        } catch (IOException e) {
            throw new HttpException("GET " + url + " failed: " + e, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    private String read(HttpURLConnection conn) throws IOException, HttpException {
        int status = conn.getResponseCode();
        if (status < 200 || status >= 300) {
            // Thrown before the body is read. HttpException is not an IOException, so it passes
            // the catch blocks unchanged, and finally still disconnects.
            throw new HttpException("HTTP " + status + " from " + conn.getURL());
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            body.write(buf, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8 whatever charset the reply declares.
        return body.toString("utf-8");
    }
}
