/*
 * Full-screen dropdown that lists the fixed options from ShopParamsUtil.PRODUCT in a vertical
 * RecyclerView, with one entry marked as selected. Item taps reach the listener given to
 * setPopWindowClick through the adapter. A touch that reaches the root view closes the window, and
 * showPopupWindow opens or closes it under an anchor.
 */
package zt.shop.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.rongcloud.im.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zt.shop.adapter.SupplyPopViewAdapter;
import zt.shop.util.ShopParamsUtil;

/**
 * 弹出窗口视图
 * PopupWindow
 */
 public class SellBuyPopWindow extends PopupWindow {

	/**
	 * 弹窗内容View
	 */
	private View contentView;

	/**
	 * The adapter is created in the constructor, so setPopWindowClick can be called at any time
	 * after construction.
	 */
	private SupplyPopViewAdapter<String> adapter;

	/**
	 * PopupWindow构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	@SuppressLint("InflateParams")
	public SellBuyPopWindow(final Activity context, String selectStr) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				R.layout.supply_popupwindow_more, null);
		setContentView(contentView);// 设置View
		setWidth(LayoutParams.MATCH_PARENT);// 设置弹窗窗口宽
		setHeight(LayoutParams.MATCH_PARENT);// 设置弹窗窗口高
		setFocusable(true);// 设置弹窗内可点击
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0x00);// 实例化一个ColorDrawable颜色为透明
		setBackgroundDrawable(dw);// 设置弹窗的背景
		setAnimationStyle(R.style.AnimationPreview);// 设置popupwindow的添加和消失停靠的动画

		RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
		// LinearLayout params are set in code so the list wraps its content in height; this
		// requires the recycler's parent to be a LinearLayout.
		recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
		List<String> list = new ArrayList<>();
		// The array is copied into an ArrayList, so the adapter gets a list separate from the
		// shared array.
		list.addAll(Arrays.asList(ShopParamsUtil.PRODUCT));
		// With no selection the first option is marked, which requires the array to be non-empty.
		String selected = selectStr == null ? list.get(0) : selectStr;
		adapter = new SupplyPopViewAdapter<>(context, list, selected,true);
		recyclerView.setAdapter(adapter);

		// Returning false leaves the touch unconsumed, but the dismiss still runs for every touch
		// that reaches the root.
		contentView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
	}

	public void setPopWindowClick(SupplyPopViewAdapter.OnClickListener listener) {
		if (adapter != null) adapter.setOnClickListener(listener);
	}

	/**
	 * 显示弹窗
	 * 
	 * @param parent
	 *            父布局View
	 */
	public void showPopupWindow(View parent) {
		// A call while the window is showing closes it, so the same control can open and close it.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, 0, 1);
		} else {
			this.dismiss();
		}
	}

}
