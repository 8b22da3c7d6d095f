/*
 * Screen for my supply and buy posts: sets the title and shows MineSupplyBuyragment.
 */
package zt.shop.activity;

import android.os.Bundle;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;
import zt.shop.fragment.MineSupplyBuyragment;

/**
 * 我的供应和求购
 */
public class MineBuyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.mine_buy_title));
        // The fragment supplies the list and its behaviour.
        setContentFragment(new MineSupplyBuyragment());
    }
}
