/*
 * Merchant list screen: sets the title and shows ShopListFragment.
 */
package zt.shop.activity;

import android.os.Bundle;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;
import zt.shop.fragment.ShopListFragment;

/**
 * 商户列表
 */
public class ShopListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.shop_list_title));
        // All list content comes from this fragment.
        setContentFragment(new ShopListFragment());
    }
}
