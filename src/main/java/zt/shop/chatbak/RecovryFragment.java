/*
 * Shows a dialog that restores chat history from a password-protected zip backup, either found on
 * the SD card or downloaded from the cloud domain, and merges the unpacked database into the local
 * message database. When the view is created, it requests an upload token in the background only
 * to learn the cloud download domain. The confirm button checks the password, unzips the backup
 * using a salted hash of that password, and starts a background merge task that updates the status
 * views when it finishes. The shared preference key "recovery" + userid tracks restore progress.
 * isSDCard and setRecovery must be called before the view is created, because initview reads both
 * to pick the status screen.
 */
package zt.shop.chatbak;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.QiNiuTokenResponse;
import cn.rongcloud.im.server.utils.CommonUtils;
import cn.rongcloud.im.server.utils.MD5;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.ClearWriteEditText;
import cn.rongcloud.im.server.widget.LoadDialog;

import com.jrmf360.rylib.wallet.JrmfWalletClient;
import com.qiniu.android.storage.UploadManager;

import io.rong.eventbus.EventBus;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

import util.CompressUtil;
import util.FileUtils;
import util.SDCardUtils;

import zt.RefreshChatEvent;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.util.DownloadUtil;
import zt.shop.util.SDHandlerUtil;
import zt.shop.widget.WaveProgressView;

public class RecovryFragment extends DialogFragment implements View.OnClickListener, OnDataListener {

    private Context mContext;

    /**
     * Chooses the source: true restores from the backup zip on the SD card, false downloads it
     * from the cloud domain. Set through isSDCard before the dialog is shown.
     */
    private boolean issdcard;
    /**
     * Stored restore state handed in through setRecovery. In initview, 2 and 4 show a success
     * screen, 3 and 5 show a failure screen, and any other value leaves the password input screen.
     */
    private int recovery;
    private SharedPreferences sp;

    private LinearLayout mInputLl;
    private LinearLayout mUploadLl;

    private ClearWriteEditText mSetPsdEt;
    private ClearWriteEditText mSetPsdAgainEt;

    private TextView mConfirm;
    private TextView mCancel;
    private TextView mStatusTitleTv;
    private TextView mStatusCotentTv;
    private TextView mPswWrongTv;
    private WaveProgressView waveProgressView;

    private ImageView mStatusIv;

    private String userid;
    private SharedPreferences.Editor editor;
    /**
     * Path of the local chat database file that restored rows are merged into, built in initview
     * from the app files directory and the user id.
     */
    private String dbPath;
    /**
     * Path of the backup's storage file inside the directory the zip is unpacked into. mergeChatDb
     * attaches it as a second database.
     */
    private String backPath;
    /**
     * Relative download directory. The cloud unzip reads the file from the first SD card path
     * followed by this directory.
     */
    private String downDir;
    /**
     * Text shown after the failure prefix when unzipping throws. It is shared with the UI-thread
     * runnable in the download callback.
     */
    private String error;

    public SealAction action;
    public AsyncTaskManager mAsyncTaskManager;
    private UploadManager uploadManager;
    /**
     * Cloud host for the backup download, set only by a successful token response. While it is
     * empty, cloud restore is refused in onClick.
     */
    private String domain;
    private String uploadPath;

    private static final String TAG = "SetBakPswFragment";
    private static final int GET_QI_NIU_TOKEN = 130;
    private static final int one = 1;

    /**
     * Fake percentage for the wave animation. It cycles from 1 to 100 while the handler keeps
     * rescheduling itself.
     */
    private int progress= 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // At 100 the counter and wave are reset before the increment, so the next value shown
            // is 1%, not 101%.
            if (progress >= 100) {
                progress = 0;
                waveProgressView.reset();
            }
            progress++;
            switch (msg.what) {
                case one:
                    waveProgressView.setCurrent(progress, progress + "%");
                    sendEmptyMessageDelayed(one, 50);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomFadeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout is visible, centred on screen.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setAttributes(params);
        View view = inflater.inflate(R.layout.fragment_dialog_recovry, container);
        mContext = getContext();
        // The task manager is built from the wallet client's application context, not this
        // fragment's context.
        mAsyncTaskManager = AsyncTaskManager.getInstance(JrmfWalletClient.getApplicationContext());
        action = new ShopExtendSealAction(getActivity());

        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();

        initview(view);
        // Asks for the token at once so domain is usually known before the user presses confirm.
        // The result arrives in onSuccess or onFailure.
        request(GET_QI_NIU_TOKEN);
        return view;
    }

    private void initview(View view) {
        // Every path below includes the logged-in user id. With no "loginid" stored they fall back
        // to an empty segment.
        userid = sp.getString("loginid", "");
        dbPath = getActivity().getFilesDir().getAbsolutePath();
        dbPath = dbPath + File.separator + "RONG_APP_KEY" + File.separator + userid + File.separator + "storage";
        // Takes the first SD card path, so at least one SD card path must be reported or this
        // get(0) fails.
        backPath = SDCardUtils.getSDCardPaths().get(0) + "/examplechat/backup" + File.separator + "RONG_APP_KEY"  + File.separator + userid +File.separator + "storage";
        downDir = "/examplechat/download" + File.separator + "RONG_APP_KEY" + File.separator + userid;

        mConfirm = (TextView) view.findViewById(R.id.bak_confirm_tv);
        mCancel = (TextView) view.findViewById(R.id.bak_cancel_tv);
        waveProgressView = (WaveProgressView) view.findViewById(R.id.bak_wave_progress);
        mStatusTitleTv = (TextView) view.findViewById(R.id.status_title_tv);
        mStatusCotentTv = (TextView) view.findViewById(R.id.status_content_tv);
        mPswWrongTv = (TextView) view.findViewById(R.id.psw_wrong_tv);
        mStatusIv = (ImageView) view.findViewById(R.id.status_iv);
        mInputLl = (LinearLayout) view.findViewById(R.id.bak_input_ll);
        mUploadLl = (LinearLayout) view.findViewById(R.id.bak_upload_ll) ;

        mSetPsdEt = (ClearWriteEditText) view.findViewById(R.id.de_bak_password);
        mSetPsdAgainEt = (ClearWriteEditText) view.findViewById(R.id.de_bak_password_again);

        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);


        waveProgressView.setWaveColor("#3b93e9");
        waveProgressView.setWave(1.0f,2f);

        mStatusCotentTv.setText("恢复过程可能需要一点时间，请耐心等待。");

        if (issdcard) {
            mStatusTitleTv.setText("正在恢复聊天记录");
            waveProgressView.setBackgroundResource(R.mipmap.chatlo_icon_sdcarcopy);
        } else {
            mStatusTitleTv.setText("正在恢复聊天记录");
            waveProgressView.setBackgroundResource(R.mipmap.chatlog_icon_download);
        }

        // Shows a result screen for a restore whose outcome was stored earlier, hiding the input
        // and progress. Cases 2 and 4 are SD and server success, and 3 and 5 are SD failure
        // (missing file) and server failure (wrong password).
        switch (recovery) {
            case 2 :
                mPswWrongTv.setVisibility(View.INVISIBLE);
                mInputLl.setVisibility(View.GONE);
                mUploadLl.setVisibility(View.VISIBLE);
                waveProgressView.setVisibility(View.GONE);
                mStatusTitleTv.setText("恢复聊天记录完毕！");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoversuccess);
                mStatusCotentTv.setText("您备份在SD卡内的聊天记录已恢复到本地。");
                break;
            case 3 :
                mPswWrongTv.setVisibility(View.INVISIBLE);
                mInputLl.setVisibility(View.GONE);
                mUploadLl.setVisibility(View.VISIBLE);
                waveProgressView.setVisibility(View.GONE);
                mStatusTitleTv.setText("恢复聊天记录失败！");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoverfail);
                mStatusCotentTv.setText("恢复记录备份失败:备份文件不存在");
                break;
            case 4 :
                mPswWrongTv.setVisibility(View.INVISIBLE);
                mInputLl.setVisibility(View.GONE);
                mUploadLl.setVisibility(View.VISIBLE);
                waveProgressView.setVisibility(View.GONE);
                mStatusTitleTv.setText("恢复聊天记录完毕！");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoversuccess);
                mStatusCotentTv.setText("您备份在服务器上的聊天记录已恢复到本地");
                break;
            case 5 :
                mPswWrongTv.setVisibility(View.INVISIBLE);
                mInputLl.setVisibility(View.GONE);
                mUploadLl.setVisibility(View.VISIBLE);
                waveProgressView.setVisibility(View.GONE);
                mStatusTitleTv.setText("恢复聊天记录失败！");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoverfail);
                mStatusCotentTv.setText("恢复记录备份失败:密码错误");
                break;
        }

        // Resets the stored state to 0 once it has been read, so the next opening starts from the
        // input screen.
        editor.putInt("recovery" + userid, 0);
        editor.apply();
    }

    @Override
    public void onStart() {
        super.onStart();
        int height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.98);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        getDialog().setCanceledOnTouchOutside(true);

    }

    /**
     * Confirm runs the restore for the chosen source, and cancel closes the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bak_confirm_tv :
                String psw = mSetPsdEt.getText().toString();
                //隐藏键盘
                CommonUtils.hideKeyboard(getActivity(), v);

                // An empty password only reveals the wrong-password hint and does nothing else.
                if (TextUtils.isEmpty(psw)) {
                    mPswWrongTv.setVisibility(View.VISIBLE);
                    return;
                }

                // A cloud restore cannot build its download URL without domain, so it stops here
                // with a toast. An SD restore does not need it.
                if (!issdcard && TextUtils.isEmpty(domain)) {
                    NToast.shortToast(getActivity(), "获取云端服务器地址失败");
                    return;
                }

                mPswWrongTv.setVisibility(View.INVISIBLE);
                mInputLl.setVisibility(View.GONE);

                mUploadLl.setVisibility(View.VISIBLE);

                // SD path: checks that the zip exists, unzips it and starts the merge. It never
                // starts the progress handler and leaves through the break below.
                if(issdcard) {
                    //SD卡恢复
                    if (!FileUtils.isFileExists(SDCardUtils.getSDCardPaths().get(0) + "/examplechat/backup/" + "RONG_APP_KEY" + "/" + userid + "/" + "messagebackup_" + userid + "_storage.zip")) {
                        waveProgressView.setVisibility(View.GONE);
                        mStatusTitleTv.setText("恢复聊天记录失败！");
                        mStatusIv.setVisibility(View.VISIBLE);
                        mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoverfail);
                        mStatusCotentTv.setText("恢复记录备份失败:备份文件不存在");
                        return;
                    } else {
                        try {
                            // The zip password is MD5.encryptSalt of the typed password salted
                            // with the user id, not the raw text. The archive is extracted into
                            // the user's backup directory, where backPath expects the storage
                            // file.
                            CompressUtil.unzip(SDCardUtils.getSDCardPaths().get(0) + "/examplechat/backup/" + "RONG_APP_KEY" + "/" + userid + "/" +"messagebackup_" + userid + "_storage.zip", SDCardUtils.getSDCardPaths().get(0) + "/examplechat/backup/" + "RONG_APP_KEY" + "/" + userid, MD5.encryptSalt(psw, userid));
                            new mergeThread().execute();
                        } catch (ZipException e) {
                            // A ZipException whose message mentions "Password" is shown as a
                            // wrong-password error, and any other message is shown as it is.
                            if (e.getMessage().contains("Password")) {
                                error = "密码错误";
                            } else {
                                error = e.getMessage();
                            }
                            waveProgressView.setVisibility(View.GONE);
                            mStatusTitleTv.setText("恢复聊天记录失败！");
                            mStatusIv.setVisibility(View.VISIBLE);
                            mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoverfail);
                            mStatusCotentTv.setText("恢复记录备份失败:" + error);
                            // State 6 is stored after an SD unzip failure.
                            editor.putInt("recovery" + userid, 6);
                            editor.apply();
                        }
                        break;
                    }
                }
                // Cloud path only: starts the looping progress animation and stores state 1 before
                // the download begins.
                handler.sendEmptyMessageDelayed(one, 50);

                editor.putInt("recovery" + userid, 1);
                editor.apply();

                //服务器恢复
                DownloadUtil.get().download("http://" + domain + "/messagebackup_" + userid + "_storage.zip?v=" + System.currentTimeMillis() , downDir, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        try {
                            // Unpacks the downloaded zip, read from the SD root plus downDir, into
                            // the same backup directory used by the SD path, so mergeChatDb finds
                            // it at backPath either way.
                            CompressUtil.unzip(SDCardUtils.getSDCardPaths().get(0) + downDir + "/messagebackup_" + userid + "_storage.zip", SDCardUtils.getSDCardPaths().get(0) + "/examplechat/backup/" + "RONG_APP_KEY" + "/" + userid, MD5.encryptSalt(psw, userid));
                            new mergeThread().execute();
                        } catch (ZipException e) {
                            if (e.getMessage().contains("Password")) {
                                error = "密码错误";
                            } else {
                                error = e.getMessage();
                            }
                            // Views are changed only through SDHandlerUtil.runOnUiThread, because
                            // this callback is not assumed to run on the main thread. The
                            // animation is stopped and state 6 is stored.
                            SDHandlerUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    waveProgressView.setVisibility(View.GONE);
                                    mStatusTitleTv.setText("恢复聊天记录失败！");
                                    mStatusIv.setVisibility(View.VISIBLE);
                                    mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoverfail);
                                    mStatusCotentTv.setText("恢复记录备份失败:" + error);
                                    handler.removeMessages(one);
                                    editor.putInt("recovery" + userid, 6);
                                    editor.apply();
                                }
                            });

                        }
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {
                        SDHandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                waveProgressView.setVisibility(View.GONE);
                                mStatusTitleTv.setText("恢复聊天记录失败！");
                                mStatusIv.setVisibility(View.VISIBLE);
                                mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoverfail);
                                mStatusCotentTv.setText("恢复记录备份失败:下载备份文件失败");
                                handler.removeMessages(one);
                                editor.putInt("recovery" + userid, 6);
                                editor.apply();
                            }
                        });
                    }
                 });
                break;

            case R.id.bak_cancel_tv :
                this.dismiss();
                break;
        }
    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        QiNiuTokenResponse qiNiuTokenCover = null;
        switch (requestCode) {
            case GET_QI_NIU_TOKEN:
                qiNiuTokenCover = action.getQiNiuTokenCover("messagebackup_" + userid + "_storage.zip");
                break;
        }
        return qiNiuTokenCover;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // domain is taken only from a response with code 200. Otherwise it stays empty, and cloud
        // restore is blocked in onClick.
        if (result != null) {
            switch (requestCode) {
                case GET_QI_NIU_TOKEN:
                    QiNiuTokenResponse response = (QiNiuTokenResponse) result;
                    if (response.getCode() == 200) {
                        domain = response.getResult().getDomain();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Without a network connection it only toasts and keeps the dialog open. Any other token
        // failure closes the dialog, even in SD mode.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            LoadDialog.dismiss(getActivity());
            NToast.shortToast(getActivity(), getString(R.string.network_not_available));
            return;

        }

        switch (requestCode) {
            case GET_QI_NIU_TOKEN : {
                NToast.shortToast(getActivity(), "获取云端服务器地址失败");
                this.dismiss();
                break;
            }

        }
    }

    /**
     * These overloads forward to the task manager and do nothing if it was never created. Only the
     * single-argument form is used here.
     */
    public void request(int requestCode) {
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.request(requestCode, this);
        }
    }

    public void request(String id, int requestCode) {
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.request(id, requestCode, this);
        }
    }

    public void request(int requestCode, boolean isCheckNetwork) {
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.request(requestCode, isCheckNetwork, this);
        }
    }

    public void cancelRequest() {
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.cancelRequest();
        }
    }

    public void isSDCard(boolean issdcard) {
        this.issdcard = issdcard;
    }

    public void setRecovery(int recovery) {
        this.recovery = recovery;
    }

    /**
     * Returns false if no unpacked backup file exists at backPath. Otherwise it opens or creates
     * the local database, attaches the backup as storage_team and copies messages, conversations
     * and users into it.
     */
    private Boolean mergeChatDb() {
        if (!FileUtils.isFileExists(backPath)) {
            return false;
        }
        SQLiteDatabase newdb = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        try {
            newdb.execSQL("ATTACH DATABASE ? AS 'storage_team'", new String[]{backPath});
            // INSERT OR IGNORE skips any row that conflicts with an existing key, so local rows
            // are kept and only missing ones are added. SELECT * requires both tables to have the
            // same column layout.
            newdb.execSQL("INSERT OR IGNORE INTO RCT_MESSAGE SELECT * FROM storage_team.RCT_MESSAGE order by send_time");
            newdb.execSQL("INSERT OR IGNORE INTO RCT_CONVERSATION SELECT * FROM storage_team.RCT_CONVERSATION");
            newdb.execSQL("INSERT OR IGNORE INTO RCT_USER SELECT * FROM storage_team.RCT_USER");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The database is closed on every path, including after an SQL exception makes the
            // method return false.
            newdb.close();
        }
        return true;
    }

    /**
     * Runs mergeChatDb off the main thread, then shows the result on the main thread.
     */
    private class mergeThread extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... v) {
            // Stores state 1 for the duration of the merge.
            editor.putInt("recovery" + userid, 1);
            editor.apply();
            return mergeChatDb();
        }

        @Override
        protected void onPostExecute(Boolean res) {
            // On success it shows the message for the source and posts a RefreshChatEvent through
            // EventBus, so chat views reload the merged data.
            if (res) {
                waveProgressView.setVisibility(View.GONE);
                mStatusTitleTv.setText("恢复聊天记录完毕！");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoversuccess);

                if(issdcard) {
                    mStatusCotentTv.setText("您备份在SD卡内的聊天记录已恢复到本地");

                    //eventBus 通知刷新聊天
                    editor.putInt("recovery" + userid, 2);
                    editor.apply();
                    EventBus.getDefault().post(new RefreshChatEvent());
                } else {
                    mStatusCotentTv.setText("您备份在服务器上的聊天记录已恢复到本地");

                    //恢复完毕，通知刷新
                    editor.putInt("recovery" + userid, 4);
                    editor.apply();
                    EventBus.getDefault().post(new RefreshChatEvent());
                }
            } else {
                // A failed merge stores 3 for SD or 5 for server, then shows the generic retry
                // message.
                if (issdcard) {
                    editor.putInt("recovery" + userid, 3);
                    editor.apply();
                } else {
                    editor.putInt("recovery" + userid, 5);
                    editor.apply();
                }
                //合并失败，提示恢复失败
                waveProgressView.setVisibility(View.GONE);
                mStatusTitleTv.setText("恢复聊天记录失败！");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoverfail);
                mStatusCotentTv.setText("恢复记录备份失败，请重试");

            }
            // Runs after either branch: stops the progress animation and writes state 6.
            handler.removeMessages(one);
            editor.putInt("recovery" + userid, 6);
            editor.apply();

        }
    }
}
