package zt.shop.chatbak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static standin.Screens.find;
import static standin.Screens.waitUntil;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import cn.rongcloud.im.R;
import standin.Screens;

/** Chat backup to the stand-in cloud with a password, and restore from it into the chat database. */
@RunWith(RobolectricTestRunner.class)
public class ChatBakTest {

    private BakManageActivity mScreen;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        Screens.login("13800000001", "123456");
        mScreen = Robolectric.buildActivity(BakManageActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    /** The chat service's message database of the logged-in user, holding one message. */
    private File chatDb(int id, String message) {
        File file = new File(mScreen.getFilesDir(), "RONG_APP_KEY/10001/storage");
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE RCT_MESSAGE (id INTEGER PRIMARY KEY, content TEXT, send_time INTEGER)");
        db.execSQL("CREATE TABLE RCT_CONVERSATION (target_id TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE RCT_USER (user_id TEXT PRIMARY KEY)");
        db.execSQL("INSERT INTO RCT_MESSAGE VALUES (?, ?, ?)", new Object[]{id, message, id});
        db.close();
        return file;
    }

    /** Picks the cloud server in the bottom menu that the row opens; returns the dialog step. */
    private DialogFragment openCloudStep(int row) {
        mScreen.findViewById(row).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        find(menu.getWindow().getDecorView(), "云端服务器").performClick();
        mScreen.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) mScreen.getSupportFragmentManager().findFragmentByTag("asas");
    }

    private static View restore(DialogFragment step, String password) throws InterruptedException {
        assertTrue(waitUntil(() -> ReflectionHelpers.getField(step, "domain") != null));
        View view = step.getView();
        ((EditText) view.findViewById(R.id.de_bak_password)).setText(password);
        view.findViewById(R.id.bak_confirm_tv).performClick();
        return view;
    }

    @Test
    public void aBackupUploadedWithAPasswordIsRestoredIntoTheChatDatabase() throws Exception {
        chatDb(1, "备份的消息");
        View backup = openCloudStep(R.id.bak_tv).getView();
        ((EditText) backup.findViewById(R.id.de_bak_password)).setText("8888");
        ((EditText) backup.findViewById(R.id.de_bak_password_again)).setText("8888");
        backup.findViewById(R.id.bak_confirm_tv).performClick();
        assertTrue(waitUntil(() -> find(backup, "上传聊天记录完毕！") != null));

        // a new phone: no local copies, a fresh chat database that the restore merges the backup into
        try (Stream<Path> files = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        File db = chatDb(2, "新消息");
        View wrong = restore(openCloudStep(R.id.recovery_tv), "1234");
        assertTrue(waitUntil(() -> find(wrong, "恢复记录备份失败:密码错误") != null));
        wrong.findViewById(R.id.bak_cancel_tv).performClick();
        View restore = restore(openCloudStep(R.id.recovery_tv), "8888");
        assertTrue(waitUntil(() -> find(restore, "恢复聊天记录完毕！") != null));
        assertNotNull(find(restore, "您备份在服务器上的聊天记录已恢复到本地"));
        SQLiteDatabase chat = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = chat.rawQuery("SELECT content FROM RCT_MESSAGE ORDER BY id", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("备份的消息", c.getString(0));
        }
        chat.close();
    }
}
