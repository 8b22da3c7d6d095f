package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import io.rong.imkit.RongIM;
import standin.server.StandinServer;
import util.SharedPrefUtils;
import zt.shop.server.ShopExtendSealAction;

/** Wallet, money flow, bank cards and withdrawals of user 13800000001 against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        int port = StandinServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(SealAction.PREF_BASE_URL, "http://127.0.0.1:" + port + "/")
                .putString("loginid", "10001").putString("loginnickname", "老王冻品")
                .putString("loginphone", "13800000001").commit();
        SharedPrefUtils.getInstance().putToken("t");
        SharedPrefUtils.getInstance().putUniquePhone("13800000001");
        SharedPrefUtils.getInstance().putNeedLoginAgain(false);
    }

    @After
    public void tearDown() {
        SharedPrefUtils.getInstance().putToken("");
        StandinServer.stop();
    }

    @Test
    public void walletShowsBalanceAndMoneyFlow() throws Exception {
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        View root = wallet.getWindow().getDecorView();
        assertTrue(waitFor(root, "******"));
        wallet.findViewById(R.id.eye_iv).performClick();
        assertEquals("1580.50", ((TextView) wallet.findViewById(R.id.money_tv)).getText().toString());
        wallet.findViewById(R.id.mine_wallet_cash).performClick();
        assertEquals("1580.50", shadowOf(wallet).getNextStartedActivity().getStringExtra("available_balance"));

        wallet.findViewById(R.id.mine_wallet_info).performClick();
        Activity info = next(wallet, WalletInfoActivity.class);
        assertTrue(waitFor(info.getWindow().getDecorView(), "牛百叶"));
        assertTrue(contains(info.getWindow().getDecorView(), "+28.50"));
        assertTrue(contains(info.getWindow().getDecorView(), "提现-工商银行(1234)"));
    }

    @Test
    public void bankCardsListAndBind() throws Exception {
        MineBankCardActivity cards = Robolectric.buildActivity(MineBankCardActivity.class).setup().get();
        assertTrue(waitFor(cards.getWindow().getDecorView(), "工商银行"));
        // Unbinding is left to customer service: the card stays.
        row(cards, 0).findViewById(R.id.bank_cancel_iv).performClick();
        assertEquals(cards.getString(R.string.unbinding_contact_service), ShadowToast.getTextOfLatestToast());

        WalletBankCarkActivity bind = Robolectric.buildActivity(WalletBankCarkActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.bank_card_id_et)).setText("6222020000001235");
        ((EditText) bind.findViewById(R.id.bank_card_name_et)).setText("建设银行");
        ((EditText) bind.findViewById(R.id.bank_card_from_et)).setText("天河支行");
        ((EditText) bind.findViewById(R.id.bank_user_name_et)).setText("王老板");
        bind.findViewById(R.id.bank_save_tv).performClick();
        assertEquals(bind.getString(R.string.input_true_bank_card), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.bank_card_id_et)).setText("6217000000000006");
        bind.findViewById(R.id.bank_save_tv).performClick();
        assertTrue(waitFor(null, bind.getString(R.string.de_save_success)));
        assertTrue(bind.isFinishing());
        assertEquals("建设银行", new ShopExtendSealAction(bind).getUserBankCards().getResult().getPaymentCards().get(1).getAccountBank());
    }

    @Test
    public void withdrawAndItsSteps() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashActivity.class)
                .putExtra("available_balance", "1580.50");
        WalletCashActivity cash = Robolectric.buildActivity(WalletCashActivity.class, intent).setup().get();
        assertTrue(waitFor(cash.getWindow().getDecorView(), "1234"));
        EditText money = cash.findViewById(R.id.cash_money_et);
        money.setText("2000");
        cash.findViewById(R.id.withdraw_sumbit_tv).performClick();
        assertEquals(cash.getString(R.string.cash_max_out), ShadowToast.getTextOfLatestToast());
        money.setText("100");
        cash.findViewById(R.id.withdraw_sumbit_tv).performClick();
        assertTrue(waitFor(null, cash.getString(R.string.apply_sumbited_reviewing)));
        assertEquals("1480.50", new ShopExtendSealAction(cash).getMoneyAssets().getResult().getBalance());

        WalletCashInfoActivity list = Robolectric.buildActivity(WalletCashInfoActivity.class).setup().get();
        assertTrue(waitFor(list.getWindow().getDecorView(), "100.00元"));
        assertTrue(contains(list.getWindow().getDecorView(), list.getString(R.string.cash_success)));
        row(list, 1).findViewById(R.id.item_cash_info_ll).performClick();
        MineCashInfoActivity done = (MineCashInfoActivity) next(list, MineCashInfoActivity.class);
        View root = done.getWindow().getDecorView();
        assertTrue(waitFor(root, "工商银行(尾号1234)"));
        assertEquals(done.getString(R.string.cash_success), ((TextView) done.findViewById(R.id.withdraw_status_tv)).getText().toString());
        assertEquals("500.00", ((TextView) done.findViewById(R.id.withdraw_money_tv)).getText().toString());

        done.findViewById(R.id.contact_tv).performClick();
        assertEquals("13800000001", RongIM.getInstance().getCustomServiceInfo().getMobileNo());
        assertNotNull(shadowOf(done).getNextStartedActivity().getData());
    }

    public static Activity next(Activity from, Class<? extends Activity> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    public static View row(Activity activity, int position) {
        RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    /** Lets requests finish until a text shows in the view tree (or, with no view, as a toast). */
    public static boolean waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (root == null ? text.equals(ShadowToast.getTextOfLatestToast()) : contains(root, text)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    public static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
