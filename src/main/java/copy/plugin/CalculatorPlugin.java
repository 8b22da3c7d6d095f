/*
 * A chat input-bar plugin that shows a calculator icon and title. When tapped, it starts
 * CalculatorService if SystemUtil.getAppOps reports true for the fragment's context. Otherwise it
 * opens the system screen for granting this package the draw-over-other-apps permission. Nothing
 * retries the start after that screen returns, because onActivityResult here is empty.
 */
package copy.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.rongcloud.im.R;

import com.umeng.socialize.utils.ContextUtil;

import copy.Service.CalculatorService;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import zt.shop.util.SystemUtil;

/**
 * 计算器插件
 */

public class CalculatorPlugin implements IPluginModule{
    /**
     * Set from the extension only on the branch that starts the service, and hold the values from
     * the latest such tap.
     */
    Conversation.ConversationType conversationType;
    String targetId;


    //返回一个drawable
    @Override
    public Drawable obtainDrawable(Context context) {

        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_calculator_selector);
    }

    //触摸插件后title显示的名称
    @Override
    public String obtainTitle(Context context) {
        return context.getString(io.rong.imkit.R.string.rc_plugin_calculator);

    }

    //触摸插件后的相应行为
    @Override
    public void onClick(final Fragment currentFragment, RongExtension extension) {
        // The boolean from getAppOps alone picks between starting the service and asking for the
        // overlay permission.
        if ( SystemUtil.getAppOps(currentFragment.getContext())){
            conversationType = extension.getConversationType();
            targetId = extension.getTargetId();
            Intent intent = new Intent(currentFragment.getActivity(), CalculatorService.class);
            currentFragment.getActivity().startService(intent);

        }else {
            // 没有悬浮窗权限时跳转到系统授权页面
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + ContextUtil.getPackageName()));
            // Request code 10 comes back to the hosting activity's result callback. This module's
            // onActivityResult does nothing with it.
            currentFragment.getActivity().startActivityForResult(intent,10);

        }

    }

    //将步骤的上下文eg，返回值和数据传递到PluginModule

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
