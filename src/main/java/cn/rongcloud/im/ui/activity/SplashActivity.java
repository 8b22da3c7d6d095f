/*
 * Shows the splash picture for SPLASH_DELAY milliseconds. goToMain then picks the next screen by
 * whether a login token is stored, passes on any launch extras and finishes.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.rongcloud.im.R;
import io.rong.imageloader.core.ImageLoader;
import util.SharedPrefUtils;
import zt.im.activity.GuestMainActivity;

/**
 * 启动页：显示配置下发的启动图片，然后有登录 token 去 MainActivity，没有去游客首页。
 * 推送点击带来的 extras（SealNotificationReceiver.dealZTUrl）原样交给下一个界面。
 */
public class SplashActivity extends AppCompatActivity {

    private static final int SPLASH_DELAY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        String splashPage = SharedPrefUtils.getInstance().getsSplashPage();
        // With no configured picture, nothing is loaded into the image view.
        if (!TextUtils.isEmpty(splashPage)) {
            ImageLoader.getInstance().displayImage(splashPage, (ImageView) findViewById(R.id.splash_iv));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMain();
            }
        }, SPLASH_DELAY);
    }

    private void goToMain() {
        // The token is read when the delay ends, not at launch.
        boolean hasToken = !TextUtils.isEmpty(SharedPrefUtils.getInstance().getToken());
        Intent intent = new Intent(this, hasToken ? MainActivity.class : GuestMainActivity.class);
        // getExtras is null when the launch intent carried none, and then the copy is skipped.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }
}
