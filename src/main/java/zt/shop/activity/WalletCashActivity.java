/*
 * Withdrawal screen: shows the balance passed in as the "available_balance" extra, loads the
 * user's bank cards, and submits a withdrawal to the first card. Request 40037 fetches cards on
 * start and on each return to the screen, then sets cardId and shows either the card row or the
 * bind entry. Request 40036 sends cardId and cashMoney. A text watcher gives live feedback on the
 * amount, while dealCash does the final checks and sets cashMoney just before submission. The
 * header link opens withdrawal history, and the card rows open the bind and card-list screens.
 */
package zt.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.withdrawRequest;
import zt.shop.server.response.BankCardsResponse;
import zt.shop.server.response.ResultBooleanResponse;
import zt.shop.util.BankInfoUtil;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;

public class WalletCashActivity extends BaseActivity {
    private RelativeLayout mBankCardRl;
    private LinearLayout bankCardInfoLL;
    private ImageView bankCardIv;
    private TextView bankCardNameTv;
    private TextView bankCardDescTv;


    private TextView mSumbitTv;
    private TextView mAvailableBalanceTv;
    private TextView mAllCashv;
    private EditText mMoneyET;
    private TextView mMaxMoneyTextTv;
    /**
     * Kept as the raw extra string and parsed to a Double at each check. When the extra is
     * missing, parsing throws and the catch blocks show the wrong-amount toast.
     */
    private String availableBalance;
    /**
     * Set only by dealCash. doInBackground turns it into a string by concatenation, so an amount
     * of 100 is sent as "100.0".
     */
    private Double cashMoney;

    /**
     * Id of the first card returned by request 40037. It becomes null after a successful load with
     * no cards, and dealCash refuses to submit while it is empty.
     */
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_cash);
        setTitle(getString(R.string.cash));
        availableBalance = getIntent().getStringExtra("available_balance");
        initView();
    }

    private void initView() {
        bankCardInfoLL = (LinearLayout) findViewById(R.id.waller_cash_bank_info_ll);
        bankCardIv = (ImageView) findViewById(R.id.waller_cash_bank_iv);
        bankCardNameTv = (TextView) findViewById(R.id.waller_cash_bank_name_tv);
        bankCardDescTv = (TextView) findViewById(R.id.waller_cash_bank_desc_tv);

        mBankCardRl = (RelativeLayout) findViewById(R.id.wallet_bankcard);
        // This row is shown only when there is no card, so tapping it leads to binding one.
        // onRestart reloads the cards on return.
        mBankCardRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定银行卡
                Intent i = new Intent(WalletCashActivity.this, WalletBankCarkActivity.class);
                startActivity(i);
            }
        });
        bankCardInfoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WalletCashActivity.this, MineBankCardActivity.class);
                startActivity(i);
            }
        });

        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setTextColor(Color.BLACK);
        mHeadRightText.setText(getString(R.string.cash_info));
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WalletCashActivity.this, WalletCashInfoActivity.class);
                startActivity(i);
            }
        });

        mSumbitTv = (TextView) findViewById(R.id.withdraw_sumbit_tv);


        mAvailableBalanceTv = (TextView) findViewById(R.id.available_balance_tv);
        // Example: a balance extra of "88.5" shows the available-balance label followed by 88.5元.
        mAvailableBalanceTv.setText(getString(R.string.available_balance) + availableBalance + "元");

        mAllCashv = (TextView) findViewById(R.id.all_cash_tv);

        mMoneyET = (EditText) findViewById(R.id.cash_money_et);
        SystemUtil.editWatchernoMax(mMoneyET, null);
        mMoneyET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String moneyStr = mMoneyET.getText().toString();
                if (TextUtils.isEmpty(moneyStr)) {
                    mMaxMoneyTextTv.setVisibility(View.GONE);
                    mAvailableBalanceTv.setVisibility(View.VISIBLE);
                    mAllCashv.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // Parsed into a local here. Only dealCash sets cashMoney, so the value it
                        // checked is the one sent.
                        Double cashMoney = Double.valueOf(moneyStr);
                        Double maxMoney = Double.valueOf(availableBalance);
                        if (cashMoney <= 0) {
                            mMaxMoneyTextTv.setVisibility(View.GONE);
                            mAvailableBalanceTv.setVisibility(View.VISIBLE);
                            mAllCashv.setVisibility(View.VISIBLE);
                            NToast.shortToast(WalletCashActivity.this, getString(R.string.less_than_or_equal_to_0));
                        } else if (cashMoney > maxMoney) {
                            mMaxMoneyTextTv.setVisibility(View.VISIBLE);
                            mAvailableBalanceTv.setVisibility(View.GONE);
                            mAllCashv.setVisibility(View.GONE);
                        } else {
                            mMaxMoneyTextTv.setVisibility(View.GONE);
                            mAvailableBalanceTv.setVisibility(View.VISIBLE);
                            mAllCashv.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        NToast.shortToast(WalletCashActivity.this, getString(R.string.cash_wrong));
                    }
                }
            }
        });
        mMaxMoneyTextTv = (TextView) findViewById(R.id.max_money_text_tv);

        mAllCashv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the full balance. The watcher then runs, and because the amount equals
                // the balance rather than exceeding it, the balance row stays visible.
                mMoneyET.setText(availableBalance);
            }
        });

        mSumbitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealCash()) {
                    request(40036);
                }
            }
        });

        // Initial card load; its result also sets the submit button's style.
        request(40037);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back from the bind, card-list or history screens, so a newly
        // bound card shows up without reopening this screen.
        request(40037);

    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 40036:
                return ((ShopExtendSealAction) action).moneyWithdraw(new withdrawRequest.WithdrawBean(
                        cardId, cashMoney + ""));
            case 40037:
                return ((ShopExtendSealAction) action).getUserBankCards();
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40036:
                ResultBooleanResponse resultBooleanResponse = (ResultBooleanResponse) result;
                // Boolean.TRUE.equals treats a null result as failure. On success the withdrawal
                // is under review and the screen closes.
                if (Boolean.TRUE.equals(resultBooleanResponse.getResult())) {
                    NToast.shortToast(this, getString(R.string.apply_sumbited_reviewing));
                    finish();
                } else {
                    NToast.shortToast(this, resultBooleanResponse.getMsg());
                }
                break;
            case 40037:
                BankCardsResponse bankCardsResponse = (BankCardsResponse) result;
                // On "200" with a non-empty card list, the first card's id, bank name, image and
                // last four digits are shown, and submit turns blue. A "200" with no cards clears
                // cardId, shows the bind entry and turns submit gray.
                if ("200".equals(bankCardsResponse.getResultCode())) {
                    if (bankCardsResponse.getResult().getPaymentCards() != null && bankCardsResponse.getResult().getPaymentCards().size() > 0) {
                        BankCardsResponse.ResultBean.PaymentCardsBean bean = bankCardsResponse.getResult().getPaymentCards().get(0);
                        cardId = bean.getId() + "";
                        bankCardNameTv.setText(bean.getAccountBank());
                        bankCardIv.setImageResource(BankInfoUtil.getBankImageByNum(bean.getAccountNum()));
                        bankCardDescTv.setText(
                                getString(R.string.weihao) +
                                        ShopParamsUtil.getBankCardIdLast4(bean.getAccountNum()) + "  储蓄卡"
                        );
                        mBankCardRl.setVisibility(View.GONE);
                        bankCardInfoLL.setVisibility(View.VISIBLE);
                        mSumbitTv.setBackgroundDrawable(getResources().getDrawable(io.rong.imkit.R.drawable.corners_5_blue_bg));
                        // Padding is applied again after the background change, because setting a
                        // background drawable can replace a view's padding.
                        SystemUtil.setViewPadding(mSumbitTv, 0, SystemUtil.dpTopx(this, 10), 0, SystemUtil.dpTopx(this, 10));
                    } else {
                        cardId = null;
                        mBankCardRl.setVisibility(View.VISIBLE);
                        bankCardInfoLL.setVisibility(View.GONE);
                        mSumbitTv.setBackgroundDrawable(getResources().getDrawable(io.rong.imkit.R.drawable.corners_5_gray_all_bg));
                        SystemUtil.setViewPadding(mSumbitTv, 0, SystemUtil.dpTopx(this, 10), 0, SystemUtil.dpTopx(this, 10));
                    }
                } else {
                    mBankCardRl.setVisibility(View.VISIBLE);
                    bankCardInfoLL.setVisibility(View.GONE);
                    mSumbitTv.setBackgroundDrawable(getResources().getDrawable(io.rong.imkit.R.drawable.corners_5_gray_all_bg));
                    SystemUtil.setViewPadding(mSumbitTv, 0, SystemUtil.dpTopx(this, 10), 0, SystemUtil.dpTopx(this, 10));
                    NToast.shortToast(this, bankCardsResponse.getMsg());
                }
                break;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 40036:
                NToast.shortToast(this, getString(R.string.cash_fail));
                break;
            case 40037:
                // A failed card load shows the bind entry, but cardId and the submit style keep
                // whatever an earlier load set.
                mBankCardRl.setVisibility(View.VISIBLE);
                bankCardInfoLL.setVisibility(View.GONE);
        }
        super.onFailure(requestCode, state, result);
    }

    /**
     * Final check before request 40036, in this order: the amount must parse, be at least 1 and
     * not exceed the balance, and a card must be loaded. For example, with a balance of 50, 0.5 is
     * refused as below the minimum, 60 is refused and shows the over-limit text, and 20 passes
     * only if cardId is set. Returns false after the toast for the first failure. cashMoney keeps
     * the parsed value even when the amount is refused.
     */
    private boolean dealCash() {
        boolean flag = false;
        String moneyStr = mMoneyET.getText().toString();
        try {
            cashMoney = Double.valueOf(moneyStr);
            Double maxMoney = Double.valueOf(availableBalance);
            // This check is stricter than the watcher's limit of 0: 0.5 gets no warning while
            // typing but is refused here.
            if (cashMoney < 1) {
                NToast.shortToast(this, getString(R.string.cash_max_1));
                return flag;
            } else if (cashMoney > maxMoney) {
                NToast.shortToast(this, getString(R.string.cash_max_out));
                mMaxMoneyTextTv.setVisibility(View.VISIBLE);
                mAvailableBalanceTv.setVisibility(View.GONE);
                mAllCashv.setVisibility(View.GONE);
                return flag;
            }
        } catch (Exception e) {
            NToast.shortToast(this, getString(R.string.cash_wrong));
            return flag;
        }
        if (TextUtils.isEmpty(cardId)) {
            NToast.shortToast(this, getString(R.string.select_bank_cash));
            return flag;
        }
        return true;
    }


}
