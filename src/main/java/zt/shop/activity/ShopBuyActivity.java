/*
 * Screen listing buy requests: sets the title and shows BuyProductFragment.
 */
package zt.shop.activity;

import android.os.Bundle;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;
import zt.shop.fragment.BuyProductFragment;

/**
 * 求购列表
 */
public class ShopBuyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.shop_buy_title));
        // All list content comes from this fragment.
        setContentFragment(new BuyProductFragment());
    }
}
