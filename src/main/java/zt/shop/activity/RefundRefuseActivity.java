/*
 * Lets a seller refuse a refund request with a typed reason and up to three proof pictures.
 * Picking pictures returns to onActivityResult, which fetches an upload token (request 128);
 * onSuccess then hands the token to uploadImage, which uploads each new picture and records its
 * URL in uploadPicMap. Submitting runs dealsumbit, which passes only once every picked picture has
 * a URL. Request 40024 then sends the order number, reason and comma-joined URLs through
 * declareSent, and a successful refusal closes the screen.
 */
package zt.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.QiNiuTokenResponse;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.ui.activity.BaseActivity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import copy.activity.CopyPictureSelectorActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zt.shop.adapter.ShopPicSelectAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.ResultBooleanResponse;

/**
 * 拒绝退款申请页面
 */
public class RefundRefuseActivity extends BaseActivity{

    /**
     * Request code used by both startPictureSelectorActivity and onActivityResult; the two must
     * match for picked pictures to be added.
     */
    public static final int START_PICTURE_ACTIVITY = 9;
    /**
     * Upper bound on proof pictures; it sizes the adapter and sets the remaining count passed to
     * the picture selector.
     */
    private int maxPhoto = 3;
    /**
     * The same list is handed to shopPicSelectAdapter, so additions here show after
     * notifyDataSetChanged.
     */
    private List<Uri> picList = new ArrayList<Uri>();//已选图片
    private ShopPicSelectAdapter shopPicSelectAdapter;
    private TextView sumbitTV;
    private EditText reasonET;
    private String orderNo;
    private String reason;
    private String data;
    /**
     * Upload state per picture: no entry means never started or failed, an empty string means
     * still uploading, and any other value is the finished URL. It is static, so entries outlive
     * this activity instance; LinkedHashMap keeps insertion order.
     */
    private static HashMap<Uri, String> uploadPicMap = new LinkedHashMap<Uri, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_refuse);
        setTitle("拒绝申请");
        // The order whose refund is refused; it is passed unchanged to declareSent.
        orderNo = getIntent().getStringExtra("intent_string_id");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        shopPicSelectAdapter = new ShopPicSelectAdapter(this,picList,maxPhoto);
        shopPicSelectAdapter.setisProof(true);
        recyclerView.setAdapter(shopPicSelectAdapter);
        sumbitTV = (TextView) findViewById(R.id.sumbit_refund_tv);
        reasonET = (EditText) findViewById(R.id.refund_desc_tv);
        sumbitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request 40024 is sent only after dealsumbit has checked the reason and built
                // data, because the background call reads both fields.
                if (dealsumbit()){
                    request(40024);
                }
            }
        });
    }

    /**
     * The parameter is not used; the remaining slots come from the field, e.g. with one picture
     * already picked the selector may return up to 2 more.
     */
    public void startPictureSelectorActivity(List<Uri> picList) {
        Intent pirintent = new Intent(this, CopyPictureSelectorActivity.class);
        pirintent.putExtra("maxsize", maxPhoto- this.picList.size());
        startActivityForResult(pirintent, START_PICTURE_ACTIVITY);
    }

    /**
     * Returns true only with a non-empty reason and every picture uploaded, and fills reason and
     * data for doInBackground as a side effect. Once one picture fails the check, flag stops the
     * loop from examining the rest, so only one toast appears. With no pictures, data stays empty
     * and the submit still goes ahead.
     */
    public boolean dealsumbit(){
        boolean result,flag;
        result = false;
        reason = reasonET.getText().toString();
        if (!TextUtils.isEmpty(reason)){
            flag = true;
            data = "";
            for (Uri uri:picList){
                if (flag){
                    // No entry means the upload failed or never started, so the user is asked to
                    // remove the picture.
                    if (uploadPicMap.get(uri) == null) { //如果没有上传成功
                        flag = false;
                        NToast.shortToast(mContext, getString(R.string.photo_problem_please_remove));
                    }else {
                        String url = uploadPicMap.get(uri);
                        // An empty string is the placeholder uploadImage writes before the upload
                        // finishes.
                        if (url.equals("")){
                            flag = false;
                            NToast.shortToast(mContext, getString(R.string.photo_uploading_please_wait));
                        }else {
                            data = data+url+",";
                        }
                    }
                }
            }
            if (flag){
                if (data.length()>0){
                    // Drops the trailing comma, e.g. "u1,u2," becomes "u1,u2".
                    data = data.substring(0,data.length()-1);
                }
                result = true;
            }
        } else {
            NToast.shortToast(this,"请输入拒绝申请理由");
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the list unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case START_PICTURE_ACTIVITY://相册
                        List<Uri> pictureList = (List<Uri>) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");
                        if (pictureList != null) {
                            this.picList.addAll(pictureList);
                            shopPicSelectAdapter.notifyDataSetChanged();
                            // A fresh token is fetched on every pick; uploadImage skips pictures
                            // that already have an entry, so only new or previously failed ones
                            // upload.
                            request(128);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode){
            case 128:
                return action.getQiNiuToken();
            case 40024:
                // Reads the reason and data fields set by dealsumbit just before this request.
                return ((ShopExtendSealAction)action).declareSent(orderNo,reason,data);
            default:
                return super.doInBackground(requestCode, id);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (result != null) {
            switch (requestCode) {
                case 128:
                    QiNiuTokenResponse response = (QiNiuTokenResponse) result;//获取七牛token
                    // Any other code leaves the new pictures without a map entry, so dealsumbit
                    // will reject them.
                    if (response.getCode() == 200){
                        uploadImage(response.getResult().getDomain(),response.getResult().getToken(),picList);
                    }
                    break;
                case 40024:
                    ResultBooleanResponse refuseresponse = (ResultBooleanResponse) result;
                    if (refuseresponse.getResultCode().equals("200")){
                        // A 200 reply with a false result neither closes the screen nor shows a
                        // message.
                        if (refuseresponse.getResult()){ //拒绝申请成功
                            finish();
                            NToast.shortToast(this,"拒绝申请成功");
                        }
                    }else {
                        NToast.shortToast(this,refuseresponse.getMsg());
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Closes any loading dialog before the base class handles the failure.
        LoadDialog.dismiss(mContext);
        super.onFailure(requestCode, state, result);
    }

    /**
     * Starts an upload for each picture in the list that has no entry in uploadPicMap, and throws
     * RuntimeException if the domain or token is empty or the list is null. Results arrive later
     * through the completion and progress handlers.
     */
    public void uploadImage(final String domain, String imageToken, List<Uri> pictureList) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(imageToken) || pictureList == null) {
            throw new RuntimeException("upload parameter is null!");
        }
        for (final Uri uri : pictureList) {
            final String name;
            if (uploadPicMap.get(uri) == null) {
                // Marks the picture as uploading before the upload starts, so a later call does
                // not start it twice and dealsumbit reports it as still uploading.
                uploadPicMap.put(uri, "");
                shopPicSelectAdapter.updateRate(uri, "0%");
                // With a null key passed here, the stored name is read back from the response's
                // key field below.
                name = null;
                File imageFile = new File(uri.getPath());
                UploadManager uploadManager = new UploadManager();
                uploadManager.put(imageFile, name, imageToken, new UpCompletionHandler() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                String name = (String) response.get("key");
                                String url = "http://" + domain + "/" + name;
                                uploadPicMap.put(uri, url);
                                shopPicSelectAdapter.updateRate(uri, null);
                                Log.e(uri + "uploadImage", "---");
                            } catch (JSONException e) {
                                shopPicSelectAdapter.updateRate(uri, e.getMessage());
                                // Removing the entry lets dealsumbit flag the picture and lets a
                                // later uploadImage call retry it.
                                uploadPicMap.remove(uri);
                            }
                        } else {
                            uploadPicMap.remove(uri);
                            shopPicSelectAdapter.updateRate(uri, "E:" + info.error);
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    // Formats the fraction as a whole percent, e.g. 0.456 becomes "46%".
                    NumberFormat formatter = new DecimalFormat("0%");

                    public void progress(String key, double percent) {
                        shopPicSelectAdapter.updateRate(uri, formatter.format(percent));
                    }

                }, null));
            }
        }
    }
}
