/*
 * Shows the address list fragment with a header button for adding an address. Both adding and
 * editing open ManageShippingAddressActivity with the same request code. When that screen returns
 * RESULT_OK, the fragment reloads.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;
import zt.shop.fragment.MineAddressListFragment;
import zt.shop.server.response.MineAddressListResponse;

/**
 * 收货地址列表。"seclectAddress" 为 true 时点一条地址就把它选回去，否则打开它编辑。
 */
public class MineAddressListActivity extends BaseActivity {

    /**
     * One request code covers both the new-address launch and the edit launch.
     */
    private static final int MANAGE_ADDRESS = 1;
    private MineAddressListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.mine_address_title));
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(getString(R.string.mine_new_address));
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, ManageShippingAddressActivity.class), MANAGE_ADDRESS);
            }
        });
        fragment = new MineAddressListFragment();
        // The extra key is read exactly as spelled; when it is missing, the list opens in edit
        // mode (false).
        fragment.setSelect(getIntent().getBooleanExtra("seclectAddress", false));
        setContentFragment(fragment);
    }

    /**
     * Opens the edit screen for an existing address; the entity travels as an extra, so its type
     * must be storable in an Intent.
     */
    public void startToManageShippingAddressActivity(MineAddressListResponse.MineAddressListEntity entity) {
        Intent intent = new Intent(mContext, ManageShippingAddressActivity.class);
        intent.putExtra("intent_string_id", entity);
        startActivityForResult(intent, MANAGE_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return, or any other request code, leaves the list as it is.
        if (requestCode == MANAGE_ADDRESS && resultCode == RESULT_OK) {
            fragment.loadRefresh();
        }
    }
}
