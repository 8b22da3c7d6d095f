/*
 * Draws a three-tab header strip with a coloured cursor line that follows a ViewPager. The tab
 * TextViews come from an inflated layout, and their titles and colours are set by the caller.
 * setItemClick sends taps to the pager. The pager's scroll callbacks then call setXY, which moves
 * the cursor, and setTVColor, which highlights the selected tab. onDraw paints the cursor at the
 * stored position, sized to roughly two characters of tab text.
 */
package cn.rongcloud.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

public class ShopTopTabLayout extends LinearLayout {

    private int cursorColor;
    private String[] titles;
    private Paint paint;

    private float posX = 0;
    private TextView[] tvs;
    /**
     * The tvs array is sized from this list and the loops below run over it, so the strip always
     * has three TextView slots whatever the title count.
     */
    int[] tvIDs = new int[]{R.id.channel_top_tab_follow_tv, R.id.channel_top_tab_highlight_tv,
            R.id.channel_top_tab_image_tv};

    private boolean isLined = true;

    public ShopTopTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvs = new TextView[tvIDs.length];
        init(context);
    }

    public ShopTopTabLayout(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        // In the layout editor preview, inflation and paint setup are skipped, and onDraw checks
        // the same condition before drawing.
        if (!isInEditMode()) {
            View view = LayoutInflater.from(context).inflate(R.layout.shop_top_tab_layout, this, false);
            addView(view);
            for (int i = 0; i < tvIDs.length; i++) {
                tvs[i] = (TextView) view.findViewById(tvIDs[i]);
            }
            cursorColor = context.getResources().getColor(R.color.main_theme_color);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(cursorColor);
            paint.setStrokeWidth(8);
        }
    }

    public String[] getTitles() {
        return titles;
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        cursorColor = color;
        invalidate();
    }

    public void setLined(boolean lined) {
        isLined = lined;
        invalidate();
    }

    public void setTitle(String[] titles) {
        this.titles = titles;
        // Two titles hide the third tab. More than three titles would overrun the tvs array.
        if (titles.length == 2) {
            tvs[2].setVisibility(GONE);
        }
        for (int i = 0; i < titles.length; i++) {
            tvs[i].setText(titles[i]);
        }
    }

    /**
     * Shows text only on tab n and blanks the other two. For example, n = 1 leaves only the middle
     * tab labelled.
     */
    public void setTitle(int n, String title) {
        for (int i = 0; i < 3; i++) {
            if (i == n) {
                tvs[n].setText(title);
            } else {
                tvs[i].setText("");
            }
        }
    }

    public void setItemClick(final ViewPager viewPager) {
        if (viewPager != null) {
            for (int i = 0; i < tvIDs.length; i++) {
                final int finalI = i;
                tvs[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(finalI);
                    }
                });
            }
        }
    }

    /**
     * The selected tab uses the same colour as the cursor, which setLineColor keeps in sync, and
     * every other tab uses the standard black text colour.
     */
    public void setTVColor(int n) {
        for (int i = 0; i < tvIDs.length; i++) {
            if (i == n) {
                tvs[i].setTextColor(cursorColor);
            } else {
                tvs[i].setTextColor(getResources().getColor(R.color.text_black_color));
            }
        }
    }

    public void setXY(int pos, float rate) {
        // Each tab's width is the measured width divided by the title count, or by 3 before any
        // titles are set. For example, 1080 px wide, page 1 and rate 0.5 gives a width of 360 and
        // posX = 360 + 180 = 540.
        int width = getMeasuredWidth() / (titles == null ? 3 : titles.length);
        posX = pos * width + width * rate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode() && isLined) {
            int width = getMeasuredWidth() / (titles == null ? 3 : titles.length);
            int height = getMeasuredHeight();
            // The spare margin centres a line two text sizes plus 10 px long within one tab. For
            // example, with a 360 px tab and a 40 px text size, spare = (360 - 90) / 2 = 135, so
            // the line runs from posX + 135 to posX + 225.
            float spare = (width - (tvs[0].getTextSize() * 2 + 10)) / 2;
            canvas.drawLine(posX + spare, height, posX + width - spare, height, paint);
        }
    }
}
