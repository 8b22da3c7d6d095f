/*
 * Shows a paged list of market supply products that can be filtered by one category and one
 * location, and lets an item be deleted. Filter changes from the two drop-down headers, from the
 * creation arguments or from outside callers all end in loadRefresh, which resets the page and
 * runs the list request; loadMore moves to the next page instead. Both requests go through
 * doInBackground and return in onSuccess or onFailure by request code. The page number, the
 * isRefresh flag and the two filter fields are shared state that each list request reads, so they
 * must be set before the request starts.
 */
package zt.shop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import util.RefreshRecycleViewLayout;

import zt.shop.adapter.ShopProductAdapter;
import zt.shop.adapter.SupplyPopViewAdapter;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.util.ShopParamsUtil;
import zt.shop.widget.SupplyPopWindow;

/**
 * List fragment that also serves as the refresh and load-more listener of its recycler layout and
 * as the click handler of the two filter headers.
 */
public class ShopSupplyFragment extends BaseShopFragment implements RefreshRecycleViewLayout.RefreshAndMoreListener
        , View.OnClickListener {
    View view;
    /**
     * Page size sent with every list request; it is also the step that each load-more page adds.
     */
    public static final int COUNT = 10;//市场供货每次返回条数
    RefreshRecycleViewLayout layout;
    /**
     * Zero-based page index; loadRefresh resets it to 0 and loadMore raises it by one.
     */
    protected int page;//供货分页页码数
    /**
     * Category id sent with the list request; 0 is what a location reset writes to clear the
     * category filter.
     */
    protected int mProductType;//供货类型id
    /**
     * Location filter sent with the list request; null is written when the filter is cleared or
     * the all-locations entry is chosen.
     */
    protected String mLocation;//供货地址
    protected LinearLayout classLL, locationLL;//供货摊位的类别和地点
    protected LinearLayout ll;//供货摊位的类别和地点
    private TextView classTV;//分类的名字
    private TextView locationTV;//地址的名字
    private ImageView classIV, locationIV;//分类和地址的小图标
    private View lineView;//下拉的参照控件
    protected ShopProductAdapter adapter;
    /**
     * Tells onSuccess whether to replace the list or append to it, and tells the failure paths
     * whether to roll the page back.
     */
    protected boolean isRefresh = true;//判断网络请求是否是刷新
    /**
     * Item from the last delete request, kept so a successful delete can remove it from the list.
     */
    private ProductNewsResponse.ProductsBean delBean;

    public static final String CLASS_STRING = "class_string";
    public static final String LOC_STRING = "loc_string";

    /**
     * Builds the fragment with an optional starting category and location; initViews applies the
     * category first, and applies the location only when no category is given.
     */
    public static ShopSupplyFragment getInstance(String type, String loc) {
        ShopSupplyFragment shopSupplyFragment = new ShopSupplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CLASS_STRING, type);
        bundle.putString(LOC_STRING, loc);
        shopSupplyFragment.setArguments(bundle);
        return shopSupplyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the fragment's view is created
        // again, so initViews and its first request run only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shop_supply_layout, container, false);
            initViews(view);
        }

        // A reused view may still hang in its old parent and must be detached before it is
        // returned; that reuse also reloads the list from page 0.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            loadRefresh();
        }


        return view;
    }

    private List<ProductNewsResponse.ProductsBean> list;

    /**
     * Finds the filter headers and the list layout, then starts the first request: with a category
     * argument, the category is applied and the location filter cleared; otherwise with a location
     * argument, the location is applied and the category cleared; otherwise the request runs with
     * the default fields, page 0 and refresh mode.
     */
    protected void initViews(View view) {
        ll = (LinearLayout) view.findViewById(R.id.ll);
        classLL = (LinearLayout) view.findViewById(R.id.shop_supply_class_ll);
        classTV = (TextView) view.findViewById(R.id.shop_supply_class_tv);
        locationLL = (LinearLayout) view.findViewById(R.id.shop_supply_location_ll);
        locationTV = (TextView) view.findViewById(R.id.shop_supply_location_tv);
        classIV = (ImageView) view.findViewById(R.id.shop_supply_class_iv);
        locationIV = (ImageView) view.findViewById(R.id.shop_supply_location_iv);
        lineView = view.findViewById(R.id.shop_supply_line_view);
        classLL.setOnClickListener(this);
        locationLL.setOnClickListener(this);

        layout = (RefreshRecycleViewLayout) view.findViewById(R.id.refresh_recycle_view_layout);
        initAdapter(view);
        // The list must exist before any request below is started, because onSuccess writes into
        // it.
        list = new ArrayList<>();
        layout.setListener(this);

        if (getArguments() != null) {
            String mType = getArguments().getString(CLASS_STRING);
            String location = getArguments().getString(LOC_STRING);
            if (!TextUtils.isEmpty(mType)) {
                requestClassClick(mType, true);
            } else if (!TextUtils.isEmpty(location)) {
                requestLocClick(location, true);
            } else {
                requestData();
            }
        } else {
            requestData();
        }


    }

    protected void initAdapter(View view) {
        adapter = new ShopProductAdapter(getActivity());
        layout.setAdapter(adapter);
    }

    protected void requestData() {
        request(22003);
    }


    /**
     * 网络请求获取商品供应数据
     *
     * @param requestCode
     */
    @Override
    public Object doInBackground(int requestCode, String parameter) throws HttpException {
        // Request codes other than the delete and list codes yield null.
        switch (requestCode) {
            //删除供应
            case 22011:
                // The parameter is the product id passed by requestDeleteClick.
                return action.deleteProduct(parameter);
            //供应列表
            case 22003:
                return action.getProductSupply(page, COUNT, mProductType, mLocation);
        }
        return null;
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        BaseResponse baseResponse;
        switch (requestCode) {
            //删除供应
            case 22011:
                // The loading dialog shown by requestDeleteClick is closed on success here and on
                // failure in onFailure.
                LoadDialog.dismiss(getContext());
                baseResponse = (BaseResponse) result;
                if (baseResponse.getResultCode().equals("200")) {
                    if (delBean != null) {
                        // Removes the item from the list held by this fragment and redraws the
                        // adapter; the delete result never triggers a reload.
                        list.remove(delBean);
                        adapter.notifyDataSetChanged();
                    }
                    NToast.shortToast(getContext(), getString(R.string.detele_success));
                } else {
                    NToast.shortToast(getContext(), baseResponse.getMsg());
                }
                break;
            //供应列表
            case 22003:
                // Both spinners are stopped first, whatever the result.
                layout.setRefreshing(false);
                layout.setLoading(false);
                ProductNewsResponse newsResponse = (ProductNewsResponse) result;
                // A product search without a keyword asks nothing and gets null: nothing changes.
                if (newsResponse == null) {
                    break;
                }
                if (newsResponse.getResultCode().equals("200")) {
                    NLog.e("response11:", newsResponse.getMsg() + "--" + newsResponse.getResult());
                    ProductNewsResponse.ProductsEntity result1 = newsResponse.getResult();

                    // A refresh replaces the whole list with page 0; load-more appends the new
                    // page to what is shown.
                    if (isRefresh) {
                        list.clear();
                        if (result1.getProducts() != null) {
                            list.addAll(result1.getProducts());
                        }
                        adapter.setProductData(list);
                        adapter.notifyDataSetChanged();

                    } else {
                        if (result1.getProducts() != null) {
                            list.addAll(result1.getProducts());
                            adapter.setProductData(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // More pages may load only while the list is shorter than the size in the
                    // result; with size 25 and 10 per page, the list holds 10 then 20 items and
                    // load-more stays on, and at 25 it turns off.
                    layout.setCanMore(list.size() >= newsResponse.getResult().getSize() ? false : true);
                } else {
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                    if (!isRefresh) {
                        // A failed load-more rolls the page back, so the next load-more asks for
                        // the same page again: page 2 fails, page becomes 1, and the next loadMore
                        // requests page 2.
                        page--;
                    }
                }
                // This check runs after the non-200 branch, so a 404 first marks the load as
                // failed, then shows the message and closes the host activity.
                if ("404".equals(newsResponse.getResultCode())) {
                    NToast.shortToast(getContext(), newsResponse.getMsg());
                    getActivity().finish();
                }
                break;

        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            //删除供应
            case 22011:
                LoadDialog.dismiss(getContext());
                // For the delete request, any state other than -999 is passed to the base failure
                // handling.
                if (state != -999) {
                    super.onFailure(requestCode, state, result);
                }
                break;
            //供应列表
            case 22003:
                // A failed list request shows the load-fail state, undoes a load-more page step as
                // in onSuccess, and stops both spinners.
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                if (!isRefresh) {
                    page--;
                }
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
        }
    }

    @Override
    public void loadRefresh() {
        page = 0;
        isRefresh = true;
        requestData();
    }

    @Override
    public void loadMore() {
        page += 1;
        isRefresh = false;
        requestData();
    }

    @Override
    public void onClick(View v) {
        // Each header opens a drop-down below lineView (mode 0 for category, 1 for location,
        // seeded with the current header text); while it is open the header is highlighted with an
        // up arrow.
        switch (v.getId()) {
            case R.id.shop_supply_class_ll:
                classTV.setTextColor(getResources().getColor(R.color.main_theme_color));
                classIV.setImageResource(R.mipmap.ic_up_blue);
                final SupplyPopWindow popWindow = new SupplyPopWindow(getActivity()
                        , 0, classTV.getText().toString());
                popWindow.setPopWindowClick(new SupplyPopViewAdapter.OnClickListener() {
                    @Override
                    public void onClick(String str, int position) {
                        // A pick from the drop-down keeps the other filter and reloads from page
                        // 0.
                        requestClassClick(str, false);
                        popWindow.dismiss();
                    }
                });
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // When the drop-down closes, a header still showing its default text goes
                        // back to black with the plain down arrow; otherwise it keeps the blue
                        // down arrow.
                        if ("类别".equals(classTV.getText())) {
                            classTV.setTextColor(Color.BLACK);
                            classIV.setImageResource(R.mipmap.shop_supply_down);
                        } else {
                            classIV.setImageResource(R.mipmap.ic_down_blue);
                        }
                    }
                });
                popWindow.showPopupWindow(lineView, 0, 0);
                break;
            case R.id.shop_supply_location_ll:
                locationTV.setTextColor(getResources().getColor(R.color.main_theme_color));
                locationIV.setImageResource(R.mipmap.ic_up_blue);
                final SupplyPopWindow popWindow2 = new SupplyPopWindow(getActivity()
                        , 1, locationTV.getText().toString());
                popWindow2.setPopWindowClick(new SupplyPopViewAdapter.OnClickListener() {
                    @Override
                    public void onClick(String str, int position) {
                        requestLocClick(str, false);
                        popWindow2.dismiss();

                    }
                });
                popWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (getString(R.string.shop_product_location_str).equals(locationTV.getText())) {
                            locationTV.setTextColor(getResources().getColor(R.color.text_black_color));
                            locationIV.setImageResource(R.mipmap.shop_supply_down);
                        } else {
                            locationTV.setTextColor(getResources().getColor(R.color.main_theme_color));
                            locationIV.setImageResource(R.mipmap.ic_down_blue);
                        }
                    }
                });
                popWindow2.showPopupWindow(lineView, 0, 0);
                break;
        }
    }

    /**
     * Shows the category in its header, maps the text to a type id, and reloads from page 0; with
     * isReset the location filter is cleared as well. Nothing happens before initViews has found
     * the views.
     */
    public void requestClassClick(String typeStr, boolean isReset) {
        if (classTV != null) {
            classTV.setTextColor(getResources().getColor(R.color.main_theme_color));
            classIV.setImageResource(R.mipmap.ic_down_blue);
            classTV.setText(typeStr);
            if (isReset) {
                locationTV.setTextColor(getResources().getColor(R.color.text_black_color));
                locationIV.setImageResource(R.mipmap.shop_supply_down);
                locationTV.setText(getString(R.string.shop_product_location_str));
                mLocation = null;
            }
            mProductType = ShopParamsUtil.getProductTypeId(typeStr);
            loadRefresh();
        }
    }

    /**
     * A null location opens the location drop-down instead of filtering. Otherwise the name is
     * shown and used as the filter, except that the all-locations entry clears the filter; with
     * isReset the category is cleared to 0.
     */
    public void requestLocClick(String typeStr, boolean isReset) {
        if (typeStr == null) {
            if (locationLL != null) {
                onClick(locationLL);
            }
        } else if (locationTV != null) {
            locationTV.setTextColor(getResources().getColor(R.color.main_theme_color));
            locationIV.setImageResource(R.mipmap.ic_down_blue);
            locationTV.setText(typeStr);
            mLocation = typeStr;
            if (mLocation.equals(getString(R.string.all_location)))
                mLocation = null;
            if (isReset) {
                classTV.setTextColor(getResources().getColor(R.color.text_black_color));
                classIV.setImageResource(R.mipmap.shop_supply_down);
                classTV.setText(getString(R.string.shop_product_class_str));
                mProductType = 0;
            }
            loadRefresh();
        }
    }

    /**
     * Remembers the item so onSuccess can remove it, shows a loading dialog, and sends its id with
     * the delete request code.
     */
    public void requestDeleteClick(ProductNewsResponse.ProductsBean bean) {
        this.delBean = bean;
        LoadDialog.show(getContext());
        request(bean.getId(), 22011);
    }
}
