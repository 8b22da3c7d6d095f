/*
 * Lists the user's shipping addresses and lets a row be deleted, made the default, or picked. The
 * list is loaded with code 22014, and delete (22016) and set-default (22018) pass the address id
 * as the id string. isSelect decides what a tap does. In select mode the tapped address goes back
 * to the calling activity with result code 1 and the activity finishes; otherwise the row opens
 * the manage screen through MineAddressListActivity. Paging is turned off and loadMore does
 * nothing.
 */
package zt.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import util.RefreshRecycleViewLayout;

import zt.shop.activity.ManageShippingAddressActivity;
import zt.shop.activity.MineAddressListActivity;
import zt.shop.adapter.MineAddressListAdapter;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.MineAddressListResponse;
import zt.shop.server.response.ShopInfoResponse;

public class MineAddressListFragment extends BaseShopFragment implements RefreshRecycleViewLayout.RefreshAndMoreListener {

    RefreshRecycleViewLayout layout;
    private MineAddressListAdapter adapter;
    private List<ShopInfoResponse.ShopInfoBean> list;
    /**
     * The rows currently shown; each 22014 result replaces this list, and taps index into it by
     * position.
     */
    private List<MineAddressListResponse.MineAddressListEntity> listEntities;
    /**
     * Set through setSelect; true turns a row tap into returning that address to the caller.
     */
    private Boolean isSelect = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout, container, false);
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
        layout = view.findViewById(R.id.refresh_recycle_view_layout);
        adapter = new MineAddressListAdapter(view.getContext());
        adapter.setEditistener(new MineAddressListAdapter.OnEditListener() {

            @Override
            public void onDelete(String userAddressId, int position) {
                // Removes the row locally first, only if the position is in range, and then sends
                // the delete. Success pushes the shortened list to the adapter, and failure
                // reloads from the server.
                if (listEntities != null && listEntities.size() > position) {
                    listEntities.remove(position);
                }
                request(userAddressId, 22016);
            }

            @Override
            public void onIsDefault(String uerAddressId, int isDefalt) {
                request(uerAddressId, 22018);
            }
        });
        adapter.setClickItemistener(new MineAddressListAdapter.OnClickItemistener() {
            @Override
            public void onClick(int position) {
                if (isSelect) {
                    Intent data = new Intent();
                    // Returned under the key "selectaddress" with result code 1, then the host
                    // activity finishes.
                    data.putExtra("selectaddress", (Parcelable) listEntities.get(position));
                    getActivity().setResult(1, data);
                    getActivity().finish();
                } else if (getActivity() instanceof MineAddressListActivity) {
                    ((MineAddressListActivity) getActivity()).startToManageShippingAddressActivity(listEntities.get(position));
                }
            }
        });
        layout.setEmptyBtnListener(new RefreshRecycleViewLayout.EmptyBtnListener() {
            @Override
            public void onEmptyBtnClick() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ManageShippingAddressActivity.class);
                // With no addresses, the empty-state button opens the address editor with request
                // code 1.
                startActivityForResult(intent, 1);
            }
        }, 4);
        layout.setAdapter(adapter);
        // Addresses arrive in a single request, so load-more is disabled.
        layout.setCanMore(false);
        list = new ArrayList<>();
        layout.setListener(this);
        listEntities = new ArrayList<>();
        // The first load starts as soon as the views are built.
        requestData();
    }

    private void requestData() {
        request(22014);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Stays null for any code not listed.
        Object baseResponse = null;
        switch (requestCode) {
            case 22014:
                baseResponse = action.getMineAddressList();
                break;
            case 22016:
                baseResponse = action.delShippingAddress(id);
                break;
            case 22018:
                baseResponse = action.defaultAddress(id);
                break;
        }
        return baseResponse;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Every result is cast to BaseResponse before the switch, so every code's response must be
        // one.
        BaseResponse baseResponse = (BaseResponse) result;
        switch (requestCode) {
            case 22014:
                MineAddressListResponse newsResponse = (MineAddressListResponse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    NLog.e("response:" + requestCode, newsResponse.getMsg() + "--" + newsResponse.getResult());
                    // Replaces the list outright, so positions used by later taps and deletes
                    // refer to the freshly loaded rows.
                    listEntities = newsResponse.getResult();
                    adapter.setProductData(listEntities);
                } else {
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                }
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
            case 22016:
                adapter.refreshProductData(listEntities);
                NToast.shortToast(getActivity(), baseResponse.getMsg());
                loadRefresh();
                break;
            case 22018:
                // requestData and loadRefresh each issue 22014, so the list is fetched twice after
                // setting a default.
                requestData();
                NToast.shortToast(getActivity(), baseResponse.getMsg());
                loadRefresh();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 22014:
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
            case 22016:
                // Reloading after a failed delete returns the locally removed row if the server
                // still has it.
                loadRefresh();
                break;
        }

    }

    @Override
    public void loadRefresh() {
        // Shows the loading state before the list request goes out.
        layout.setLoading(true);
        requestData();
    }

    @Override
    public void loadMore() {
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }
}
