/*
 * The frame holds a ViewPager that fills it and a dot row overlaid at its bottom centre. setData
 * copies the URLs, makes the adapter rebuild every page, adds one dot per picture when there are
 * two or more, then returns to page 0. Both setData and the page change listener call markDot,
 * which recolours each dot so that only the current page's dot is opaque white. Subclasses step
 * pages with showNext and get taps through onItemClick with the page index.
 */
package zt.shop.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner: one picture per URL, swiped sideways, with a row of dots at the bottom marking
 * the picture shown.
 */
public class ImgStringScrollLayout extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mDots;
    /**
     * setData copies into this list, so later edits to the caller's list show only after setData
     * runs again.
     */
    private final List<String> mUrls = new ArrayList<>();

    public ImgStringScrollLayout(Context context) {
        this(context, null);
    }

    public ImgStringScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The adapter reads mUrls, which is empty until setData, so the pager starts with no
        // pages.
        mViewPager.setAdapter(new UrlAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // dp truncates: 8dp at density 2.75 gives 22px.
        dotsParams.bottomMargin = dp(8);
        addView(mDots, dotsParams);
    }

    public void setData(List<String> urls) {
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        // Must follow the refill of mUrls; since getItemPosition returns POSITION_NONE, every
        // existing page is dropped and built again from the new list.
        mViewPager.getAdapter().notifyDataSetChanged();
        mDots.removeAllViews();
        // One picture needs no dots.
        for (int i = 0; mUrls.size() > 1 && i < mUrls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            mDots.addView(dot, params);
        }
        mViewPager.setCurrentItem(0, false);
        // Called directly because a pager already on page 0 fires no onPageSelected; with no dots
        // it does nothing.
        markDot(0);
    }

    /**
     * Turns to the next picture, from the last back to the first.
     */
    protected void showNext() {
        if (mUrls.size() > 1) {
            // Wraps by modulo: with 3 pictures, page 2 goes to (2 + 1) % 3 = 0.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mUrls.size());
        }
    }

    /**
     * Called when a picture is tapped; the plain banner does nothing.
     */
    protected void onItemClick(int position) {
    }

    private void markDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // 0x80ffffff is white at about half opacity, used for the dots of the other pages.
            shape.setColor(i == position ? Color.WHITE : 0x80ffffff);
            mDots.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private class UrlAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the page is made; pages are rebuilt on each setData,
                    // so it keeps matching mUrls.
                    onItemClick(position);
                }
            });
            Glide.with(container.getContext()).load(mUrls.get(position)).into(imageView);
            // The page must be added to the container and the same object returned, so
            // isViewFromObject can match them.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
