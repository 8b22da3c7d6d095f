package zt.shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress view: a moving wave fills the circle from the bottom up to the current
 * progress (0 to 100), with a text such as "42%" in the middle. The background (an icon) shows
 * above the water line.
 */
public class WaveProgressView extends View {

    private static final int MAX = 100;
    private static final long FRAME = 30;

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mCircle = new Path();
    private int mCurrent;
    private String mText = "";
    /** wave height in dp */
    private float mWaveHeight = 5;
    /** crests across the width */
    private float mWaveCount = 1;
    private float mPhase;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(Color.BLUE);
        mWavePaint.setAlpha(160);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Back to empty, with no text.
     */
    public void reset() {
        setCurrent(0, "");
    }

    public void setCurrent(int current, String text) {
        mCurrent = Math.max(0, Math.min(MAX, current));
        mText = text == null ? "" : text;
        invalidate();
    }

    /**
     * A colour such as "#3b93e9".
     */
    public void setWaveColor(String color) {
        mWavePaint.setColor(Color.parseColor(color));
        mWavePaint.setAlpha(160);
        invalidate();
    }

    /**
     * height scales the wave height (1 gives 5 dp), count is the number of crests across the view.
     */
    public void setWave(float height, float count) {
        mWaveHeight = 5 * height;
        mWaveCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        mCircle.reset();
        mCircle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        float amplitude = mWaveHeight * getResources().getDisplayMetrics().density;
        float level = h - h * mCurrent / (float) MAX;
        mWavePath.reset();
        mWavePath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * mWaveCount * x / w + mPhase;
            mWavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        mWavePath.lineTo(w, h);
        mWavePath.close();
        if (mCurrent > 0) {
            int save = canvas.save();
            canvas.clipPath(mCircle);
            canvas.drawPath(mWavePath, mWavePaint);
            canvas.restoreToCount(save);
        }
        mTextPaint.setTextSize(Math.min(w, h) / 5f);
        canvas.drawText(mText, w / 2f, h / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        // The wave keeps moving while shown and not full.
        if (getVisibility() == VISIBLE && mCurrent < MAX) {
            mPhase += 0.2f;
            postInvalidateDelayed(FRAME);
        }
    }
}
