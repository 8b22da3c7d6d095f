/*
 * Shows one tab of a paged order list and runs per-order actions from it. setClazz must be called
 * before the view is built, because initAdapter and doInBackground read the tab (CLAZZ), the side
 * (TYPE) and the status filter it sets. Adapter callbacks store the chosen order in OrderNo, plus
 * a reason for cancels, and start a numbered request. The inherited request flow then runs
 * doInBackground with that code for the server call and hands the result to onSuccess or
 * onFailure. Successful state changes post OrderRefreshEvent and reload the list.
 */
package zt.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import util.RefreshRecycleViewLayout;

import zt.HomeMarkerEvent;
import zt.OrderRefreshEvent;
import zt.shop.adapter.OrderAdapter;
import zt.shop.dialog.ReasonPickerDialog;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.OrdersResponse;
import zt.shop.server.response.ResultBooleanResponse;
import zt.shop.server.response.ResultResponse;

/**
 * Uses the inherited layout, action, page and isRefresh fields for the list widget, the server
 * calls and paging.
 */
public class OrderFragment extends InformationFragment {

    /**
     * Request code checked in onActivityResult; a screen started with it that returns RESULT_OK
     * reloads the list from the start.
     */
    public static final int REFRESH_CODE = 1;

    /**
     * Tab index from setClazz; 0 selects the unfiltered list loaded through getAllOrderList.
     */
    private int CLAZZ;
    /**
     * Comma-separated status codes sent as the list filter; it stays null for clazz 0 and for any
     * clazz the switch does not list, such as 2 or 3.
     */
    private String StatusStr;
    /**
     * 1 selects the buyer endpoints for listing and deleting; any other value selects the seller
     * ones.
     */
    private int TYPE;
    /**
     * Both hold only the most recent choice: callbacks write them on the UI thread and
     * doInBackground reads them when the request runs.
     */
    private String CancelReason;
    private String OrderNo;
    private OrderAdapter adapter;

    public void setClazz(int clazz, int type) {                      // clazz 0 lists all orders; other tabs filter by status codes
        this.CLAZZ = clazz;
        this.TYPE = type;
        // For example, setClazz(4, 1) gives StatusStr "1006,1037" and a buyer list filtered by
        // those two codes.
        switch (CLAZZ) {
            case 1:
                StatusStr = "1001,1003,1004";
                break;
            case 4:
                StatusStr = "1006,1037";
                break;
            case 5:
                StatusStr = "1011,1017,1034";
                break;
            case 6:
                StatusStr = "1019,1025,1070";
                break;
            default:
                break;
        }
    }

    @Override
    protected void initAdapter(View view) {
        // The adapter takes TYPE and CLAZZ here, so setClazz has to run before the view is
        // created.
        adapter = new OrderAdapter(getActivity(), TYPE, CLAZZ);
        if (CLAZZ == 0) {
            adapter.setIsAll(true);
        }
        adapter.setOrderListener(new OrderAdapter.OrderListener() {
            @Override
            public void cancel(String orderno) {
                // Cancel first asks for a reason from a fixed list of five; request 40006 is sent
                // only from the dialog's send callback, once CancelReason is set.
                OrderNo = orderno;
                ReasonPickerDialog reasonPickerDialog = new ReasonPickerDialog();
                List<String> reasonlist = new ArrayList<>();
                reasonlist.add("我不想买了");
                reasonlist.add("信息填写错误，重新买");
                reasonlist.add("卖家缺货");
                reasonlist.add("选择面交");
                reasonlist.add("其他原因");
                reasonPickerDialog.setList(reasonlist);
                reasonPickerDialog.setListener(new ReasonPickerDialog.InputPopListener() {
                    @Override
                    public void onClickSend(String content) {
                        CancelReason = content;
                        request(40006);
                    }
                });
                reasonPickerDialog.show(getFragmentManager(), "reasonPickerDialog");
            }

            @Override
            public void reminddeliver(String orderno) {
                // Each action records the order, then sends its code: 40007 remind deliver, 40008
                // remind pay, 40010 deliver, 40009 confirm receipt.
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

            @Override
            public void delete(String orderno) {
                OrderNo = orderno;
                // Delete asks for confirmation first; only executeEvent sends 40020, and the other
                // two callbacks do nothing.
                DialogWithYesOrNoUtils.getInstance().showDialog(getActivity(), getString(R.string.detele_order_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        request(40020);
                    }

                    @Override
                    public void executeEditEvent(String editText) {
                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
            }
        });

        // The empty-state button posts HomeMarkerEvent(2) and closes the host activity.
        layout.setEmptyBtnListener(new RefreshRecycleViewLayout.EmptyBtnListener() {
            @Override
            public void onEmptyBtnClick() {
                EventBus.getDefault().post(new HomeMarkerEvent(2));
                getActivity().finish();
            }
        }, 6);
        layout.setAdapter(adapter);
    }

    @Override
    protected void requestData() {
        // A page the pager attached but never showed has no list yet (the activity still refreshes
        // it on events and onRestart); it loads once its view is made.
        if (layout != null) {
            // 30005 loads the current page; the inherited page and isRefresh decide whether it
            // replaces or extends the list.
            request(30005);
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object object;
        switch (requestCode) {
            // Pages hold 10 rows; the all-orders call gets CLAZZ and TYPE, while the filtered
            // calls get StatusStr.
            case 30005:
                if (CLAZZ == 0) {
                    object = action.getAllOrderList(page, 10, CLAZZ, TYPE);
                } else {
                    if (TYPE == 1) {
                        object = action.getBuyerOrderList(page, 10, StatusStr);
                    } else {
                        object = action.getSellerOrderList(page, 10, StatusStr);
                    }
                }
                break;
            case 40006:
                object = action.cancelOrder(OrderNo, CancelReason);
                break;
            case 40020:
                // The delete endpoint follows the same buyer/seller split as the list.
                if (TYPE == 1) {
                    object = action.deleteOrderBuyer(OrderNo);
                } else {
                    object = action.deleteOrderSeller(OrderNo);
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
                // Codes not handled here go to the superclass.
                object = super.doInBackground(requestCode, id);
                break;
        }
        return object;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        ResultResponse resultResponse;
        BaseResponse baseResponse;
        OrdersResponse newsResponse;
        OrdersResponse.ResultBean entity;
        switch (requestCode) {
            case 30005:
                // The indicators are stopped before the result is checked, so they clear on both
                // the success and the error branch.
                layout.setRefreshing(false);
                layout.setLoading(false);
                newsResponse = (OrdersResponse) result;
                // Success is the string "200" in the result code; anything else shows the
                // empty-state failure view and the server message.
                if (newsResponse.getResultCode().equals("200")) {
                    entity = newsResponse.getResult();
                    List<OrdersResponse.ResultBean.OrderGoodsBean> orderGoodsBeen = entity.getOrderGoods();
                    // A null goods list leaves the adapter and the load-more flag unchanged.
                    if (orderGoodsBeen != null) {
                        if (isRefresh) {
                            adapter.refreshProductData(entity.getOrderGoods());
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addProductData(entity.getOrderGoods());
                            adapter.notifyDataSetChanged();
                        }
                        // More pages are allowed while fewer rows are shown than the total from
                        // getSize; for example 20 of 25 keeps loading on, 25 of 25 stops it.
                        layout.setCanMore(adapter.getItemCount() < newsResponse.getResult().getSize());
                    }
                } else {
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                    NToast.shortToast(getContext(), newsResponse.getMsg());
                }
                break;
            case 40006:
                BaseResponse baseResponse2 = (BaseResponse) result;
                if (baseResponse2.getResultCode().equals("200")) {
                    // A successful cancel tells other listeners through OrderRefreshEvent, reloads
                    // this list and shows a success toast.
                    EventBus.getDefault().post(new OrderRefreshEvent());
                    requestData();
                    NToast.shortToast(getActivity(), getString(R.string.cancel_order_success));
                } else {
                    NToast.shortToast(getActivity(), baseResponse2.getMsg());
                }
                break;

            case 40020:
                // Each case casts to the response type its action call returns; a mismatch would
                // throw ClassCastException, for example 40007 expects ResultResponse but 40008
                // expects BaseResponse.
                ResultBooleanResponse booleanResponse = (ResultBooleanResponse) result;
                if (booleanResponse.getResultCode().equals("200")) {
                    EventBus.getDefault().post(new OrderRefreshEvent());
                    NToast.shortToast(getActivity(), getString(R.string.detele_success));
                } else {
                    NToast.shortToast(getActivity(), booleanResponse.getMsg());
                }
                break;
            case 40007:
                resultResponse = (ResultResponse) result;
                if (resultResponse.getResultCode().equals("200")) {
                    NToast.shortToast(getActivity(), getString(R.string.sms_sent_please_patient));
                } else {
                    NToast.shortToast(getActivity(), resultResponse.getMsg());
                }
                break;
            case 40008:
                baseResponse = (BaseResponse) result;
                if (baseResponse.getResultCode().equals("200")) {
                    NToast.shortToast(getActivity(), getString(R.string.sms_sent_please_patient));
                } else {
                    NToast.shortToast(getActivity(), baseResponse.getMsg());
                }
                break;
            case 40009:
                baseResponse = (BaseResponse) result;
                // 40005 is not handled in this class's doInBackground, so it goes to the
                // superclass; it is sent before the result code is checked, on success and failure
                // alike.
                request(40005);
                if (baseResponse.getResultCode().equals("200")) {
                    EventBus.getDefault().post(new OrderRefreshEvent());
                    requestData();
                    NToast.shortToast(getActivity(), getString(R.string.confirm_receipt_success));
                } else {
                    NToast.shortToast(getActivity(), baseResponse.getMsg());
                }
                break;
            case 40010:
                baseResponse = (BaseResponse) result;
                if (baseResponse.getResultCode().equals("200")) {
                    EventBus.getDefault().post(new OrderRefreshEvent());
                    requestData();
                    NToast.shortToast(getActivity(), getString(R.string.delivery_success));
                } else {
                    NToast.shortToast(getActivity(), baseResponse.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Only a failed list load updates the view; failed actions show nothing here.
        switch (requestCode) {
            case 30005:
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is left to the superclass call above.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            loadRefresh();
        }
    }
}
