// Stand-in for the Umeng share SDK (com.umeng.socialize.media): a shared image, by resource id or
// address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResId = 0;
        mUrl = url;
    }

    /** The address, or "res:<id>" for a resource. */
    @Override
    public String toString() {
        return mUrl != null ? mUrl : "res:" + mResId;
    }
}
