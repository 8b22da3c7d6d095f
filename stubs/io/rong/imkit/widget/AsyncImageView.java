// Stand-in for the chat SDK's UI kit (io.rong.imkit.widget): an image view that loads an avatar
// address (through Glide), showing the default image until then.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String url, int defaultResId) {
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        }
        if (!TextUtils.isEmpty(url)) {
            RequestOptions options = defaultResId != 0 ? new RequestOptions().placeholder(defaultResId) : new RequestOptions();
            Glide.with(getContext()).load(url).apply(options).into(this);
        }
    }
}
