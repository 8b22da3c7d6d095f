package zt.shop.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ticker: after start() the list scrolls by itself a few pixels per frame until stop(). Its
 * adapters report a huge item count, so the rows never run out. Touches do not drag it.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long FRAME = 16;
    private static final int STEP = 2;
    private boolean mRunning;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                scrollBy(STEP, STEP);
                postDelayed(this, FRAME);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (mRunning) {
            stop();
        }
        mRunning = true;
        postDelayed(mPoll, FRAME);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mPoll);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mPoll);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
