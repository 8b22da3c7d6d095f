/*
 * Keeps at most one loading dialog for the whole app in two static fields: the dialog and the
 * context it was opened for. show(context) keeps a dialog that this context already shows;
 * otherwise it closes any other screen's dialog and builds a new one. dismiss(context) acts only
 * for that same owner, so callers must pass the same context to both.
 */
package cn.rongcloud.im.server.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.rongcloud.im.R;

/**
 * The one "loading" spinner of the app. show(context) opens it over that screen, dismiss(context)
 * closes it again, but only when it belongs to the same screen.
 */
public class LoadDialog extends Dialog {

    private static LoadDialog loadDialog;
    /** the screen the dialog was opened for (the dialog's own context is a theme wrapper) */
    private static Context owner;

    private LoadDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16 dp in pixels, e.g. 32 px on each side at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xcc000000);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.loading);
        text.setTextColor(Color.WHITE);
        content.addView(text);
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public static void show(Context context) {
        // A finishing activity gets no dialog at all.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            // Compared by reference, so repeated show calls from one screen keep a single dialog.
            if (owner == context) {
                return;
            }
            loadDialog.dismiss();
        }
        loadDialog = new LoadDialog(context);
        owner = context;
        loadDialog.show();
    }

    public static void dismiss(Context context) {
        if (loadDialog == null || owner != context) {
            return;
        }
        // A destroyed activity's window is gone, so dismiss is skipped there; the fields are still
        // cleared so the next show starts fresh.
        if (loadDialog.isShowing() && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
            loadDialog.dismiss();
        }
        loadDialog = null;
        owner = null;
    }
}
