/*
 * Runs listener work on a pool of four worker threads and posts each outcome back through a
 * Handler on the main looper. request can check connectivity first; when that check fails it posts
 * onFailure with NETWORK_ERROR_CODE and starts no work. Each submitted Future is kept in mTasks
 * under that list's lock. deliver calls back only if it can still remove its own Future, so
 * cancelRequest, which cancels and clears them all, stops every pending callback.
 */
package cn.rongcloud.im.server.network.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs OnDataListener.doInBackground on a worker thread and hands its result to onSuccess, or
 * what it threw to onFailure, on the main thread.
 */
public class AsyncTaskManager {
    /** doInBackground threw; result is the exception. */
    public static final int REQUEST_ERROR_CODE = -999;
    /** no network when the request was made with isCheckNetwork; result is a message. */
    public static final int NETWORK_ERROR_CODE = -400;

    private static AsyncTaskManager mInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * At most four doInBackground calls run at once; further requests wait in the executor's
     * queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);
    private final List<Future<?>> mTasks = new ArrayList<>();

    private AsyncTaskManager(Context context) {
        // Falls back to the given context only when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is kept; later calls get the same instance whatever context they
     * pass.
     */
    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AsyncTaskManager(context);
        }
        return mInstance;
    }

    public void request(int requestCode, OnDataListener listener) {
        // The public overloads without the flag check the network, and those without an id pass
        // null.
        request(null, requestCode, true, listener);
    }

    public void request(String id, int requestCode, OnDataListener listener) {
        request(id, requestCode, true, listener);
    }

    public void request(int requestCode, boolean isCheckNetwork, OnDataListener listener) {
        request(null, requestCode, isCheckNetwork, listener);
    }

    private void request(final String id, final int requestCode, boolean isCheckNetwork, final OnDataListener listener) {
        if (isCheckNetwork && !isNetworkConnected()) {
            // This callback is never added to mTasks, so cancelRequest does not stop it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(requestCode, NETWORK_ERROR_CODE, "network not available");
                }
            });
            return;
        }
        // A one-element array lets the task refer to its own Future, which exists only after
        // submit returns.
        final Future<?>[] self = new Future<?>[1];
        // Holding the lock through submit and add means deliver's locked remove cannot run before
        // self[0] is set and listed.
        synchronized (mTasks) {
            self[0] = mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    Object result = null;
                    Exception error = null;
                    try {
                        result = listener.doInBackground(requestCode, id);
                    } catch (Exception e) {
                        // A checked HttpException and any runtime exception both end up here;
                        // result stays null.
                        error = e;
                    }
                    deliver(self, listener, requestCode, result, error);
                }
            });
            mTasks.add(self[0]);
        }
    }

    private void deliver(final Future<?>[] task, final OnDataListener listener, final int requestCode,
                         final Object result, final Exception error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mTasks) {
                    // remove fails only after cancelRequest has cleared the list, so a cancelled
                    // request never calls back, even when its work had already finished.
                    if (!mTasks.remove(task[0])) {
                        return; // cancelled
                    }
                }
                if (error != null) {
                    listener.onFailure(requestCode, REQUEST_ERROR_CODE, error);
                } else {
                    listener.onSuccess(requestCode, result);
                }
            }
        });
    }

    /**
     * Drops every running request: none of them calls back any more.
     */
    public void cancelRequest() {
        synchronized (mTasks) {
            for (Future<?> task : mTasks) {
                // cancel(true) interrupts a running doInBackground; if it still returns, its
                // deliver finds nothing to remove.
                task.cancel(true);
            }
            mTasks.clear();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network counts as offline.
        return info != null && info.isConnected();
    }
}
