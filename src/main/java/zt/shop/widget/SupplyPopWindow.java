/*
 * Full-screen dropdown that lists either product classes from ShopParamsUtil.PRODUCT_TYPES or
 * location types from a string array resource, chosen by type, with one entry marked as selected.
 * Item taps go through the adapter to the listener set by setPopWindowClick, and a touch that
 * reaches the root closes the window. Both showPopupWindow overloads open or close the window
 * below an anchor. On API 24 and later they first resize it to the space under the anchor.
 */
package zt.shop.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.rongcloud.im.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zt.shop.activity.ShopSearchActivity;
import zt.shop.adapter.SupplyPopViewAdapter;
import zt.shop.util.ShopParamsUtil;

/**
 * 弹出窗口视图
 * PopupWindow
 */
 public class SupplyPopWindow extends PopupWindow {

	 /**
	  * Values for the constructor's type argument; any value other than TYPE_CLASS loads the
	  * location list.
	  */
	 public static final int TYPE_CLASS = 0;
	 public static final int TYPE_LOCATION = 1;
	/**
	 * 弹窗内容View
	 */
	private View contentView;

	private SupplyPopViewAdapter<String> adapter;

	/**
	 * PopupWindow构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	@SuppressLint("InflateParams")
	public SupplyPopWindow(final Activity context,int type, String selectStr) {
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
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
		List<String> list = new ArrayList<>();
		if(type==TYPE_CLASS){
			list.addAll(Arrays.asList(ShopParamsUtil.PRODUCT_TYPES));
		}else {
			String[] arrys = context.getResources().getStringArray(R.array.shop_location_type);
			list.addAll(Arrays.asList(arrys));
		}
		// With no selection the first entry is marked, which requires the chosen list to be
		// non-empty.
		String selected = selectStr == null ? list.get(0) : selectStr;
		// The last adapter argument is false only when the context is a ShopSearchActivity, and
		// true for any other activity.
		adapter = new SupplyPopViewAdapter<>(context, list, selected,context instanceof ShopSearchActivity ? false : true);
		recyclerView.setAdapter(adapter);

		// Returning false leaves the touch unconsumed, and any touch that reaches the root closes
		// the window.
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
		// On API 24 and later the height becomes the screen height minus the anchor's visible
		// bottom edge. For example, a 1920 px screen with an anchor ending at 300 px gives a 1620
		// px window. Older versions keep MATCH_PARENT.
		int height = 0;
		if (Build.VERSION.SDK_INT >= 24) {
			Rect visibleFrame = new Rect();
			parent.getGlobalVisibleRect(visibleFrame);
			height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			setHeight(height);
		}
		// The height is set before the toggle, so it is recomputed even on a call that only
		// dismisses.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, 0, 1);
		} else {
			this.dismiss();
		}
	}

	/**
	 * Same as the one-argument form, except that the caller gives the x and y offsets from the
	 * anchor instead of 0 and 1.
	 */
	public void showPopupWindow(View parent, int x, int y) {
		int height = 0;
		if (Build.VERSION.SDK_INT >= 24) {
			Rect visibleFrame = new Rect();
			parent.getGlobalVisibleRect(visibleFrame);
			height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			setHeight(height);
		}
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, x, y);
		} else {
			this.dismiss();
		}
	}

}
