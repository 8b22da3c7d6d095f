/*
 * Hosts the supply listing screen. It reads the "class_string" and "loc_string" extras, either of
 * which may be null, and hands them to a ShopSupplyFragment added into the content container.
 */
package zt.shop.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.fragment.ShopSupplyFragment;

public class ShopSellActivity extends BaseActivity {
    private ShopSupplyFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_in_activity_layout);
        setTitle(getString(R.string.supply));
        String classStr = getIntent().getStringExtra("class_string");
        String locStr = getIntent().getStringExtra("loc_string");

        fragment = ShopSupplyFragment.getInstance(classStr, locStr);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, fragment);
        transaction.commitAllowingStateLoss();
    }
}
