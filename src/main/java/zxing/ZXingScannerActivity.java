/*
 * Scans QR codes from the camera or from a picked image and acts on the decoded text. Links open a
 * user profile or an ACTION_VIEW intent, group codes add the signed-in user to the group, and
 * anything else is shown in a toast. The camera is bound in onResume and released in onPause.
 * Decoded results reach handleResult either from the scanner view or from onActivityResult after
 * scanningImage reads an image file. Joining a group runs as two chained network requests,
 * ADD_GROUP_MEMBER then GET_GROUPS, whose outcomes are handled in onSuccess and onFailure.
 */
package zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.AddGroupMemberResponse;
import cn.rongcloud.im.server.response.GroupsResponse;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.ui.activity.BaseActivity;
import cn.rongcloud.im.ui.activity.UserDetailActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import zt.HomeMarkerEvent;
import zt.shop.util.ShopParamsUtil;

/**
 * 扫一扫界面
 */
public class ZXingScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    private Bitmap scanBitmap;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Holds the member ids sent with the add-group request, filled with the signed-in user's id
     * from the preferences.
     */
    private List<String> startDisList = new ArrayList<>();
    /**
     * Holds the group id parsed from the last group code. doInBackground reads it, so it must be
     * set before the request starts.
     */
    private String groupId;
    private static final int ADD_GROUP_MEMBER = 21;
    private static final int GET_GROUPS = 22;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitle("扫一扫");
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        mScannerView = (ZXingScannerView) findViewById(R.id.z_xing_scanner_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Text starting with "http" is treated as a link, and the screen then closes. Text
        // containing "welnoren" is a group code, handled below with an early return so the camera
        // is not restarted while the join request runs.
        if (rawResult.getText().startsWith("http")) {
            toWebView(rawResult.getText());
            finish();
        } else if (rawResult.getText().contains("welnoren")) {
            try {
                String[] strings = rawResult.getText().split("/");
                groupId = strings[4];
                startDisList.add(sp.getString("loginid", ""));
                // The code stays valid for 7*24*60*60 = 604,800 seconds after T. For T = 1,000,000
                // it expires once the current time in seconds passes 1,604,800. A non-numeric T
                // throws and ends in the parse toast.
                long time = Long.valueOf(strings[5]) + 7 * 24 * 60 * 60;
                if (time > System.currentTimeMillis() / 1000)
                    request(ADD_GROUP_MEMBER);
                else {
                    NToast.shortToast(mContext, "群二维码已失效");
                    // The preview resumes so the user can scan again after an expired or
                    // unreadable code.
                    mScannerView.resumeCameraPreview(this);
                }
            } catch (Exception e) {
                NLog.e(e, e.getMessage());
                NToast.shortToast(mContext, "解析异常，无法识别");
                mScannerView.resumeCameraPreview(this);
            }
            return;
        } else {
            Toast.makeText(this, "扫描结果： " + rawResult.getText() + ", Format = " + rawResult.getBarcodeFormat().toString(), Toast.LENGTH_SHORT).show();
        }
        // Only the plain-text branch and the link branch reach this line, and the camera is
        // restarted so another code can be scanned.
        mScannerView.startCamera();
    }

    private void toWebView(String url) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(300);
        // Links containing either marker together with "app/user" open a profile instead of the
        // viewer, but only when ShopParamsUtil.isToLogin returns false.
        if ((url.contains("ztnetwork") || url.contains("ztwygl")) && url.contains("app/user")) {
            if (!ShopParamsUtil.isToLogin(getSupportFragmentManager())) {
                try {
                    String[] strings = url.split("/");
                    Intent intent = new Intent(mContext, UserDetailActivity.class);
                    Friend user = new Friend(strings[5], strings[6], null);
                    intent.putExtra("friend", user);
                    startActivity(intent);
                } catch (Exception e) {
                    NLog.e(e, e.getMessage());
                    NToast.shortToast(mContext, "解析异常，无法识别");
                }
            }

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NLog.e("---requestCode:" + requestCode + "---resuletCode:" + resultCode + "---data is null:" + (data == null));
        // Only request code 2 with RESULT_OK is handled. A URI with an authority is resolved to a
        // file path through the MediaStore DATA column, and other URIs use their path directly.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String imgPath = null;
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    // 查询选择图片
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    // 返回 没找到选择图片
                    if (null == cursor) {
                        Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 光标移动至开头 获取图片路径
                    if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                        imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    cursor.close();
                } else {
                    imgPath = uri.getPath();
                }
                // A path that cannot be found ends silently. A decoded image goes through
                // handleResult just like a camera scan.
                if (imgPath != null) {
                    Result result = scanningImage(imgPath);
                    if (result == null) {
                        Toast.makeText(this, "不能识别该图片！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        handleResult(result);
                    }
                }
            } else
                Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        AddGroupMemberResponse response = null;
        switch (requestCode) {
            case ADD_GROUP_MEMBER:
                response = action.addGroupMember(groupId, startDisList);
                break;
            case GET_GROUPS:
                return action.getGroups();
            default:
                break;
        }
        return response;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // A null result does nothing. A successful join starts GET_GROUPS. The groups are stored
        // only when the response code is 200, yet a HomeMarkerEvent is posted and the screen
        // closes either way.
        if (result != null) {
            switch (requestCode) {
                case ADD_GROUP_MEMBER:
                    // 加入后取回自己的群，存入本地群组表
                    request(GET_GROUPS);
                    break;
                case GET_GROUPS:
                    GroupsResponse response = (GroupsResponse) result;
                    if (response.getCode() == 200) {
                        SealUserInfoManager.getInstance().setGroups(response.getResult());
                    }
                    EventBus.getDefault().post(new HomeMarkerEvent(0));
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // A failed join dismisses the loading dialog, shows a toast and closes the screen. A
        // failed group refresh, which only follows a successful join, still posts the event and
        // closes.
        switch (requestCode) {
            case ADD_GROUP_MEMBER:
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, "加入群组失败");
                finish();
                break;
            case GET_GROUPS:
                EventBus.getDefault().post(new HomeMarkerEvent(0));
                finish();
                break;
        }
    }

    /**
     * Decodes a QR code from an image file, returning null for an empty path, an unreadable file
     * or any decoding error.
     */
    public Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // 获取到待解析的图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 如果我们把inJustDecodeBounds设为true，那么BitmapFactory.decodeFile(String path, Options opt)
        // 并不会真的返回一个Bitmap给你，它仅仅会把它的宽，高取回来给你
        options.inJustDecodeBounds = true;
        // 此时的bitmap是null，这段代码之后，options.outWidth 和 options.outHeight就是我们想要的宽和高了
        scanBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // The image height is scaled towards 360 px by integer division. A 1440 px image gives a
        // sample size of 4, while a 300 px image gives 0, which is raised to 1.
        int sampleSize = (int) (options.outHeight / (float) 360);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        if (scanBitmap == null) {
            return null;
        }
        int w = scanBitmap.getWidth();
        int h = scanBitmap.getHeight();
        int[] pixels = new int[w * h];
        scanBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap.getWidth(), scanBitmap.getHeight(), pixels);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            // no QR code in the image
        } catch (ChecksumException e) {
            // unreadable QR code
        } catch (FormatException e) {
            // unreadable QR code
        } catch (Exception e) {
            // any other decoding error counts as not recognized
        } finally {
            // The reader is reset after every attempt, whether it returned a result or threw.
            reader.reset();
        }
        return null;
    }
}
