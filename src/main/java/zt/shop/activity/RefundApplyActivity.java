/*
 * Collects a refund application for one order, either a money refund (refusetype 1, request 40022)
 * or a goods refund (refusetype 2, request 40021), and sends it as a new or changed application
 * depending on ischange. The user picks a cargo status and a reason through ReasonPickerDialog,
 * types a description and an amount, and adds up to maxPhoto pictures. Each batch of picked
 * pictures triggers request 128 for a Qiniu upload token, and uploadImage then uploads every
 * picture not yet in uploadPicMap. Submitting runs dealRefundApply, which fills refundGoodsRequest
 * and refuses while any picture lacks a finished URL. Only after that does the background request
 * run.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.QiNiuTokenResponse;
import cn.rongcloud.im.server.utils.NLog;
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

import util.SharedPrefUtils;

import zt.shop.adapter.ShopPicSelectAdapter;
import zt.shop.dialog.ReasonPickerDialog;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.RefundGoodsRequest;
import zt.shop.server.response.ResultBooleanResponse;
import zt.shop.server.response.ResultResponse;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;

/**
 * 申请退款
 */

public class RefundApplyActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout goodsStatusRl;
    private TextView goodsStatusTv;
    private TextView reasonTv;
    private TextView sumbitTv;
    private EditText moneyEt;
    private TextView maxMoneyTv;
    private EditText descEt;
    /**
     * Parsed ceiling for the refund amount; 0 means no upper check is made.
     */
    private Double maxdb;
    private String maxMoney;
    private String orderNo;
    private boolean ischange;
    private int refusetype;
    private int goodstype=0;
    private RefundGoodsRequest refundGoodsRequest;
    private ShopPicSelectAdapter shopPicSelectAdapter;
    public static final int START_PICTURE_ACTIVITY = 9;
    /**
     * Static, so it is shared by every instance and outlives the activity. Each picture Uri maps
     * to "" while its upload runs, and to its public URL once the upload is done. The entry is
     * absent if the picture was never uploaded or its upload failed.
     */
    private static HashMap<Uri, String> uploadPicMap = new LinkedHashMap<>();
    private int maxPhoto = 3;//最大图片数
    private List<Uri> picList=new ArrayList<>();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply);

        orderNo = getIntent().getStringExtra("intent_string_id");
        goodstype = getIntent().getIntExtra("goodstyoe",0);
        maxMoney = getIntent().getStringExtra("max_money");
        ischange = getIntent().getBooleanExtra("ischange",false);
        refusetype = getIntent().getIntExtra("refusetype",1);
        // A request passed in by the caller (the change flow) is reused as is. Otherwise a fresh
        // one gets the stored phone, the platform tag and the order number.
        refundGoodsRequest  = getIntent().getParcelableExtra("refundGoodsRequest");
        if(refundGoodsRequest==null){
            refundGoodsRequest=new RefundGoodsRequest();
            refundGoodsRequest.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
            refundGoodsRequest.setPlatformStr("Android");
            refundGoodsRequest.setOrderNo(orderNo);
        }


        goodsStatusRl = (RelativeLayout) findViewById(R.id.goods_status_rl);
        goodsStatusRl.setOnClickListener(this);

        if(refusetype==1) {
            if (ischange){
                setTitle(getString(R.string.change_refund_money));
            }else{
                setTitle(getString(R.string.apply_refund));
            }
        }else if(refusetype==2){
            if (ischange){
                setTitle(getString(R.string.change_refund_goods));
            }else{
                setTitle(getString(R.string.apply_refund_goods));
            }
            // The cargo-status row is hidden for type 2, and dealRefundApply requires a cargo
            // status only for type 1.
            goodsStatusRl.setVisibility(View.GONE);
        }

        descEt = (EditText) findViewById(R.id.refund_desc_tv);
        moneyEt = (EditText) findViewById(R.id.refund_money_et);
        SystemUtil.editWatchernoMax(moneyEt,null);
        goodsStatusTv = (TextView) findViewById(R.id.goods_status_tv);
        maxMoneyTv = (TextView) findViewById(R.id.max_money_tv);


        // A missing or non-numeric max_money makes maxdb 0, which turns off the upper-bound check
        // in dealRefundApply.
        try {
            maxdb =Double.valueOf(maxMoney);
            maxMoneyTv.setText("最多可退"+maxMoney+"元");
        }catch (Exception e){
            maxdb=0d;
            maxMoneyTv.setText(getString(R.string.max_refund_money));
        }


        sumbitTv = (TextView) findViewById(R.id.sumbit_apply_tv);
        sumbitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation also writes the form values into refundGoodsRequest, so it must
                // succeed before the background request reads that object.
                if(dealRefundApply()){
                    if(refusetype==1) {
                        request(40022);
                    }else if(refusetype==2){
                        request(40021);
                    }
                }
            }
        });

        findViewById(R.id.refund_reason_rl).setOnClickListener(this);
        reasonTv = (TextView) findViewById(R.id.refund_reason_tv);


        if(ischange){
            descEt.setText(refundGoodsRequest.getRefundExplain());
            if(refundGoodsRequest.getRefundMoney()!=null){
                moneyEt.setText(""+refundGoodsRequest.getRefundMoney());
            }
            goodsStatusTv.setText(refundGoodsRequest.getCargoStatus());
            reasonTv.setText(refundGoodsRequest.getRefundReason());

            // Images already on the server are mapped to their own URL strings, so they count as
            // uploaded and uploadImage skips them.
            picList = ShopParamsUtil.geturiUrls(refundGoodsRequest.getImgUrls());
            for(Uri uri:picList){
                uploadPicMap.put(uri,uri.toString());
            }
        }

        // Type 1 goods force the cargo status to not-received, both in the view and in the
        // request.
        if(goodstype==1){
            goodsStatusTv.setText(getString(R.string.goods_not_received));
            refundGoodsRequest.setCargoStatus(getString(R.string.goods_not_received));
        }



        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        // The adapter holds the same picList instance, so the addAll in onActivityResult shows up
        // after notifyDataSetChanged.
        shopPicSelectAdapter = new ShopPicSelectAdapter(this, picList, maxPhoto);
        shopPicSelectAdapter.setisProof(true);
        recyclerView.setAdapter(shopPicSelectAdapter);



    }

    /**
     * Checks the fields in order and stops at the first failure with a toast. The order is phone
     * (filled in, never rejected), cargo status (type 1 only), reason, description, amount, then
     * pictures. The description, the amount and the joined image URLs are written into
     * refundGoodsRequest along the way.
     */
    private boolean dealRefundApply(){
        if(TextUtils.isEmpty(refundGoodsRequest.getPhone())){
            refundGoodsRequest.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
        }
        if(TextUtils.isEmpty(refundGoodsRequest.getCargoStatus()) && refusetype==1){
            NToast.shortToast(this,getString(R.string.select_goods_status));
            return false;
        }
        if(TextUtils.isEmpty(refundGoodsRequest.getRefundReason())){
            NToast.shortToast(this,getString(R.string.select_refund_reason));
            return false;
        }
        String desc = descEt.getText().toString();
        if(TextUtils.isEmpty(desc)){
            NToast.shortToast(this,getString(R.string.input_refund_desc));
            return false;
        }else{
            refundGoodsRequest.setRefundExplain(desc);
        }
        String money = moneyEt.getText().toString();
        if(TextUtils.isEmpty(money)){
            NToast.shortToast(this,getString(R.string.input_refund_money));
            return false;
        }else{
            try{
                Double db = Double.valueOf(money);
                if(db<=0){
                    NToast.shortToast(this,getString(R.string.refund_money_should_than_0));
                    return false;
                }else if(!(db<=maxdb)&&maxdb!=0) {
                    NToast.shortToast(this,getString(R.string.refund_money_than_change));
                    return false;
                }
                // The parsed double is stored as text, so an input of "12" becomes "12.0".
                refundGoodsRequest.setRefundMoney(""+db);
            }catch(Exception e){
                NLog.e(e.getMessage(),e);
                NToast.shortToast(this,getString(R.string.refund_money_wrong));
                return false;
            }
        }

        String data = "";
        // A null URL means the picture was never uploaded or its upload failed, and "" means it is
        // still uploading. Either one blocks submission. Two finished pictures join to "u1,u2,",
        // and the trailing comma is cut below.
        for (Uri id : picList) {
            String url = uploadPicMap.get(id);

            if(url == null){
                NToast.shortToast(mContext, getString(R.string.photo_problem_please_remove));
                return false;
            }
            if (url.equals("")) {//判断是否在上传
                NToast.shortToast(mContext, getString(R.string.photo_uploading_please_wait));
                return false;
            } else {
                data += url + ",";
            }
        }
        if(data.length()>0){
            data = data.substring(0,data.length()-1);
        }
        refundGoodsRequest.setImgUrls(data);
        return true;
    }
    public void startPictureSelectorActivity(List<Uri> picList) {
        Intent pirintent = new Intent(this, CopyPictureSelectorActivity.class);
        // Limits the selector to the free slots: with one picture already chosen, 3 - 1 = 2 more
        // may be picked.
        pirintent.putExtra("maxsize", maxPhoto - this.picList.size());
        startActivityForResult(pirintent, START_PICTURE_ACTIVITY);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case START_PICTURE_ACTIVITY:
                    List<Uri> pictureList = (List<Uri>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                    if (pictureList != null) {
                        picList.addAll(pictureList);
                        shopPicSelectAdapter.notifyDataSetChanged();
                        // The new pictures are only listed at this point; the upload starts once
                        // the token request 128 answers in onSuccess.
                        request(128);
                    }
                    break;


                default:
                    break;
            }
        }

    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Request codes match the ones sent from the submit button and from onActivityResult;
        // ischange picks the change endpoint over the new-application one.
        switch (requestCode) {

            case 40021:
                if(ischange) {
                    return ((ShopExtendSealAction) action).changeRefundGoods(refundGoodsRequest);
                }else{
                    return ((ShopExtendSealAction) action).refundGoods(refundGoodsRequest);
                }
            case 40022:
                if(ischange) {
                    return ((ShopExtendSealAction) action).changeRefundMoney(refundGoodsRequest);
                }else{
                    return ((ShopExtendSealAction) action).refundMoney(refundGoodsRequest);
                }
            case 128:

                return action.getQiNiuToken();
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {

        if (result != null) {
            switch (requestCode) {
                case 40021:
                    // The goods request is read as a boolean result and the money request as a
                    // "true" string. A success finishes the activity, and otherwise the server
                    // message is shown.
                    ResultBooleanResponse booleanResponse = (ResultBooleanResponse) result;
                    if(Boolean.TRUE.equals(booleanResponse.getResult())){
                        NToast.shortToast(this,getString(R.string.refuse_apply_success));
                        finish();
                    }else {
                        NToast.shortToast(this, booleanResponse.getMsg());
                    }
                    break;
                case 40022:
                    ResultResponse resultResponse = (ResultResponse) result;
                    NToast.shortToast(this, resultResponse.getMsg());
                    if("true".equals(resultResponse.getResult())) {
                        finish();
                    }
                    break;
                case 128:
                    QiNiuTokenResponse response = (QiNiuTokenResponse) result;
                    // Without code 200 nothing is uploaded, so the new pictures stay unmapped and
                    // dealRefundApply will report a photo problem for them.
                    if (response.getCode() == 200) {
                        uploadImage(response.getResult().getDomain(), response.getResult().getToken(), picList);
                    }
                    break;
            }

        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadDialog.dismiss(mContext);
        super.onFailure(requestCode, state, result);
    }


    //上传图片到七牛云
    public void uploadImage(String domain, String imageToken, List<Uri> pictureList) {
        // Empty upload parameters throw instead of returning, which fails inside onSuccess.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(imageToken) || pictureList == null)
            throw new RuntimeException("upload parameter is null!");
        for (final Uri uri : pictureList) {
            // Marking the Uri with "" before the upload starts means a later token response will
            // not upload the same picture twice while it is in flight.
            if (uploadPicMap.get(uri) == null) {
                uploadPicMap.put(uri, "");
                shopPicSelectAdapter.updateRate(uri, "0%");

                // Only the Uri path is used, so this works for file-scheme Uris that point at a
                // local file.
                File imageFile = new File(uri.getPath());
                UploadManager uploadManager = new UploadManager();
                uploadManager.put(imageFile, null, imageToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            try {
                                String name = (String) res.get("key");
                                // The public URL is built from the token's domain and the key
                                // Qiniu returns for the stored file.
                                String url = "http://" + domain + "/" + name;
                                uploadPicMap.put(uri, url);
                                shopPicSelectAdapter.updateRate(uri, null);
                                Log.e(uri+"uploadImage","---");
                            } catch (JSONException e) {
                                shopPicSelectAdapter.updateRate(uri, e.getMessage());
                                // Removing the entry makes the picture eligible for upload again
                                // on the next token response, and until then it blocks submission.
                                uploadPicMap.remove(uri);
                            }
                        } else {
                            uploadPicMap.remove(uri);
                            shopPicSelectAdapter.updateRate(uri, "E:" + info.error);
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            // The "0%" pattern turns a progress fraction such as 0.42 into "42%"
                            // for the adapter's overlay.
                            NumberFormat formatter = new DecimalFormat("0%");

                            @Override
                            public void progress(String key, double percent) {
                                //进度
                                shopPicSelectAdapter.updateRate(uri, formatter.format(percent));
                            }
                        }, null));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goods_status_rl:
                ReasonPickerDialog reasonPickerDialog = new ReasonPickerDialog();
                List<String> gStatusList = new ArrayList<>();
                // For type 1 goods only not-received is offered, and it is applied right away even
                // if the dialog is dismissed.
                if(goodstype==1){
                    gStatusList.add(getString(R.string.goods_not_received));
                    goodsStatusTv.setText(getString(R.string.goods_not_received));
                    refundGoodsRequest.setCargoStatus(getString(R.string.goods_not_received));
                }else {
                    gStatusList.add(getString(R.string.goods_received));
                    gStatusList.add(getString(R.string.goods_not_received));
                }
                reasonPickerDialog.setList(gStatusList);
                reasonPickerDialog.setListener(new ReasonPickerDialog.InputPopListener() {
                    @Override
                    public void onClickSend(String content) {
                        goodsStatusTv.setText(content);
                        refundGoodsRequest.setCargoStatus(content);
                    }
                });
                reasonPickerDialog.show(getSupportFragmentManager(), "Reasondialog");
                break;
            case R.id.refund_reason_rl:
                ReasonPickerDialog StatusPickerDialog = new ReasonPickerDialog();
                List<String> StatusList = new ArrayList<>();


                // The reason list depends on the refund type, and the chosen text is stored
                // verbatim as the refund reason.
                if(refusetype==1) {
                    StatusList.add("我不想要了");
                    StatusList.add("信息填写错误、重新买");
                    StatusList.add("卖家一直不发货");
                    StatusList.add("未能按约定时间发货");
                    StatusList.add("其他原因");
                }else{
                    StatusList.add("卖家发错货");
                    StatusList.add("超过了约定到货时间");
                    StatusList.add("收到的货物少件或少重");
                    StatusList.add("货物存在质量问题");
                    StatusList.add("其他原因");

                }
                StatusPickerDialog.setList(StatusList);
                StatusPickerDialog.setListener(new ReasonPickerDialog.InputPopListener() {
                    @Override
                    public void onClickSend(String content) {
                        reasonTv.setText(content);
                        refundGoodsRequest.setRefundReason(content);
                    }
                });
                StatusPickerDialog.show(getSupportFragmentManager(), "StatusPickerDialog");
                break;
        }
    }
}
