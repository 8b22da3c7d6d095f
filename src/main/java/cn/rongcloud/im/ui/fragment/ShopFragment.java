/*
 * Hosts the shop tab as a three-page pager (home, supply, buy) whose pages are kept in step with a
 * custom top tab strip. In onCreate the app config is requested in the background. The navigation
 * channels, the market switch and the splash image address that come back are stored in shared
 * preferences. The root view is inflated once and reused across onCreateView calls. While the view
 * is being built, a forced re-login check may clear the stored session and block the UI with a
 * dialog that sends the user to the guest screen.
 */
package cn.rongcloud.im.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.ui.widget.ShopTopTabLayout;
import cn.rongcloud.im.utils.AppManager;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.listener.SimpleImageLoadingListener;
import io.rong.imkit.RongIM;

import java.util.Arrays;
import java.util.List;

import util.SharedPrefUtils;

import zt.im.activity.GuestMainActivity;
import zt.shop.fragment.BuyProductFragment;
import zt.shop.fragment.ShopHomeFragment;
import zt.shop.fragment.ShopSupplyFragment;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.ConfigResponse;

public class ShopFragment extends Fragment {

    /**
     * The order of these titles must match fragmentList, because tab index i selects pager page i.
     */
    private String[] titles = new String[]{"首页", "供应", "求购"};
    private List<Fragment> fragmentList;

    private ShopTopTabLayout mTopTabLayout;
    /**
     * This is the cached root view. It stays non-null after the first inflation, so initViews and
     * its re-login check run only once per fragment instance.
     */
    View view;

    ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      //首次启动导航配置
        requestConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only when no view is cached keeps the same pager, child fragments and tab
        // state across view recreation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shop, container, false);
            initViews(view);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;

    }

    private void initViews(View view) {
        // 顶部“首页、供应、求购”三页
        mTopTabLayout = (ShopTopTabLayout) view.findViewById(R.id.shop_top_tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.shop_view_pager);
        // The page fragments are created once and held in this list. getItem hands back these same
        // instances instead of building new ones on each call.
        fragmentList = Arrays.<Fragment>asList(new ShopHomeFragment(), new ShopSupplyFragment(), new BuyProductFragment());
        mTopTabLayout.setTitle(titles);
        mTopTabLayout.setItemClick(viewPager);
        mTopTabLayout.setTVColor(0);
        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 while a swipe is in progress, so the cursor
                // slides smoothly between two tabs instead of jumping.
                mTopTabLayout.setXY(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mTopTabLayout.setTVColor(position);
            }
        });
        // A forced re-login happens only when the stored flag asks for it and a token is still
        // saved. Clearing the token below means the check does not fire again on a later build.
        boolean isNeedAgain = (SharedPrefUtils.getInstance().isNeedLoginAgain() && !TextUtils.isEmpty(SharedPrefUtils.getInstance().getToken()));

        if (isNeedAgain) {
            // This wipes the saved login id and password and resets getAllUserInfoState in the
            // "config" preferences, and apply() writes the change asynchronously.
            SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("loginid", "");
            editor.putInt("getAllUserInfoState", 0);
            editor.putString("loginpassword", "");
            editor.apply();

            SharedPrefUtils.getInstance().putToken("");
            SealUserInfoManager.getInstance().closeDB();
            RongIM.getInstance().logout();
            try {
                final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
                // The dialog cannot be cancelled, so the only way out is its OK button.
                dlg.setCancelable(false);
                dlg.show();

                android.view.Window window = dlg.getWindow();
                // 设置窗口的内容页面
                window.setContentView(R.layout.need_login_again_layout);
                TextView text = (TextView) window.findViewById(R.id.ok);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tracked activity is finished before the guest main activity
                        // starts, so the user cannot navigate back into the logged-out session.
                        AppManager.getAppManager().finishAllActivity();
                        dlg.cancel();
                        getActivity().finish();
                        startActivity(new Intent(v.getContext(),GuestMainActivity.class));

                    }
                });
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * 获取fragment上部的当前页
     *
     * @return
     */
    public int getCurrentPage() {
        // Returns 0 until initViews has created the pager, so callers get the home page index
        // before the view exists.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    private void requestConfig() {
        // Request code 40001 identifies this config call. doInBackground runs the network fetch,
        // and onSuccess or onFailure then handles the result.
        AsyncTaskManager.getInstance(getActivity()).request(40001, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String parameter) throws HttpException {
                return new ShopExtendSealAction(getActivity()).getAppConfig();
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                // Config is applied only when the response's result code is the string "200". Any
                // other code just logs the server message.
                if (result != null){
                    ConfigResponse response = (ConfigResponse) result;
                    if (response.getResultCode().equals("200")) {
                        // Each block has its own try, so a failure to serialize the channels does
                        // not stop the splash and market-switch settings from being saved.
                        try {
                            String navString = JsonMananger.beanToJson(response.getResult().getChannels());
                            SharedPrefUtils.getInstance().putInformationNavData(navString);
                        }catch (HttpException e){
                            e.printStackTrace();
                        }
                        try {
                            final String spString = response.getResult().getBaseConfig().getSplashPage();//启动页启动图片
                            SharedPrefUtils.getInstance().putMarketSwitch(response.getResult().getBaseConfig().getSwitchAddMarket());//求购市场
                            // A non-empty splash address is stored only after the image has
                            // finished loading, so a later launch can expect it to be cached. An
                            // empty address is stored as it is, which replaces any earlier splash
                            // value.
                            if (!TextUtils.isEmpty(spString)) {
                                ImageLoader.getInstance().loadImage(spString, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        SharedPrefUtils.getInstance().putSplashPage(imageUri);
                                    }
                                });
                            } else {
                                SharedPrefUtils.getInstance().putSplashPage(spString);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        NLog.e("config:", "" + response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NLog.e("config:", requestCode + "-" + state + "-" + result.toString());
            }
        });
    }
}
