package zt.shop.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image (http URL, file or content URI) into an ImageView with Glide.
 */
public class SDViewBinder {

    public static void setImageView(String url, ImageView imageView) {
        load(url, imageView, new RequestOptions());
    }

    public static void setImageView(String url, ImageView imageView, int placeholderRes) {
        load(url, imageView, new RequestOptions().placeholder(placeholderRes).error(placeholderRes));
    }

    public static void setImageView(String url, ImageView imageView, int placeholderRes, int errorRes) {
        load(url, imageView, new RequestOptions().placeholder(placeholderRes).error(errorRes));
    }

    private static void load(String url, ImageView imageView, RequestOptions options) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        // Glide refuses to start a load for an activity that is already destroyed.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).apply(options).into(imageView);
    }
}
