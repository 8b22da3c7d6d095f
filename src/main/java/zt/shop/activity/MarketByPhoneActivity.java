/*
 * Shows the supply-and-demand list tied to one phone number by hosting MarketByPhoneFragment in
 * the content container. The phone comes from the "marketPhone" extra and also builds the title.
 */
package zt.shop.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.fragment.MarketByPhoneFragment;
import zt.shop.util.ShopParamsUtil;

/**
 * 某个手机号关联供求列表
 */
public class MarketByPhoneActivity extends BaseActivity {

    private String phone;

    private MarketByPhoneFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_in_activity_layout);

        phone = getIntent().getStringExtra("marketPhone");
        setTitle(ShopParamsUtil.getPhoneCode(phone)+"的供求");
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = (MarketByPhoneFragment) fragmentManager.findFragmentById(R.id.content);
        // After the activity is recreated, the fragment manager already holds a fragment; it is
        // reused and only given the phone again, so no second copy is added.
        if (fragment != null) {
            fragment.setPhone(phone);
            return;
        }
        fragment = new MarketByPhoneFragment();
        fragment.setPhone(phone);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.content,fragment);
        // Commits even if the state has already been saved, so the add may be lost instead of
        // throwing.
        ft.commitAllowingStateLoss();
    }


}
