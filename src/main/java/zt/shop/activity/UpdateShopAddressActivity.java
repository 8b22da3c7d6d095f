/*
 * Edits the shop address. The box starts with the address cached under "zt_shop_address" in the
 * "config" preferences, and the header save text triggers onClick, which sends a non-empty trimmed
 * value with the login id through setShopAddress. On a "200" result the cache is updated, a
 * CHANGEINFO broadcast goes out and the screen closes; otherwise the server message is shown as a
 * toast.
 */
package zt.shop.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.broadcast.BroadcastManager;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.ClearWriteEditText;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.ShopInfoResponse;

/**
 * 店铺中添加地址
 */
public class UpdateShopAddressActivity extends BaseActivity implements View.OnClickListener {
    private ClearWriteEditText mNameEditText;
    private String newName;
    private SharedPreferences sp;
    private String userId;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name_copy_to_address);

        setTitle(getString(R.string.address));
        getHeadRightButton().setVisibility(View.GONE);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(getString(R.string.de_save));
        mHeadRightText.setOnClickListener(this);
        mNameEditText = (ClearWriteEditText) findViewById(R.id.update_name);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // userId is "" when no login id is stored.
        userId = sp.getString("loginid", "");
        mNameEditText.setText(sp.getString("zt_shop_address", ""));
        // Puts the cursor after the prefilled text.
        mNameEditText.setSelection(sp.getString("zt_shop_address", "").length());
        editor = sp.edit();
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Sends newName as captured by the latest onClick; requestCode is not checked.
        return ((ShopExtendSealAction) action).setShopAddress(newName,userId);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(mContext);
        ShopInfoResponse sRes = (ShopInfoResponse) result;
        // Only result code "200" counts as success, and the cache is written only here, so it
        // holds just addresses the server accepted.
        if (sRes.getResultCode().equals("200")) {
            editor.putString("zt_shop_address", newName);
            editor.commit();

            BroadcastManager.getInstance(mContext).sendBroadcast("CHANGEINFO");

            NToast.shortToast(mContext, getResources().getString(R.string.address) + getString(R.string.update_success));
            finish();
        } else {
            NToast.shortToast(mContext, sRes.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        newName = mNameEditText.getText().toString().trim();
        // Empty or whitespace-only input never reaches the server; the field shakes instead.
        if (!TextUtils.isEmpty(newName)) {
            LoadDialog.show(mContext);
            request(10009, true);
        } else {
            NToast.shortToast(mContext, getString(R.string.address_cannot_null));
            mNameEditText.setShakeAnimation();
        }
    }
}
