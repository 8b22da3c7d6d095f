/*
 * Shows one paged list for a shop through the base fragment's background request cycle:
 * requestData maps the sell type to a request code, doInBackground maps that code to a call on the
 * shop action with mID, page and COUNT, and onSuccess merges the response into the product list,
 * or into the market list for type 4. setSellType must run before the view is created, because
 * initViews builds the adapter with the sell type and fires the first request at once. A
 * pull-to-refresh resets page to 0 and replaces the rows, while load-more advances page and
 * appends, stepping page back again when the request fails.
 */
package zt.shop.shopdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;

import java.util.ArrayList;
import java.util.List;

import util.LoadMoreRecycleView;

import zt.shop.adapter.ShopDetailsProductAdapter;
import zt.shop.fragment.BaseShopFragment;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.server.response.ShopMarketResponse;

/**
 * Paged list of a shop's products or news, depending on the sell type.
 */
public class ShopDetailFragment extends BaseShopFragment implements LoadMoreRecycleView.RefreshAndMoreListener {

    /**
     * Page size sent with every list request.
     */
    public static final int COUNT = 10;
    /**
     * Zero-based; loadMore raises it before requesting, and a failed load-more lowers it again so
     * the next attempt asks for the same page.
     */
    protected int page = 0;
    /**
     * True for the first load and for refreshes, when results replace the rows; false after
     * loadMore, when results are appended.
     */
    private boolean isRefresh = true;

    LoadMoreRecycleView layout;
    private ShopDetailsProductAdapter adapter;
    /**
     * Holds 1 to 4; requestData reads it on every load, but the adapter receives it only once, in
     * initViews.
     */
    private int SellType = 1;

    /**
     * Rows for sell types 1, 2 and 3; dynamicList holds the market rows for type 4.
     */
    private List<ProductNewsResponse.ProductsBean> list = new ArrayList<>();
    private List<ShopMarketResponse.ShopMarketBean> dynamicList = new ArrayList<>();
    private String mID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom,container, false);
        initViews(view);
        return view ;
    }


    protected void initViews(View view) {
        layout = (LoadMoreRecycleView) view.findViewById(R.id.refresh_recycle_view_layout);
        adapter = new ShopDetailsProductAdapter(getActivity() , SellType);
        layout.setAdapter(adapter);
        layout.setListener(this);
        // The first load runs with page 0 and isRefresh still true, so its rows replace anything
        // already held.
        requestData();
    }

    public void setSellType(String id ,int sellType) {
        this.SellType = sellType;
        this.mID = id;
    }

    /** Requests the list that belongs to the current sell type. */
    private void requestData() {
        // A sell type outside 1 to 4 starts no request, leaving the list and the loading state as
        // they were.
        switch (SellType){
            case 1:
                request(22007);
                break;
            case 2:
                request(22008);
                break;
            case 3:
                request(22026);
                break;
            case 4:
                request(22027);
                break;
        }
    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object response = null ;
        switch (requestCode){
            case 22006:
                if (action instanceof ShopExtendSealAction) {
                    response = action.getShopInfo(mID);
                }
                break;
            case 22007:
                if (action instanceof ShopExtendSealAction) {
                    response = action.getShopSupply(mID, page, COUNT);
                }
                break;
            case 22008:
                if (action instanceof ShopExtendSealAction) {
                    response = action.getShopBuy(mID, page, COUNT);
                }
                break;
            case 22026:
                if (action instanceof ShopExtendSealAction) {
                    response = action.getShopHot(mID, page, COUNT);
                }
                break;
            case 22027:
                if (action instanceof ShopExtendSealAction) {
                    response = action.getShopDynamic(mID, page, COUNT);
                }
                 break;
            default:break;
        }
        return response;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The list cases share one pattern: on 200 a refresh clears the rows before appending, the
        // adapter is notified even when no rows came back, and more loading stays on while the
        // held count is below the total size the server reports. Example: a total of 25 with COUNT
        // 10 gives 10, 20, then 25 rows, and the third page turns more loading off.
        switch (requestCode){
            case 22007: {
                ProductNewsResponse response = (ProductNewsResponse) result;
                String resultCode = response.getResultCode();
                if (resultCode.equals("200")) {
                    NLog.e("response11:", response.getMsg() + "--" + response.getResult());
                    ProductNewsResponse.ProductsEntity result1 = response.getResult();
                    if(result1.getProducts() != null){
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(result1.getProducts());
                        adapter.setProductData(list);
                    }
                    adapter.notifyDataSetChanged();
                    layout.setCanMore(list.size() < response.getResult().getSize());
                } else {
                    // Any other code shows the server message in the loader footer and, on a
                    // load-more, steps page back so the next try repeats that page.
                    layout.setMoreFailText(response.getMsg());
                    if (!isRefresh) {
                        page--;
                    }
                }
                // Loading ends whatever the outcome; a 404 then also closes the hosting activity.
                layout.setLoading(false);
                if("404".equals(response.getResultCode())){
                    getActivity().finish();
                }
            }
            break;
            case 22008: {
                ProductNewsResponse res = (ProductNewsResponse) result;
                if (res.getResultCode().equals("200")) {
                    NLog.e("response11:", res.getMsg() + "--" + res.getResult());
                    ProductNewsResponse.ProductsEntity result1 = res.getResult();
                    if(result1.getProducts() != null){
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(result1.getProducts());
                        adapter.setProductData(list);
                    }
                    adapter.notifyDataSetChanged();
                    layout.setCanMore(list.size() < res.getResult().getSize());
                } else {
                    layout.setMoreFailText(res.getMsg());
                    if (!isRefresh) {
                        page--;
                    }
                }
                layout.setLoading(false);
                if("404".equals(res.getResultCode())){
                    getActivity().finish();
                }
            }
            break;
            case 22026: {
                ProductNewsResponse responsehot = (ProductNewsResponse) result;
                String resultCode = responsehot.getResultCode();
                if (resultCode.equals("200")) {
                    ProductNewsResponse.ProductsEntity result1 = responsehot.getResult();
                    if(result1.getProducts() != null){
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(result1.getProducts());
                        adapter.setProductData(list);
                    }
                    adapter.notifyDataSetChanged();
                    layout.setCanMore(list.size() < responsehot.getResult().getSize());
                } else {
                    layout.setMoreFailText(responsehot.getMsg());
                    if (!isRefresh) {
                        page--;
                    }
                }
                layout.setLoading(false);
                if("404".equals(responsehot.getResultCode())){
                    getActivity().finish();
                }
            }
            break;
            // Type 4 uses the market response and its own list, given to the adapter through
            // setShopMarketData instead of setProductData.
            case 22027: {
                ShopMarketResponse responsedynamic = (ShopMarketResponse) result;
                String resultCode = responsedynamic.getResultCode();
                if (resultCode.equals("200")) {
                    ShopMarketResponse.ShopMarketEntity result1 = responsedynamic.getResult();
                    if(result1.getProducts() != null){
                        if (isRefresh) {
                            dynamicList.clear();
                        }
                        dynamicList.addAll(result1.getProducts());
                        adapter.setShopMarketData(dynamicList);
                    }
                    adapter.notifyDataSetChanged();
                    layout.setCanMore(dynamicList.size() < responsedynamic.getResult().getSize());
                } else {
                    layout.setMoreFailText(responsedynamic.getMsg());
                    if (!isRefresh) {
                        page--;
                    }
                }
                layout.setLoading(false);
                if("404".equals(responsedynamic.getResultCode())){
                    getActivity().finish();
                }
            }
            break;
            default:break;
        }

    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // After the base class handles the failure, page steps back on a load-more and the loader
        // is asked to check for emptiness with the load-fail flag.
        super.onFailure(requestCode, state, result);
        if (!isRefresh) {
            page--;
        }
        layout.setLoading(false);
        layout.checkIfEmpty(LoadMoreRecycleView.IS_EMPTY_LOAD_FAIL);
    }

    @Override
    public void loadRefresh() {
        // Starts again from page 0 and turns more loading back on, since an earlier last page may
        // have switched it off.
        page = 0 ;
        isRefresh = true;
        layout.setLoading(true);
        layout.setCanMore(true);
        requestData();
    }

    @Override
    public void loadMore() {
        // Advanced before the request so doInBackground reads the new page.
        page ++ ;
        isRefresh = false;
        layout.setLoading(true);
        requestData();
    }

}
