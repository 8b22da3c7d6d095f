/*
 * Lists one side's orders in refund and return statuses, paged 10 at a time, and runs remind,
 * deliver and confirm actions on them. setClazz fixes TYPE and a fixed status filter, and must run
 * before the view is built, because the adapter and doInBackground read them. Adapter callbacks
 * store OrderNo and start a numbered request; doInBackground maps the code to a server call and
 * onSuccess toasts the server's message. Deliver and confirm reload the list when the result code
 * is "200".
 */
package zt.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;

import util.RefreshRecycleViewLayout;

import zt.shop.adapter.RefundListAdapter;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.OrdersResponse;
import zt.shop.server.response.ResultResponse;

public class RefundListFragment extends InformationFragment {

    /**
     * A result with this request code and RESULT_OK triggers loadRefresh in onActivityResult.
     */
    public static final int REFRESH_CODE = 1;

    /**
     * The same filter is used for both sides; it is set only by setClazz and stays null if that is
     * never called.
     */
    private String StatusStr;
    private String OrderNo;
    private RefundListAdapter adapter;
    /**
     * 1 selects the buyer list; any other value selects the seller list.
     */
    private int TYPE;

    public void setClazz(int type) {//退货/退款
        this.TYPE = type;
        StatusStr = "1007,1008,1009,1010,1012,1013,1014,1015,1016,1018,1020,1021,1022,1023,1024,1026,1030,1031,1032,1033,1035,1036,1038,1039,1080";
    }

    @Override
    protected void initAdapter(View view) {
        adapter = new RefundListAdapter(getActivity(), TYPE);
        adapter.setOrderListener(new RefundListAdapter.OrderListener() {
            // Cancel is a no-op here, so no reason dialog or cancel request starts from this list.
            @Override
            public void cancel(String orderno) {

            }

            @Override
            public void reminddeliver(String orderno) {
                OrderNo = orderno;
                request(40007);
            }

            @Override
            public void remindPay(String orderno) {
                OrderNo = orderno;
                request(40008);
            }

            @Override
            public void send(String orderno) {
                OrderNo = orderno;
                request(40010);
            }

            @Override
            public void confirm(String orderno) {
                OrderNo = orderno;
                request(40009);
            }
        });
        // The empty-state button does nothing on this screen.
        layout.setEmptyBtnListener(new RefreshRecycleViewLayout.EmptyBtnListener() {
            @Override
            public void onEmptyBtnClick() {

            }
        }, 9);
        layout.setAdapter(adapter);
    }

    @Override
    protected void requestData() {
        // Sends the list request with no check on layout, unlike OrderFragment.
        request(30005);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object object;
        switch (requestCode) {
            case 30005:
                if (TYPE == 1) {
                    object = action.getBuyerOrderList(page, 10, StatusStr);
                } else {
                    object = action.getSellerOrderList(page, 10, StatusStr);
                }
                break;

            case 40007:
                object = action.remindDeliver(OrderNo);
                break;
            case 40008:
                object = action.remindPay(OrderNo);
                break;
            case 40009:
                object = action.confirmTook(OrderNo);
                break;
            case 40010:
                object = action.deliver(OrderNo);
                break;
            default:
                object = super.doInBackground(requestCode, id);
                break;
        }
        return object;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        ResultResponse resultResponse;
        OrdersResponse newsResponse;
        BaseResponse baseResponse;
        OrdersResponse.ResultBean entity;
        switch (requestCode) {
            case 30005:
                newsResponse = (OrdersResponse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    entity = newsResponse.getResult();
                    // isRefresh replaces the rows; otherwise the page is appended.
                    if (isRefresh) {
                        adapter.refreshProductData(entity.getOrderGoods());
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.addProductData(entity.getOrderGoods());
                        adapter.notifyDataSetChanged();
                    }
                    // Load-more stays on while the shown count is below the server total, for
                    // example 10 of 30.
                    layout.setCanMore(adapter.getItemCount() < newsResponse.getResult().getSize());
                } else {
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                    NToast.shortToast(getContext(), newsResponse.getMsg());
                }
                // The indicators are stopped after either branch.
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
            case 40006:
                BaseResponse baseResponse2 = (BaseResponse) result;
                // The server message is shown whatever the outcome; "200".equals also handles a
                // null result code, and only "200" reloads.
                NToast.shortToast(getActivity(), baseResponse2.getMsg());
                if ("200".equals(baseResponse2.getResultCode()))
                    requestData();
                break;

            case 40007:
                resultResponse = (ResultResponse) result;
                // The remind actions only show the server message and do not reload.
                NToast.shortToast(getActivity(), resultResponse.getMsg());
                break;
            case 40008:
                baseResponse = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse.getMsg());
                break;
            case 40009:
                baseResponse = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse.getMsg());
                // 40005 falls through to the superclass in doInBackground; it is sent whatever the
                // result code.
                request(40005);
                if ("200".equals(baseResponse.getResultCode()))
                    requestData();
                break;
            case 40010:
                baseResponse = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse.getMsg());
                if ("200".equals(baseResponse.getResultCode()))
                    requestData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 30005:
                // A failed list load is passed to the superclass as code 22003, so the parent's
                // list-failure handling runs; other failures are ignored.
                super.onFailure(22003, state, result);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page when a screen started with REFRESH_CODE returns RESULT_OK.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            loadRefresh();
        }
    }
}
