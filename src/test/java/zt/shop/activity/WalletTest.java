/*
 * Drives the seller's wallet screens under Robolectric and checks what they show and send against
 * the account data held by the server. Each test builds its activities directly with setup(),
 * reads follow-on intents through shadowOf, and waits on asynchronous loads before asserting.
 * Server state carries across steps within a test: the withdrawal lowers the balance that the next
 * query returns, and a newly bound card is read back through ShopExtendSealAction. The last test
 * unbinds the card between the activity's stop and restart, so its assertion passes only if the
 * screen picks up the change when it comes back.
 */
package zt.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.rongcloud.im.R;
import io.rong.imkit.RongIM;
import standin.Screens;
import zt.shop.server.ShopExtendSealAction;

/** Wallet, money flow, bank cards and withdrawals of user 13800000001 against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends Screens {

    /**
     * Hands SELLER to the Screens superclass, and the last test also posts its unbind request as
     * SELLER.
     */
    public WalletTest() {
        super(SELLER);
    }

    @Test
    public void walletShowsBalanceAndMoneyFlow() throws Exception {
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        View root = wallet.getWindow().getDecorView();
        // The balance first appears masked, which also shows it has loaded. The eye toggle then
        // reveals the real figure.
        assertNotNull(waitFor(root, "******"));
        wallet.findViewById(R.id.eye_iv).performClick();
        assertEquals("1580.50", ((TextView) wallet.findViewById(R.id.money_tv)).getText().toString());
        wallet.findViewById(R.id.mine_wallet_cash).performClick();
        // The withdraw screen is not built here; only the extra is checked. The withdraw tests
        // later build WalletCashActivity with this same available_balance value set by hand.
        assertEquals("1580.50", shadowOf(wallet).getNextStartedActivity().getStringExtra("available_balance"));

        wallet.findViewById(R.id.mine_wallet_info).performClick();
        View flow = next(wallet, WalletInfoActivity.class).getWindow().getDecorView();
        // The money flow shows an income entry signed +28.50 next to a withdrawal entry that names
        // the bank and the card's last four digits.
        assertNotNull(waitFor(flow, "牛百叶"));
        assertNotNull(find(flow, "+28.50"));
        assertNotNull(find(flow, "提现-工商银行(1234)"));
    }

    @Test
    public void bankCardsListAndBind() throws Exception {
        MineBankCardActivity cards = Robolectric.buildActivity(MineBankCardActivity.class).setup().get();
        View list = cards.getWindow().getDecorView();
        assertNotNull(waitFor(list, "工商银行"));
        // Unbinding is left to customer service: the card stays.
        row(list, "工商银行").findViewById(R.id.bank_cancel_iv).performClick();
        // The toast is the only effect checked. The card list itself is not re-read.
        assertEquals(cards.getString(R.string.unbinding_contact_service), ShadowToast.getTextOfLatestToast());

        // Bind form: card number, bank, branch and holder name, saved by one button.
        WalletBankCarkActivity bind = Robolectric.buildActivity(WalletBankCarkActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.bank_card_id_et)).setText("6222020000001235");
        ((EditText) bind.findViewById(R.id.bank_card_name_et)).setText("建设银行");
        ((EditText) bind.findViewById(R.id.bank_card_from_et)).setText("天河支行");
        ((EditText) bind.findViewById(R.id.bank_user_name_et)).setText("王老板");
        bind.findViewById(R.id.bank_save_tv).performClick();
        // The first card number is rejected with input_true_bank_card. Only the number field
        // changes before the retry, so the rejection comes from the number alone.
        assertEquals(bind.getString(R.string.input_true_bank_card), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.bank_card_id_et)).setText("6217000000000006");
        bind.findViewById(R.id.bank_save_tv).performClick();
        assertTrue(waitForToast(bind.getString(R.string.de_save_success)));
        // A successful save both toasts de_save_success and finishes the bind screen.
        assertTrue(bind.isFinishing());
        // Reads the cards back from the server. The new card is expected at index 1, after the
        // card already listed at index 0.
        assertEquals("建设银行", new ShopExtendSealAction(bind).getUserBankCards().getResult().getPaymentCards().get(1).getAccountBank());
    }

    @Test
    public void withdrawAndItsSteps() throws Exception {
        // Built by hand with the same extra the wallet's cash button passes, so the maximum check
        // uses 1580.50.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashActivity.class)
                .putExtra("available_balance", "1580.50");
        WalletCashActivity cash = Robolectric.buildActivity(WalletCashActivity.class, intent).setup().get();
        // Waits until the bound card, ending 1234, is shown before any amount is entered.
        assertNotNull(waitFor(cash.getWindow().getDecorView(), "1234"));
        EditText money = cash.findViewById(R.id.cash_money_et);
        money.setText("2000");
        cash.findViewById(R.id.withdraw_sumbit_tv).performClick();
        // 2000 is more than 1580.50, so the cash_max_out toast appears right away with no wait.
        assertEquals(cash.getString(R.string.cash_max_out), ShadowToast.getTextOfLatestToast());
        money.setText("100");
        cash.findViewById(R.id.withdraw_sumbit_tv).performClick();
        assertTrue(waitForToast(cash.getString(R.string.apply_sumbited_reviewing)));
        // The accepted request lowers the server balance at once: 1580.50 − 100 = 1480.50.
        assertEquals("1480.50", new ShopExtendSealAction(cash).getMoneyAssets().getResult().getBalance());

        WalletCashInfoActivity list = Robolectric.buildActivity(WalletCashInfoActivity.class).setup().get();
        View rows = list.getWindow().getDecorView();
        assertNotNull(waitFor(rows, "100.00元"));
        assertNotNull(find(rows, list.getString(R.string.cash_success)));
        // Opens the older 500.00 withdrawal rather than the one just made, because that one is the
        // row expected to carry cash_success.
        row(rows, "500.00元").findViewById(R.id.item_cash_info_ll).performClick();
        MineCashInfoActivity done = next(list, MineCashInfoActivity.class);
        View root = done.getWindow().getDecorView();
        assertNotNull(waitFor(root, "工商银行(尾号1234)"));
        assertEquals(done.getString(R.string.cash_success), ((TextView) done.findViewById(R.id.withdraw_status_tv)).getText().toString());
        assertEquals("500.00", ((TextView) done.findViewById(R.id.withdraw_money_tv)).getText().toString());

        done.findViewById(R.id.contact_tv).performClick();
        // The contact button puts the seller's own mobile number into RongIM's customer service
        // info and starts an activity that has a data URI.
        assertEquals("13800000001", RongIM.getInstance().getCustomServiceInfo().getMobileNo());
        assertNotNull(shadowOf(done).getNextStartedActivity().getData());
    }

    @Test
    public void aCardUnboundMeanwhileGetsNoWithdrawal() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashActivity.class)
                .putExtra("available_balance", "1580.50");
        ActivityController<WalletCashActivity> controller = Robolectric.buildActivity(WalletCashActivity.class, intent).setup();
        WalletCashActivity cash = controller.get();
        assertNotNull(waitFor(cash.getWindow().getDecorView(), "1234"));
        // customer service unbinds the only card while the user is on another screen
        controller.pause().stop();
        post("order/payWay/unbindUserBankCard", SELLER, "paymentCardId", "1");
        // The activity is brought back through restart, start and resume without being recreated,
        // so any refresh has to happen in those callbacks.
        controller.restart().start().resume();
        View bind = cash.findViewById(R.id.wallet_bankcard);
        // Once no card is left, the bind-card entry is shown again.
        assertTrue(waitUntil(() -> bind.getVisibility() == View.VISIBLE));
        ((EditText) cash.findViewById(R.id.cash_money_et)).setText("100");
        cash.findViewById(R.id.withdraw_sumbit_tv).performClick();
        // Submitting an amount within the balance but with no card selected gets the
        // select_bank_cash toast.
        assertEquals(cash.getString(R.string.select_bank_cash), ShadowToast.getTextOfLatestToast());
    }
}
