/*
 * Full-screen popup that offers spec units for a product form. Tapping one of three labels copies
 * its text into the given TextView, then either unlocks the spec EditText for input or clears and
 * locks it, and then closes the popup. showPopupWindow opens or closes the window under an anchor,
 * and isNumeric is a standalone check for decimal strings.
 */
package zt.shop.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.im.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddProductPopWindow extends PopupWindow {

    /**
     * 弹窗内容View
     */
    private View contentView;

    /**
     * PopupWindow构造函数
     *
     * @param context              上下文
     */
    @SuppressLint("InflateParams")
    public AddProductPopWindow(final Activity context, final EditText specET, final TextView specTV) {
        // The view is inflated without a parent, so the window's size comes from setWidth and
        // setHeight below. The transparent background together with outside-touchable lets a touch
        // outside the window close it.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.add_product_popupwindow_more, null);
        setContentView(contentView);// 设置View
        setWidth(LayoutParams.MATCH_PARENT);// 设置弹窗窗口宽
        setHeight(LayoutParams.MATCH_PARENT);// 设置弹窗窗口高
        setFocusable(true);// 设置弹窗内可点击
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00);// 实例化一个ColorDrawable颜色为透明
        setBackgroundDrawable(dw);// 设置弹窗的背景
        setAnimationStyle(R.style.AnimationPreview);// 设置popupwindow的添加和消失停靠的动画

        final TextView kgTV = (TextView) contentView.findViewById(R.id.kg_tv);
        final TextView bangTV = (TextView) contentView.findViewById(R.id.bang_tv);
        TextView anyTV = (TextView) contentView.findViewById(R.id.any_tv);

        // Both fixed unit choices enable the EditText so the user can type a quantity, and its
        // hint goes back to the shop spec hint string.
        kgTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                specTV.setText(kgTV.getText().toString());
                setEditTextClick(specET,true,specTV);
                dismiss();
            }
        });

        bangTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                specTV.setText(bangTV.getText().toString());
                setEditTextClick(specET,true,specTV);
                dismiss();
            }
        });

        // The open choice empties the EditText and disables it, and the field's hint becomes the
        // chosen label, so the field shows that label in place of a value.
        anyTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                specTV.setText(anyTV.getText().toString());
                specET.setText("");
                setEditTextClick(specET,false,specTV);
                dismiss();
            }
        });
    }



    /**
     * Sets clickability and both focus flags to the same value and picks the hint from canClick:
     * the string resource when true, or the current specTV text when false. For that reason,
     * callers set specTV before calling this.
     */
    private void setEditTextClick(EditText et,boolean canClick, TextView specTV) {
        et.setClickable(canClick);
        et.setFocusable(canClick);
        et.setFocusableInTouchMode(canClick);
        et.setHint(canClick ? et.getResources().getString(R.string.shop_add_product_spec_hint) : specTV.getText().toString());
    }

    /**
     * 显示弹窗
     *
     * @param parent 父布局View
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: a call while the window is showing closes it instead of showing it
        // again. The dropdown sits 1 pixel below the anchor.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 1);
        } else {
            this.dismiss();
        }
    }

    /**
     * 判断字符串是否为数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str){
        // The whole string must be digits, a dot, then digits: "12.5" matches, while "12", ".5"
        // and "12." do not. The pattern is compiled on every call, and a null str throws from
        // matcher.
        Pattern pattern = Pattern.compile("[0-9]+\\.[0-9]+");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

}
