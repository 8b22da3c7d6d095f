/*
 * Lets the user choose between a money-only refund and a goods-and-money refund for one order,
 * then opens RefundApplyActivity with that choice. The order number, maximum amount and goodstyoe
 * value from the incoming intent are forwarded unchanged to the next screen.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

/**
 * 选择退款类型
 */
public class RefundSelectActivity extends BaseActivity{

    private String orderNo;
    private String maxMoney;
    private int goodstyoe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_select);
        setTitle(getString(R.string.select_service));
        orderNo = getIntent().getStringExtra("intent_string_id");
        maxMoney = getIntent().getStringExtra("max_money");
        // Defaults to 0 when the caller does not set it.
        goodstyoe = getIntent().getIntExtra("goodstyoe",0);
        findViewById(R.id.select_refund_money_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RefundApplyActivity.class);
                // 1 selects a money-only refund; the other row sends 2.
                intent.putExtra("refusetype",1);//退款类型
                intent.putExtra("intent_string_id",orderNo);
                intent.putExtra("goodstyoe",goodstyoe);
                intent.putExtra("max_money",maxMoney);
                // This screen stays open, so going back from the application returns here.
                mContext.startActivity(intent);
            }
        });
        findViewById(R.id.select_refund_goods_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RefundApplyActivity.class);
                intent.putExtra("refusetype",2);//退款类型
                intent.putExtra("intent_string_id",orderNo);
                intent.putExtra("max_money",maxMoney);
                intent.putExtra("goodstyoe",goodstyoe);
                mContext.startActivity(intent);
            }
        });
    }
}
