/*
 * Static helpers for view code: dp-to-pixel conversion, view sizes and margins, status bar setup,
 * the overlay permission and number formatting. The two watcher methods add a MoneyWatcher that
 * wraps the caller's TextWatcher. It forwards the before and on events, rewrites the text when it
 * breaks the decimal or size rule, and forwards afterTextChanged only for text it leaves
 * unchanged.
 */
package zt.shop.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Screen sizes, view sizes, status bar and number formats.
 */
public class SystemUtil {

    /** The largest amount editWatcher lets through. */
    private static final double MAX_INPUT = 99999999.99;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpTopx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the dimen up by name in the framework package; when it is missing the id is 0 and
        // 24dp is used instead.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dpTopx(context, 24);
    }

    /**
     * The measured width, or the width the view would take when it was not laid out yet.
     */
    public static int getViewWidth(View view) {
        // A width of 0, as before the first layout, measures the view with no limit and returns
        // that natural width.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return view.getMeasuredWidth();
        }
        return view.getWidth();
    }

    public static int getViewHeight(View view) {
        if (view.getHeight() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return view.getMeasuredHeight();
        }
        return view.getHeight();
    }

    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // New params take WRAP_CONTENT for the height; the width is set on the next line
            // either way.
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setViewPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    public static void setViewMarginTop(View view, int top) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = top;
            view.setLayoutParams(params);
        }
    }

    /**
     * Lets the content draw under a transparent status bar and puts the bar view (the height of
     * the status bar) in its place, coloured with color; 0 leaves it transparent.
     */
    public static void setStatus(Window window, LinearLayout bar, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the translucent flag is off and the system
            // bar background flag is on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets the content run under the status bar, which is why the bar
            // view below is sized to fill that strip.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (bar != null) {
            setViewHeight(bar, getStatusBarHeight(window.getContext()));
            bar.setBackgroundColor(color);
            bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as setStatus, with the status bar itself coloured too.
     */
    public static void setStatusColor(Window window, LinearLayout bar, int color) {
        // setStatus leaves the status bar transparent; this call overrides it with the same colour
        // as the bar view.
        setStatus(window, bar, color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * True when the app may draw over other apps (the overlay permission).
     */
    public static boolean getAppOps(Context context) {
        // Before API 23 there is no runtime check for this permission, so the result is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * At most two decimals, no trailing zeros: 12.5 gives "12.5", 3.0 gives "3".
     */
    public static String DecimalFormatDouble(double value) {
        // Locale.US keeps the decimal point a '.' on every device; DecimalFormat rounds HALF_EVEN
        // by default, so 0.125 gives "0.12".
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * Money: two decimals, never in exponent form, e.g. 123456789.5 gives "123456789.50".
     */
    public static String DecimalFormatBigDouble(double value) {
        // String.valueOf gives the double's shortest decimal text, so 1.005 is rounded as written
        // to "1.01", even though the double's exact binary value lies just below 1.005.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Amount input: at most two decimals and at most MAX_INPUT; next (may be null) then sees the
     * text.
     */
    public static void editWatcher(EditText editText, TextWatcher next) {
        editText.addTextChangedListener(new MoneyWatcher(editText, next, true));
    }

    /**
     * Amount input with at most two decimals and no upper limit.
     */
    public static void editWatchernoMax(EditText editText, TextWatcher next) {
        editText.addTextChangedListener(new MoneyWatcher(editText, next, false));
    }

    /**
     * mLimit chooses whether the MAX_INPUT check runs; next may be null.
     */
    private static class MoneyWatcher implements TextWatcher {
        private final EditText mEditText;
        private final TextWatcher mNext;
        private final boolean mLimit;

        MoneyWatcher(EditText editText, TextWatcher next, boolean limit) {
            mEditText = editText;
            mNext = next;
            mLimit = limit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Forwarded untouched, so next also sees the rewrite that afterTextChanged makes.
            if (mNext != null) {
                mNext.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mNext != null) {
                mNext.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            String fixed = text;
            // A leading dot gets a zero: ".5" becomes "0.5".
            if (fixed.startsWith(".")) {
                fixed = "0" + fixed;
            }
            int dot = fixed.indexOf('.');
            // More than two digits after the dot are cut: "12.345" becomes "12.34".
            if (dot >= 0 && fixed.length() - dot - 1 > 2) {
                fixed = fixed.substring(0, dot + 3);
            }
            if (mLimit && !fixed.isEmpty()) {
                try {
                    // Above the cap only the last character is dropped: "123456789" becomes
                    // "12345678". Because the replace below calls this method again, a longer
                    // pasted number loses one character per pass until it fits.
                    if (Double.parseDouble(fixed) > MAX_INPUT) {
                        fixed = fixed.substring(0, fixed.length() - 1);
                    }
                } catch (NumberFormatException e) {
                    // With the limit on, text that does not parse, such as a lone "-", is cleared.
                    fixed = "";
                }
            }
            if (!fixed.equals(text)) {
                // Replacing the Editable runs afterTextChanged again with the fixed text, and that
                // nested call forwards to next; returning here keeps next from seeing the change
                // twice.
                s.replace(0, s.length(), fixed);
                mEditText.setSelection(fixed.length());
                return;
            }
            if (mNext != null) {
                mNext.afterTextChanged(s);
            }
        }
    }
}
