/*
 * Checks that a message the buyer sends from a product page shows up in both users' conversation
 * lists. It then checks that a password-protected cloud backup of the buyer's chats survives a
 * wipe of local data and is restored only with the right password. Users are switched with login,
 * and each chats() call builds a fresh MainActivity so the list reflects the current user and
 * storage. The backup and restore helpers reach the dialog step through a bottom menu, fill its
 * password fields and confirm. The second test removes the packed file during upload and checks
 * both the error text and that the file at backPath is gone.
 */
package zt.shop.chatbak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.ConversationActivity;
import cn.rongcloud.im.ui.activity.MainActivity;
import standin.Screens;
import zt.shop.activity.ProductDetailsActivity;

/** Chats typed in the app, listed in the 消息 tab, backed up to the stand-in cloud with a password and restored. */
@RunWith(RobolectricTestRunner.class)
public class ChatBakTest extends Screens {

    /** The logged-in user's 消息 tab: its list of conversations. */
    private static ListView chats() {
        // Each call builds a new MainActivity, so a list fetched after a login or after a wipe
        // starts from current state rather than an earlier activity's view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", 0);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(R.id.conversation_list_lv);
    }

    /** Picks the cloud server in the bottom menu that the row opens; returns the dialog step. */
    private static DialogFragment openCloudStep(BakManageActivity screen, int row) {
        screen.findViewById(row).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        find(menu.getWindow().getDecorView(), "云端服务器").performClick();
        // Dialog fragments are added asynchronously after commit; without flushing the pending
        // transactions, findFragmentByTag would return null. The tag must match the one the step
        // is shown under.
        screen.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("asas");
    }

    /**
     * Fills the password and its confirmation with the same value before confirming. Returns the
     * step's view so callers can wait for its result text.
     */
    private static View backUp(DialogFragment step, String password) {
        View view = step.getView();
        ((EditText) view.findViewById(R.id.de_bak_password)).setText(password);
        ((EditText) view.findViewById(R.id.de_bak_password_again)).setText(password);
        view.findViewById(R.id.bak_confirm_tv).performClick();
        return view;
    }

    private static View restore(DialogFragment step, String password) throws Exception {
        // Polls the step's private domain field through reflection, and enters the password only
        // once that field is non-null.
        assertTrue(waitUntil(() -> ReflectionHelpers.getField(step, "domain") != null));
        View view = step.getView();
        ((EditText) view.findViewById(R.id.de_bak_password)).setText(password);
        view.findViewById(R.id.bak_confirm_tv).performClick();
        return view;
    }

    private static void delete(File dir) throws Exception {
        // Files.walk lists each directory before its contents. Reverse order deletes the children
        // first, so each directory is empty when File.delete reaches it. A missing directory makes
        // walk throw.
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    @Test
    public void aChatShowsInBothChatTabsAndIsRestoredFromACloudBackup() throws Exception {
        // the buyer writes to the seller from the product page
        login(BUYER);
        // Opens product "1" and waits for its name before tapping the contact icon.
        ProductDetailsActivity product = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("intent_string_id", "1")).setup().get();
        assertTrue(waitUntil(() -> find(product.getWindow().getDecorView(), "牛百叶") != null));
        product.findViewById(R.id.shop_info_contact_iv).performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(product).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.conversation_input_et)).setText("牛百叶还有货吗");
        chat.findViewById(R.id.conversation_send_btn).performClick();
        ListView buyer = chats();
        // The buyer's list must show both the seller's display name and the text just sent.
        assertTrue(waitUntil(() -> find(buyer, "王老板") != null && find(buyer, "牛百叶还有货吗") != null));

        login(SELLER);
        ListView seller = chats();
        assertTrue(waitUntil(() -> find(seller, "小李采购") != null && find(seller, "牛百叶还有货吗") != null));

        login(BUYER);
        BakManageActivity bak = Robolectric.buildActivity(BakManageActivity.class).setup().get();
        // Backs up as the buyer with password 8888.
        View backup = backUp(openCloudStep(bak, R.id.bak_tv), "8888");
        assertTrue(waitUntil(() -> find(backup, "上传聊天记录完毕！") != null));

        // a new phone: no local copies and no chats until the backup is restored
        delete(Environment.getExternalStorageDirectory());
        // Deletes the chat store under the files directory along with external storage, so nothing
        // is left locally to rebuild the list from.
        delete(new File(bak.getFilesDir(), "RONG_APP_KEY/10002"));
        ListView restored = chats();
        // The empty list confirms the wipe took effect before the restore.
        assertEquals(0, restored.getAdapter().getCount());
        // A wrong password (1234) must fail with the password error. Cancel closes that step so a
        // fresh one can be opened for the retry.
        View wrong = restore(openCloudStep(bak, R.id.recovery_tv), "1234");
        assertTrue(waitUntil(() -> find(wrong, "恢复记录备份失败:密码错误") != null));
        wrong.findViewById(R.id.bak_cancel_tv).performClick();
        View right = restore(openCloudStep(bak, R.id.recovery_tv), "8888");
        assertTrue(waitUntil(() -> find(right, "恢复聊天记录完毕！") != null));
        assertTrue(waitUntil(() -> find(restored, "王老板") != null));
        // The list's context is the MainActivity built by chats(), which is where the row click's
        // started intent is read from.
        restored.performItemClick(restored.getChildAt(0), 0, 0);
        ConversationActivity again = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf((MainActivity) restored.getContext()).getNextStartedActivity()).setup().get();
        assertTrue(waitUntil(() -> find(again.findViewById(R.id.conversation_list), "牛百叶还有货吗") != null));
    }

    @Test
    public void aFailedUploadTellsWhyAndLeavesNoPlainCopyOfTheChats() throws Exception {
        login(BUYER);
        chats(); // the 消息 tab opens the user's chat store
        BakManageActivity bak = Robolectric.buildActivity(BakManageActivity.class).setup().get();
        DialogFragment step = openCloudStep(bak, R.id.bak_tv);
        View backup = backUp(step, "8888");
        // the packed backup is gone before the upload reads it, which ends the upload with no reply
        assertTrue(new File((String) ReflectionHelpers.getField(step, "uploadPath")).delete());
        assertTrue(waitUntil(() -> find(backup, "上传备份文件失败") != null));
        assertFalse(new File((String) ReflectionHelpers.getField(step, "backPath")).exists());
    }
}
