/*
 * Lists information entries for the id passed to getInstance, reusing the list machinery of its
 * parent. Each requestData reads that id from the arguments, falls back to "0" when it is empty or
 * missing, and issues 30002 to fetch 10 items for the inherited page. Results replace or extend a
 * local list according to the inherited isRefresh, and a failed 30002 is passed to the parent as
 * 22003. EnquiryFragment and FavoriteListFragment extend it and replace its adapter and requests.
 */
package zt.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;

import java.util.ArrayList;
import java.util.List;

import zt.shop.adapter.InformationAdapter;
import zt.shop.server.response.InformationResponse;
import util.RefreshRecycleViewLayout;

public class InformationFragment extends ShopSupplyFragment {
    public static final String INFORMATION_ID = "information_id";
    private String mId;
    private InformationAdapter adapter;
    private List<InformationResponse.InformationBean> list;

    /**
     * Stores the id in the arguments bundle so that requestData can read it back.
     */
    public static InformationFragment getInstance(String id) {
        InformationFragment fragment = new InformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INFORMATION_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // ll is inherited and hidden for this list.
        ll.setVisibility(View.GONE);
        list = new ArrayList<>();
    }

    @Override
    protected void initAdapter(View view) {
        adapter = new InformationAdapter(view.getContext());
        layout.setAdapter(adapter);
    }

    @Override
    protected void requestData() {
        // getString is called directly on the arguments, so a bundle such as the one from
        // getInstance is needed. For example, an empty id becomes "0".
        mId = getArguments().getString(INFORMATION_ID);
        if (TextUtils.isEmpty(mId)) {
            mId = "0";
        }
        request(30002);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 30002:
                return action.getInformationList(mId, page, 10);
            default:
                return super.doInBackground(requestCode, id);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 30002:
                InformationResponse newsResponse = (InformationResponse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    NLog.e("response11:", newsResponse.getMsg() + "--" + newsResponse.getResult());
                    InformationResponse.InformationEntity entity = newsResponse.getResult();
                    // isRefresh and page come from the parent.
                    if (isRefresh) {
                        list.clear();
                        // The refresh path tolerates a null getProducts(). Load-more
                        // tolerates null.
                        if (entity.getProducts() != null) {
                            list.addAll(entity.getProducts());
                        }
                        adapter.setProductData(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (entity.getProducts() != null) {
                            list.addAll(entity.getProducts());
                            adapter.setProductData(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // More stays available while the list is shorter than getSize(). For example,
                    // 10 of 15 continues, and 15 of 15 stops.
                    layout.setCanMore(list.size() >= newsResponse.getResult().getSize() ? false : true);
                } else {
                    // A non-200 load-more rolls page back, so the same page is asked for again.
                    if (!isRefresh) {
                        page--;
                    }
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                }
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 30002:
                // A failed 30002 is handed to the parent as 22003. Failures with any other code
                // are ignored here.
                super.onFailure(22003, state, result);
                break;
        }
    }
}
