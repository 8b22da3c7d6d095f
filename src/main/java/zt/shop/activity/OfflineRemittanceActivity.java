/*
 * Lets a buyer upload a bank-transfer receipt photo for an order and submit it for review. The
 * order number, amount, creation time, payway id and bank details arrive as intent extras. Picking
 * a photo replaces picList and fetches an upload token, and uploadImage then sends each new photo
 * to Qiniu storage, recording its progress and final URL in uploadPicMap. On submit, dealImg
 * checks that every photo has a URL and fills the certificate bean. Two chained requests follow
 * (41004, then 40041), and on success the activity opens the buyer order list, posts refresh
 * events and finishes.
 */
package zt.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

import io.rong.eventbus.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zt.CloseConfimOrderEvent;
import zt.OrderRefreshEvent;
import zt.shop.adapter.ShopPicSelectAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.UploadOffinePayRequest;
import zt.shop.server.response.PayConfig;
import zt.shop.server.response.ResultBooleanResponse;
import zt.shop.server.response.YilianPayBodyResponse;
import zt.shop.util.TimeTool;

public class OfflineRemittanceActivity extends BaseActivity {

    /**
     * URIs currently chosen; the same list instance is handed to the adapter, so clearing and
     * refilling it then calling notifyDataSetChanged updates the displayed thumbnails.
     */
    private List<Uri> picList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ShopPicSelectAdapter shopPicSelectAdapter;

    public static final int START_PICTURE_ACTIVITY = 9;
    public static final int GET_QI_NIU_TOKEN = 128;

    /**
     * Static, so it is shared by every instance and outlives the activity. Per URI: no entry means
     * not uploaded or failed, an empty string means upload in progress, and any other value is the
     * public URL.
     */
    private static HashMap<Uri, String> uploadPicMap = new LinkedHashMap<>();
    private TextView sumbitCertificateTv;
    /**
     * Filled only by dealImg and sent by request 40041, so dealImg must succeed before that
     * request runs.
     */
    private UploadOffinePayRequest.OfflinePayCertificateBean uploadOfflinePayCertificate = new UploadOffinePayRequest.OfflinePayCertificateBean();
    ;
    private PayConfig payConfig;
    private String OrderNo;
    private String shouldPayMoney;
    private long creatTime;
    private int paywayID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_remittance);
        OrderNo = getIntent().getStringExtra("intent_string_id");
        payConfig = (PayConfig) getIntent().getParcelableExtra("payConfig");
        shouldPayMoney = getIntent().getStringExtra("shouldPayMoney");
        // Missing extras fall back to 0 for the creation time and -1 for the payway id; the -1
        // would then be sent as the string "-1" by request 41004.
        creatTime = getIntent().getLongExtra("creattime", 0);
        paywayID = getIntent().getIntExtra("paywayID",-1);
        setTitle("线下汇款");
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(OfflineRemittanceActivity.this, LinearLayoutManager.HORIZONTAL, false));
        shopPicSelectAdapter = new ShopPicSelectAdapter(OfflineRemittanceActivity.this, picList, 1);
        recyclerView.setAdapter(shopPicSelectAdapter);
        sumbitCertificateTv = (TextView) findViewById(R.id.sumbit_certificate_tv);
        sumbitCertificateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is a chain: dealImg validates and fills the bean, 41004 runs first,
                // and 40041 is only requested from onSuccess when 41004 returns "200".
                if (dealImg()) {
                    request(41004);
                }
            }
        });
        TextView orderidTv = (TextView) findViewById(R.id.order_id_tv);
        TextView orderWaitpayTv = (TextView) findViewById(R.id.order_way_pay_tv);
        TextView companyNameTv = (TextView) findViewById(R.id.bank_company_name_tv);
        TextView bankNameTv = (TextView) findViewById(R.id.bank_name_tv);
        TextView accountTv = (TextView) findViewById(R.id.bank_account_tv);
        TextView timeTV = (TextView) findViewById(R.id.time_tv);
        timeTV.setText(TimeTool.get2ShortData(creatTime));
        // Without a pay config the bank lines keep their layout text, and dealImg will also refuse
        // to submit.
        if (payConfig != null) {
            companyNameTv.setText(getString(R.string.offline_company_name, payConfig.getCompanyName()));
            bankNameTv.setText(getString(R.string.offline_bank_name, payConfig.getBankName()));
            accountTv.setText(getString(R.string.offline_bank_account, payConfig.getBankAccount()));
        }
        orderidTv.setText("订单号：" + OrderNo);
        orderWaitpayTv.setText("￥" + shouldPayMoney);
    }

    /**
     * Returns true only when payConfig is present, at least one photo is chosen and every chosen
     * photo has a finished URL; otherwise it shows a toast (or, with no payConfig, nothing) and
     * returns false.
     */
    private boolean dealImg() {
        String imgpath = "";
        if (payConfig != null) {
            for (Uri uri : picList) {
                String imgUrl = uploadPicMap.get(uri);
                // Null means this URI was never uploaded or its upload failed and its entry was
                // removed.
                if (imgUrl == null) {
                    NToast.shortToast(mContext, getString(R.string.photo_problem_please_remove));
                    return false;

                }
                // An empty string is the in-progress marker written by uploadImage.
                if (imgUrl.equals(""))/**为了防止图片正在上传，点击提交*/ {
                    NToast.shortToast(mContext, getString(R.string.photo_uploading_please_wait));
                    return false;
                }

                // URLs are joined in picList order; for URLs a and b the loop builds "a,b," and
                // the trim below leaves "a,b".
                imgpath = imgpath + imgUrl + ",";
            }
            if (imgpath.length() > 0) {
                imgpath = imgpath.substring(0, imgpath.length() - 1);
            }

            // Only reachable empty when picList itself is empty, since each appended URL is
            // non-empty.
            if (TextUtils.isEmpty(imgpath)) {
                NToast.shortToast(OfflineRemittanceActivity.this, getString(R.string.upload_bank_info));
                return false;
            }
            uploadOfflinePayCertificate.setOrderNo(OrderNo);
            uploadOfflinePayCertificate.setShouldPayMoney(shouldPayMoney);
            uploadOfflinePayCertificate.setCompanyName(payConfig.getCompanyName());
            uploadOfflinePayCertificate.setBankName(payConfig.getBankName());
            uploadOfflinePayCertificate.setBankAccount(payConfig.getBankAccount());
            uploadOfflinePayCertificate.setCertificateImgs(imgpath);
            return true;
        }
        return false;
    }


    public void startPictureSelectorActivity(List<Uri> picList) {
        // The picker is limited to one image and reports back to onActivityResult under
        // START_PICTURE_ACTIVITY.
        Intent picsIntent = new Intent(this, CopyPictureSelectorActivity.class);
        picsIntent.putExtra("maxsize", 1);
        startActivityForResult(picsIntent, START_PICTURE_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_PICTURE_ACTIVITY:
                if (data == null) {
                    return;
                }
                // A picker that closes without a result list leaves the current selection
                // untouched.
                if (data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT) == null) {
                    return;
                }
                List<Uri> picList = (List<Uri>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                // The selection is replaced rather than appended to, while uploadPicMap is not
                // cleared, so a URI uploaded earlier keeps its URL and is not uploaded again.
                this.picList.clear();
                if (picList != null) {
                    this.picList.addAll(picList);
                    shopPicSelectAdapter.notifyDataSetChanged();
                    // Uploading cannot start without a token; onSuccess for GET_QI_NIU_TOKEN calls
                    // uploadImage.
                    request(GET_QI_NIU_TOKEN);
                }
                break;
        }
    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case GET_QI_NIU_TOKEN:
                return action.getQiNiuToken();
            case 41004:
                return ((ShopExtendSealAction) action).getPayBodyYilian(OrderNo, paywayID + "");
            case 40041:
                return ((ShopExtendSealAction) action).uploadOfflinePayCertificate(uploadOfflinePayCertificate);
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // A null result is ignored for every request code.
        if (result != null) {
            switch (requestCode) {
                case GET_QI_NIU_TOKEN:
                    QiNiuTokenResponse qiNiuTokenResponse = (QiNiuTokenResponse) result;
                    // With any other code nothing is uploaded, so the photos have no map entry and
                    // dealImg reports a photo problem on submit.
                    if (qiNiuTokenResponse.getCode() == 200) {
                        uploadImage(qiNiuTokenResponse.getResult().getDomain(), qiNiuTokenResponse.getResult().getToken(), picList);
                    }
                    break;
                case 41004:
                    YilianPayBodyResponse yilianPayBodyResponse = (YilianPayBodyResponse) result;
                    if (yilianPayBodyResponse.getResultCode().equals("200")) {
                        request(40041);
                    } else {
                        NToast.shortToast(OfflineRemittanceActivity.this, yilianPayBodyResponse.getMsg());
                    }
                    break;
                case 40041:
                    ResultBooleanResponse resultBooleanResponse = (ResultBooleanResponse) result;
                    // On success the order list is opened with type 1 (buyer orders) on page 1,
                    // the confirm-order screen is told to close, and order lists are told to
                    // refresh status 1 before this screen finishes.
                    if (resultBooleanResponse.getResultCode().equals("200")) {
                        NToast.shortToast(this, "提交审核成功");
                        Intent intent = new Intent(OfflineRemittanceActivity.this, OrderListActivity.class);
                        intent.putExtra("enquirytype", 1);
                        intent.putExtra("orderStatus", 1);
                        startActivity(intent);
                        EventBus.getDefault().post(new CloseConfimOrderEvent());
                        OrderRefreshEvent orderRefreshEvent = new OrderRefreshEvent();
                        orderRefreshEvent.setStatus(1);
                        EventBus.getDefault().post(orderRefreshEvent);
                        finish();
                    } else {
                        NToast.shortToast(OfflineRemittanceActivity.this, resultBooleanResponse.getMsg());
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // The loading dialog is closed before the base class handles the failure.
        LoadDialog.dismiss(mContext);
        super.onFailure(requestCode, state, result);
    }

    /**
     * Starts an asynchronous Qiniu upload for each URI that has no map entry; completion callbacks
     * later write the URL or remove the entry, which dealImg reads.
     */
    public void uploadImage(final String domain, String imageToken, List<Uri> picList) {
        // Empty domain or token, or a null list, is treated as a programming error and throws
        // rather than silently skipping uploads.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(imageToken) || picList == null) {
            throw new RuntimeException("upload parameter is null!");
        }
        for (final Uri uri : picList) {
            // URIs already uploading (empty marker) or already uploaded (URL) are skipped, so
            // repeated token fetches do not upload a photo twice.
            if (uploadPicMap.get(uri) == null) {
                // The empty marker is set before the upload starts so that a submit tapped
                // meanwhile is blocked by dealImg.
                uploadPicMap.put(uri, "");
                shopPicSelectAdapter.updateRate(uri, "0%");
                File file = new File(uri.getPath());
                UploadManager uploadManager = new UploadManager();
                uploadManager.put(file, null, imageToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                String url_key = (String) response.get("key");
                                // The public URL is http, then the token's domain, a slash and the
                                // storage key returned in the response.
                                String url = "http://" + domain + "/" + url_key;
                                uploadPicMap.put(uri, url);
                                shopPicSelectAdapter.updateRate(uri, null);
                                Log.e(uri + "uploadImage", "---");
                            } catch (JSONException e) {
                                // Removing the entry lets the next token fetch retry this photo;
                                // the adapter shows the error text instead of a percentage.
                                shopPicSelectAdapter.updateRate(uri, e.getMessage());
                                uploadPicMap.remove(uri);
                            }
                        } else {
                            uploadPicMap.remove(uri);
                            shopPicSelectAdapter.updateRate(uri, "E:" + info.error);
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    private NumberFormat formatter = new DecimalFormat("0%");

                    @Override
                    public void progress(String key, double percent) {
                    }
                }, null));
            }
        }
    }


}
