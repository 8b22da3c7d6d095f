/*
 * Base of the app's screens. It places each subclass layout below a shared title bar and routes
 * numbered requests through a shared task manager back to the overridable doInBackground,
 * onSuccess and onFailure. It also ties the EventBus registration, an optional pay-end broadcast
 * receiver and the loading dialog to the activity's lifetime. Subclasses must call super.onCreate
 * first, because the content area, the title views and action exist only after it. setContentView
 * then adds views into the content area instead of replacing the window content.
 */
package cn.rongcloud.im.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.CommonUtils;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.LoadDialog;
import io.rong.eventbus.EventBus;
import zt.payeco.SDYilianpayer;
import zt.shop.server.ShopExtendSealAction;

/**
 * 所有界面的基类：标题栏、请求（doInBackground 在新线程中，onSuccess/onFailure 在主线程中）、
 * EventBus 注册和易联支付结果广播。
 */
public abstract class BaseActivity extends AppCompatActivity implements OnDataListener {

    protected Context mContext;
    public SealAction action;
    private AsyncTaskManager mAsyncTaskManager;

    private LinearLayout mHeadLayout;
    private FrameLayout mContentLayout;
    private Button mHeadLeftButton;
    private Button mHeadRightButton;
    private TextView mHeadTitle;
    protected TextView mHeadRightText;
    protected ImageView marketImage;

    protected BroadcastReceiver payecoPayBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is needed because this class's own setContentView adds into mContentLayout, which
        // can only be found after this frame is set.
        super.setContentView(R.layout.layout_base);
        mContext = this;
        // Subclasses cast action to ShopExtendSealAction for their shop requests.
        action = new ShopExtendSealAction(this);
        mAsyncTaskManager = AsyncTaskManager.getInstance(getApplicationContext());

        mHeadLayout = (LinearLayout) findViewById(R.id.layout_head);
        mContentLayout = (FrameLayout) findViewById(R.id.layout_container);
        mHeadLeftButton = (Button) findViewById(R.id.btn_left);
        mHeadRightButton = (Button) findViewById(R.id.btn_right);
        mHeadTitle = (TextView) findViewById(R.id.text_title);
        mHeadRightText = (TextView) findViewById(R.id.text_right);
        marketImage = (ImageView) findViewById(R.id.market_image);
        mHeadLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The hook runs before registration, so a receiver a subclass creates here is registered
        // now and unregistered in onDestroy; one created later is never registered.
        initPayecoPayBroadcastReceiver();
        if (payecoPayBroadcastReceiver != null) {
            IntentFilter filter = new IntentFilter(SDYilianpayer.BROADCAST_PAY_END);
            // From API 33 the receiver can be marked not exported, so only this app's broadcasts
            // reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(payecoPayBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(payecoPayBroadcastReceiver, filter);
            }
        }
        // 子类的 onEventMainThread 等方法由 EventBus 调用
        try {
            EventBus.getDefault().register(this);
        } catch (RuntimeException e) {
            // 没有 onEvent 方法的界面无需接收事件
        }
    }

    /** 子类在此创建 payecoPayBroadcastReceiver，基类负责注册和注销。 */
    protected void initPayecoPayBroadcastReceiver() {
    }

    @Override
    protected void onDestroy() {
        if (payecoPayBroadcastReceiver != null) {
            unregisterReceiver(payecoPayBroadcastReceiver);
        }
        EventBus.getDefault().unregister(this);
        // Closes the loading dialog only if this screen opened it; a dialog owned by another
        // screen stays open.
        LoadDialog.dismiss(mContext);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against mContentLayout with attachToRoot false only resolves the layout's
        // attributes; the view is added by the overload below.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, mContentLayout, false));
    }

    @Override
    public void setContentView(View view) {
        // The MATCH_PARENT params replace the root's own width and height, and each call adds one
        // more child on top of the earlier ones.
        mContentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 把页面放进标题栏下的内容区。 */
    protected void setContentFragment(Fragment fragment) {
        // commitAllowingStateLoss does not throw after the state has been saved, but the added
        // fragment may then be missing after a restore.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_container, fragment).commitAllowingStateLoss();
    }

    public void setTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mHeadTitle.setText(titleId);
    }

    public void setTitle(String title, boolean showLeftButton) {
        mHeadTitle.setText(title);
        // GONE also frees the button's space in the bar.
        mHeadLeftButton.setVisibility(showLeftButton ? View.VISIBLE : View.GONE);
    }

    public void setTitleTextColor(int color) {
        mHeadTitle.setTextColor(color);
    }

    public void setTitleBackgroupColor(int color) {
        mHeadLayout.setBackgroundColor(color);
    }

    public void setHeadVisibility(int visibility) {
        mHeadLayout.setVisibility(visibility);
    }

    public void setHeadRightButtonVisibility(int visibility) {
        mHeadRightButton.setVisibility(visibility);
    }

    public Button getHeadLeftButton() {
        return mHeadLeftButton;
    }

    public Button getHeadRightButton() {
        return mHeadRightButton;
    }

    /**
     * 发送请求，doInBackground方法将在新线程中被调用。
     *
     * @param requestCode 请求代码。
     */
    public void request(int requestCode) {
        // The result comes back to this activity's doInBackground and then to onSuccess or
        // onFailure, with the same requestCode.
        mAsyncTaskManager.request(requestCode, this);
    }

    /**
     * 发送请求，id 交给 doInBackground。
     */
    public void request(String id, int requestCode) {
        mAsyncTaskManager.request(id, requestCode, this);
    }

    /**
     * 发送请求，doInBackground方法将在新线程中被调用。
     *
     * @param isCheckNetwork 是否检查网络
     */
    public void request(int requestCode, boolean isCheckNetwork) {
        mAsyncTaskManager.request(requestCode, isCheckNetwork, this);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Default for codes a subclass does not handle; subclasses return the response for their
        // own codes and call super for the rest.
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Every failure closes this screen's loading dialog. A toast appears only when there is no
        // network connection, and other failures stay silent unless a subclass adds more.
        LoadDialog.dismiss(mContext);
        if (!CommonUtils.isNetworkConnected(mContext)) {
            NToast.shortToast(mContext, getString(R.string.network_not_available));
        }
    }
}
