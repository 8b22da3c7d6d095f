/*
 * Shows the signed-in user's own QR code. onCreate opens the "config" SharedPreferences, and
 * initView reads the stored nickname, portrait and id from them to fill the header. initQRView
 * then encodes the id and the displayed nickname into a QR bitmap with the app icon as its logo.
 * initView must finish before initQRView, because the QR string takes the nickname from the
 * TextView rather than from the preferences.
 */
package zxing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.RongGenerate;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;
import cn.rongcloud.im.ui.activity.BaseActivity;

import util.QRCodeUtil;

import zt.shop.util.SDViewBinder;

public class QRCodeActivity extends BaseActivity {

    SelectableRoundedImageView userHead;
    TextView nickname;
    ImageView qrCodeIv;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_qr_code);
        setTitle(getString(R.string.qr_code));
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        initView();
    }

    private void initView() {
        userHead = findViewById(R.id.user_head);
        nickname = findViewById(R.id.nickname);
        qrCodeIv = findViewById(R.id.iv_qr_code);
        String nickStr = sp.getString("loginnickname", "");
        String portraitUriStr = sp.getString("loginPortrait", "");
        // Without a stored nickname, neither the name nor the avatar is set. The QR string then
        // gets whatever text the layout gives the TextView.
        if (!TextUtils.isEmpty(nickStr)) {
            nickname.setText(nickStr);
            if (TextUtils.isEmpty(portraitUriStr)) {
                // With no portrait URI, an avatar is generated from the nickname and the login id,
                // falling back to "a" when no id is stored.
                SDViewBinder.setImageView((RongGenerate.generateDefaultAvatar(nickStr, sp.getString("loginid", "a"))), userHead);
            } else {
                SDViewBinder.setImageView(portraitUriStr, userHead);
            }
        }
        initQRView();
    }

    protected void initQRView() {
        String qrCodeStr = QRCodeUtil.getQRCodeString(sp.getString("loginid", ""), nickname.getText().toString());
        // A null QR string hides the image. A null bitmap hides it and asks the user to retry.
        if (qrCodeStr != null) {
            Bitmap logoBmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            Bitmap bitmap = QRCodeUtil.createQRImage(qrCodeStr, logoBmp);
            if (bitmap != null) {
                qrCodeIv.setVisibility(View.VISIBLE);
                qrCodeIv.setImageBitmap(bitmap);
            } else {
                qrCodeIv.setVisibility(View.GONE);
                Toast.makeText(mContext, getString(R.string.qr_code_build_fail_please_retry), Toast.LENGTH_SHORT).show();
            }
        } else {
            qrCodeIv.setVisibility(View.GONE);
        }
    }

}
