/*
 * Adds a clear icon in the right compound-drawable slot. The icon is put there or removed as focus
 * and text change, and a tap within its horizontal band empties the field. The right drawable
 * given in XML is used when present, else a system icon. Either way it is sized to the text size
 * and hidden at first. shakeAnimation builds a reusable sideways shake that setShakeAnimation
 * plays on this field.
 */
package cn.rongcloud.im.server.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end, shown while it has focus and text. A tap on
 * the button empties it. setShakeAnimation() shakes it to point at a wrong input.
 */
public class ClearWriteEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the compound drawables is the right one.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is a square whose side equals the text size in pixels.
        int size = (int) getTextSize();
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit band lies between the drawable area's left edge and the right padding. With a
        // width of 300, padding 10, a 40 px icon and no drawable padding, x must fall between 250
        // and 290. The null check confines this to times when the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // The empty text reaches onTextChanged, which hides the icon again.
            setText("");
            // Returning true keeps the tap from also moving the cursor.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept as they are.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before the button exists.
        if (mClearDrawable != null) {
            // The icon appears only while the field has focus and text.
            setClearIconVisible(hasFocus() && s.length() > 0);
        }
    }

    public void setShakeAnimation() {
        // Five back-and-forth cycles within the one-second duration.
        startAnimation(shakeAnimation(5));
    }

    /**
     * A sideways shake of 10 px repeated counts times within one second.
     */
    public static Animation shakeAnimation(int counts) {
        // Moves along x only, up to 10 px.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator swings the offset between +10 and -10 px, counts times over the
        // duration.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
