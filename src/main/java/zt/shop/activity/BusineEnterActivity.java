/*
 * Entry screen for joining the platform. On creation it asks the server for the user's shop
 * status. When the reply comes, the shop button is relabelled as open ("已开通", code 200) or under
 * review ("审核中", code 201). The stored code then decides what a tap on that button does: a toast
 * for 200 or 201, otherwise ShopPrepareActivity opens. The other three buttons only show a "敬请期待"
 * toast.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.ResultResponse;

/**
 * @类名 BusineEnterActivity
 * @描述 入驻平台
 */
public class BusineEnterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that routes the status fetch through doInBackground and onSuccess.
     */
    private static final int HTTP_ACTION_GET_USERTYPE = 40015;

    private TextView mApplyBusineEnterTv;
    private TextView mApplyServiceEnterTv;
    private TextView mApplyLogisticsServiceTv;
    private TextView mApplyIndustryInformationTv;

    // 200-已开通 201-审核中
    private String userType = "404";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busine_enter);
        setTitle(getString(R.string.service_enter));

        // Until a reply sets userType it keeps the default "404". A tap on the shop button before
        // then opens ShopPrepareActivity.
        request(HTTP_ACTION_GET_USERTYPE);

        mApplyBusineEnterTv = (TextView) findViewById(R.id.apply_busine_enter_tv);
        mApplyServiceEnterTv = (TextView) findViewById(R.id.apply_service_enter_tv);
        mApplyLogisticsServiceTv = (TextView) findViewById(R.id.apply_logistics_service_tv);
        mApplyIndustryInformationTv = (TextView) findViewById(R.id.apply_industry_information_tv);

        mApplyBusineEnterTv.setOnClickListener(this);
        mApplyServiceEnterTv.setOnClickListener(this);
        mApplyLogisticsServiceTv.setOnClickListener(this);
        mApplyIndustryInformationTv.setOnClickListener(this);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case HTTP_ACTION_GET_USERTYPE:
                // The ResultResponse returned here comes back in onSuccess, which casts it under
                // the same request code.
                return ((ShopExtendSealAction) action).getUserType();
            default:
                // Other request codes fall through to the base class.
                return super.doInBackground(requestCode, id);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case HTTP_ACTION_GET_USERTYPE:
                ResultResponse resultResponse = (ResultResponse) result;
                // Any code is stored. A code other than 200 or 201 leaves the button text and
                // background as they are, but a tap still opens ShopPrepareActivity.
                userType = resultResponse.getResultCode();
                if ("200".equals(resultResponse.getResultCode())) {
                    mApplyBusineEnterTv.setText("已开通");
                    // setBackground exists only from API 16 (JELLY_BEAN). Older devices use the
                    // deprecated setBackgroundDrawable with the same drawable.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        mApplyBusineEnterTv.setBackground(getResources().getDrawable(R.drawable.corners_5_00b265_bg));
                    } else {
                        mApplyBusineEnterTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_5_00b265_bg));
                    }
                } else if ("201".equals(resultResponse.getResultCode())) {
                    mApplyBusineEnterTv.setText("审核中");
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        mApplyBusineEnterTv.setBackground(getResources().getDrawable(R.drawable.corners_5_bcc5cc_bg));
                    } else {
                        mApplyBusineEnterTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_5_bcc5cc_bg));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_busine_enter_tv:
                // Reads the code stored by onSuccess. For example "201" gives the review toast,
                // while the default "404" opens ShopPrepareActivity.
                if ("200".equals(userType)) {
                    NToast.shortToast(this, "您已经开铺");
                } else if ("201".equals(userType)) {
                    NToast.shortToast(this, "审核中");
                } else {
                    startActivity(new Intent(this, ShopPrepareActivity.class));
                }
                break;
            // These three entries open no screen and only show a toast.
            case R.id.apply_service_enter_tv:
                NToast.shortToast(this, "敬请期待");
                break;
            case R.id.apply_logistics_service_tv:
                NToast.shortToast(this, "敬请期待");
                break;
            case R.id.apply_industry_information_tv:
                NToast.shortToast(this, "敬请期待");
                break;
        }
    }
}
