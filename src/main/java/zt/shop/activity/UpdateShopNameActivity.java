/*
 * Lets the user edit the shop name, prefilled from the "config" preferences, and saves it to the
 * server through ShopExtendSealAction.setShopName. Tapping the header save text checks the trimmed
 * input, stores it in newName and starts request 10007. doInBackground reads newName and userId.
 * onSuccess keeps the name locally and closes the screen only on result code "200".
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

public class UpdateShopNameActivity extends BaseActivity implements View.OnClickListener {
    private ClearWriteEditText mNameEditText;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Login id read from preferences in onCreate. It is an empty string when no login is stored,
     * and it is sent as-is with every rename.
     */
    private String userId;
    private String newName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        setTitle(getString(R.string.shop_name));
        getHeadRightButton().setVisibility(View.GONE);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(getString(R.string.de_save));
        mHeadRightText.setOnClickListener(this);

        mNameEditText = (ClearWriteEditText) findViewById(R.id.update_name);

        sp = getSharedPreferences("config", MODE_PRIVATE);
        userId = sp.getString("loginid", "");
        // With no saved shop name, this falls back to the stored nickname plus the shop suffix
        // string. With no nickname either, only the suffix shows.
        mNameEditText.setText(sp.getString("zt_shop_name", sp.getString("loginnickname", "") + getString(R.string.dian_pu)));
        // Puts the cursor after the prefilled text.
        mNameEditText.setSelection(mNameEditText.getText().toString().length());
        editor = sp.edit();

    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return ((ShopExtendSealAction) action).setShopName(newName, userId);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(mContext);
        ShopInfoResponse sRes = (ShopInfoResponse) result;
        // Only code "200" counts as success. The local copy is written after the server accepts
        // the name, so a rejected name never replaces the saved one. "CHANGEINFO" tells listeners
        // elsewhere to reload.
        if (sRes.getResultCode().equals("200")) {
            editor.putString("zt_shop_name", newName);
            editor.commit();
            BroadcastManager.getInstance(mContext).sendBroadcast("CHANGEINFO");
            NToast.shortToast(mContext, getResources().getString(R.string.shop_name) + getString(R.string.update_success));
            finish();
        } else {
            NToast.shortToast(mContext, sRes.getMsg());
        }

    }

    @Override
    public void onClick(View v) {
        // The input is trimmed first, so text of only spaces counts as empty and is refused with a
        // shake.
        newName = mNameEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(newName)) {
            LoadDialog.show(mContext);
            request(10007, true);
        } else {
            NToast.shortToast(mContext, getResources().getString(R.string.shop_name) + getString(R.string.can_not_be_null));
            mNameEditText.setShakeAnimation();
        }
    }
}
