/*
 * Clips an ImageView's drawing to a rectangle with 4 dp rounded corners and lays a translucent
 * dark wash over it while the view is pressed.
 */
package cn.rongcloud.im.server.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView (avatars, product and shop pictures) with rounded corners. While pressed it is
 * drawn darker, so a tap on it is seen.
 */
public class SelectableRoundedImageView extends ImageView {

    private static final float RADIUS_DP = 4;
    private static final int PRESSED_COLOR = 0x33000000;

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner radius in pixels, e.g. 12 px at density 3.0.
        mRadius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        mClip.reset();
        // The clip path depends on the view's size, so it is rebuilt whenever the size changes.
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Clipping before super.onDraw rounds both the image and the pressed wash; restoreToCount
        // then removes the clip again.
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(PRESSED_COLOR);
        }
        canvas.restoreToCount(save);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A press changes only the drawable state, so a redraw is forced to add or remove the
        // wash.
        invalidate();
    }
}
