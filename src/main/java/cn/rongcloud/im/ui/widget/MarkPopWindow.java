package cn.rongcloud.im.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.im.R;

/**
 * 资源分配的popWindow
 */
public class MarkPopWindow extends PopupWindow{

    /**
     * This listener is optional. When none is set, taps on either option do nothing.
     */
    private selectType mListener;
    @SuppressLint("InflateParams")
    public MarkPopWindow(final Activity context
    ) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//获取系统级别的布局加载器
        View contentView = inflater.inflate(R.layout.popupwindow_mark, null);//加载实际要显示的布局

        setContentView(contentView);//将布局设置到当前的popupwindow中
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//宽度内容自适应
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//高度内容自适应

        setFocusable(true);//获取焦点
        // Touches outside the popup dismiss it. The transparent background set below is what lets
        // the platform detect those outside touches on older Android versions.
        setOutsideTouchable(true);//点外部自动消失
        update();//刷新状态
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //实例化一个ColorDrawable颜色为透明
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview);

        TextView mSuppleTv = (TextView)contentView.findViewById(R.id.mark_supple_tv);
        TextView mBuyTv = (TextView)contentView.findViewById(R.id.mark_buy_tv);

        mSuppleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.selectText("供应");
                }
            }
        });
        mBuyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.selectText("求购");
                }
            }
        });
    }

    /**
     * The listener receives the label text of the chosen option, not an index.
     */
    public interface selectType{
        void selectText(String text);
    }

    public void setSelectListener(selectType listener){
        mListener = listener;
    }

    /**
     * Works as a toggle. It drops the popup down with zero offset directly under parent, or
     * dismisses it if it is already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }

}
