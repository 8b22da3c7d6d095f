/*
 * Shows a group's QR code screen. onCreate reads the group name, id and head image from the
 * launching Intent into fields. initView then fills the header views and a validity date, and
 * initQRView turns the group id into a QR bitmap with the app icon as its logo. The fields must be
 * set before initView runs, because both view methods read them.
 */
package zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;
import cn.rongcloud.im.ui.activity.BaseActivity;

import util.QRCodeUtil;

import zt.shop.util.SDViewBinder;
import zt.shop.util.TimeTool;

public class GroupQRCodeActivity extends BaseActivity {
    private String name, groupId, headImg;
    ImageView qrCodeIv;
    SelectableRoundedImageView userHead;
    TextView nickname;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_group_qr_code);
        setTitle(getString(R.string.group_code));
        name = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        headImg = getIntent().getStringExtra("headImg");
        initView();
    }

    private void initView() {
        userHead = findViewById(R.id.user_head);
        nickname = findViewById(R.id.nickname);
        qrCodeIv = findViewById(R.id.iv_qr_code);
        TextView groupTimeTv = findViewById(R.id.group_time_tv);
        // The shown date is now plus 1000*60*60*24*7 = 604,800,000 ms, which is seven days ahead.
        // That product still fits in an int, whose limit is about 2.147 billion.
        groupTimeTv.setText(getString(R.string.qrcode_time, TimeTool.getMDData(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7))));
        // An empty or missing name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(name)) {
            nickname.setText(name);
        }
        SDViewBinder.setImageView(headImg, userHead);
        initQRView();
    }

    /**
     * A null QR string hides the image silently. A null bitmap hides it and shows a toast asking
     * the user to retry.
     */
    protected void initQRView() {
        String qrCodeStr = QRCodeUtil.getGroupQRCodeString(groupId);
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
