package zt.shop.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a price such as "12.5/吨" as "¥12.5/吨": the yuan sign and everything after the whole
 * number are drawn smaller than the whole number. Text that does not start with a digit is shown
 * as it is.
 */
public class MoneyView extends TextView {

    private static final float SMALL = 0.7f;

    public MoneyView(Context context) {
        super(context);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoneyText(String money) {
        if (money == null || money.isEmpty() || !Character.isDigit(money.charAt(0))) {
            setText(money);
            return;
        }
        int end = 0;
        while (end < money.length() && Character.isDigit(money.charAt(end))) {
            end++;
        }
        SpannableString text = new SpannableString("¥" + money);
        text.setSpan(new RelativeSizeSpan(SMALL), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end < money.length()) {
            text.setSpan(new RelativeSizeSpan(SMALL), end + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
