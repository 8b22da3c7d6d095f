// Stand-in for the Umeng share SDK (com.umeng.socialize.media): a shared image, by resource id or
// address (no platform here to show it).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
