/*
 * Hosts the marketing list fragment and a header button that opens AddMarketActivity for a new
 * campaign. When that screen returns RESULT_OK under request code 1, the fragment reloads so the
 * new entry appears.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

import util.SharedPrefUtils;

import zt.shop.fragment.ShopMarketFragment;
import zt.shop.util.ShopParamsUtil;

/**
 * 商家营销列表
 */
public class ShopMarketListActivity extends BaseActivity {

    private ShopMarketFragment fragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_in_activity_layout);
        setTitle(getString(R.string.market_list));
        setHeadRightButtonVisibility(View.VISIBLE);
        getHeadRightButton().setBackgroundResource(R.mipmap.shop_market_push_ico);
        getHeadRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the market switch at 0, the add screen opens only when
                // ShopParamsUtil.isToLogin returns false; any other switch value opens it
                // directly.
                if(SharedPrefUtils.getInstance().getMarketSwitch() ==0){
                    if(!ShopParamsUtil.isToLogin(ShopMarketListActivity.this)){
                        startActivityForResult(new Intent(ShopMarketListActivity.this,AddMarketActivity.class),1);
                    }
                }else{
                    startActivityForResult(new Intent(ShopMarketListActivity.this,AddMarketActivity.class),1);
                }
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment the manager restored after recreation instead of adding a second one
        // into the same container.
        fragment = (ShopMarketFragment) fragmentManager.findFragmentById(R.id.content);
        if (fragment == null) {
            fragment = new ShopMarketFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, fragment);
            // Allows the commit even after state has been saved, accepting that the add may be
            // lost in that case.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is assigned in onCreate, so the null check only guards the refresh call.
        if(requestCode == 1 && resultCode == RESULT_OK && fragment !=null){
            fragment.loadRefresh();
        }
    }
}
