/*
 * Shows the details of a completed refund for either the buyer or the seller side. onCreate reads
 * the order and role from the intent and sends request 40028 for a buyer or 40027 for a seller.
 * doInBackground maps each code to its detail call, and onSuccess passes a 200 reply to bingdata
 * to fill the labels. Tapping the header row opens RefundInfoActivity with the same identifiers,
 * and if either detail request fails the screen shows a toast and closes.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.List;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.refundSuccessDetailResponse;
import zt.shop.util.TimeTool;

/**
 * 退款详情成功
 */
public class RefundSuccessActivity extends BaseActivity{

    private TextView idTv;
    private TextView shopnameTv;
    private TextView typeTv;
    private TextView moneyTv;
    private TextView reasonTv;
    private TextView descTv;
    private TextView applytimeTv;
    private TextView timeTv;
    private RelativeLayout refundlistrl;
    private String orderNo;
    private String encodeId;
    /**
     * 1 selects the buyer detail request; any other value selects the seller one.
     */
    private int type;  //判找是买家还是个卖家
    /**
     * Chooses between the money-only and goods-and-money labels in bingdata; defaults to 1 when
     * the intent does not set it.
     */
    private int refusetype;
    private String shopname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_success);
        setTitle(getString(R.string.refund_success));
        initview();
        refusetype = getIntent().getIntExtra("intent_type_refund_into_code", 1);//退款类型
        type = getIntent().getIntExtra("type",1);
        encodeId = getIntent().getStringExtra("encodeId");
        shopname = getIntent().getStringExtra("shopname");
        orderNo = getIntent().getStringExtra("intent_string_id");
        if (type==1){
            request(40028);
        }else {
            request(40027);
        }
    }

    private void initview(){
        idTv = (TextView) findViewById(R.id.refund_success_id_tv);
        shopnameTv = (TextView) findViewById(R.id.refund_success_shopname_tv);
        typeTv = (TextView) findViewById(R.id.refund_success_type_tv);
        moneyTv = (TextView) findViewById(R.id.refund_success_money_tv);
        reasonTv = (TextView) findViewById(R.id.refund_success_reason_tv);
        descTv = (TextView) findViewById(R.id.refund_success_desc_tv);
        applytimeTv = (TextView) findViewById(R.id.refund_success_applytime_tv);
        timeTv = (TextView) findViewById(R.id.refund_success_time_tv);
        refundlistrl = (RelativeLayout) findViewById(R.id.add_product_header_factory_rl);
        // Passes the current orderNo, which bingdata replaces with the number from the server once
        // the details load.
        refundlistrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RefundSuccessActivity.this,RefundInfoActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("intent_type_refund_into_code",refusetype);//退款类型
                intent.putExtra("intent_string_id",orderNo);
                intent.putExtra("encodeId",encodeId);
                intent.putExtra("shopname",shopname);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Both detail requests get the same message and close the screen, since there is nothing
        // to show without the data.
        switch (requestCode){
            case 40028:
                NToast.shortToast(RefundSuccessActivity.this,getString(R.string.get_refund_success_info_fail));
                finish();
                break;
            case 40027:
                NToast.shortToast(RefundSuccessActivity.this,getString(R.string.get_refund_success_info_fail));
                finish();
                break;
        }
        super.onFailure(requestCode, state, result);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode){
            case 40027:
                return ((ShopExtendSealAction)action).refundSuccessDetailSeller(orderNo);
            case 40028:
                return ((ShopExtendSealAction)action).refundSuccessDetailBuyer(orderNo);
            default:
                return super.doInBackground(requestCode, id);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode){
            case 40028:
                refundSuccessDetailResponse refundresponse = (refundSuccessDetailResponse) result;
                // A reply with any other result code leaves the labels empty without a message.
                if (refundresponse.getResultCode().equals("200")){
                    bingdata(refundresponse);
                }
                break;
            case 40027:
                refundSuccessDetailResponse response = (refundSuccessDetailResponse) result;
                if (response.getResultCode().equals("200")){
                    bingdata(response);
                }
                break;
            default:
                super.onSuccess(requestCode, result);
        }
    }

    /**
     * Fills the labels from the detail reply; orderNo is overwritten with the server value
     * converted to a string.
     */
    private void bingdata(refundSuccessDetailResponse response){
        orderNo = response.getResult().getOrderNo()+"";
        idTv.setText(orderNo);
        shopnameTv.setText(response.getResult().getName());
        // 1 shows the money-only label, any other value the goods-and-money label.
        typeTv.setText(refusetype == 1?getString(R.string.refund_only_money):getString(R.string.refund_goods_money));
        moneyTv.setText(response.getResult().getGoodsPayPrice()+"");
        List<refundSuccessDetailResponse.ResultBean.OperationsBean> list = response.getResult().getOperations();
        if (list!=null){
            // Every operation is checked; when several match the same test, the last one in the
            // list sets the text.
            for (refundSuccessDetailResponse.ResultBean.OperationsBean bean:list){
                // An operation ending in any of these three states supplies the reason and
                // explanation.
                if (bean.getGOrderStateAfter() == 1007 || bean.getGOrderStateAfter() == 1012 || bean.getGOrderStateAfter() == 1020){
                    reasonTv.setText(bean.getOperateReason());
                    descTv.setText(bean.getOperateExplain());
                }
                // The operation ending in this state supplies the completion time.
                if (bean.getGOrderStateAfter() == 1080){
                    timeTv.setText(TimeTool.getData(bean.getOperateTime()));
                }
            }
        }
        // The application time comes from the record's creation time, not from an operation.
        applytimeTv.setText(TimeTool.getData(response.getResult().getCreateTime()));
    }
}
