/*
 * Shows a paged list of enquiries and carries out per-row actions on them. Each adapter callback
 * stores the target order number in a field, and for a refusal also stores the row bean, then
 * calls request with an action code. doInBackground reads those fields to pick the server call.
 * onSuccess shows a toast and reloads after accept, delete or refuse, opens the order confirmation
 * screen for 22035, and replaces or extends the adapter rows for 30004. setClazz has to run before
 * initAdapter, because the adapter and the list query both take CLAZZ and TYPE.
 */
package zt.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;

import copy.message.ZtEnquiryMessage;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import util.RefreshRecycleViewLayout;

import zt.HomeMarkerEvent;
import zt.shop.activity.ConfirmOrderActivity;
import zt.shop.adapter.EnquityAdapter;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.CheckEnableResponse;
import zt.shop.server.response.EnquiryResponse;

public class EnquiryFragment extends InformationFragment {
    public static final int REFRESH_CODE = 1;
    /**
     * Set by every row action just before request. doInBackground and onSuccess read it later, so
     * it always holds the most recent action's order.
     */
    private String OrderNo;
    private int CLAZZ;
    private int TYPE;
    private EnquityAdapter adapter;
    /**
     * Only the refuse callback sets this. After a successful reject it supplies the seller id and
     * product name for the chat message, and it keeps its value afterwards.
     */
    private EnquiryResponse.ResultBean.OrderEnquiriesBean OrderEnquiriesBean;

    /**
     * With no call, both values stay 0 for the adapter and for the 30004 list query.
     */
    public void setClazz(int clazz, int type) {
        this.CLAZZ = clazz;
        this.TYPE = type;
    }

    @Override
    protected void initAdapter(View view) {
        adapter = new EnquityAdapter(getActivity(), TYPE,CLAZZ);
        adapter.setEnquiryListener(new EnquityAdapter.EnquiryListener() {

            @Override
            public void delete(String orderno) {
                OrderNo = orderno;
                // TYPE 1 deletes through deleteEnquiryBuyer (40031) and TYPE 2 through
                // deleteEnquirySeller (40032). Any other TYPE stores the order number but sends no
                // request.
                if (TYPE == 1) {
                    request(40031);
                } else if (TYPE == 2) {
                    request(40032);
                }
            }

            @Override
            public void refuse(String orderNo, EnquiryResponse.ResultBean.OrderEnquiriesBean bean) {
                OrderNo = orderNo;
                OrderEnquiriesBean = bean;
                request(40033);
            }

            @Override
            public void acceptBuyerEnquiry(String orderNo) {
                OrderNo = orderNo;
                request(22035);
            }

            @Override
            public void acceptEnquiry(String orderno) {
                OrderNo = orderno;
                request(40012);
            }
        });
        // The empty-state button posts HomeMarkerEvent(2) on the event bus and closes the host
        // activity.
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
        request(30004);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 30004:
                // Requests 10 items for the inherited page, filtered by CLAZZ and TYPE.
                return action.getShopEnquiryList(page, 10, CLAZZ, TYPE);
            case 40012:
                return action.acceptEnquiry(OrderNo);
            case 22035:
                return action.buyerEnquiryOrderInfo(OrderNo); //获取接受报价后订单确认
            case 40031:
                return action.deleteEnquiryBuyer(OrderNo);
            case 40032:
                return action.deleteEnquirySeller(OrderNo);
            case 40033:
                return action.rejectEnquiry(OrderNo);
            default:
                return super.doInBackground(requestCode, id);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            // Accept, both deletes and refuse share the same shape. The server message is always
            // shown, and the list is reloaded only when the result code is "200".
            case 40012:
                BaseResponse baseResponse = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse.getMsg());
                if ("200".equals(baseResponse.getResultCode())) {
                    requestData();
                }
                break;
            case 40031:
                BaseResponse baseResponse1 = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse1.getMsg());
                if ("200".equals(baseResponse1.getResultCode())) {
                    requestData();
                }
                break;
            case 40032:
                BaseResponse baseResponse2 = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse2.getMsg());
                if ("200".equals(baseResponse2.getResultCode())) {
                    requestData();
                }
                break;
            case 40033:
                BaseResponse baseResponse3 = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse3.getMsg());
                if ("200".equals(baseResponse3.getResultCode())) {
                    requestData();
                    // The chat message is sent only after a successful refuse with a captured row
                    // bean. It goes as a private message to the seller, carrying the order id and
                    // product name. All three send callbacks are empty, so the outcome of the send
                    // is not acted on.
                    if (OrderEnquiriesBean != null) {
                        ZtEnquiryMessage zt = new ZtEnquiryMessage();
                        zt.setOrderID(OrderNo);
                        zt.setSellorID(OrderEnquiriesBean.getSalerId());
                        zt.setContent("我拒绝了商品“" + OrderEnquiriesBean.getProduct().getName() + "”的报价，询价已结束");
                        Message myMessage = Message.obtain(OrderEnquiriesBean.getSalerId(), Conversation.ConversationType.PRIVATE, zt);
                        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode e) {
                            }
                        });
                    }
                }
                break;
            case 22035:  //获取接受买家报价后订单详情
                CheckEnableResponse checkEnableResponse = (CheckEnableResponse) result;
                // A null result opens nothing. Otherwise the confirmation screen receives the
                // product, amount, total counter offer and order number, and EnquiryBoolean is set
                // to true.
                if (checkEnableResponse.getResult() != null) {
                    CheckEnableResponse.ResultBean bean = checkEnableResponse.getResult();
                    Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                    intent.putExtra("productbean", bean.getProduct());
                    intent.putExtra("productnum", bean.getAmount());
                    intent.putExtra("productunit", bean.getTotalCounterOffer());
                    intent.putExtra("OrderNo", bean.getOrderNo());
                    intent.putExtra("EnquiryBoolean", true);
                    startActivity(intent);
                }

                break;
            case 30004:
                // Both indicators are stopped before the result code is checked, so they clear on
                // success and on a server-side failure alike.
                layout.setRefreshing(false);
                layout.setLoading(false);
                EnquiryResponse newsResponse = (EnquiryResponse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    EnquiryResponse.ResultBean entity = newsResponse.getResult();
                    // isRefresh is inherited. A refresh replaces the adapter's rows, and anything
                    // else appends the new page.
                    if (isRefresh) {
                        adapter.refreshProductData(entity.getOrderEnquiries());
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.addProductData(entity.getOrderEnquiries());
                        adapter.notifyDataSetChanged();
                    }
                    // Loading more stays enabled while the adapter holds fewer items than the
                    // server's size. For example, 20 shown with a size of 25 keeps paging, and 25
                    // shown stops it.
                    layout.setCanMore(adapter.getItemCount() < newsResponse.getResult().getSize());
                } else {
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                    NToast.shortToast(getContext(), newsResponse.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Only the list request resets the indicators. Action codes show a toast, and 22035 has no
        // case here, so its failure has no visible effect.
        switch (requestCode) {
            case 30004:
                layout.setRefreshing(false);
                layout.setLoading(false);
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                break;
            case 40012:
                NToast.shortToast(getActivity(), getString(R.string.access_price_fail));
                break;
            case 40033:
                NToast.shortToast(getActivity(), getString(R.string.refuse_price_fail));
                break;
            case 40032:
                NToast.shortToast(getActivity(), getString(R.string.detele_enquiry_order_fail));
                break;
            case 40031:
                NToast.shortToast(getActivity(), getString(R.string.detele_enquiry_order_fail));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen started with REFRESH_CODE that returns RESULT_OK triggers a reload.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            loadRefresh();
        }
    }

    /**
     * This override only re-requests the list with the current page and isRefresh. It changes
     * neither value itself.
     */
    @Override
    public void loadRefresh() {
        requestData();
    }
}
