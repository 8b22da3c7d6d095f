/*
 * Each call starts a new thread that streams the response into a .part file beside the target. It
 * renames that file to the final name only after the body is fully read. Progress goes out as a
 * whole percentage while reading. The thread ends with onDownloadSuccess only when the rename
 * worked, otherwise with onDownloadFailed.
 */
package zt.shop.util;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import util.SDCardUtils;

/**
 * Downloads a file on a background thread into the first storage path + saveDir, under the
 * last segment of the URL (the query left out). The listener is called on that thread.
 */
public class DownloadUtil {

    private static DownloadUtil instance;

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // saveDir is joined by plain string concatenation, with no separator added between
                // it and the storage path.
                File dir = new File(SDCardUtils.getSDCardPaths().get(0) + saveDir);
                File file = new File(dir, Uri.parse(url).getLastPathSegment());
                File part = new File(dir, file.getName() + ".part");
                HttpURLConnection connection = null;
                boolean ok = false;
                try {
                    dir.mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Any code other than 200, even another 2xx, ends in the catch and so in
                    // onDownloadFailed.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // -1 when the server sends no length, and progress calls are then skipped.
                    // Example: 50000 of 200000 bytes gives 50000 * 100 / 200000 = 25.
                    long total = connection.getContentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                listener.onDownloading((int) (done * 100 / total));
                            }
                        }
                    }
                    // The old file is removed first because File.renameTo may fail when the target
                    // already exists.
                    if (file.exists()) {
                        file.delete();
                    }
                    ok = part.renameTo(file);
                } catch (Exception e) {
                    // Removes the partial file after a failed HTTP check, read or write, so no
                    // stale .part is left behind.
                    part.delete();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Placed after the try, so an exception from onDownloadSuccess is not caught and
                // turned into a failure call; an exception from onDownloading, which runs inside
                // the try, does end as a failure.
                if (ok) {
                    listener.onDownloadSuccess();
                } else {
                    listener.onDownloadFailed();
                }
            }
        }).start();
    }
}
