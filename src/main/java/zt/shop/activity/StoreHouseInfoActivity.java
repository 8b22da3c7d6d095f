/*
 * Shows one storage listing received as a Parcelable extra: contact, publish time, address,
 * warehouse name, type, areas, capacity and daily price, plus a phone row that opens the dialer.
 * getintetdata must run before initView, because initView fills the views only when the bean was
 * found; with no extra every field keeps its layout text.
 */
package zt.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.List;

import zt.shop.server.response.FindStoreHouseResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

public class StoreHouseInfoActivity extends BaseActivity {
    private TextView mNameTv, mTimeTv, mAddressTv, mProductNameTv, mTypeTv, mCapacityTv, mStorageTv, mPriceTv;
    private SelectableRoundedImageView mContactHeader;
    private LinearLayout mPhoneLl;
    private TextView mContackNameTv;
    private FindStoreHouseResponse.ResultBean.StorageProductsBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_house_info);
        setTitle("库源详情");
        getintetdata();
        initView();
    }

    private void initView() {
        mNameTv = (TextView) findViewById(R.id.store_house_info_name_tv);
        mTimeTv = (TextView) findViewById(R.id.store_house_info_time_tv);
        mAddressTv = (TextView) findViewById(R.id.store_house_info_address_tv);
        mProductNameTv = (TextView) findViewById(R.id.store_house_info_product_name_tv);
        mTypeTv = (TextView) findViewById(R.id.store_house_info_type_tv);
        mCapacityTv = (TextView) findViewById(R.id.store_house_info_capacity_tv);
        mStorageTv = (TextView) findViewById(R.id.store_house_info_storage_tv);
        mPriceTv = (TextView) findViewById(R.id.store_house_info_price_tv);
        mContactHeader = (SelectableRoundedImageView) findViewById(R.id.contact_header);
        mPhoneLl = (LinearLayout) findViewById(R.id.store_house_info_phone_ll);
        mContackNameTv = (TextView) findViewById(R.id.store_house_info_contack_name_tv);

        if (bean != null) {
            mNameTv.setText(bean.getContactName());
            mContackNameTv.setText("联系人：" + bean.getContactName());
            SDViewBinder.setImageView(bean.getAvatar(), mContactHeader);
            mTimeTv.setText("发布时间： " + TimeTool.longToStr(bean.getUpdateTime()));
            if (bean.getAddress() != null) {
                mAddressTv.setText(bean.getAddress().getAddress());
            }
            mProductNameTv.setText("仓库名称： " + bean.getProductName());
            mTypeTv.setText("仓库类型： " + bean.getType_str());
            mCapacityTv.setText("仓库面积： " + getCapacitiesStr(bean.getCapacities()));
            mStorageTv.setText("仓库库容： " + bean.getStorageCapacity() + "平方");
            // storageStandard 1 prices per pallet (托); any other value, including 0, prices per
            // ton (吨).
            if (bean.getStorageStandard() == 1) {
                mPriceTv.setText("￥" + bean.getUnitPrice() + "元/天/托");
            } else {
                mPriceTv.setText("￥" + bean.getUnitPrice() + "元/天/吨");
            }
        }

        // The listener is set even when bean is null; building the tel URI then throws, and the
        // catch shows the cannot-be-used toast. ACTION_DIAL opens the dialer with the number
        // filled in but does not place the call.
        mPhoneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                try {
                    Intent telIntent = new Intent();
                    telIntent.setAction(Intent.ACTION_DIAL);
                    telIntent.setData(Uri.parse("tel:" + bean.getContactPhone()));
                    mContext.startActivity(telIntent);
                } catch (Exception e) {
                    NToast.shortToast(mContext, getString(R.string.exception_cannot_be_used));
                }

            }
        });
    }

    /**
     * Joins each capacity as type name, colon, value and unit, plus a space, so two entries give
     * "name1:value1unit1 name2:value2unit2 " with a trailing space, and null gives "". The type is
     * shifted down by one before lookup: type 2 looks up index 1.
     */
    private String getCapacitiesStr(List<FindStoreHouseResponse.ResultBean.StorageProductsBean.CapacitiesBean> capacities) {
        String capacitiesStr = "";
        if (capacities == null) {
            return capacitiesStr;
        }
        for (FindStoreHouseResponse.ResultBean.StorageProductsBean.CapacitiesBean capacitiesBean : capacities) {
            capacitiesStr = capacitiesStr + ShopParamsUtil.getTypeName(capacitiesBean.getType() - 1) + ":" + capacitiesBean.getCapacityValue() + capacitiesBean.getCapacityUnitStr() + " ";
        }
        return capacitiesStr;
    }

    /**
     * Reads the bean stored under "intent_store_house_info_data"; it is null when the sender put
     * none.
     */
    private void getintetdata() {
        bean = this.getIntent().getParcelableExtra("intent_store_house_info_data");
    }
}
