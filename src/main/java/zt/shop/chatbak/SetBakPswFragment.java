/*
 * Backs up the logged-in user's chat storage folder under a password, either as a
 * password-protected zip on the first SD card path or as a zip uploaded to cloud storage, and also
 * shows restore results. The caller sets the mode with setBak and isSDCard before the view is
 * built, because initview reads both flags. On confirm, onClick checks the passwords, copies the
 * storage folder to a staging folder and zips it. The upload path continues through request,
 * doInBackground and onSuccess to uploadImage, whose completion callback updates the screen. Each
 * outcome is saved as an integer under "setbak" plus the user id in the "config" preferences.
 */
package zt.shop.chatbak;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import util.CompressUtil;
import util.FileUtils;
import util.SDCardUtils;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.widget.WaveProgressView;

public class SetBakPswFragment extends DialogFragment implements View.OnClickListener, OnDataListener {
    private static final String TAG = "SetBakPswFragment";
    private TextView mConfirm;
    private TextView mCancel;
    private ClearWriteEditText mSetPsdEt;
    private ClearWriteEditText mSetPsdAgainEt;
    private LinearLayout mInputLl;
    private LinearLayout mUploadLl;
    private WaveProgressView waveProgressView;
    /**
     * Staging folder on the first SD card path that mirrors the layout of dbPath; it is zipped and
     * then deleted.
     */
    private String backPath;
    /**
     * The user's chat storage folder inside the app files directory, which is the source of every
     * backup.
     */
    private String dbPath;
    /**
     * Mode code set by the caller; values 2 to 5 open straight into a restore result screen, and
     * any other value leaves the password form showing.
     */
    private int setbak;
    private TextView mStatusTitleTv;
    private ImageView mStatusIv;
    private TextView mStatusCotentTv;
    private TextView mPswWrongTv;
    /**
     * Created in onCreateView, so the request overloads do nothing until the view exists.
     */
    public AsyncTaskManager mAsyncTaskManager;
    public SealAction action;
    private static final int GET_TOKEN = 6;
    /**
     * Request code that goes through AsyncTaskManager and comes back to doInBackground, onSuccess
     * and onFailure.
     */
    private static final int GET_QI_NIU_TOKEN = 130;
    private UploadManager uploadManager;
    private String userid;
    /**
     * Message code for one tick of the progress animation.
     */
    private static final int one = 1;
    /**
     * Percentage shown on the wave view, cycling from 1 to 100.
     */
    private int progress;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progress >= 100) {
                progress = 0;
                waveProgressView.reset();
            }
            progress++;
            switch (msg.what) {
                case one:
                    waveProgressView.setCurrent(progress, progress + "%");
                    sendEmptyMessageDelayed(one,50);
            }
        }
    };
    /**
     * Path of the zip to upload, set in onClick before the token request and read again in
     * onSuccess.
     */
    private String uploadPath;
    /**
     * True backs up to the SD card and false uploads; initview reads it to pick the in-progress
     * title and icon.
     */
    private boolean issdcard;
    /**
     * Holds the stored login id and the per-user backup status codes.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Must be called before the dialog view is created, because initview reads the value only
     * once.
     */
    public void setBak(int setbak) {
        this.setbak = setbak;
    }

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉白色线框
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomFadeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the content is inflated below.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        android.view.WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        // 去掉Dialog的标题
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Writes the changed gravity back to the window so the dialog is centred.
        getDialog().getWindow().setAttributes(wl);
        View view = inflater.inflate(R.layout.fragment_dialog_bak, container);
        mContext = getContext();
        // Shared task manager, built from the application context supplied by the wallet client.
        mAsyncTaskManager = AsyncTaskManager.getInstance(JrmfWalletClient.getApplicationContext());
        action = new ShopExtendSealAction(getActivity());
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        initview(view);
        return view;
    }

    private void initview(View view) {
        // The user id becomes part of every path, preference key and upload key used below.
        userid = sp.getString("loginid", "");

        // For example, files dir + "/RONG_APP_KEY/" + userid + "/storage".
        dbPath = getActivity().getFilesDir().getAbsolutePath();
        dbPath = dbPath + File.separator + "RONG_APP_KEY" +
                File.separator + userid + File.separator + "storage";
        // Uses the first entry of SDCardUtils.getSDCardPaths() as the root of the staging folder.
        backPath = SDCardUtils.getSDCardPaths().get(0) + "/examplechat/backup" +
                File.separator + "RONG_APP_KEY" + File.separator + userid + File.separator + "storage";

        mConfirm = (TextView) view.findViewById(R.id.bak_confirm_tv);
        mCancel = (TextView) view.findViewById(R.id.bak_cancel_tv);
        waveProgressView = (WaveProgressView) view.findViewById(R.id.bak_wave_progress);
        mStatusTitleTv = (TextView) view.findViewById(R.id.status_title_tv);
        mStatusCotentTv = (TextView) view.findViewById(R.id.status_content_tv);
        mPswWrongTv = (TextView) view.findViewById(R.id.psw_wrong_tv);

        mStatusIv = (ImageView) view.findViewById(R.id.status_iv);
        mInputLl = (LinearLayout) view.findViewById(R.id.bak_input_ll);
        mUploadLl = (LinearLayout) view.findViewById(R.id.bak_upload_ll);

        mSetPsdEt = (ClearWriteEditText) view.findViewById(R.id.de_bak_password);
        mSetPsdAgainEt = (ClearWriteEditText) view.findViewById(R.id.de_bak_password_again);

        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        waveProgressView.setWaveColor("#3b93e9");
        waveProgressView.setWave(1, 2);

        // Default in-progress texts; the title and background icon depend on whether this is an SD
        // card backup or an upload.
        mStatusCotentTv.setText("备份过程可能需要一点时间，请耐心等待。");
        if (issdcard) {
            mStatusTitleTv.setText("正在备份聊天记录");
            waveProgressView.setBackgroundResource(R.mipmap.chatlo_icon_sdcarcopy);
        } else {
            mStatusTitleTv.setText("正在上传聊天记录");
            waveProgressView.setBackgroundResource(R.mipmap.chatlog_icon_upload);
        }
        // 2 means SD restore succeeded, 3 means restore failed because the file was missing, 4
        // means server restore succeeded and 5 means restore failed on a wrong password; each
        // hides the form and shows only the result.
        switch (setbak) {
            case 2:
                mPswWrongTv.setVisibility(View.INVISIBLE);
                mInputLl.setVisibility(View.GONE);
                mUploadLl.setVisibility(View.VISIBLE);
                waveProgressView.setVisibility(View.GONE);
                mStatusTitleTv.setText("恢复聊天记录完毕！");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoversuccess);
                mStatusCotentTv.setText("您备份在SD卡内的聊天记录已恢复到本地。");
                break;
            case 3:
                mPswWrongTv.setVisibility(View.INVISIBLE);
                mInputLl.setVisibility(View.GONE);
                mUploadLl.setVisibility(View.VISIBLE);
                waveProgressView.setVisibility(View.GONE);
                mStatusTitleTv.setText("恢复聊天记录失败！");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoverfail);
                mStatusCotentTv.setText("恢复记录备份失败:备份文件不存在");
                break;
            case 4:
                mPswWrongTv.setVisibility(View.INVISIBLE);
                mInputLl.setVisibility(View.GONE);
                mUploadLl.setVisibility(View.VISIBLE);
                waveProgressView.setVisibility(View.GONE);
                mStatusTitleTv.setText("恢复聊天记录完毕！");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.mipmap.chatlog_icon_recoversuccess);
                mStatusCotentTv.setText("您备份在服务器上的聊天记录已恢复到本地。");
                break;
            case 5:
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
        // Resets this user's stored status to 0 each time the view is built, whatever screen was
        // chosen.
        editor.putInt("setbak" + userid, 0);
        editor.apply();
    }

    /**
     * 设置宽高
     */
    @Override
    public void onStart() {
        super.onStart();
        int height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.98);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets a tap outside the dialog dismiss it.
        getDialog().setCanceledOnTouchOutside(true);  //点击外部可以取消
    }

    @Override
    public void onClick(View v) {
        String psw;
        String pswAgain;
        switch (v.getId()) {
            case R.id.bak_confirm_tv:
                CommonUtils.hideKeyboard(getActivity(), v);
                psw = mSetPsdEt.getText().toString();
                pswAgain = mSetPsdAgainEt.getText().toString();
                // An empty password is reported before a mismatch, so an empty first field always
                // shows the "enter password" text. "abc" followed by "abd" shows the mismatch
                // text, and break keeps the form open.
                if (TextUtils.isEmpty(psw) || !pswAgain.equals(psw)) {
                    mPswWrongTv.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(psw)) {
                        mPswWrongTv.setText("请输入密码");
                    } else {
                        mPswWrongTv.setText("两次输入的密码不一致");
                    }
                    break;
                }
                //密码一样
                mPswWrongTv.setVisibility(View.INVISIBLE);
                // Swaps the form for the progress layout before the slow copy and zip steps.
                mInputLl.setVisibility(View.GONE);
                mUploadLl.setVisibility(View.VISIBLE);

                // Copies dbPath into backPath; the listener returns true so any files already in
                // the staging folder are replaced. A failed copy only shows a toast.
                if (FileUtils.copyFile(dbPath, backPath, new FileUtils.OnReplaceListener() {
                    @Override
                    public boolean onReplace() {
                        return true;
                    }
                })) {

                    if (issdcard) {
                        // The zip key is MD5.encryptSalt(psw, userid), so it depends on both the
                        // password and the user id. A null result from zip counts as failure.
                        String zippath = CompressUtil.zip(backPath, SDCardUtils.getSDCardPaths().get(0) + "/examplechat/backup/RONG_APP_KEY/" + userid + "/messagebackup_" + userid + "_storage.zip", MD5.encryptSalt(psw, userid));
                        if (zippath != null) {
                            //删除存储db中的原始文件夹，无对应压缩文件备份错误
                            FileUtils.deleteFile(backPath);
                            waveProgressView.setVisibility(View.GONE);
                            mStatusTitleTv.setText("备份聊天记录完毕！");
                            mStatusIv.setVisibility(View.VISIBLE);
                            mStatusIv.setImageResource(R.mipmap.chatl_icon_sdcardcompleted);
                            mStatusCotentTv.setText("聊天记录已备份到您的手机SD卡内，您可以随时从SD卡恢复聊天记录。");
                            // Stores 2 for a finished SD backup, and the else branch stores 3.
                            editor.putInt("setbak" + userid, 2);
                            editor.apply();
                        } else {
                            waveProgressView.setVisibility(View.GONE);
                            mStatusTitleTv.setText("备份聊天记录失败！");
                            mStatusIv.setVisibility(View.VISIBLE);
                            mStatusIv.setImageResource(R.mipmap.chatlo_icon_sdcarcopyfail);
                            mStatusCotentTv.setText("聊天记录备份失败，请重试");
                            editor.putInt("setbak" + userid, 3);
                            editor.apply();
                        }
                        editor.putInt("setbak" + userid, 6);
                        editor.apply();
                    } else {
                        //先压缩好
                        uploadPath = SDCardUtils.getSDCardPaths().get(0) + "/examplechat/messagebackup_" + userid + "_storage.zip";
                        CompressUtil.zip(backPath, uploadPath, MD5.encryptSalt(psw, userid));
                        FileUtils.deleteFile(backPath);
                        // Asks for an upload token on a worker thread; the upload itself starts in
                        // onSuccess.
                        request(GET_QI_NIU_TOKEN);
                    }
                } else {
                    NToast.shortToast(getActivity(), "保存聊天记录失败");
                }
                break;
            case R.id.bak_cancel_tv:
                dismiss();
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Asks the server for an upload token tied to the zip's object key; any other request code
        // returns null.
        switch (requestCode) {
            case GET_QI_NIU_TOKEN:
                return action.getQiNiuTokenCover("messagebackup_" + userid + "_storage.zip");
        }
        return null;

    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Null results are ignored, and only a response code of 200 starts the upload; any other
        // code does nothing here.
        if (result != null) {
            switch (requestCode) {
                case GET_QI_NIU_TOKEN:
                    QiNiuTokenResponse response = (QiNiuTokenResponse) result;
                    if (response.getCode() == 200) {
                        uploadImage(response.getResult().getDomain(), response.getResult().getToken(), uploadPath);
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the file at imagePath under the key messagebackup_<userid>_storage.zip with the
     * given token. It starts the progress ticks, and the completion callback shows the result,
     * stores status 4 or 5 and stops the ticks.
     */
    public void uploadImage(String domain, String imageToken, String imagePath) {
        if (TextUtils.isEmpty(domain) && TextUtils.isEmpty(imageToken) && TextUtils.isEmpty(imagePath.toString())) {
            throw new RuntimeException("upload parameter is null!");
        }
        final File imageFile = new File(imagePath);

        // Created once and then reused for later uploads from this dialog.
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        // Must match the name sent with the token request in doInBackground.
        String key = "messagebackup_" + userid + "_storage.zip";
        // Starts the animation, which runs until the completion callback below.
        handler.sendEmptyMessageDelayed(one, 50);
        uploadManager.put(imageFile, key, imageToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success the local zip is deleted, while a failed upload keeps it on
                        // the SD card.
                        if (info.isOK()) {
                            String key1 = null;
                            try {
                                key1 = (String) response.get("key");
                                waveProgressView.setVisibility(View.GONE);
                                mStatusTitleTv.setText("上传聊天记录完毕！");
                                imageFile.delete();
                                mStatusIv.setVisibility(View.VISIBLE);
                                mStatusIv.setImageResource(R.mipmap.chatlog_icon_completed);
                                mStatusCotentTv.setText("聊天记录已上传到商家在线云端服务器，我们将为您保存7天，过期将自动删除。");
                                editor.putInt("setbak" + userid, 4);
                                editor.apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            String err = null;
                            try {
                                // Prefers the server's "error" field and falls back to the
                                // library's error text when there is no response body.
                                err = response != null ? (String) response.get("error") : info.error;
                                waveProgressView.setVisibility(View.GONE);
                                mStatusTitleTv.setText("上传备份文件失败");
                                mStatusIv.setVisibility(View.VISIBLE);
                                mStatusIv.setImageResource(R.mipmap.chatlog_icon_uploadfail);
                                mStatusCotentTv.setText("失败原因:" + err);
                                editor.putInt("setbak" + userid, 5);
                                editor.apply();
                                NToast.shortToast(getActivity(), err);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        editor.putInt("setbak" + userid, 6);
                        editor.apply();
                        // Stops the animation on both success and failure.
                        handler.removeMessages(one);
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {

                            }
                        }, null));
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // With no network the loading dialog is closed and a toast is shown, but this dialog stays
        // open; with a network, a failed token request shows a toast and closes the dialog.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            LoadDialog.dismiss(getActivity());
            NToast.shortToast(getActivity(), getString(R.string.network_not_available));
        } else
            switch (requestCode) {
                case GET_QI_NIU_TOKEN:
                    NToast.shortToast(getActivity(), "获取云端服务器地址失败");
                    dismiss();
                    break;
            }
    }

    /**
     * 发送请求，doInBackground方法将在新线程中被调用。
     *
     * @param requestCode 请求代码。
     */
    public void request(int requestCode) {
        // Forwards to the task manager, which calls doInBackground off the main thread and then
        // onSuccess or onFailure.
        if (mAsyncTaskManager != null)
            mAsyncTaskManager.request(requestCode, this);
    }

    /**
     * 发送请求，doInBackground方法将在新线程中被调用。
     *
     * @param requestCode 请求代码。
     */
    public void request(String send, int requestCode) {
        // Same as request(int), but also passes a string through to the task manager.
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.request(send, requestCode, this);
        }
    }

    /**
     * 发送请求，doInBackground方法将在新线程中被调用。
     *
     * @param requestCode     请求代码。
     * @param isCheckNetwork  是否检查网络
     */
    public void request(int requestCode, boolean isCheckNetwork) {
        // Same as request(int), with a flag passed to the task manager that controls the network
        // check.
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.request(requestCode, isCheckNetwork, this);
        }
    }

    /**
     * 取消 AsyncTask。
     */
    public void cancelRequest() {
        // Cancels requests through the shared task manager once it has been created.
        if (mAsyncTaskManager != null)
            mAsyncTaskManager.cancelRequest();
    }

    /**
     * Must be called before the view is created, because initview uses the flag to pick the
     * in-progress title and icon.
     */
    public void isSDCard(boolean issdcard) {
        this.issdcard = issdcard;
    }
}
