/*
 * Base for shop fragments that make network requests through AsyncTaskManager and take EventBus
 * events. onAttach creates the action helper and the task manager, onCreate registers with
 * EventBus and onDestroy unregisters, so subclasses get both without their own setup. Subclasses
 * override doInBackground to build a result for each request code and onSuccess to use it; the
 * default onFailure closes the loading dialog and warns when offline.
 */
package zt.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.CommonUtils;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.LoadDialog;
import io.rong.eventbus.EventBus;
import zt.shop.server.ShopExtendSealAction;

/**
 * 商城页面的基类：请求（doInBackground 在新线程中，onSuccess/onFailure 在主线程中）和 EventBus 注册。
 */
public class BaseShopFragment extends Fragment implements OnDataListener {

    /**
     * Built from the attaching context in onAttach, so it is null until the fragment is attached.
     */
    public ShopExtendSealAction action;
    public AsyncTaskManager mAsyncTaskManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        action = new ShopExtendSealAction(context);
        mAsyncTaskManager = AsyncTaskManager.getInstance(context.getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 子类的 onEventMainThread 等方法由 EventBus 调用
        try {
            EventBus.getDefault().register(this);
        } catch (RuntimeException e) {
            // 没有 onEvent 方法的界面无需接收事件
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops event delivery to a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 发送请求，doInBackground方法将在新线程中被调用。
     *
     * @param requestCode 请求代码。
     */
    public void request(int requestCode) {
        // A request sent before onAttach is dropped without notice, because the manager is still
        // null.
        if (mAsyncTaskManager != null)
            mAsyncTaskManager.request(requestCode, this);
    }

    /**
     * 发送请求，id 交给 doInBackground。
     */
    public void request(String id, int requestCode) {
        // The id is passed through the manager and arrives as doInBackground's parameter.
        if (mAsyncTaskManager != null)
            mAsyncTaskManager.request(id, requestCode, this);
    }

    @Override
    public Object doInBackground(int requestCode, String parameter) throws HttpException {
        // The default result is null; a subclass that sends requests must override this for its
        // request codes.
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // A detached fragment skips all UI work; otherwise the loader closes on every failure, but
        // a toast appears only when offline, and any other message is left to overriding
        // subclasses.
        if (getActivity() == null) {
            return;
        }
        LoadDialog.dismiss(getActivity());
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            NToast.shortToast(getActivity(), getString(R.string.network_not_available));
        }
    }
}
