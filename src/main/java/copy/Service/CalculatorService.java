/*
 * Runs a floating calculator window over other apps while the service is started. showWindow
 * builds the buttons and attaches the view to the WindowManager, and each button feeds its text to
 * press. press keeps a running total, a pending operator and the number being typed, and evaluates
 * strictly left to right with no operator precedence. The close key stops the service, and
 * onDestroy takes the window down.
 */
package copy.Service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import cn.rongcloud.im.R;

/**
 * 聊天里的悬浮计算器（计算器插件启动）：按顺序计算 + - × ÷，C 清零，关闭收起悬浮窗。
 */
public class CalculatorService extends Service {

    private WindowManager mWindowManager;
    /**
     * Root of the floating window; it is null until showWindow runs, which is how onStartCommand
     * and onDestroy tell whether the window exists.
     */
    private LinearLayout mView;
    private TextView mDisplay;
    /**
     * Running total; null at start, after C, and when a digit starts a new calculation after =.
     */
    private BigDecimal mResult;
    /**
     * Operator waiting for its right operand; null at start, after = and after C.
     */
    private String mOperator;
    /**
     * Digits typed since the last operator key, kept as text so BigDecimal can parse them; empty
     * means no operand is pending.
     */
    private String mInput = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mView == null) {
            showWindow();
        }
        return START_NOT_STICKY;
    }

    private void showWindow() {
        mView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.calculator_window, null);
        mDisplay = (TextView) mView.findViewById(R.id.calculator_display_tv);
        GridLayout grid = (GridLayout) mView.findViewById(R.id.calculator_keys_gl);
        // Key texts come from the calculator_keys array in array order, and press matches that
        // exact text, so the array must use the same symbols as the switch.
        for (final String key : getResources().getStringArray(R.array.calculator_keys)) {
            Button button = new Button(this);
            button.setText(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            grid.addView(button);
        }
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath while the buttons still
        // take touches.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mView, params);
    }

    /** 按下一个键，显示当前输入或结果。 */
    void press(String key) {
        // The close key is a string resource, not a switch constant, so it is checked first;
        // stopSelf leads to onDestroy, which removes the window.
        if (key.equals(getString(R.string.calculator_close))) {
            stopSelf();
            return;
        }
        switch (key) {
            case "C":
                mResult = null;
                mOperator = null;
                mInput = "";
                mDisplay.setText("0");
                return;
            case "+":
            case "-":
            case "×":
            case "÷":
            case "=":
                // Example: 1 2 + 3 = gives 12 on +, then 12 + 3 = 15 on =. Two operators in a row
                // skip this block, so the second one only replaces the pending operator.
                if (!mInput.isEmpty()) {
                    BigDecimal value = new BigDecimal(mInput);
                    mResult = mResult == null || mOperator == null ? value : apply(mResult, mOperator, value);
                    mInput = "";
                    if (mResult == null) {
                        // 除以 0 无法计算：清零并提示
                        press("C");
                        mDisplay.setText(R.string.calculator_cannot_compute);
                        return;
                    }
                }
                mOperator = "=".equals(key) ? null : key;
                mDisplay.setText(mResult == null ? "0" : mResult.stripTrailingZeros().toPlainString());
                return;
            default:
                if (".".equals(key) && mInput.contains(".")) {
                    return;
                }
                // A digit right after = drops the old total, so the next operator starts from the
                // new number.
                if (mOperator == null && mInput.isEmpty()) {
                    mResult = null;
                }
                // A leading dot becomes 0. so the text stays a valid BigDecimal; a second dot was
                // already refused above.
                mInput = mInput.isEmpty() && ".".equals(key) ? "0." : mInput + key;
                mDisplay.setText(mInput);
        }
    }

    private static BigDecimal apply(BigDecimal left, String operator, BigDecimal right) {
        switch (operator) {
            case "+":
                return left.add(right);
            case "-":
                return left.subtract(right);
            case "×":
                return left.multiply(right);
            default:
                // Quotients keep 8 decimal places, rounded half up: 2 ÷ 3 gives 0.66666667, and 10
                // ÷ 4 gives 2.50000000, which is shown as 2.5 once trailing zeros are stripped.
                return right.signum() == 0 ? null : left.divide(right, 8, RoundingMode.HALF_UP);
        }
    }

    @Override
    public void onDestroy() {
        if (mView != null) {
            mWindowManager.removeView(mView);
        }
        super.onDestroy();
    }
}
