/*
 * Shows the result of a payment whose response arrives as a JSON string in the "result" extra. The
 * response is parsed into a YilianSuccessResponse, and only a "0000" code keeps the screen open.
 * On success it posts events so that other screens close the order confirmation and refresh their
 * order lists. From here the user can open the order's details or start a private chat with the
 * seller whose id came in the "sellerid" extra.
 */
package zt.payeco;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.ui.activity.BaseActivity;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import zt.CloseConfimOrderEvent;
import zt.OrderRefreshEvent;
import zt.shop.activity.OrderInfoActivity;
import zt.shop.server.response.YilianSuccessResponse;
import zt.shop.util.ShopParamsUtil;

public class ResultActivity extends BaseActivity {
	private TextView mContactTv;
	private TextView mOrderInfoTv;
	/**
	 * Parsed payment response; the order-info click handler reads the order id and amount from it.
	 */
	private YilianSuccessResponse bean;
	/**
	 * May be null or empty, which the contact handler checks before starting a chat.
	 */
	private String sellerid;
	private LinearLayout mSuccessll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		setTitle("支付结果");
		String mPayResult = getIntent().getExtras().getString("result");
		mSuccessll = (LinearLayout) findViewById(R.id.confirm_pay_success_ll);
		mContactTv = (TextView) findViewById(R.id.confirm_pay_contact_tv);
		mOrderInfoTv = (TextView) findViewById(R.id.confirm_pay_order_info_tv);
		sellerid = getIntent().getStringExtra("sellerid");
		if (!TextUtils.isEmpty(mPayResult)) {
			try {
				bean = JsonMananger.jsonToBean(mPayResult,
						YilianSuccessResponse.class);
				String respCode = bean.getRespCode();
				if ("W101".equals(respCode)) {
					finish();
				}
				// Every code other than "0000" shows the response's own description and closes the
				// screen, so the success events below are posted only for "0000".
				if (!"0000".equals(respCode)) {// 判断返回的状态码
					NToast.shortToast(this, bean.getRespDesc());
					finish();
					return;
				}
				EventBus.getDefault().post(new CloseConfimOrderEvent());
				OrderRefreshEvent orderRefreshEvent = new OrderRefreshEvent();
				// Status 1 is sent with the refresh event; its meaning is up to whoever subscribes
				// to OrderRefreshEvent.
				orderRefreshEvent.setStatus(1);
				EventBus.getDefault().post(orderRefreshEvent);
			} catch (HttpException e) {
				e.printStackTrace();
			}
		} else {
			NToast.shortToast(this, "获取支付结果信息失败");
			finish();
		}

		mOrderInfoTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ResultActivity.this,
						OrderInfoActivity.class);
				// Both values are prefixed with "" so they go out as strings whatever type the
				// getters return.
				intent.putExtra("orderno", "" + bean.getMerchOrderId());
				intent.putExtra("status", 4);
				intent.putExtra("type", 1);
				intent.putExtra("total", "" + bean.getAmount());
				startActivity(intent);
				finish();
			}
		});
		mContactTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(sellerid)) {
					NToast.shortToast(mContext,
							getString(R.string.unable_launch_chat));
					return;
				}
				// Returns early when ShopParamsUtil decides the user must log in first, so the
				// chat is opened only for a logged-in user.
				if (ShopParamsUtil.isToLogin(ResultActivity.this)) {
					return;
				}
				RongIM.getInstance().startConversation(mContext,
						Conversation.ConversationType.PRIVATE, sellerid, "");
			}
		});
	}
}
