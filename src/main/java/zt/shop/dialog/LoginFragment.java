/*
 * Logs a user in from a dialog with phone and password, running the request through
 * AsyncTaskManager with this fragment as the OnDataListener. The button validates the fields,
 * shows a loading dialog and queues request code LOGIN; doInBackground calls the login action, and
 * onSuccess or onFailure then handle the result. A response with code 200 stores the token and
 * user details in two preference stores, connects the chat client, and, if setGoToMain asked for
 * it, restarts MainActivity on the given page.
 */
package zt.shop.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.LoginResponse;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.ui.activity.MainActivity;
import io.rong.imkit.RongIM;
import util.SharedPrefUtils;

/**
 * 登录对话框：手机号和密码登录，保存登录信息，连接聊天服务；setGoToMain 时登录后打开 MainActivity 的指定页。
 */
public class LoginFragment extends DialogFragment implements OnDataListener {

    /**
     * Handed to AsyncTaskManager and given back to every callback; this fragment sends only this
     * one request, so the callbacks do not check it.
     */
    private static final int LOGIN = 10;

    private EditText mPhoneEt;
    private EditText mPasswordEt;
    private boolean mGoToMain;
    private int mPage;

    /**
     * Must be set before login succeeds; page reaches MainActivity as the "page" extra only when
     * goToMain is true.
     */
    public void setGoToMain(boolean goToMain, int page) {
        mGoToMain = goToMain;
        mPage = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        mPhoneEt = (EditText) view.findViewById(R.id.login_phone_et);
        mPasswordEt = (EditText) view.findViewById(R.id.login_password_et);
        view.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed before the empty check and again when sent, so spaces
                // around it are ignored; the password is not trimmed, so a password of spaces
                // passes and is sent as typed.
                if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                    NToast.shortToast(getActivity(), getString(R.string.login_phone_empty));
                } else if (TextUtils.isEmpty(mPasswordEt.getText().toString())) {
                    NToast.shortToast(getActivity(), getString(R.string.login_password_empty));
                } else {
                    LoadDialog.show(getActivity());
                    AsyncTaskManager.getInstance(getActivity()).request(LOGIN, LoginFragment.this);
                }
            }
        });
        return view;
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // The fields are read again when the task runs, not when the button was pressed.
        return new SealAction(getActivity()).login(mPhoneEt.getText().toString().trim(), mPasswordEt.getText().toString());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The result may arrive after the fragment is detached, when getActivity is null, and then
        // there is no activity to dismiss the loader on or toast into.
        if (getActivity() == null) {
            return;
        }
        LoadDialog.dismiss(getActivity());
        LoginResponse response = (LoginResponse) result;
        // A null result or any code other than 200 counts as wrong credentials, and the dialog
        // stays open for another try.
        if (response == null || response.getCode() != 200) {
            NToast.shortToast(getActivity(), getString(R.string.login_wrong));
            return;
        }
        LoginResponse.ResultBean user = response.getResult();
        String phone = mPhoneEt.getText().toString().trim();
        // Login state goes to SharedPrefUtils (token, phone, re-login flag cleared) and to the
        // "config" preferences (id, nickname, portrait, phone); apply updates the in-memory values
        // at once and writes to disk later.
        SharedPrefUtils.getInstance().putToken(user.getToken());
        SharedPrefUtils.getInstance().putUniquePhone(phone);
        SharedPrefUtils.getInstance().putNeedLoginAgain(false);
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putString("loginid", user.getId());
        editor.putString("loginnickname", user.getNickname());
        editor.putString("loginPortrait", user.getPortraitUri());
        editor.putString("loginphone", phone);
        editor.apply();
        RongIM.connect(user.getToken());
        if (mGoToMain) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("page", mPage);
            // NEW_TASK with CLEAR_TASK finishes every activity in the current task and makes
            // MainActivity the new root, so back does not return to the screen that asked for
            // login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        dismiss();
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (getActivity() == null) {
            return;
        }
        // Every failure gives the same toast; state and result are not inspected.
        LoadDialog.dismiss(getActivity());
        NToast.shortToast(getActivity(), getString(R.string.login_fail));
    }
}
