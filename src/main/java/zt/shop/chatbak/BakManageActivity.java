/*
 * Handles backup and restore of chat history, each through a bottom chooser that leads either to
 * the cloud-server path or to the SD-card path. onCreate reads the integer extras "recovery" and
 * "setbak", and initView may open a step directly: 1 opens the matching chooser, while 2 to 5 open
 * RecovryFragment or SetBakPswFragment with that value. The two text buttons reopen the choosers,
 * and each chooser option shows a new fragment that isSDCard tells whether to use the SD card.
 */
package zt.shop.chatbak;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.widget.BottomImgMenuDialog;

public class BakManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBakTv;
    private TextView mRecoveryTv;
    private BottomImgMenuDialog dialog;
    /**
     * Start steps come from the launching intent. 0, the default when the extra is absent, opens
     * nothing.
     */
    private int recovery;
    private int setbak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bak_manage);
        setTitle(getString(R.string.manage_chatting));
        recovery = getIntent().getIntExtra("recovery", 0);
        setbak = getIntent().getIntExtra("setbak", 0);
        initView();
    }

    private void initView() {
        mBakTv = (TextView) findViewById(R.id.bak_tv);
        mRecoveryTv = (TextView) findViewById(R.id.recovery_tv);
        mBakTv.setOnClickListener(this);
        mRecoveryTv.setOnClickListener(this);
        final RecovryFragment registerFragment = new RecovryFragment();
        // Values outside 1 to 5 match no case and do nothing.
        switch (recovery) {
            case 1:
                showRecoveryDialog();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // The fragment is shown only when none is registered under the tag "aaa"; the
                // backup switch below checks the same tag.
                if (getSupportFragmentManager().findFragmentByTag("aaa") == null) {
                    registerFragment.setRecovery(recovery);
                    registerFragment.show(getSupportFragmentManager(), "aaa");
                }
                break;

        }
        // The backup switch runs after the restore switch. If both extras are 1, showBakDialog
        // dismisses the restore chooser just shown and replaces it in the dialog field.
        final SetBakPswFragment bakfragment = new SetBakPswFragment();
        switch (setbak) {
            case 1:
                showBakDialog();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                if (getSupportFragmentManager().findFragmentByTag("aaa") == null) {
                    bakfragment.setBak(setbak);
                    bakfragment.show(getSupportFragmentManager(), "aaa");
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bak_tv:
                showBakDialog();
                break;
            case R.id.recovery_tv:
                showRecoveryDialog();
                break;
        }
    }

    private void showBakDialog() {
        // Only one chooser is kept in the dialog field, so a visible one is dismissed before the
        // field is overwritten.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomImgMenuDialog(mContext, "备份到商家在线云端服务器", "备份到本地手机SD卡");
        //服务器端按钮
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser is closed first so it does not stay on screen beneath the fragment.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                SetBakPswFragment registerFragment = new SetBakPswFragment();
                // false selects the cloud-server backup path in the fragment.
                registerFragment.isSDCard(false);
                registerFragment.show(getSupportFragmentManager(), "asas");
            }
        });
        //本地手机SD卡
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                SetBakPswFragment registerFragment = new SetBakPswFragment();
                registerFragment.isSDCard(true);
                registerFragment.show(getSupportFragmentManager(), "asas");
            }
        });

        dialog.show();
    }

    private void showRecoveryDialog() {
        // The same single-chooser rule as in showBakDialog applies, because the restore chooser
        // shares the dialog field with the backup one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomImgMenuDialog(mContext, "从商家在线云端服务器恢复", "从本地手机SD卡恢复");

        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                RecovryFragment registerFragment = new RecovryFragment();
                // This is the cloud-server restore, and the middle button below passes true for
                // the SD card. Both fragments use the tag "asas", not the "aaa" tag used at
                // startup.
                registerFragment.isSDCard(false);
                registerFragment.show(getSupportFragmentManager(), "asas");
            }
        });

        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                RecovryFragment registerFragment = new RecovryFragment();
                registerFragment.isSDCard(true);
                registerFragment.show(getSupportFragmentManager(), "asas");
            }
        });

        dialog.show();
    }
}
