/*
 * Keeps the adapter's page objects in a position-keyed SparseArray, and populate() rebuilds it
 * around the current page: it destroys objects outside the window, creates the missing ones and
 * marks the current one primary, all between startUpdate and finishUpdate. onLayout then places
 * each child one full width per position away from the current page, so only the current page sits
 * inside the bounds. Touch handling claims a horizontal drag once it passes the touch slop. On
 * release it jumps a page through setCurrentItem with no animation. The listener hears DRAGGING
 * when a drag starts, and then onPageSelected, onPageScrolled with a zero offset and IDLE.
 */
package zt.shop.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A pager that builds only the pages it shows: the current page plus offscreenPageLimit pages on
 * each side (0 by default, and 0 is allowed, unlike ViewPager's minimum of 1). Pages leaving that
 * range are destroyed, so a fragment page loads its data again each time it is selected. A
 * horizontal swipe of a quarter of the width moves one page.
 */
public class NoPreloadViewPager extends ViewGroup {

    /**
     * Only these two states reach onPageScrollStateChanged; there is no settling state because a
     * page change is an immediate jump.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private PagerAdapter mAdapter;
    /**
     * Reset to 0 by setAdapter and kept within 0 to count - 1 by setCurrentItem.
     */
    private int mCurItem;
    private int mOffscreenPageLimit = 0;
    /**
     * After populate it holds only the window's positions; positionOf searches it to map a child
     * view back to its position.
     */
    private final SparseArray<Object> mItems = new SparseArray<>();
    private OnPageChangeListener mListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * Set by startDrag and cleared on ACTION_UP or ACTION_CANCEL; returning it from
     * onInterceptTouchEvent takes the gesture away from the children.
     */
    private boolean mDragging;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public NoPreloadViewPager(Context context) {
        this(context, null);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Every old object is destroyed before the new adapter is set, and the page returns to 0
     * without notifying the listener; a null adapter leaves the pager empty because populate
     * returns early.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) {
                mAdapter.destroyItem(this, mItems.keyAt(i), mItems.valueAt(i));
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * A negative limit becomes 0, and populate applies the new window at once.
     */
    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(0, limit);
        populate();
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Example: with a count of 3, an item of 5 becomes 2 and -1 becomes 0; populate still runs
        // when the page is unchanged, but the listener is told only on a real change.
        item = Math.max(0, Math.min(mAdapter.getCount() - 1, item));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed && mListener != null) {
            mListener.onPageSelected(item);
            mListener.onPageScrolled(item, 0, 0);
        }
    }

    /**
     * Example: with current 4, limit 1 and count 5, the window is 3 to 4, so positions 0 to 2 are
     * destroyed and 3 and 4 are kept or created.
     */
    private void populate() {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        int first = Math.max(0, mCurItem - mOffscreenPageLimit);
        int last = Math.min(mAdapter.getCount() - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        // Walks backwards because removeAt shifts the later indices down.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int position = mItems.keyAt(i);
            if (position < first || position > last) {
                mAdapter.destroyItem(this, position, mItems.valueAt(i));
                mItems.removeAt(i);
            }
        }
        for (int position = first; position <= last; position++) {
            if (mItems.get(position) == null) {
                mItems.put(position, mAdapter.instantiateItem(this, position));
            }
        }
        mAdapter.setPrimaryItem(this, mCurItem, mItems.get(mCurItem));
        mAdapter.finishUpdate(this);
        // Needed because a new mCurItem changes every child's left edge in onLayout.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, an UNSPECIFIED spec gives 0, and AT_MOST or EXACTLY give the spec's
        // size.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: with a width of 1080 and current page 4, the page at position 5 gets left =
        // paddingLeft + 1080, just off to the right.
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A page sits one width to the side per position away from the current one.
            int offset = width * (positionOf(child) - mCurItem);
            int left = getPaddingLeft() + offset;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mAdapter.isViewFromObject(child, mItems.valueAt(i))) {
                return mItems.keyAt(i);
            }
        }
        // A child that matches no stored object is laid out over the current page.
        return mCurItem;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                if (!mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A negative dx means the finger moved left, which gives the next page.
                    // Example: at a width of 1080 the threshold is 270, so dx -300 moves to
                    // mCurItem + 1, which setCurrentItem clamps at the last page. A cancel never
                    // changes the page.
                    float dx = ev.getX() - mDownX;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                        setCurrentItem(mCurItem + (dx < 0 ? 1 : -1));
                    }
                    // IDLE comes after setCurrentItem, so the listener hears onPageSelected first.
                    if (mListener != null) {
                        mListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        mDragging = true;
        if (getParent() != null) {
            // Stops scrolling parents from taking the rest of the horizontal swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mListener != null) {
            mListener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
        }
    }
}
