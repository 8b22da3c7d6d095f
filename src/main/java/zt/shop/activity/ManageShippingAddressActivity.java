/*
 * Adds a new shipping address or edits an existing one, and can delete it. onCreate picks the mode
 * from the parcelable extra and fills the form. Saving runs dealOneNextTV, which checks the fields
 * and copies them into mineAddressListEntity. It then calls request(TYPE), and doInBackground
 * turns that code into an add, edit or delete call on ShopExtendSealAction. The region picker
 * returns through onActivityResult and the default checkbox through onCheckedChanged; both write
 * straight into the same entity, which every later request sends.
 */
package zt.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.AMUtils;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.AddShippingAddressRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.MineAddressListResponse;

/**
 * 新增或编辑收货地址
 */
public class ManageShippingAddressActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Fields checked in array order on save and on back: name, phone, location, detail. areaTV is
     * not included.
     */
    private TextView[] oneTextViews;
    private EditText reciviedET;
    private EditText phoneET;
    private TextView locTV;
    private TextView areaTV;
    private EditText detailET;
    private TextView delTV;
    /**
     * The single record that the form, region picker, default switch and requests all read and
     * write; it is never null after onCreate.
     */
    private MineAddressListResponse.MineAddressListEntity mineAddressListEntity;

    /**
     * Request code sent on save: 22017 when an entity was passed in, otherwise 22015.
     */
    private int TYPE;
    private CheckBox mDefaultaddressBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_shipping_address_layout);

        delTV = (TextView) findViewById(R.id.manage_shipping_address_del_tv);
        mDefaultaddressBtn  = (CheckBox) findViewById(R.id.default_switchbtn);
        mDefaultaddressBtn.setOnCheckedChangeListener(this);
        Intent intent = getIntent();
        // A non-null extra means edit mode; a new empty entity is created otherwise.
        mineAddressListEntity = intent.getParcelableExtra("intent_string_id");
        if (mineAddressListEntity != null) {//修改
            setTitle(getString(R.string.mine_change_address));
            TYPE = 22017;
        } else {
            mineAddressListEntity = new MineAddressListResponse.MineAddressListEntity();
            setTitle(getString(R.string.mine_new_address));
            TYPE = 22015;
            // A new address has no id to delete, so the delete row is hidden.
            delTV.setVisibility(View.GONE);
        }
        //右侧按钮
        Button rightButton = getHeadRightButton();
        rightButton.setVisibility(View.GONE);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(getString(R.string.de_save));
        mHeadRightText.setOnClickListener(this);
        //返回按钮
        Button leftBtn = getHeadLeftButton();
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        reciviedET = (EditText) findViewById(R.id.manage_shipping_address_name_et);
        phoneET = (EditText) findViewById(R.id.manage_shipping_address_phone_et);
        locTV = (TextView) findViewById(R.id.manage_shipping_address_loc_tv);
        areaTV = (TextView) findViewById(R.id.manage_shipping_address_area_tv);
        detailET = (EditText) findViewById(R.id.buy_product_remark_et);
        findViewById(R.id.manage_shipping_address_loc_rl).setOnClickListener(this);
        findViewById(R.id.manage_shipping_address_area_rl).setOnClickListener(this);

        // Prefill runs only when a name is present, so a blank new entity leaves the form empty.
        if (mineAddressListEntity != null && mineAddressListEntity.getAccept_name()!=null){
            reciviedET.setText(mineAddressListEntity.getAccept_name());
            // Telephone takes priority over mobile; on save both are set to the same text.
            if (!TextUtils.isEmpty(mineAddressListEntity.getTelephone())){
                phoneET.setText(mineAddressListEntity.getTelephone());
            }else if (!TextUtils.isEmpty(mineAddressListEntity.getMobile())){
        	phoneET.setText(mineAddressListEntity.getMobile());
            }
            // Shows province, city and area joined with no separator, as onActivityResult does
            // after removing commas.
            if (mineAddressListEntity.getProvinceStr()!=null) {
                locTV .setText(mineAddressListEntity.getProvinceStr() + mineAddressListEntity.getCityStr() + mineAddressListEntity.getAreaStr());
            }
            detailET.setText(mineAddressListEntity.getAddress());
            if (mineAddressListEntity.getIsDefault()==1){
        	// This also fires onCheckedChanged, which sets isDefault to 1 again.
        	mDefaultaddressBtn.setChecked(true);
            }
        }
        delTV.setOnClickListener(this);
        // Saving and the back check walk this array, so a field left out here is neither validated
        // nor counted as changed.
        oneTextViews = new TextView[]{reciviedET, phoneET, locTV, detailET};

    }


    /**
     * Dispatches on the same codes onClick passes to request; the id argument is used only by the
     * delete branch.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        BaseResponse response;
        switch (requestCode) {
            case 22015://新增
                AddShippingAddressRequest addShippingAddressRequest = new AddShippingAddressRequest();
                // Add and edit send the same request type wrapping the whole entity; only the
                // endpoint differs.
                addShippingAddressRequest.setAddress(mineAddressListEntity);
                response = ((ShopExtendSealAction) action).addShippingAddress(addShippingAddressRequest);
                break;
            case 22017://编辑
                AddShippingAddressRequest editShippingAddressRequest = new AddShippingAddressRequest();
                editShippingAddressRequest.setAddress(mineAddressListEntity);
                response = ((ShopExtendSealAction) action).editShippingAddress(editShippingAddressRequest);
                break;
            case 22016://删除
                response = ((ShopExtendSealAction) action).delShippingAddress(id);
                break;
            // Any other code yields null, which onSuccess would cast and read.
            default:
                response = null;
                break;
        }
        return response;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(mContext);
        BaseResponse sRes = (BaseResponse) result;
        // Only the string "200" counts as success. In that case RESULT_OK is returned to the
        // caller and the screen closes; any other code only shows the server message and keeps the
        // form open.
        if (sRes.getResultCode().equals("200")) {
            NToast.shortToast(mContext, sRes.getMsg());
            setResult(RESULT_OK);

            finish();
        } else {
            NToast.shortToast(mContext, sRes.getMsg());
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadDialog.dismiss(mContext);
        // The empty-string prefix makes the toast text a String whatever type result is.
        NToast.shortToast(mContext, "" + result.toString());

    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the same unsaved-content check as the header back button.
        backComfirm();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                backComfirm();
                break;
            case R.id.text_right://完成
                if (dealOneNextTV()) {
                    LoadDialog.show(mContext);
                    // Sent only after every field passes, so the entity holds the trimmed address,
                    // name and phone.
                    request(TYPE);
                }
                break;
            case R.id.manage_shipping_address_loc_rl://所在地区
                Intent intent = new Intent();
                intent.setClass(this, ProvinceListActivity.class);
                // Passes the current location text so the picker can show what is already
                // selected; its reply arrives with request code 2.
                intent.putExtra("intent_selected_text", locTV.getText().toString());
                startActivityForResult(intent, 2);
                break;
            case R.id.manage_shipping_address_del_tv://删除该地址
                LoadDialog.show(mContext);
                // Deletes by the entity's id. The row is visible only in edit mode, where that id
                // came from the passed-in record.
                request(mineAddressListEntity.getId(),22016);
                break;
            default:
                break;
        }
    }

    /***
     * 后退监听
     *
     */
    private void backComfirm() {
        // Closes at once only when every tracked field is blank. Otherwise a confirm dialog is
        // shown, so in edit mode, with prefilled fields, it nearly always appears.
        if (!dealEmptyOneNextTV()) {

            finish();
        } else {//提示框
            DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "修改了内容还未保存，确认返回吗?", new DialogWithYesOrNoUtils.DialogCallBack() {
                @Override
                public void executeEvent() {
                    finish();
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

    /***
     * 处理不为空输入框
     */
    private boolean dealOneNextTV() {

        // Stops at the first invalid field with a toast, but fields already passed have been
        // written into the entity.
        for (TextView textView : oneTextViews) {
            String text = textView.getText().toString();

            switch (textView.getId()) {

                case R.id.buy_product_remark_et:

                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, "请输入" + detailET.getHint().toString());
                        return false;
                    }
                    // The address is stored trimmed; the name and phone below keep their
                    // surrounding spaces.
                    mineAddressListEntity.setAddress(text.trim());
                    break;
                case R.id.manage_shipping_address_name_et:

                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return false;
                    }
                    mineAddressListEntity.setAccept_name(text);
                    break;
                case R.id.manage_shipping_address_phone_et:

                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return false;
                    }

                    //进行正则判断
                    if (!AMUtils.isMobile(text.trim())) {
                        // 手机号码不合法
                        NToast.shortToast(mContext, "请输入正确的手机号码");
                        return false;
                    }
                    // The one validated number fills both mobile and telephone.
                    mineAddressListEntity.setMobile(text);
                    mineAddressListEntity.setTelephone(text);
                    break;
                // Location is only checked for presence here; its values were stored into the
                // entity by onActivityResult.
                case R.id.manage_shipping_address_loc_tv:
                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, "请选择所在地区");
                        return false;
                    }

                    break;
            }

        }

        return true;
    }

    /***
     * 处理为空的输入框
     */
    private boolean dealEmptyOneNextTV() {

        // Returns true as soon as any tracked field has non-blank text.
        for (TextView textView : oneTextViews) {
            String text = textView.getText().toString();

            switch (textView.getId()) {

                case R.id.buy_product_remark_et:

                    if (TextUtils.isEmpty(text.trim())) {
                        // An empty detail or phone field is written back into the entity as a side
                        // effect of the check.
                        mineAddressListEntity.setAddress(text);
                    }else {
                        return true;
                    }
                    break;
                case R.id.manage_shipping_address_name_et:
                    if (!TextUtils.isEmpty(text.trim())) {

                        return true;
                    }
                    break;
                case R.id.manage_shipping_address_phone_et:
                    if (TextUtils.isEmpty(text.trim())) {
                        mineAddressListEntity.setMobile(text);

                    }else {
                        return true;
                    }
                    break;
                case R.id.manage_shipping_address_loc_tv:
                    if (!TextUtils.isEmpty(text.trim())) {

                        return true;
                    }
                    break;
            }

        }

        // Reached only when all four fields are blank.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the region picker started from the location row; a cancelled pick changes
        // nothing.
        if (requestCode == 2 && resultCode == RESULT_OK) {

            String loc = data.getStringExtra("intent_string_result");
            String areacode = data.getStringExtra("intent_area_code");
            String cityode = data.getStringExtra("intent_city_code");
            String provincecode = data.getStringExtra("intent_province_code");
            // Zip and country are set to fixed values on every pick, whatever region was chosen.
            mineAddressListEntity.setZip("510006");
            mineAddressListEntity.setCountry(86);
            mineAddressListEntity.setCountryStr("中国");
            // The result is read as "province,city,area". For "A,B,C", first is 1 and second is 3,
            // so province is "A", city is "B" and area is "C".
            int first = loc.indexOf(",");
            int second = loc.indexOf(",", first + 1);
            // Each part is stored only when its code is non-empty; the code is parsed with
            // Integer.valueOf.
            if (!TextUtils.isEmpty(areacode)) {
                mineAddressListEntity.setArea(Integer.valueOf(areacode));
                mineAddressListEntity.setAreaStr(loc.substring(second + 1, loc.length()));
            }
            if (!TextUtils.isEmpty(cityode)) {
                mineAddressListEntity.setCity(Integer.valueOf(cityode));
                mineAddressListEntity.setCityStr(loc.substring(first + 1, second));
            }
            if (!TextUtils.isEmpty(provincecode)) {
                mineAddressListEntity.setProvince(Integer.valueOf(provincecode));
                mineAddressListEntity.setProvinceStr(loc.substring(0, first));
            }

            // The display text drops the commas, so "A,B,C" is shown as "ABC".
            if (!TextUtils.isEmpty(loc)) {
                loc = loc.replaceAll(",", "");
                locTV.setText(loc);
                locTV.setTextColor(Color.rgb(51, 51, 51));
            }


        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
                case R.id.default_switchbtn://默认地址 
                    // Stores 1 when checked and 0 when unchecked; it is sent with the next save.
                    if (isChecked) {
                        //选中
                        mineAddressListEntity.setIsDefault(1);
                    } else {
                        //取消选中
                        mineAddressListEntity.setIsDefault(0);
                    }
                break;
        }
    }
}
