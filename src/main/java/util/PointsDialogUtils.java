/*
 * Shows a short text in a popup at the bottom center of the screen and hides it again after 2.3
 * seconds, much like a toast. The single lazily created instance holds no state, so each call
 * builds its own popup.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NLog;

public class PointsDialogUtils {

    private static PointsDialogUtils instance = null;

    public static PointsDialogUtils getInstance() {

        if (instance == null) {
            instance = new PointsDialogUtils();
        }
        return instance;
    }

    /**
     * view only anchors the popup to its window. Handler() binds to the calling thread's looper,
     * so call this on the main thread. Any exception is logged, and then no popup shows.
     */
    public void showDialog(Context context, String content, View view) {

        try {
            View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_points_layout, null);

            final PopupWindow popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(false);        //模态对话框，false
            popupWindow.setTouchable(false);        //触摸事件

            TextView contentTV = (TextView) convertView.findViewById(R.id.content);
            contentTV.setText(content);

            //设置PopupWindow动画
            popupWindow.setAnimationStyle(R.style.ExpLevelAnimation);
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    popupWindow.dismiss();
                }
            }, 2300);         //延迟2.3S隐藏

        } catch (Exception e) {
            NLog.e(e.getMessage(), e);

        }

    }
}
