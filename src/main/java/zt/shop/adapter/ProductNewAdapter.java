/*
 * Shows a list of product entries as product cards in a RecyclerView, under an optional single
 * header row, and passes the header and any other view types to ShopHomeAdapter. Data comes in
 * through setProductNewData, which replaces the list and redraws it. getHeaderCount shifts every
 * adapter position, so body row p reads list item p minus the header count. Each card wires taps
 * to the product detail screen, the seller's shop screen, a private chat and a shop info panel
 * that slides in. Panel state lives in the single SelectView field, which all rows share, so
 * opening one panel first slides away the one that was open before.
 */
package zt.shop.adapter;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import zt.shop.activity.ProductDetailsActivity;
import zt.shop.server.response.ProductNewResponse.ResultBean.ProductsBean;
import zt.shop.shopdetail.ShopDetailsActivity;
import zt.shop.util.SDHandlerUtil;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;
import zt.shop.widget.MoneyView;

public class ProductNewAdapter extends ShopHomeAdapter {

	/**
	 * Set once by setNoHeader; when true, getHeaderCount returns 0 and body rows start at adapter
	 * position 0.
	 */
	private boolean noheader;
	private FragmentActivity mContext;
	/**
	 * Body data; it may be null after setProductNewData(null), which getBodyCount and
	 * onBindViewHolder both handle.
	 */
	protected List<ProductsBean> productsList;
	/**
	 * Receives long presses on a card; when null, long presses are still consumed but do nothing.
	 */
	protected OnClickListener onClickListener;

	public interface OnClickListener {
		void onLongClick(ProductsBean product);
	}

	public ProductNewAdapter(FragmentActivity context) {
		super(context);
		mContext = context;
		productsList = new ArrayList<>();
	}
	/**
	 * Stores the caller's list reference as it is and redraws everything, so later changes to that
	 * list show only after another notify call.
	 */
	public void setProductNewData(List<ProductsBean> productsList) {
		this.productsList = productsList;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify the adapter, so call it before data is set; rows already laid out would
	 * otherwise keep the header offset.
	 */
	public void setNoHeader() {
		noheader = true;
	}

	@Override
	public int getHeaderCount() {
		return noheader ? 0 : 1;
	}

	@Override
	public int getBodyCount() {
		return productsList == null ? 0 : productsList.size();
	}

	@Override
	public int getBodyViewType(int position) {
		// Every body row uses type 1, the only type onCreateViewHolder builds a card for; any
		// other type goes to the superclass.
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == 1 ? new ShopHomeViewHolder(
				LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_home_goods_item, parent, false))
				: super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ShopHomeViewHolder) {
			if (productsList != null && productsList.size() > 0) {
				// The adapter position includes the header: with a header, position 1 maps to list
				// index 0; without one, position 0 does.
				final ProductsBean bean = productsList.get(position - getHeaderCount());
				// title
				((ShopHomeViewHolder) holder).tv.setText(bean.getGoodsItemInfo().getName());
				// spec
				((ShopHomeViewHolder) holder).centerTV.setText(mContext.getString(R.string.spec_prefix)
						+ bean.getGoodsItemInfo().getStandard());
				// factory
				((ShopHomeViewHolder) holder).centerTwoTV.setText(mContext.getString(R.string.search_factory_prefix)
						+ ShopParamsUtil.getEmptyString(bean.getGoodsItemInfo().getFactoryCode()));

				// With no unit-price suffix or a unitPrice of 0, the plain unit text is shown;
				// otherwise the formatted unitPrice is shown followed by unitPriceUnit. In both
				// cases the literal character is stripped before the text reaches MoneyView.
				if(TextUtils.isEmpty(bean.getGoodsItemInfo().getUnitPriceUnit()) || bean.getGoodsItemInfo().getUnitPrice() == 0) {
					((ShopHomeViewHolder) holder).priceTV.setMoneyText(bean.getGoodsItemInfo().getUnit().replace("元",""));
				} else {
					((ShopHomeViewHolder) holder).priceTV.setMoneyText(SystemUtil.DecimalFormatDouble(bean.getGoodsItemInfo().getUnitPrice()) + bean.getGoodsItemInfo().getUnitPriceUnit().replace("元",""));
				}

				// homeView is hidden only on the first body row (position equal to the header
				// count) and shown on every other row; both branches are needed because recycled
				// holders keep their old visibility.
				if(position == getHeaderCount()) {
					((ShopHomeViewHolder) holder).homeView.setVisibility(View.GONE);
				} else {
					((ShopHomeViewHolder) holder).homeView.setVisibility(View.VISIBLE);
				}
				// Each tag is set to VISIBLE or GONE in both branches, since a recycled holder
				// would otherwise keep the previous row's tags.
				if(bean.getGoodsItemInfo().getIsAd() == 1) {
					((ShopHomeViewHolder) holder).adTv.setVisibility(View.VISIBLE);
				} else {
					((ShopHomeViewHolder) holder).adTv.setVisibility(View.GONE);
				}
				if("现货".equals(bean.getGoodsItemInfo().getSupplyType())) {
					((ShopHomeViewHolder) holder).spotTv.setVisibility(View.VISIBLE);
				} else {
					((ShopHomeViewHolder) holder).spotTv.setVisibility(View.GONE);
				}
				if("期货".equals(bean.getGoodsItemInfo().getSupplyType())) {
					((ShopHomeViewHolder) holder).futureTv.setVisibility(View.VISIBLE);
				} else {
					((ShopHomeViewHolder) holder).futureTv.setVisibility(View.GONE);
				}
				// If the supply type matches neither literal, spotTv is shown anyway, so exactly
				// one of spotTv and futureTv is visible on every row.
				if(((ShopHomeViewHolder) holder).spotTv.getVisibility() == View.GONE && ((ShopHomeViewHolder) holder).futureTv.getVisibility() == View.GONE) {
					((ShopHomeViewHolder) holder).spotTv.setVisibility(View.VISIBLE);
				}
				if(bean.getGoodsItemInfo().getClazz()==2) {
					((ShopHomeViewHolder) holder).clazzTv.setVisibility(View.VISIBLE);
				} else {
					((ShopHomeViewHolder) holder).clazzTv.setVisibility(View.GONE);
				}
				if(bean.getGoodsItemInfo().getIsExcellent() == 1) {
					((ShopHomeViewHolder) holder).bestTv.setVisibility(View.VISIBLE);
				} else {
					((ShopHomeViewHolder) holder).bestTv.setVisibility(View.GONE);
				}

				// An empty shop name falls back to a string resource; the resolved name is also
				// used as the chat title further down.
				String shopname = bean.getGoodsItemShop().getName();
				if (TextUtils.isEmpty(shopname)) {
					shopname = mContext.getString(R.string.shop_name);
				}
				if(!TextUtils.isEmpty(bean.getGoodsItemInfo().getDeliveryType())) {
					((ShopHomeViewHolder) holder).DeliveryTypeTv.setText(bean.getGoodsItemInfo().getDeliveryType());
					((ShopHomeViewHolder) holder).DeliveryTypeTv.setVisibility(View.VISIBLE);
				} else {
					((ShopHomeViewHolder) holder).DeliveryTypeTv.setVisibility(View.GONE);
				}
				((ShopHomeViewHolder) holder).shopnameTv.setText(shopname);
				((ShopHomeViewHolder) holder).moreIv.setVisibility(View.VISIBLE);
				((ShopHomeViewHolder) holder).shopAddressTv.setText(bean.getGoodsItemShop().getAddress());
				// Without a stock unit, the count gets a fixed literal suffix; for example,
				// stockNum 30 with stockUnit "kg" gives the prefix followed by "30kg".
				if (TextUtils.isEmpty(bean.getGoodsItemInfo().getStockUnit())) {
					((ShopHomeViewHolder) holder).stockTv.setText(mContext.getString(R.string.stock_prefix)
							+ bean.getGoodsItemInfo().getStockNum() + "件");
				} else {
					((ShopHomeViewHolder) holder).stockTv.setText(mContext.getString(R.string.stock_prefix)
							+ bean.getGoodsItemInfo().getStockNum() + bean.getGoodsItemInfo().getStockUnit());
				}

				((ShopHomeViewHolder) holder).iv.setImageDrawable(mContext.getResources()
						.getDrawable(R.mipmap.banner_loading_bg));
				// The placeholder is set first so a recycled holder does not show the previous
				// product's picture while loading; with no usable URL, the icon for the product
				// type is used.
				String imgStr = ShopParamsUtil.getFirstUrls(bean.getGoodsItemInfo().getUrls());
				if (!TextUtils.isEmpty(imgStr)) {
					SDViewBinder.setImageView(imgStr, ((ShopHomeViewHolder) holder).iv);
				} else {
					((ShopHomeViewHolder) holder).iv.setImageResource(ShopParamsUtil.getShopProductICO(bean
							.getGoodsItemInfo().getProductType()));
				}
				((ShopHomeViewHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(v.getContext(), ProductDetailsActivity.class);
						// The product id is sent as a string extra under the same key the shop
						// screen uses below.
						intent.putExtra("intent_string_id", ""+bean.getGoodsItemInfo().getId());
						v.getContext().startActivity(intent);
					}
				});
				
				// type
				((ShopHomeViewHolder) holder).mTypeTv.setText(ShopParamsUtil.getProductTypeName(bean
						.getGoodsItemInfo().getProductType() - 1));

				((ShopHomeViewHolder) holder).ll.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (onClickListener != null) {
							onClickListener.onLongClick(bean);
						}
						// Returning true consumes the long press, so the click listener on ll does
						// not also fire.
						return true;
					}
				});

				//关闭其他已经打开的shopinfo
				if (SelectView != null) {
					// Runs on every bind while a panel is recorded: it slides the recorded panel
					// right by this row's panel width over 300 ms, then hides it and records this
					// row's panel, which is not made visible here.
					ObjectAnimator.ofFloat(SelectView,
							"translationX", 0,
							SystemUtil.getViewWidth((((ShopHomeViewHolder) holder).shopinfoLl)))
							.setDuration(300).start();
					SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {
						@Override
						public void run() {
							SelectView.setVisibility(View.GONE);
							SelectView = ((ShopHomeViewHolder) holder).shopinfoLl;
						}
					}, 300);
				}

				((ShopHomeViewHolder) holder).moreIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// To switch panels, the open one slides out and is hidden after the same
						// 300 ms the animation takes; only then does this row's panel become
						// visible and slide in from its own width to 0.
						if (SelectView != null) {
							ObjectAnimator.ofFloat(SelectView,
									"translationX", 0,
									SystemUtil.getViewWidth((((ShopHomeViewHolder) holder).shopinfoLl)))
									.setDuration(300).start();
							SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {
								@Override
								public void run() {
									SelectView.setVisibility(View.GONE);
									SelectView = ((ShopHomeViewHolder) holder).shopinfoLl;
									((ShopHomeViewHolder) holder).shopinfoLl.setVisibility(View.VISIBLE);
									ObjectAnimator.ofFloat((((ShopHomeViewHolder) holder).shopinfoLl),
											"translationX", SystemUtil.getViewWidth((((ShopHomeViewHolder) holder).shopinfoLl)), 0f)
											.setDuration(300).start();
								}
							}, 300);
						} else {
							// With no panel recorded, this row's panel opens at once and becomes
							// the recorded one.
							SelectView = ((ShopHomeViewHolder) holder).shopinfoLl;
							((ShopHomeViewHolder) holder).shopinfoLl.setVisibility(View.VISIBLE);
							ObjectAnimator.ofFloat((((ShopHomeViewHolder) holder).shopinfoLl),
									"translationX", SystemUtil.getViewWidth((((ShopHomeViewHolder) holder).shopinfoLl)), 0f)
									.setDuration(300).start();
						}
					}
				});

				((ShopHomeViewHolder) holder).shopinfoLl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hides only this view; SelectView still points at it, so the next open
						// from any row still animates it before showing the new panel.
						v.setVisibility(View.GONE);
					}
				});

				((ShopHomeViewHolder) holder).iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap on the image first closes an open panel; only when the panel is
						// hidden does it act like a tap on the card and open the details.
						if (((ShopHomeViewHolder) holder).shopinfoLl.getVisibility() == View.VISIBLE) {
							((ShopHomeViewHolder) holder).shopinfoLl.setVisibility(View.GONE);
						} else {
							((ShopHomeViewHolder) holder).ll.performClick();
						}
					}
				});

				// 进入销售方店铺
				((ShopHomeViewHolder) holder).shopLl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mContext, ShopDetailsActivity.class);
						// Opens the seller's shop, passing the shop id as a string extra.
						intent.putExtra("intent_string_id", "" + bean.getGoodsItemShop().getId());
						mContext.startActivity(intent);
					}
				});

				// Copied into a final local so the anonymous listener can capture the name after
				// the fallback is applied.
				final String finalShopname = shopname;
				((ShopHomeViewHolder) holder).contactLl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Goes on only when isToLogin returns false; an empty encodeId shows a
						// toast instead of opening the chat.
						if (!ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
							String encodeId = bean.getGoodsItemShop().getUserEncodeId();
							if (TextUtils.isEmpty(encodeId)) {
								NToast.shortToast(mContext, mContext.getString(R.string.unable_launch_chat));
							} else {
								// 跳转聊天
								if (!ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
									// Opens a private conversation with the seller's encoded user
									// id, using the shop name as its title.
									RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE,
											encodeId, finalShopname);
								}
							}
						}
					}
				});
			} else {
				// Reached for a card holder when the list is null or empty, which leaves the
				// binding to the superclass.
				super.onBindViewHolder(holder, position);
			}

		} else {
			// Header rows and any other holder types are bound by the superclass.
			super.onBindViewHolder(holder, position);
		}
	}
	/**
	 * Looks up every card view once per inflated layout, so each later bind reuses these
	 * references.
	 */
	protected class ShopHomeViewHolder extends RecyclerView.ViewHolder {

		TextView mTypeTv;
		LinearLayout ll;
		SelectableRoundedImageView iv;
		TextView tv;
		TextView centerTV, centerTwoTV;
		MoneyView priceTV;
		TextView DeliveryTypeTv;
		LinearLayout shopLl;
		LinearLayout contactLl;
		TextView shopnameTv;
		TextView shopAddressTv;
		TextView stockTv;
		ImageView moreIv;
		LinearLayout shopinfoLl;
		View homeView;
		TextView clazzTv, bestTv, spotTv, futureTv, adTv;

		ShopHomeViewHolder(View itemView) {
			super(itemView);
			mTypeTv = (TextView) itemView.findViewById(R.id.confirm_order_type_tv);
			ll = (LinearLayout) itemView.findViewById(R.id.product_content_ll);
			iv = (SelectableRoundedImageView) itemView.findViewById(R.id.product_sri);
			tv = (TextView) itemView.findViewById(R.id.product_title_tv);
			centerTV = (TextView) itemView.findViewById(R.id.product_size_tv);
			centerTwoTV = (TextView) itemView.findViewById(R.id.product_factory_tv);
			priceTV = (MoneyView) itemView.findViewById(R.id.product_price_tv);
			DeliveryTypeTv = (TextView)itemView.findViewById(R.id.shop_home_goods_delivery_type_tv);
			shopLl = (LinearLayout) itemView.findViewById(R.id.shop_home_goods_shop_ll);
			contactLl = (LinearLayout) itemView.findViewById(R.id.shop_home_goods_contact_ll);
			shopnameTv = (TextView) itemView.findViewById(R.id.shop_home_goods_shopname_tv);
            shopAddressTv = (TextView) itemView.findViewById(R.id.shop_home_goods_address_tv);
			stockTv = (TextView) itemView.findViewById(R.id.shop_home_goods_stock_tv);
			moreIv = (ImageView) itemView.findViewById(R.id.shop_home_goods_more_iv);
			shopinfoLl = (LinearLayout) itemView.findViewById(R.id.shop_home_goods_shopinfo_ll);
			homeView = itemView.findViewById(R.id.home_goods_view);
			// These five tag views are looked up with ids from the io.rong.imkit R class rather
			// than the app's own R.
			clazzTv = (TextView)itemView. findViewById(io.rong.imkit.R.id.shop_home_goods_clazz_tv);
			bestTv = (TextView)itemView. findViewById(io.rong.imkit.R.id.shop_home_goods_best_tv);
			spotTv = (TextView)itemView. findViewById(io.rong.imkit.R.id.shop_home_goods_spot_tv);
			futureTv = (TextView)itemView. findViewById(io.rong.imkit.R.id.shop_home_goods_future_tv);
			adTv = (TextView)itemView. findViewById(io.rong.imkit.R.id.shop_home_goods_ad_tv);
		}
	}
	/**
	 * The panel most recently opened or recorded; all rows share it, it stays null until the first
	 * more-button tap, and every bind reads it.
	 */
	private LinearLayout SelectView;
	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

}
