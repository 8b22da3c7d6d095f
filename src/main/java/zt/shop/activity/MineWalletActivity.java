/*
 * Wallet screen showing the balance and stored points, with entries to withdrawal, transaction
 * details and bank cards. The balance is fetched with request 40035 on create and again on every
 * restart, so it updates after the user comes back from a screen opened here. The balance can be
 * masked with asterisks. The show/hide choice is kept per login id in the "config" preferences,
 * and initView loads it before the first request so onSuccess can read it. The title bar is
 * recoloured, and on Lollipop and later the content is drawn under the status bar.
 */
package zt.shop.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.BalanceResultResponse;
import zt.shop.util.SystemUtil;

/**
 * Description :钱包
 */
public class MineWalletActivity extends BaseActivity implements View.OnClickListener {


    private SharedPreferences sp;

    private RelativeLayout mCashRl, mInfoRl, mBankCardRl,mIntegralRl;
    private ImageView mEyeIv;
    private TextView mMoneyTv;//金额
    private TextView mIntegralTv;//积分
    /**
     * Whether the balance is shown in plain text; loaded from preferences in initView and flipped
     * by setMoneyVisble.
     */
    private boolean isVisble = false;//金额是否显示
    /**
     * Balance string from the last fetch. It is "-" until a "200" result arrives and is reset to
     * "-" on any other result code. The withdrawal screen receives this value.
     */
    private String mMoneyStr = "-";//金额
    private LinearLayout linear_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet);
        initTitleBar();
        initView();
        initdata();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-fetches on return to this screen, since screens launched from here may change the
        // balance.
        initdata();
    }

    /**
     * 获取余额
     */
    private void initdata() {
        request(40035);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object object = null;
        switch (requestCode) {
            case 40035:
                object = ((ShopExtendSealAction) action).getMoneyAssets();
                break;
            default:
                object = super.doInBackground(requestCode, id);
                break;
        }
        return object;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40035:
                BalanceResultResponse balanceResultResponse = (BalanceResultResponse) result;
                if (balanceResultResponse.getResultCode().equals("200")) {
                    mMoneyStr = balanceResultResponse.getResult().getBalance();
                    // Strings shorter than 12 characters use size 50, longer ones size 36 (scaled
                    // pixels). Example: "123456789.0" has 11 characters and gets 50;
                    // "123456789.00" has 12 and gets 36.
                    if (mMoneyStr.length() < 12) {
                        mMoneyTv.setTextSize(50);
                    } else {
                        mMoneyTv.setTextSize(36);
                    }
                    // The saved show/hide choice decides between the real balance and the "******"
                    // mask, with the matching eye icon.
                    if (isVisble) {
                        mEyeIv.setImageResource(R.mipmap.eye_select);
                        mMoneyTv.setText(mMoneyStr);
                    } else {
                        mEyeIv.setImageResource(R.mipmap.eye_normal);
                        mMoneyTv.setText("******");
                    }
                } else {
                    // A non-"200" code resets the stored string but leaves whatever text is
                    // already displayed.
                    mMoneyStr = "-";
                }
                break;
        }
        super.onSuccess(requestCode, result);
    }

    private void initView() {
        mCashRl = (RelativeLayout) findViewById(R.id.mine_wallet_cash);
        mInfoRl = (RelativeLayout) findViewById(R.id.mine_wallet_info);
        mBankCardRl = (RelativeLayout) findViewById(R.id.mine_wallet_bank_card);
        mIntegralRl = (RelativeLayout) findViewById(R.id.mine_wallet_integral);
        mIntegralTv = (TextView) findViewById(R.id.mine_wallet_integral_tv);
        mMoneyTv = (TextView) findViewById(R.id.money_tv);
        mEyeIv = (ImageView) findViewById(R.id.eye_iv);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // Key is "isMoneyVisiter" plus the login id, so each account keeps its own choice; the
        // default false means a new account starts masked.
        isVisble = sp.getBoolean("isMoneyVisiter" + sp.getString("loginid", ""), false);
        // Points are read from the key login id + "zt_user_total_point"; an empty value shows the
        // plain "积分" label instead of a number.
        String totalPoints = sp.getString(sp.getString("loginid","")+"zt_user_total_point","");
        if(TextUtils.isEmpty(totalPoints)||totalPoints.equals("")){
            mIntegralTv.setText("积分");
        }else {
            mIntegralTv.setText(""+totalPoints);
        }

        mCashRl.setOnClickListener(this);
        mInfoRl.setOnClickListener(this);
        mBankCardRl.setOnClickListener(this);
        mIntegralRl.setOnClickListener(this);
        mEyeIv.setOnClickListener(this);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.mine_wallet), false);
        setTitleTextColor(android.graphics.Color.WHITE);
        setTitleBackgroupColor(android.graphics.Color.rgb(67, 138, 244));
        linear_bar = (LinearLayout) findViewById(R.id.status_bar_ll);
        // On Lollipop and later, the status bar takes the title colour. mine_wallet_ll is then
        // moved up by the status bar height through a negative top margin, so its background fills
        // the area behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SystemUtil.setStatusColor(getWindow(), linear_bar, android.graphics.Color.rgb(67, 138, 244));
            int statusHeight = SystemUtil.getStatusBarHeight(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, -statusHeight, 0, 0);
            findViewById(R.id.mine_wallet_ll).setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eye_iv:
                setMoneyVisble();
                break;
            case R.id.mine_wallet_cash://提现
                Intent intent = new Intent(this, WalletCashActivity.class);
                // The string is passed as held in mMoneyStr, which may still be "-" if no
                // successful fetch has arrived.
                intent.putExtra("available_balance", mMoneyStr);//可用余额
                startActivity(intent);
                break;
            case R.id.mine_wallet_info://交易明细
                Intent infoIntent = new Intent(this, WalletInfoActivity.class);
                startActivity(infoIntent);
                break;
            case R.id.mine_wallet_bank_card://我的银行卡
                Intent bankCardIntent = new Intent(this, MineBankCardActivity.class);
                startActivity(bankCardIntent);
                break;
        }
    }

    /**
     * 设置金额是否显示
     */
    private void setMoneyVisble() {
        // The size rule is reapplied because the text switches between the mask and the balance.
        // Each toggle updates the text, the icon and the saved per-account flag together; apply()
        // writes the preference without waiting.
        if (mMoneyStr.length() < 12) {
            mMoneyTv.setTextSize(50);
        } else {
            mMoneyTv.setTextSize(36);
        }
        if (isVisble) {
            mMoneyTv.setText("******");
            isVisble = false;
            mEyeIv.setImageResource(R.mipmap.eye_normal);
            sp.edit().putBoolean("isMoneyVisiter" + sp.getString("loginid", ""), false).apply();
        } else {
            isVisble = true;
            mMoneyTv.setText(mMoneyStr);
            mEyeIv.setImageResource(R.mipmap.eye_select);
            sp.edit().putBoolean("isMoneyVisiter" + sp.getString("loginid", ""), true).apply();
        }
    }
}
