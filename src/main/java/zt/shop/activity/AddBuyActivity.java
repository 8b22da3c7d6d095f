/*
 * Collects the fields of a buy request and submits it as a product of type 2. Product type and
 * location are chosen in ProductTypeActivity and ProvinceListActivity and come back through
 * onActivityResult. Tapping next validates the fields and fills the shared AddProductRequest, then
 * sends it under request code 22010, which doInBackground and onSuccess handle. A global layout
 * listener watches the visible window height to tell when the soft keyboard opens. When it opens,
 * the focused field is scrolled into view.
 */
package zt.shop.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.AddProductRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.util.ShopParamsUtil;

@Deprecated
public class AddBuyActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private static final int START_PRODUCT_TYPE_ACTIVITY = 0;
	private static final int START_PROVINCE_LIST_ACTIVITY = 1;
	private RelativeLayout productTypeRL;
	private RelativeLayout locRL;
	private EditText priceET;
	private TextView priceTV;
	private EditText numET;
	private TextView numTV;
	private EditText originET;
	private EditText factoryET;
	private EditText codeET;
	private EditText titleET;
	private TextView oneNextTV;
	private TextView typeTV;
	private EditText remarkET;
	private TextView locTV;

	/**
	 * One request object is kept for the whole screen and filled again on each tap of next, so
	 * values from an earlier attempt are overwritten field by field.
	 */
	private AddProductRequest addBuyRequest;
	/**
	 * The order of this array matters twice. dealOneNextTV validates fields in this order, and
	 * smoothEditView uses the same index to look up viewOneSmoothDistance.
	 */
	private TextView[] oneTextViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_product_view);
		setTitle(getString(R.string.add_buy));
		addBuyRequest = new AddProductRequest();
		addBuyRequest.setType(2);
		sv = (ScrollView) findViewById(R.id.sv);
                sv.smoothScrollTo(0, 0);
		oneNextTV = (TextView) findViewById(R.id.one_next_tv);
		productTypeRL = (RelativeLayout) findViewById(R.id.add_product_header_type_rl);
		locRL = (RelativeLayout) findViewById(R.id.add_product_header_loc_rl);
		locTV = (TextView) findViewById(R.id.product_loc_tv);
		typeTV = (TextView) findViewById(R.id.product_type_tv);
		titleET = (EditText) findViewById(R.id.buy_product_title_et);
		factoryET = (EditText) findViewById(R.id.buy_product_factory_et);
		codeET = (EditText) findViewById(R.id.buy_product_code_et);
		originET = (EditText) findViewById(R.id.buy_product_origin_et);
		numET = (EditText) findViewById(R.id.buy_product_num_et);
		numTV = (TextView) findViewById(R.id.buy_product_num_tv);
		priceET = (EditText) findViewById(R.id.buy_product_price_et);
		priceTV = (TextView) findViewById(R.id.add_product_price_tv);
		remarkET = (EditText) findViewById(R.id.buy_product_remark_et);
		titleET.setOnFocusChangeListener(this);
		factoryET.setOnFocusChangeListener(this);
		codeET.setOnFocusChangeListener(this);
		originET.setOnFocusChangeListener(this);
		numET.setOnFocusChangeListener(this);
		priceET.setOnFocusChangeListener(this);
		remarkET.setOnFocusChangeListener(this);

		oneTextViews = new TextView[]{titleET, factoryET, codeET, originET, numET, priceET, locTV, typeTV,
				remarkET};

		productTypeRL.setOnClickListener(this);
		locRL.setOnClickListener(this);

		oneNextTV.setOnClickListener(this);
		sv.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});

	}

	ScrollView sv;

	/**
	 * Starts at 0, so the first layout pass always counts as a height change.
	 */
	private int usableHeightPrevious;

	/**
	 * One scroll multiplier per entry of oneTextViews, index for index, in units of the title
	 * field's bottom edge. For example, numET is at index 4 and gets 2, so the view scrolls to
	 * twice titleET.getBottom().
	 */
	private int[] viewOneSmoothDistance = {0, 0, 0, 1, 2, 4, 0, 0, 7,};

	// A visible height loss of more than a quarter of the root view is taken as the soft keyboard being shown
	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			// The root view's height stands for the full height without the keyboard. For example,
			// a root of 1920 and a visible frame of 1100 differ by 820, which is more than 1920 /
			// 4 = 480, so the keyboard counts as shown.
			int usableHeightSansKeyboard = sv.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				smoothEditView();
				NLog.e("键盘弹出", "======");
			} else {
				NLog.d("键盘收起", "===1===");
				// When the keyboard is hidden, the ScrollView takes focus so that the edit field
				// loses it.
				sv.setFocusable(true);
				sv.setFocusableInTouchMode(true);
				sv.requestFocus();

			}
			sv.requestLayout();
			// Remembering the height means that repeated layout passes at the same height do
			// nothing.
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect frame = new Rect();
		sv.getWindowVisibleDisplayFrame(frame);
		return (frame.bottom - frame.top);
	}

	private void smoothEditView() {
		for (int i = 0; i < oneTextViews.length; i++) {
			TextView tv = oneTextViews[i];
			if (tv.isFocused()) {
				// Only the first focused field found is used. A multiplier of 0 scrolls back to
				// the top.
				sv.smoothScrollTo(0, titleET.getBottom()
						* viewOneSmoothDistance[i]);
				break;
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			smoothEditView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_product_header_type_rl: {
				Intent intent = new Intent();
				// The current selection is passed in as "intent_selected_text" so the picker can
				// mark it.
				intent.setClass(this, ProductTypeActivity.class);
				intent.putExtra("intent_selected_text", typeTV.getText().toString());
				startActivityForResult(intent, START_PRODUCT_TYPE_ACTIVITY);
			}
			break;

			case R.id.add_product_header_loc_rl: {
				Intent intent = new Intent();
				intent.setClass(this, ProvinceListActivity.class);
				intent.putExtra("intent_selected_text", locTV.getText().toString());
				startActivityForResult(intent, START_PROVINCE_LIST_ACTIVITY);
			}
			break;

			case R.id.one_next_tv:
				if (dealOneNextTV()) {
					LoadDialog.show(mContext);
					request(22010);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Returns false at the first required field that is empty, showing that field's hint as the
	 * message. Title is checked before location, and location before type, because the checks
	 * follow the array order. Title counts as empty when it holds only whitespace.
	 */
	private boolean dealOneNextTV() {
		for (TextView tv : oneTextViews) {
			String text = tv.getText().toString();
			switch (tv.getId()) {
				case R.id.product_type_tv:
					if (TextUtils.isEmpty(text)) {
						NToast.shortToast(mContext, tv.getHint().toString
								());
						return false;
					}
					addBuyRequest.setProductType(ShopParamsUtil
							.getProductTypeId(text));
					break;

				case R.id.product_loc_tv:
					if (TextUtils.isEmpty(text)) {
						NToast.shortToast(mContext, tv.getHint().toString
								());
						return false;
					}
					addBuyRequest.setLocation(text);
					break;

				case R.id.buy_product_title_et:
					if (TextUtils.isEmpty(text.trim())) {
						NToast.shortToast(mContext, tv.getHint().toString
								());
						return false;
					}
					addBuyRequest.setName(text);
					break;

				case R.id.buy_product_factory_et:
					addBuyRequest.setFactoryCode(text);
					break;

				case R.id.buy_product_code_et:
					addBuyRequest.setNumber(text);
					break;

				case R.id.buy_product_origin_et:
					addBuyRequest.setProducingArea(text);
					break;

				case R.id.buy_product_num_et:
					if (TextUtils.isEmpty(text)) {
						// An empty quantity is sent as a fixed placeholder text rather than left
						// blank. Otherwise the unit label from numTV is appended to the number.
						text = "待议";
						addBuyRequest.setStock(text);
					} else {
						addBuyRequest.setStock(text + numTV.getText()
								.toString());
					}
					break;

				case R.id.buy_product_price_et:
					if (TextUtils.isEmpty(text)) {
						text = "待议";
						addBuyRequest.setUnit(text);
					} else {
						// The price works like the quantity: the text from priceTV is appended, or
						// the placeholder is sent when the field is empty.
						addBuyRequest.setUnit(text + priceTV.getText()
								.toString());
					}
					break;

				default:
					break;
			}
		}
		// The remark field is in the array but skipped by the switch, so it is handled here, with
		// a fixed default text when it is empty.
		String remark = remarkET.getText().toString();
		if (TextUtils.isEmpty(remark)) {
			remark = "无";
		}
		addBuyRequest.setRemark(remark);

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers return their choice under the same key, "intent_string_result". A cancelled
		// picker leaves the current text unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case START_PRODUCT_TYPE_ACTIVITY: {
					String type = data.getStringExtra
							("intent_string_result");
					typeTV.setText(type);
				}
				break;
				case START_PROVINCE_LIST_ACTIVITY: {
					String loc = data.getStringExtra
							("intent_string_result");
					locTV.setText(loc);
				}
			}
		}
	}

	@Override
	public Object doInBackground(int requestCode, String id) throws
			HttpException {
		switch (requestCode) {
			case 22010:
				// Sends the request that dealOneNextTV filled. It runs only after validation
				// passes, because onClick starts code 22010 only then.
				return ((ShopExtendSealAction) action).addProduct
						(addBuyRequest);
		}
		return super.doInBackground(requestCode, id);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (result != null) {
			switch (requestCode) {
				case 22010:
					LoadDialog.dismiss(mContext);
					BaseResponse res = (BaseResponse) result;
					// Only result code "200" counts as published. It reports RESULT_OK to the
					// caller and closes the screen. Any other code shows the server's message
					// after the failure text and keeps the form open for another attempt.
					if (res.getResultCode().equals
							("200")) {
						NToast.shortToast(mContext, getString(R.string
								.pulish_success));
						setResult(RESULT_OK);
						finish();
					} else {
						NToast.shortToast(mContext, getString(R.string
								.pulish_fail) + res.getMsg
								());
					}
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// The loading dialog is dismissed before the base class handles the failure, so the dialog
		// does not stay on screen after an error.
		LoadDialog.dismiss(mContext);
		super.onFailure(requestCode, state, result);
	}

}
