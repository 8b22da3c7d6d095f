// Stand-in for the Qiniu upload client (com.qiniu.android.storage): asked before an upload starts.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
