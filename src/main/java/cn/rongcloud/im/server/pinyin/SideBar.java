/*
 * Draws the 27 entries of LETTERS in equal-height cells from top to bottom and turns touch
 * positions into cells. While a finger is down, the view tints its background. Each change of cell
 * updates mChoose, tells the listener and shows the letter in the dialog TextView. Lifting or
 * cancelling clears the choice and hides the dialog. Every event ends in invalidate, so onDraw
 * repaints the highlighted letter in white.
 */
package cn.rongcloud.im.server.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z (and "#") index bar beside a contact list. Touching or sliding over a letter reports it
 * to the listener and shows it large in the TextView given by setTextView while the finger is
 * down.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is touched, and no letter is then drawn white.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // For example, a height of 540 gives 20 px per cell.
        float cell = (float) getHeight() / LETTERS.length;
        // With cells of 20 px and a width of at least 20, the text size is 16.
        mPaint.setTextSize(Math.min(cell * 0.8f, width * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.WHITE : Color.GRAY);
            float x = (width - mPaint.measureText(LETTERS[i])) / 2;
            // The baseline sits a fifth of a cell above the cell's bottom: 16 px for "A" with 20
            // px cells.
            canvas.drawText(LETTERS[i], x, cell * (i + 1) - cell * 0.2f, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // y 100 on a height of 540 gives 100/540*27 = 5, so "F". A y just above the top, such as
        // -5, truncates to 0 and maps to "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else {
            // The background stays tinted even when the finger is outside every cell.
            setBackgroundColor(0x40000000);
            // The listener fires only when the cell changes, not on every move within one cell.
            if (index != mChoose && index >= 0 && index < LETTERS.length) {
                mChoose = index;
                if (mListener != null) {
                    mListener.onTouchingLetterChanged(LETTERS[index]);
                }
                if (mTextDialog != null) {
                    mTextDialog.setText(LETTERS[index]);
                    mTextDialog.setVisibility(View.VISIBLE);
                }
            }
        }
        invalidate();
        // Consuming every event keeps the whole gesture, moves and up included, in this view.
        return true;
    }
}
