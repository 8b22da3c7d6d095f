/*
 * Refund list screen: sets the title and passes the buyer or seller side to RefundListFragment.
 */
package zt.shop.activity;

import android.os.Bundle;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;
import zt.shop.fragment.RefundListFragment;

/**
 * 退单退款列表（intent_type_refund_code：1 买家，2 卖家）
 */
public class RefundOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.refund_order_title));
        RefundListFragment fragment = new RefundListFragment();
        // 1 买家，2 卖家
        fragment.setClazz(getIntent().getIntExtra("intent_type_refund_code", 1));
        setContentFragment(fragment);
    }
}
