/*
 * Collects a new shop registration across two screens swapped inside one FrameLayout. Step one
 * takes shop details, sale types, a region, a map point and up to three photos; step two takes
 * legal-person and license details plus an ID-card image and a license image. Each picked image is
 * uploaded with the Qiniu UploadManager once a token comes back from request(), and its URL is
 * stored in one of three static maps keyed by Uri. dealOneNextTV and dealTwoNextTV copy the field
 * text into the request beans and refuse to go on until the required uploads have URLs. Step two's
 * Next then sends the assembled AddBusineRequest through request(22019), whose reply opens a
 * success dialog that closes the activity.
 */
package zt.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.QiNiuTokenResponse;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.ui.activity.BaseActivity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import copy.activity.CopyPictureSelectorActivity;

import io.rong.imkit.plugin.location.AMapLocationActivity;
import io.rong.imkit.plugin.location.LocationManager;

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
import zt.shop.adapter.TypeAdapter;
import zt.shop.dialog.BusineSuccessDialog;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.AddBusineRequest;
import zt.shop.server.response.StringResultResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;
import zt.shop.widget.GridViewInScroll;

/**
 * Implements View.OnClickListener so that one onClick can route clicks from the views of both
 * steps by their view id.
 */
public class AddBusineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes pair up: each picker result (9, 10, 11) starts the matching token request
     * (128, 129, 130), and a successful token reply picks upload type 0, 1 or 2 in uploadImage.
     */
    public static final int START_PICTURE_ACTIVITY = 9;
    public static final int GET_QI_NIU_TOKEN = 128;
    private static final int GET_QI_NIU_TOKEN_IDCARD = 129;
    private static final int GET_QI_NIU_TOKEN_LICENSEL = 130;
    public static final int START_PICTURE_ACTIVITY_IDCARD = 10;
    public static final int START_PICTURE_ACTIVITY_LICENSEL = 11;

    /**
     * These are inflated once in initView and then swapped in and out of frameLayout, so text
     * typed into a step is still there when the user returns to it.
     */
    View viewStepOne, viewStepTwo, viewStepThree;

    private ShopPicSelectAdapter shopPicSelectAdapter;
    /**
     * Holds the shop photos from the last picker result and is given to ShopPicSelectAdapter,
     * which is notified after this list changes.
     */
    private List<Uri> picList = new ArrayList<>();
    /**
     * Holds the ids of the checked sale types as strings. TypeAdapter callbacks add and remove
     * entries, and Remove uses List.remove(Object), which drops the first equal string.
     */
    private List<String> typeList = new ArrayList<>();

    /**
     * Each map holds the upload state of one Uri. No entry means not uploaded or failed; "" means
     * a shop-photo upload is running; any other value is the finished http URL. The maps are
     * static, so entries live on across instances of this activity, and uploadImage skips a Uri
     * that already has an entry.
     */
    private static HashMap<Uri, String> uploadPicMap = new LinkedHashMap<>();
    private static HashMap<Uri, String> uploadPicMapidCard = new LinkedHashMap<>();
    private static HashMap<Uri, String> uploadPicMapLicense = new LinkedHashMap<>();
    FrameLayout frameLayout;

    private TextView[] oneTextViews;
    private ImageView twoIdCardIv;
    private ImageView twoLicenseIv;
    private RadioButton twoLicenserBtn;
    private RadioButton twoSpecialrBtn;
    private TextView[] twoTextview;
    private TextView oneLocTv;
    private TextView oneMapTv;
    /**
     * Holds the comma-separated region text returned under request code 122. dealOneNextTV
     * requires it to be non-empty.
     */
    private String loc;

    /**
     * These beans are filled step by step. The shop bean is attached in dealOneNextTV, and the
     * qualification and payment-card beans are attached in dealTwoNextTV.
     */
    private AddBusineRequest addBusineRequest = new AddBusineRequest();
    private AddBusineRequest.ShopBean shopBean = new AddBusineRequest.ShopBean();
    private AddBusineRequest.ShopPaymentCardBean shopPaymentCardBean = new AddBusineRequest.ShopPaymentCardBean();
    private AddBusineRequest.ShopQualificationBean shopQualificationBean = new AddBusineRequest.ShopQualificationBean();
    /**
     * These hold the string form of the picked Uri. It is turned back into a Uri with Uri.parse to
     * look up the upload maps.
     */
    private String idcardImg;
    private String licenseImg;
    /**
     * Sent as licenseType. The radio listener sets it to 1 for the license button and 2 for the
     * special button; if the group never changes, the default 1 is used.
     */
    private int clazz = 1;
    /**
     * Holds 1 or 2, whichever step view is showing. backComfirm uses it to choose between going
     * back a step and leaving.
     */
    private int viewStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_busine);
        setTitle(getString(R.string.shop_info));
        // On API 21 and above the scroll view is given a negative top margin equal to the status
        // bar height, so its content is drawn up under the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            int statusHeight = SystemUtil.getStatusBarHeight(this);//获取状态栏高度
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, -statusHeight, 0, 0);
            findViewById(R.id.add_busine_scroll).setLayoutParams(params);
        }
        // Both step views are built here, before any click or result handler can reach their
        // fields.
        initView();
    }

    private void initView() {
        viewStepOne = LayoutInflater.from(this).inflate(R.layout.add_shop_view_one, null);
        TextView tv_next = (TextView) viewStepOne.findViewById(R.id.one_next_tv);
        LinearLayout oneMapLl = (LinearLayout) viewStepOne.findViewById(R.id.shop_one_map_ll);
        GridViewInScroll typeGv = (GridViewInScroll) viewStepOne.findViewById(R.id.one_type_gv);
        RelativeLayout oneSelectAddressRl = (RelativeLayout) viewStepOne.findViewById(R.id.one_select_address_rl);
        RelativeLayout oneSelectPhotoRl = (RelativeLayout) viewStepOne.findViewById(R.id.one_select_photo_rl);
        oneLocTv = (TextView) viewStepOne.findViewById(R.id.one_loc_tv);
        oneMapTv = (TextView) viewStepOne.findViewById(R.id.shop_one_map_tv);
        //商家名字
        EditText shopNameEt = (EditText) viewStepOne.findViewById(R.id.one_shop_name_et);
        //联系人
        EditText shopNameTv = (EditText) viewStepOne.findViewById(R.id.one_name_et);
        //简介
        EditText shopinfoTv = (EditText) viewStepOne.findViewById(R.id.one_info_et);
        //详细地址
        EditText shopAddressTv = (EditText) viewStepOne.findViewById(R.id.one_address_et);
        //联系电话
        EditText shopPhoneTv = (EditText) viewStepOne.findViewById(R.id.one_phonenum_et);
        // The array order sets the order of validation and so decides whose hint is shown first.
        // oneLocTv and oneMapTv match no case in dealOneNextTV; the region is checked through loc
        // instead.
        oneTextViews = new TextView[]{oneLocTv, oneMapTv, shopNameEt, shopNameTv, shopinfoTv, shopAddressTv, shopPhoneTv};

        RecyclerView recyclerView = (RecyclerView) viewStepOne.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The 3 passed here matches the maxsize that startPictureSelectorActivity gives the
        // picker.
        shopPicSelectAdapter = new ShopPicSelectAdapter(AddBusineActivity.this, picList, 3);
        recyclerView.setAdapter(shopPicSelectAdapter);

        tv_next.setOnClickListener(this);
        oneSelectAddressRl.setOnClickListener(this);
        oneMapLl.setOnClickListener(this);
        oneSelectPhotoRl.setOnClickListener(this);
        // The callbacks keep typeList in step with the checked types. The ids are stored as
        // strings so dealOneNextTV can join them directly.
        TypeAdapter typeAdapter = new TypeAdapter(ShopParamsUtil.getTypeList(), AddBusineActivity.this);
        typeAdapter.setSelectListener(new TypeAdapter.SelectListener() {
            @Override
            public void Select(int id) {
                typeList.add(id + "");
            }

            @Override
            public void Remove(int id) {
                typeList.remove(id + "");
            }
        });
        typeGv.setAdapter(typeAdapter);

        //second view
        viewStepTwo = LayoutInflater.from(this).inflate(R.layout.add_shop_view_two, null);
        TextView twoSelectIdCard = (TextView) viewStepTwo.findViewById(R.id.two_setlect_idcard_tv);
        TextView twoSelectLicense = (TextView) viewStepTwo.findViewById(R.id.two_setlect_license_tv);
        twoIdCardIv = (ImageView) viewStepTwo.findViewById(R.id.two_idcard_iv);
        twoLicenseIv = (ImageView) viewStepTwo.findViewById(R.id.two_license_iv);
        EditText twoLegalNameEt = (EditText) viewStepTwo.findViewById(R.id.two_legal_name_et);
        EditText twoLegalIDcardEt = (EditText) viewStepTwo.findViewById(R.id.two_legal_idcard_et);
        EditText twoLicenseNameEt = (EditText) viewStepTwo.findViewById(R.id.two_license_name_et);
        EditText twoLicenseNumEt = (EditText) viewStepTwo.findViewById(R.id.two_license_num_et);
        EditText twoLicenseAddressEt = (EditText) viewStepTwo.findViewById(R.id.two_license_address_et);
        // The array order sets the order in which dealTwoNextTV checks the step-two fields.
        twoTextview = new TextView[]{twoLegalNameEt, twoLegalIDcardEt, twoLicenseNameEt, twoLicenseNumEt, twoLicenseAddressEt};
        RadioGroup rg = (RadioGroup) viewStepTwo.findViewById(R.id.rg);
        twoLicenserBtn = (RadioButton) viewStepTwo.findViewById(R.id.two_license_rb);
        twoSpecialrBtn = (RadioButton) viewStepTwo.findViewById(R.id.two_special_rb);
        // Maps the checked button to clazz. Any other checked id leaves clazz unchanged.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (twoLicenserBtn.getId() == checkedId) {
                    clazz = 1;
                }
                if (twoSpecialrBtn.getId() == checkedId) {
                    clazz = 2;
                }
            }
        });
        TextView twoNext = (TextView) viewStepTwo.findViewById(R.id.two_next_tv);


        twoNext.setOnClickListener(AddBusineActivity.this);
        twoSelectIdCard.setOnClickListener(AddBusineActivity.this);
        twoSelectLicense.setOnClickListener(AddBusineActivity.this);


        //three view
        viewStepThree = LayoutInflater.from(this).inflate(R.layout.add_product_view_three, null);

        // Only step one is attached at start; onClick and backComfirm swap the child view after
        // that.
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        frameLayout.addView(viewStepOne);
        // The header back button goes through the same confirmation path as the hardware back key.
        getHeadLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backComfirm();
            }
        });
    }

    @Override
    public void onBackPressed() {
        backComfirm();
    }

    /**
     * From step two this puts step one back without a prompt, keeping what was typed because the
     * same views are reused. From step one it asks for confirmation and finishes only on yes; the
     * dialog's other two callbacks do nothing here.
     */
    private void backComfirm() {
        if (viewStep == 2) {
            frameLayout.removeAllViews();
            frameLayout.addView(viewStepOne);
            viewStep = 1;
        } else {
            DialogWithYesOrNoUtils.getInstance().showDialog(mContext, getString(R.string.back_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                @Override
                public void executeEvent() {
                    AddBusineActivity.this.finish();
                }

                @Override
                public void executeEditEvent(String editText) {

                }

                @Override
                public void updatePassword(String oldPassword, String newPassword) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                backComfirm();
                break;
            case R.id.one_next_tv:
                // Step two is shown only when step one passes validation. That validation has also
                // already written the field values into shopBean.
                if (dealOneNextTV()) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(viewStepTwo);
                    viewStep = 2;
                }
                break;
            case R.id.two_next_tv:
                // Code 22019 is sent to addBusine in doInBackground, and its reply is handled in
                // onSuccess.
                if (dealTwoNextTV()) {
                    request(22019);
                }
                break;
            case R.id.one_select_address_rl:
                // The current region text is passed in, and the choice comes back in
                // onActivityResult under code 122.
                Intent intent = new Intent();
                intent.setClass(this, ProvinceListActivity.class);
                intent.putExtra("intent_selected_text", oneLocTv.getText().toString());
                startActivityForResult(intent, 122);

                break;
            case R.id.shop_one_map_ll:
                // Binds the location manager and refreshes the location before opening the map
                // picker. Latitude, longitude and poi come back under code 121.
                LocationManager.getInstance().bindConversation(this, null, null);
                LocationManager.getInstance().updateMyLocation();//必要时可手动调用定位
                Intent mapIntent = new Intent(this, AMapLocationActivity.class);
                startActivityForResult(mapIntent,
                        121);
                break;
            case R.id.two_setlect_idcard_tv:
                startPictureSelectorActivityIDCARD();
                break;
            case R.id.two_setlect_license_tv:
                startPictureSelectorActivityLICENSEL();
                break;
        }
    }

    /**
     * Checks the fields in array order. For the first field that is empty after trimming, it shows
     * that field's hint as a toast and returns false; non-empty text is stored untrimmed. It then
     * requires a region, at least one sale type, and a finished URL for every shop photo. shopBean
     * is attached to the request only when every check passes.
     */
    private boolean dealOneNextTV() {
        boolean flag = false;
        for (TextView textView : oneTextViews) {
            String text = textView.getText().toString();
            switch (textView.getId()) {
                case R.id.one_shop_name_et:
                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return flag;
                    } else {
                        shopBean.setName(text);
                    }
                    break;
                case R.id.one_info_et:

                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return flag;
                    } else {
                        shopBean.setDesc(text);
                    }
                    break;
                case R.id.one_address_et:

                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return flag;
                    } else {
                        shopBean.setAddress(text);
                    }
                    break;
                case R.id.one_name_et:
                    // This field is trimmed, so a contact name made only of spaces is
                    // rejected.
                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return flag;
                    } else {
                        shopBean.setContactName(text);
                    }
                    break;
                case R.id.one_phonenum_et:
                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return flag;
                    } else {
                        shopBean.setContactPhone(text);
                    }
                    break;
            }
        }


        // The region is checked after the text fields, so a missing region is reported only once
        // all text fields are filled.
        if (TextUtils.isEmpty(loc)) {
            NToast.shortToast(mContext, getString(R.string.select_shop_address));
            return flag;
        }

        if (typeList.size() == 0) {
            NToast.shortToast(mContext, getString(R.string.select_shop_ranger));
            return flag;
        } else {
            // The ids are joined with commas and the trailing comma is cut: for ["3","7"] the loop
            // builds "3,7," and substring leaves "3,7".
            String typeStr = "";
            for (String typeid : typeList) {
                typeStr += typeid + ",";
            }
            if (typeStr.length() > 0)
                typeStr = typeStr.substring(0, typeStr.length() - 1);
            shopBean.setSaleTypes(typeStr);

            String picInfo = "";
            // A null map entry means the upload failed or never started, so the user is told to
            // remove the photo; "" means the upload is still running. With no photos the loop is
            // skipped and imgs is set to "".
            for (Uri uri : picList) {
                String info = uploadPicMap.get(uri);
                if (info == null) {
                    NToast.shortToast(mContext, getString(R.string.photo_problem_please_remove));
                    return flag;
                } else if ("".equals(info)) {
                    NToast.shortToast(mContext, getString(R.string.photo_uploading_please_wait));
                    return flag;
                } else {
                    picInfo += info + ",";
                }
            }
            if (picInfo.length() > 0)
                picInfo = picInfo.substring(0, picInfo.length() - 1);
            shopBean.setImgs(picInfo);
        }
        addBusineRequest.setShop(shopBean);

        flag = true;
        return flag;
    }


    /**
     * Works like dealOneNextTV for the step-two fields. It then requires both images to be picked
     * and to map to a URL in their own maps, treating null and "" as in step one.
     */
    private boolean dealTwoNextTV() {
        boolean flag = false;
        for (TextView textView : twoTextview) {
            String text = textView.getText().toString();
            switch (textView.getId()) {
                case R.id.two_legal_name_et:
                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return flag;
                    } else {
                        shopQualificationBean.setLegalPersonName(text);
                    }
                    break;
                case R.id.two_legal_idcard_et:

                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return flag;
                    } else {
                        shopQualificationBean.setLegalPersonId(text);
                    }
                    break;
                case R.id.two_license_name_et:

                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return flag;
                    } else {
                        shopQualificationBean.setLicenseName(text);
                    }
                    break;
                case R.id.two_license_num_et:
                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return flag;
                    } else {
                        shopQualificationBean.setLicenseNum(text);
                    }
                    break;
                case R.id.two_license_address_et:
                    // This field is trimmed, so an address made only of spaces is rejected.
                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return flag;
                    } else {
                        shopQualificationBean.setLicenseLocation(text);
                    }
                    break;

            }
        }
        // The ID-card image is checked before the license image, so only the first missing one is
        // reported.
        if (TextUtils.isEmpty(idcardImg)) {
            NToast.shortToast(mContext, getString(R.string.upload_idcard));
            return flag;
        } else if (TextUtils.isEmpty(licenseImg)) {
            NToast.shortToast(mContext, getString(R.string.ipload_license));
            return flag;
        } else {
            String idCardUrl = uploadPicMapidCard.get(Uri.parse(idcardImg));
            if (idCardUrl == null) {
                NToast.shortToast(mContext, getString(R.string.photo_problem_please_remove));
                return flag;
            } else if (idCardUrl.equals("")) {
                NToast.shortToast(mContext, getString(R.string.photo_uploading_please_wait));
                return flag;
            } else {
                shopQualificationBean.setIdImg(idCardUrl);
            }

            String licenseUrl = uploadPicMapLicense.get(Uri.parse(licenseImg));
            if (licenseUrl == null) {
                NToast.shortToast(mContext, getString(R.string.photo_problem_please_remove));
                return flag;
            } else if (licenseUrl.equals("")) {
                NToast.shortToast(mContext, getString(R.string.photo_uploading_please_wait));
                return flag;
            } else {
                shopQualificationBean.setLicenceImg(licenseUrl);
            }
            // licenseType is set only after both image URLs have been found.
            shopQualificationBean.setLicenseType(clazz);
        }
        // The shop part was attached in step one, so after this the request holds every part that
        // addBusine is given.
        addBusineRequest.setShopQualification(shopQualificationBean);
        addBusineRequest.setShopPaymentCard(shopPaymentCardBean);
        flag = true;

        return flag;
    }


    /**
     * Opens the picker allowing up to three images. Its result comes back under
     * START_PICTURE_ACTIVITY.
     */
    public void startPictureSelectorActivity(List<Uri> pictureList) {
        Intent intent = new Intent(this, CopyPictureSelectorActivity.class);
        intent.putExtra("maxsize", 3);
        startActivityForResult(intent, START_PICTURE_ACTIVITY);
    }

    /**
     * Allows one image. Its result comes back under START_PICTURE_ACTIVITY_IDCARD.
     */
    public void startPictureSelectorActivityIDCARD() {
        Intent intent = new Intent(this, CopyPictureSelectorActivity.class);
        intent.putExtra("maxsize", 1);
        startActivityForResult(intent, START_PICTURE_ACTIVITY_IDCARD);
    }

    /**
     * Allows one image. Its result comes back under START_PICTURE_ACTIVITY_LICENSEL.
     */
    public void startPictureSelectorActivityLICENSEL() {
        Intent intent = new Intent(this, CopyPictureSelectorActivity.class);
        intent.putExtra("maxsize", 1);
        startActivityForResult(intent, START_PICTURE_ACTIVITY_LICENSEL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_PICTURE_ACTIVITY:
                // The picker returns its List<Uri> in the RETURN_RESULT extra. picList is replaced
                // by the new selection, the adapter is refreshed, and a token is requested;
                // uploadImage then skips any Uri that already has a map entry.
                if (data != null && data.getSerializableExtra("android.intent.extra.RETURN_RESULT") != null) {
                    List<Uri> pictureList = (List<Uri>) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");
                    picList.clear();
                    if (pictureList != null) {
                        picList.addAll(pictureList);
                        shopPicSelectAdapter.notifyDataSetChanged();
                        request(GET_QI_NIU_TOKEN);
                    }
                }
                break;
            case START_PICTURE_ACTIVITY_IDCARD:
                if (data != null && data.getSerializableExtra("android.intent.extra.RETURN_RESULT") != null) {
                    List<Uri> pictureList = (List<Uri>) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");
                    if (pictureList != null && pictureList.size() != 0) {
                        // Only the first returned Uri is kept. It is shown as a preview, and a
                        // token is requested for its upload.
                        idcardImg = pictureList.get(0).toString();
                        SDViewBinder.setImageView(idcardImg, twoIdCardIv);
                        request(GET_QI_NIU_TOKEN_IDCARD);
                    }
                }
                break;
            case START_PICTURE_ACTIVITY_LICENSEL:
                if (data != null && data.getSerializableExtra("android.intent.extra.RETURN_RESULT") != null) {
                    List<Uri> pictureList = (List<Uri>) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");
                    if (pictureList != null && pictureList.size() != 0) {
                        // Same as the ID-card case, but for the license image, its preview and its
                        // own token request.
                        licenseImg = pictureList.get(0).toString();
                        SDViewBinder.setImageView(licenseImg, twoLicenseIv);
                        request(GET_QI_NIU_TOKEN_LICENSEL);
                    }
                }
                break;
            // Latitude and longitude default to 0 when the extras are missing and are stored as
            // strings. The poi text replaces the map label only when it is non-empty.
            case 121:
                if (data != null) {
                    double lat = data.getDoubleExtra("lat", 0);
                    double lng = data.getDoubleExtra("lng", 0);
                    String poi = data.getStringExtra("poi");
                    if (!TextUtils.isEmpty(poi))
                        oneMapTv.setText(poi);
                    shopBean.setLatitude(lat + "");
                    shopBean.setLongitude(lng + "");
                    data.getStringExtra("thumb");

                }
                break;

            // The region text is expected as three comma-separated parts. For "A,B,C", index1 is 1
            // and index2 is 3, which gives province "A", city "B" and area "C". Each part is
            // stored only when its matching code extra is non-empty.
            case 122:
                if (data != null) {
                    loc = data.getStringExtra("intent_string_result");
                    int index1 = loc.indexOf(",");
                    int index2 = loc.indexOf(",", index1 + 1);
                    String areacode = data.getStringExtra("intent_area_code");
                    String cityode = data.getStringExtra("intent_city_code");
                    String provincecode = data.getStringExtra("intent_province_code");

                    if (!TextUtils.isEmpty(areacode)) {
                        shopBean.setAreaStr(loc.substring(index2 + 1, loc.length()));
                    }
                    if (!TextUtils.isEmpty(cityode)) {
                        shopBean.setCityStr(loc.substring(index1 + 1, index2));
                    }
                    if (!TextUtils.isEmpty(provincecode)) {
                        shopBean.setProvinceStr(loc.substring(0, index1));
                    }
                    oneLocTv.setText(loc);
                    oneLocTv.setTextColor(getResources().getColor(R.color.black));

                }
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 22019:
                return ((ShopExtendSealAction) action).addBusine(addBusineRequest);
            case GET_QI_NIU_TOKEN:
                return (action).getQiNiuToken();
            case GET_QI_NIU_TOKEN_IDCARD:
                return (action).getQiNiuToken();
            case GET_QI_NIU_TOKEN_LICENSEL:
                return (action).getQiNiuToken();
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (result != null) {
            switch (requestCode) {
                //商家圖片
                case GET_QI_NIU_TOKEN:
                    QiNiuTokenResponse response = (QiNiuTokenResponse) result;
                    if (response.getCode() == 200) {
                        // Uploads the whole picList as type 0; Uris that already have an entry are
                        // skipped inside uploadImage.
                        uploadImage(response.getResult().getDomain(), response.getResult().getToken(), picList, 0);
                    }
                    break;
                //身份信息图片
                case GET_QI_NIU_TOKEN_IDCARD:
                    QiNiuTokenResponse responseIdCard = (QiNiuTokenResponse) result;
                    if (responseIdCard.getCode() == 200) {
                        // Builds a one-item list from the stored ID-card Uri string, because
                        // uploadImage takes a list.
                        List<Uri> uriList = new ArrayList<>();
                        uriList.add(Uri.parse(idcardImg));
                        uploadImage(responseIdCard.getResult().getDomain(), responseIdCard.getResult().getToken(), uriList, 1);
                    }
                    break;
                //营业执照图片
                case GET_QI_NIU_TOKEN_LICENSEL:
                    QiNiuTokenResponse responseLicense = (QiNiuTokenResponse) result;
                    if (responseLicense.getCode() == 200) {
                        List<Uri> uriList = new ArrayList<>();
                        uriList.add(Uri.parse(licenseImg));
                        uploadImage(responseLicense.getResult().getDomain(), responseLicense.getResult().getToken(), uriList, 2);
                    }
                    break;
                // The submit reply's result code is compared as the string "200". On success the
                // dialog's dismiss callback finishes the activity; otherwise the server message is
                // added to the failure toast.
                case 22019:
                    LoadDialog.dismiss(mContext);
                    StringResultResponse res = (StringResultResponse) result;
                    if (res.getResultCode().equals("200")) {
                        BusineSuccessDialog dialog = new BusineSuccessDialog(this);
                        dialog.setListener(new BusineSuccessDialog.dismiss_listener() {
                            @Override
                            public void Dismiss_listener() {
                                AddBusineActivity.this.finish();
                            }
                        });
                        dialog.show();
                    } else {
                        NToast.shortToast(mContext, getString(R.string.pulish_fail) + res.getMsg());
                    }
                    break;

            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // The loading dialog is dismissed for every failing request, then the superclass handles
        // the failure.
        LoadDialog.dismiss(mContext);
        super.onFailure(requestCode, state, result);
    }

    /**
     * @param type 0-商家认证  1-身份信息认证  2-营业执照认证
     */
    public void uploadImage(final String domain, final String imageToken, final List<Uri> pictureList, int type) {
        // Domain and token must be non-empty and the list non-null. Every call in onSuccess passes
        // a non-null list, so an empty domain or token is what reaches the exception.
        if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(imageToken) && pictureList != null) {
            for (final Uri uri : pictureList) {
                switch (type) {
                    case 0:
                        // For shop photos, "" is stored before the upload starts so that
                        // dealOneNextTV reports it as still uploading, and the rate shows "0%". A
                        // Uri with any existing entry is skipped.
                        if (uploadPicMap.get(uri) == null) {
                            uploadPicMap.put(uri, "");
                        } else {
                            continue;
                        }
                        shopPicSelectAdapter.updateRate(uri, "0%");
                        break;
                    case 1:
                        // The ID-card and license cases also skip a Uri that already has an entry,
                        // but they store nothing until the upload finishes.
                        if (uploadPicMapidCard.get(uri) != null) {
                            continue;
                        }
                        break;
                    case 2:
                        if (uploadPicMapLicense.get(uri) != null) {
                            continue;
                        }
                        break;
                }
                // The Uri's path is used as the local file path. The key is passed as null, and
                // the key in the JSON reply is used to build the URL.
                File pictureFile = new File(uri.getPath());
                UploadManager uploadManager = new UploadManager();
                uploadManager.put(pictureFile, null, imageToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject result) {
                        // The stored URL is the http scheme, then the domain, a slash and the
                        // returned key. For shop photos the rate label is cleared with null once
                        // the upload is done.
                        if (info.isOK()) {
                            try {
                                String hashId = (String) result.get("key");

                                String imageUrl = "http://" + domain + "/" + hashId;
                                switch (type) {
                                    case 0:
                                        uploadPicMap.put(uri, imageUrl);
                                        shopPicSelectAdapter.updateRate(uri, null);
                                        break;
                                    case 1:
                                        uploadPicMapidCard.put(uri, imageUrl);
                                        break;
                                    case 2:
                                        uploadPicMapLicense.put(uri, imageUrl);
                                        break;
                                }

                                // Logs each finished upload with the Uri in the tag.
                                Log.e(String.valueOf(uri) + "uploadImage", "---");
                            } catch (JSONException e) {
                                // If the reply has no "key", the entry is removed so a later token
                                // reply uploads the image again; shop photos show the exception
                                // message.
                                switch (type) {
                                    case 0:
                                        shopPicSelectAdapter.updateRate(uri, e.getMessage());
                                        uploadPicMap.remove(uri);
                                        break;
                                    case 1:
                                        uploadPicMapidCard.remove(uri);
                                        break;
                                    case 2:
                                        uploadPicMapLicense.remove(uri);
                                        break;
                                }
                            }
                        } else {
                            // On a failed upload the entry is also removed so the image can be
                            // tried again; shop photos show "E:" followed by the error text.
                            switch (type) {
                                case 0:
                                    uploadPicMap.remove(uri);
                                    shopPicSelectAdapter.updateRate(uri, "E:" + info.error);
                                    break;
                                case 1:
                                    uploadPicMapidCard.remove(uri);
                                    break;
                                case 2:
                                    uploadPicMapLicense.remove(uri);
                                    break;
                            }
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    // Each progress handler has its own formatter. A percent of 0.42 is shown as
                    // "42%".
                    NumberFormat formatter = new DecimalFormat("0%");

                    @Override
                    public void progress(String key, double percent) {
                        // Only shop photos show progress, because only they have a row in the
                        // adapter.
                        if (type == 0)
                            shopPicSelectAdapter.updateRate(uri, formatter.format(percent));
                    }
                }, null));
            }

        } else {
            // Stops the upload outright rather than leaving map entries that never finish.
            throw new RuntimeException("upload parameter is null!");
        }

    }
}
