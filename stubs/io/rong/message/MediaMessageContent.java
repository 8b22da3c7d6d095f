// Stand-in for the chat SDK (io.rong.message): base of messages that carry a local file.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public abstract class MediaMessageContent extends MessageContent {
    private Uri mLocalPath;

    public Uri getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(Uri localPath) {
        mLocalPath = localPath;
    }
}
