/*
 * Collects a bank card number, bank name, bank-from value and user name, checks them in order, and
 * binds the card through ShopExtendSealAction.bindUserBankCard. Tapping save runs dealSave, which
 * copies the field texts into the string fields. Only when dealSave returns true does request
 * 40038 run, and doInBackground builds the request from those copied strings. A true result closes
 * the screen. A false or null result, or a failed call, shows a message and keeps the form open.
 */
package zt.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.CommonUtils;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.BindUserBankCardRequest;
import zt.shop.server.response.ResultBooleanResponse;
import zt.shop.util.BankInfoUtil;

public class WalletBankCarkActivity extends BaseActivity {
    private EditText mBankIdEt;
    private EditText mBankNameEt;
    private EditText mBankFromEt;
    private EditText mUserNameEt;
    private TextView mSaveTv;

    /**
     * Snapshots of the input texts. dealSave fills them and doInBackground reads them. Each stays
     * unset until validation reaches its field.
     */
    private String mBankIdStr;
    private String mBankNameStr;
    private String mBankFromStr;
    private String mUserNameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bank_cark);
        setTitle(getString(R.string.bing_bank_card));
        initView();
    }

    private void initView() {
        mBankIdEt = (EditText) findViewById(R.id.bank_card_id_et);
        mBankNameEt = (EditText) findViewById(R.id.bank_card_name_et);
        mBankFromEt = (EditText) findViewById(R.id.bank_card_from_et);
        mUserNameEt = (EditText) findViewById(R.id.bank_user_name_et);

        // Each field's listener hides the keyboard on an Enter key event and consumes it. When the
        // editor action arrives without a KeyEvent (event is null), returning false lets the
        // default action run.
        mBankIdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    CommonUtils.hideKeyboard(WalletBankCarkActivity.this);
                    return true;
                }
                return false;
            }
        });

        mBankNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    CommonUtils.hideKeyboard(WalletBankCarkActivity.this);
                    return true;
                }
                return false;
            }
        });

        mBankFromEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    CommonUtils.hideKeyboard(WalletBankCarkActivity.this);
                    return true;
                }
                return false;
            }
        });

        mUserNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    CommonUtils.hideKeyboard(WalletBankCarkActivity.this);
                    return true;
                }
                return false;
            }
        });

        mSaveTv = (TextView) findViewById(R.id.bank_save_tv);
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealSave()) {
                    // Runs only after dealSave has filled all four strings in this same pass, so
                    // the request never carries a value from a failed check.
                    request(40038);
                }
            }
        });
    }

    /**
     * Checks the fields top to bottom and stops at the first problem, showing that field's hint as
     * the toast. The card number must be non-empty and pass BankInfoUtil.checkBankCard; the other
     * three must be non-empty. Texts are not trimmed, so a field holding only spaces passes.
     * Returns true only when all four pass.
     */
    private boolean dealSave() {
        boolean flag = false;
        mBankIdStr = mBankIdEt.getText().toString();
        if (TextUtils.isEmpty(mBankIdStr)) {
            NToast.shortToast(WalletBankCarkActivity.this, mBankIdEt.getHint().toString());

        } else if (!BankInfoUtil.checkBankCard(mBankIdStr)) {
            NToast.shortToast(WalletBankCarkActivity.this, getString(R.string.input_true_bank_card));

        } else {
            mBankNameStr = mBankNameEt.getText().toString();
            if (TextUtils.isEmpty(mBankNameStr)) {
                NToast.shortToast(WalletBankCarkActivity.this, mBankNameEt.getHint().toString());

            } else {
                mBankFromStr = mBankFromEt.getText().toString();
                if (TextUtils.isEmpty(mBankFromStr)) {
                    NToast.shortToast(WalletBankCarkActivity.this, mBankFromEt.getHint().toString());

                } else {
                    mUserNameStr = mUserNameEt.getText().toString();
                    if (TextUtils.isEmpty(mUserNameStr)) {
                        NToast.shortToast(WalletBankCarkActivity.this, mUserNameEt.getHint().toString());
                    } else {

                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 40038:
                // The argument order is card number, user name, bank name, bank-from, which
                // differs from the order of the fields on screen.
                return ((ShopExtendSealAction) action).bindUserBankCard(new BindUserBankCardRequest.PaymentCardBean(
                        mBankIdStr, mUserNameStr, mBankNameStr, mBankFromStr));
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40038:
                ResultBooleanResponse resultBooleanResponse = (ResultBooleanResponse) result;
                // getResult is a Boolean that may be null. Null is treated like false and shows
                // the server message.
                if (resultBooleanResponse.getResult() != null && resultBooleanResponse.getResult()) {
                    NToast.shortToast(this, getString(R.string.de_save_success));
                    finish();
                } else {
                    NToast.shortToast(WalletBankCarkActivity.this, resultBooleanResponse.getMsg());
                }
                break;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Base handling runs first, then the bind-failure toast for this request.
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case 40038:
                NToast.shortToast(this, getString(R.string.bing_bank_card_fail));
                break;
        }
    }
}
