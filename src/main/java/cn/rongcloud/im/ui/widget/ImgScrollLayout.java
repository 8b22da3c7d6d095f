/*
 * Wraps an ImgStringScrollLayout subclass that shows the banners' image urls. mBanners keeps the
 * entities in the same order, so a tapped position finds its link. Turning is done by a
 * self-reposting Runnable guarded by mRunning, which startTime sets and stopTime clears.
 */
package cn.rongcloud.im.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zt.shop.server.response.RecommendResponse;
import zt.shop.widget.ImgStringScrollLayout;

/**
 * The home banner: the pictures of the banner entities, turning to the next one every few seconds
 * between startTime() and stopTime(). A tap opens the banner's link.
 */
public class ImgScrollLayout extends FrameLayout {

    /**
     * Milliseconds between turns.
     */
    private static final long PERIOD = 3000;
    private final Banner mBanner;
    private List<RecommendResponse.BannerEntity> mBanners = new ArrayList<>();
    private boolean mRunning;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // The flag check stops a run that was already underway when stopTime ran, so the chain
            // ends instead of reposting.
            if (mRunning) {
                mBanner.next();
                postDelayed(this, PERIOD);
            }
        }
    };

    public ImgScrollLayout(Context context) {
        this(context, null);
    }

    public ImgScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBanner = new Banner(context);
        addView(mBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<RecommendResponse.BannerEntity> banners) {
        // Copying keeps click positions tied to this call's list, even if the caller changes its
        // own list later.
        mBanners = new ArrayList<>(banners);
        List<String> urls = new ArrayList<>();
        for (RecommendResponse.BannerEntity banner : mBanners) {
            urls.add(banner.getImgUrl());
        }
        mBanner.setData(urls);
    }

    /**
     * Starts (or restarts) turning the pictures.
     */
    public void startTime() {
        // Stopping first removes any pending turn. Without it, two startTime calls in a row would
        // queue two chains and turn twice per 3000 ms.
        stopTime();
        mRunning = true;
        postDelayed(mNext, PERIOD);
    }

    public void stopTime() {
        mRunning = false;
        removeCallbacks(mNext);
    }

    private class Banner extends ImgStringScrollLayout {

        Banner(Context context) {
            super(context);
        }

        void next() {
            showNext();
        }

        @Override
        protected void onItemClick(int position) {
            // position indexes mBanners, which has the same order as the urls given to the banner
            // in setData.
            String link = mBanners.get(position).getLinkUrl();
            if (TextUtils.isEmpty(link)) {
                return;
            }
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                // a link that no screen opens: the tap does nothing
            }
        }
    }
}
