/*
 * Shows the refund negotiation history of one order and lets the user act on it through up to five
 * buttons, whose labels and actions depend on the type extra. Each button either calls request
 * with a code or opens a follow-up screen. doInBackground maps each code to a ShopExtendSealAction
 * call, and onSuccess handles the result for the same code. Code 40019 reloads the record list.
 * From the newest kept record it sets orderStatus, which updataBtn uses to choose which buttons
 * are enabled, and it rebuilds refundGoodsRequest for the change flow. Most other successful
 * actions end by asking for 40019 again, so the list and buttons follow the server state.
 */
package zt.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.ui.activity.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.SharedPrefUtils;

import zt.shop.adapter.RefundInfoListAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.RefundGoodsRequest;
import zt.shop.server.response.ResultBooleanResponse;
import zt.shop.server.response.negotiateDetailResponse;
import zt.shop.server.response.refundSuccessDetailResponse;
import zt.shop.util.ShopParamsUtil;

public class RefundInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * confirmTv is only made visible by updataBtn, for a type other than 1 at status 1021. In
     * every other case it is hidden.
     */
    private TextView confirmTv, refuseAgreeTv, refuseContactTv, refuseApplyTv, refuseInterveneTv;
    /**
     * encodeId is the chat target and shopname the conversation title used by the contact button.
     * orderNo is sent with every server call and every follow-up screen.
     */
    private String orderNo, encodeId, shopname;
    /**
     * Default 1 when the extra is absent. A value of 1 selects one label set and button behaviour.
     * Any other value selects the other set.
     */
    private int type;
    private AutoRefreshListView mList;
    private RefundInfoListAdapter mListAdapter;
    /**
     * Stays null until a 40019 result holds at least one kept record. After that it is rebuilt on
     * each such reload. The change button does nothing while it is null.
     */
    private RefundGoodsRequest refundGoodsRequest;
    /**
     * Passed on to RefundApplyActivity. It also picks which cancel-confirmation text the apply
     * button shows when type is 1.
     */
    private int refusetype;
    /**
     * Status of the newest kept record. It is set before updataBtn runs, and updataBtn reads it
     * instead of its own argument.
     */
    private int orderStatus;
    private List<refundSuccessDetailResponse.ResultBean.OperationsBean> listnew;
    /**
     * These arrays are only lookup data for updataBtn. Integer boxing lets the sets below match
     * orderStatus through autoboxing.
     */
    private Integer[] agreeRefuse = {1008, 1013, 1030};
    private Integer[] intervene = {1010, 1015, 1018, 1023, 1026, 1032, 1035, 1038, 1039};
    private Integer[] cancelRefuse = {1017, 1025, 1028, 1034, 1037};
    private Integer[] change = {1016, 1024, 1033, 1036};

    /**
     * Built at field initialisation, so they exist before onCreate runs. Membership in the first
     * three sets, or the status 1080 or 1060, disables all three action buttons. changeset is
     * consulted only for type 1.
     */
    Set<Integer> agreeRefuseset = new HashSet<Integer>(Arrays.asList(agreeRefuse));
    Set<Integer> interveneset = new HashSet<Integer>(Arrays.asList(intervene));
    Set<Integer> cancelRefuseset = new HashSet<Integer>(Arrays.asList(cancelRefuse));
    Set<Integer> changeset = new HashSet<Integer>(Arrays.asList(change));


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_info);
        setTitle(getString(R.string.refuse_info));
        // Default 1. Any other value makes the apply button use the second confirmation string.
        refusetype = getIntent().getIntExtra("intent_type_refund_into_code", 1);
        orderNo = getIntent().getStringExtra("intent_string_id");
        encodeId = getIntent().getStringExtra("encodeId");
        shopname = getIntent().getStringExtra("shopname");
        confirmTv = (TextView) findViewById(R.id.refuse_comfirm_tv);
        type = getIntent().getIntExtra("type", 1);
        refuseAgreeTv = (TextView) findViewById(R.id.refuse_agree_tv);
        refuseContactTv = (TextView) findViewById(R.id.refuse_contact_tv);
        // type 1 relabels the contact, apply and agree buttons. Otherwise only the contact label
        // changes, and the other two keep their layout text.
        if (type == 1) {
            refuseContactTv.setText(getString(R.string.contact_seller));
        } else {
            refuseContactTv.setText(getString(R.string.contact_buyer));
        }
        refuseApplyTv = (TextView) findViewById(R.id.refuse_apply_tv);
        refuseInterveneTv = (TextView) findViewById(R.id.refuse_intervene_tv);
        if (type == 1) {
            refuseApplyTv.setText(getString(R.string.fefuse_cancel));
            refuseAgreeTv.setText(getString(R.string.fefuse_change));
        }

        // Start in the active colour. The first non-empty reload then recolours all buttons by
        // status.
        refuseAgreeTv.setTextColor(Color.parseColor("#4ea4e6"));
        refuseApplyTv.setTextColor(Color.parseColor("#4ea4e6"));
        confirmTv.setOnClickListener(this);
        refuseAgreeTv.setOnClickListener(this);
        refuseContactTv.setOnClickListener(this);
        refuseApplyTv.setOnClickListener(this);
        refuseInterveneTv.setOnClickListener(this);
        mList = (AutoRefreshListView) findViewById(R.id.rc_list);
        // Asks the parent views not to intercept touch events for this list.
        mList.requestDisallowInterceptTouchEvent(true);
        mList.setMode(AutoRefreshListView.Mode.START);
        // 2 is ListView's always-scroll transcript mode. New items scroll the list to the end,
        // where the newest record sits.
        mList.setTranscriptMode(2);
        mListAdapter = new RefundInfoListAdapter(this);
        mListAdapter.setType(type);
        mList.setAdapter(mListAdapter);
        mList.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {

            @Override
            public void onRefreshFromStart() {
                // The pull indicator is closed at once, before the reload starts. The list is then
                // refreshed later by the 40019 result.
                mList.onRefreshComplete(1, 0, true);
                request(40019);

            }

            @Override
            public void onRefreshFromEnd() {

            }
        });
        // The first load. Buttons keep their layout state until it returns data.
        request(40019);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back to the front, for example after
        // RefundApplyActivity or RefundRefuseActivity closes, so changes made there show up.
        request(40019);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // 40019: refund record list, 40023: agree, 40025/40026: intervene, 40029: drop, 40030: confirm
        switch (requestCode) {
            case 40019:
                // type is sent with the order number, so the server answers for the same side the
                // buttons are labelled for.
                return ((ShopExtendSealAction) action).refundInfolist(orderNo, type);
            case 40025:
                return ((ShopExtendSealAction) action).interveneSeller(orderNo);
            case 40026:
                return ((ShopExtendSealAction) action).interveneBuyer(orderNo);
            case 40023:
                return ((ShopExtendSealAction) action).agreeRefund(orderNo);
            case 40029:
                return ((ShopExtendSealAction) action).dropRefund(orderNo);
            case 40030:
                return ((ShopExtendSealAction) action).refundConfirm(orderNo);
        }
        // Codes not listed here are handled by the base class.
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40019:
                negotiateDetailResponse negotiateResponse = (negotiateDetailResponse) result;
                // A result code other than "200" is ignored silently for this request, unlike the
                // action requests below, which toast the server message.
                if (negotiateResponse.getResultCode().equals("200")) {
                    List<refundSuccessDetailResponse.ResultBean.OperationsBean> list = negotiateResponse.getResult().getOperations();
                    // Only records whose after-state passes ShopParamsUtil.isRefuse are kept. If
                    // none pass, the method returns before touching the adapter or buttons, so the
                    // previous list and button states remain.
                    listnew = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (refundSuccessDetailResponse.ResultBean.OperationsBean bean : list) {
                            if (ShopParamsUtil.isRefuse(bean.getGOrderStateAfter())) {
                                listnew.add(bean);
                            }
                        }
                        if (listnew.size() < 1) {
                            return;
                        }
                        // The adapter is cleared first, so each reload replaces the list instead
                        // of appending to it.
                        mListAdapter.clear();
                        mListAdapter.addCollection(listnew);
                        mListAdapter.notifyDataSetChanged();
                        // The last kept record is taken as the current state. Example: kept states
                        // [1007, 1009] give orderStatus 1009. For type 1 this reaches the final
                        // else branch of updataBtn and enables all three buttons. For any other
                        // type it enables only the intervene button.
                        orderStatus = listnew.get(listnew.size() - 1).getGOrderStateAfter();
                        // All three buttons are greyed first so that updataBtn only has to enable
                        // buttons. Its type-other-than-1, 1021 branch leaves the agree button
                        // disabled because of this step.
                        refuseAgreeTv.setEnabled(false);
                        refuseApplyTv.setEnabled(false);
                        refuseInterveneTv.setEnabled(false);

                        refuseAgreeTv.setTextColor(Color.parseColor("#cccccc"));
                        refuseApplyTv.setTextColor(Color.parseColor("#cccccc"));
                        refuseInterveneTv.setTextColor(Color.parseColor("#cccccc"));
                        updataBtn(listnew.get(listnew.size() - 1));
                        // A fresh object is built on each reload. If no record matches the states
                        // below, it stays non-null but has no fields set.
                        refundGoodsRequest = new RefundGoodsRequest();
                        // the request is filled from the latest apply/change record
                        for (refundSuccessDetailResponse.ResultBean.OperationsBean bean : listnew) {
                            // The loop runs over all kept records without breaking, so the last
                            // matching record wins. With [1007, 1016] the request carries the 1016
                            // record's images, reason, explanation, money and cargo state.
                            if (bean.getGOrderStateAfter() == 1007 || bean.getGOrderStateAfter() == 1012
                                    || bean.getGOrderStateAfter() == 1020 || bean.getGOrderStateAfter() == 1016
                                    || bean.getGOrderStateAfter() == 1024 || bean.getGOrderStateAfter() == 1033
                                    || bean.getGOrderStateAfter() == 1036) {
                                // The phone comes from the stored preferences, not from the
                                // record.
                                refundGoodsRequest.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
                                refundGoodsRequest.setPlatformStr("Android");
                                refundGoodsRequest.setOrderNo(orderNo);
                                refundGoodsRequest.setImgUrls(bean.getImagesUrl());
                                refundGoodsRequest.setRefundExplain(bean.getOperateExplain());
                                refundGoodsRequest.setRefundReason(bean.getOperateReason());
                                refundGoodsRequest.setRefundMoney(bean.getOperate_money());
                                refundGoodsRequest.setOrderNo(orderNo);
                                refundGoodsRequest.setCargoStatus(bean.getCargoState());
                            }

                        }
                    }
                }
                break;
            case 40023:
                ResultBooleanResponse agreeResponse = (ResultBooleanResponse) result;
                // A "200" code with a false result does nothing: no toast and no reload. Any other
                // code shows the server message. The same pattern holds for 40030, 40026 and
                // 40025.
                if (agreeResponse.getResultCode().equals("200")) {
                    if (agreeResponse.getResult()) {
                        request(40019);
                        NToast.shortToast(this, getString(R.string.agree_apply_success));
                    }
                } else {
                    NToast.shortToast(this, agreeResponse.getMsg());
                }
                break;
            case 40029:
                ResultBooleanResponse booleanResponse = (ResultBooleanResponse) result;
                if (booleanResponse.getResultCode().equals("200")) {
                    if (booleanResponse.getResult()) {
                        // A successful drop closes this screen instead of reloading the list. The
                        // toast is still shown after finish.
                        finish();
                        NToast.shortToast(this, getString(R.string.fefuse_cancel_success));
                    }
                } else {
                    NToast.shortToast(this, booleanResponse.getMsg());
                }
                break;
            case 40030:
                ResultBooleanResponse confirmResponse = (ResultBooleanResponse) result;
                if (confirmResponse.getResultCode().equals("200")) {
                    if (confirmResponse.getResult()) {
                        request(40019);
                        NToast.shortToast(this, getString(R.string.refuse_confirm_success));
                    }
                } else {
                    NToast.shortToast(this, confirmResponse.getMsg());
                }
                break;
            case 40026:
                ResultBooleanResponse interveneBuyerResponse = (ResultBooleanResponse) result;
                if (interveneBuyerResponse.getResultCode().equals("200")) {
                    if (interveneBuyerResponse.getResult()) {
                        request(40019);
                        NToast.shortToast(this, getString(R.string.refuse_apply_success));
                    }
                } else {
                    NToast.shortToast(this, interveneBuyerResponse.getMsg());
                }
                break;
            case 40025:
                ResultBooleanResponse interveneSellerResponse = (ResultBooleanResponse) result;
                if (interveneSellerResponse.getResultCode().equals("200")) {
                    if (interveneSellerResponse.getResult()) {
                        request(40019);
                        NToast.shortToast(this, getString(R.string.refuse_apply_success));
                    }
                } else {
                    NToast.shortToast(this, interveneSellerResponse.getMsg());
                }
                break;

        }
    }

    /**
     * Decides visibility, enabled state and colour from orderStatus and type. Grey #cccccc always
     * pairs with disabled and blue #4ea4e6 with enabled, except in the type-other-than-1, 1021
     * branch, which makes the disabled agree button blue but hides it. Checks run in order: first
     * the states that block all actions, then per-type rules. Example: orderStatus 1024 is in
     * changeset and in none of the blocking sets. For type 1 it enables apply and intervene and
     * disables agree, while for any other type it reaches the final else branch and enables all
     * three.
     */
    private void updataBtn(refundSuccessDetailResponse.ResultBean.OperationsBean bean) {
        // Resets to the default layout on every call, so a confirm button shown by an earlier
        // state is hidden again when the status moves on.
        confirmTv.setVisibility(View.GONE);
        refuseAgreeTv.setVisibility(View.VISIBLE);
        if (agreeRefuseset.contains(orderStatus) || interveneset.contains(orderStatus)
                || orderStatus == 1080 || orderStatus == 1060 || cancelRefuseset.contains(orderStatus)) {
            refuseAgreeTv.setEnabled(false);
            refuseApplyTv.setEnabled(false);
            refuseInterveneTv.setEnabled(false);

            refuseAgreeTv.setTextColor(Color.parseColor("#cccccc"));
            refuseApplyTv.setTextColor(Color.parseColor("#cccccc"));
            refuseInterveneTv.setTextColor(Color.parseColor("#cccccc"));

        } else {
            if (type == 1) {
                // Change states are checked only for type 1. For other types they fall to the
                // default branch, where everything is enabled.
                if (changeset.contains(orderStatus)) {
                    refuseAgreeTv.setEnabled(false);
                    refuseApplyTv.setEnabled(true);
                    refuseInterveneTv.setEnabled(true);

                    refuseAgreeTv.setTextColor(Color.parseColor("#cccccc"));
                    refuseInterveneTv.setTextColor(Color.parseColor("#4ea4e6"));
                    refuseApplyTv.setTextColor(Color.parseColor("#4ea4e6"));
                } else if (orderStatus == 1007 || orderStatus == 1012 || orderStatus == 1020) {
                    refuseAgreeTv.setEnabled(false);
                    refuseApplyTv.setEnabled(true);
                    refuseInterveneTv.setEnabled(false);

                    refuseInterveneTv.setTextColor(Color.parseColor("#cccccc"));
                    refuseAgreeTv.setTextColor(Color.parseColor("#cccccc"));
                    refuseApplyTv.setTextColor(Color.parseColor("#4ea4e6"));
                } else if (orderStatus == 1021) {
                    refuseAgreeTv.setEnabled(false);
                    refuseApplyTv.setEnabled(false);
                    refuseInterveneTv.setEnabled(false);

                    refuseInterveneTv.setTextColor(Color.parseColor("#cccccc"));
                    refuseAgreeTv.setTextColor(Color.parseColor("#cccccc"));
                    refuseApplyTv.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    refuseAgreeTv.setEnabled(true);
                    refuseApplyTv.setEnabled(true);
                    refuseInterveneTv.setEnabled(true);

                    refuseInterveneTv.setTextColor(Color.parseColor("#4ea4e6"));
                    refuseAgreeTv.setTextColor(Color.parseColor("#4ea4e6"));
                    refuseApplyTv.setTextColor(Color.parseColor("#4ea4e6"));
                }
            } else {
                // At 1021 the confirm button replaces the agree button. Apply and intervene stay
                // available.
                if (orderStatus == 1021) {
                    confirmTv.setVisibility(View.VISIBLE);
                    refuseAgreeTv.setVisibility(View.GONE);
                    refuseApplyTv.setEnabled(true);
                    refuseInterveneTv.setEnabled(true);

                    refuseInterveneTv.setTextColor(Color.parseColor("#4ea4e6"));
                    refuseAgreeTv.setTextColor(Color.parseColor("#4ea4e6"));
                    refuseApplyTv.setTextColor(Color.parseColor("#4ea4e6"));
                } else if (orderStatus == 1007 || orderStatus == 1012 || orderStatus == 1020) {
                    refuseAgreeTv.setEnabled(true);
                    refuseApplyTv.setEnabled(true);
                    refuseInterveneTv.setEnabled(false);

                    refuseAgreeTv.setTextColor(Color.parseColor("#4ea4e6"));
                    refuseApplyTv.setTextColor(Color.parseColor("#4ea4e6"));
                    refuseInterveneTv.setTextColor(Color.parseColor("#cccccc"));
                } else if (orderStatus == 1009 || orderStatus == 1014 || orderStatus == 1022 || orderStatus == 1031) {
                    refuseAgreeTv.setEnabled(false);
                    refuseApplyTv.setEnabled(false);
                    refuseInterveneTv.setEnabled(true);

                    refuseInterveneTv.setTextColor(Color.parseColor("#4ea4e6"));
                    refuseAgreeTv.setTextColor(Color.parseColor("#cccccc"));
                    refuseApplyTv.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    refuseAgreeTv.setEnabled(true);
                    refuseApplyTv.setEnabled(true);
                    refuseInterveneTv.setEnabled(true);

                    refuseInterveneTv.setTextColor(Color.parseColor("#4ea4e6"));
                    refuseAgreeTv.setTextColor(Color.parseColor("#4ea4e6"));
                    refuseApplyTv.setTextColor(Color.parseColor("#4ea4e6"));
                }
            }
        }

    }

    /**
     * Failures give no toast and make no change to buttons, so the screen keeps its last state.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refuse_agree_tv:
                if (type == 1) {
                    // Tapping before any reload has produced records has no effect, because there
                    // is nothing to prefill from.
                    if (refundGoodsRequest == null) {
                        break;
                    }
                    // Opens the apply screen in change mode, prefilled from the latest
                    // apply/change record. The previous refund amount is passed as max_money.
                    Intent intent = new Intent(this, RefundApplyActivity.class);
                    intent.putExtra("intent_string_id", orderNo);
                    intent.putExtra("ischange", true);
                    intent.putExtra("refundGoodsRequest", refundGoodsRequest);
                    intent.putExtra("max_money", refundGoodsRequest.getRefundMoney());
                    intent.putExtra("refusetype", refusetype);
                    startActivityForResult(intent, 1);
                } else {
                    // The agree request is sent only after the user confirms in the dialog.
                    DialogWithYesOrNoUtils.getInstance().showDialog(RefundInfoActivity.this, getString(R.string.agree_apply_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            request(40023);
                        }

                        @Override
                        public void executeEditEvent(String editText) {

                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }
                    });

                }
                break;
            case R.id.refuse_contact_tv:
                // A chat cannot start without a target id. The user is told so instead of opening
                // an empty conversation.
                if (TextUtils.isEmpty(encodeId)) {
                    NToast.shortToast(mContext, getString(R.string.unable_launch_chat));
                    return;
                }
                // Stops here whenever ShopParamsUtil.isToLogin returns true.
                if (ShopParamsUtil.isToLogin(RefundInfoActivity.this)) {
                    return;
                }
                // Opens a private RongIM conversation with encodeId as the target and shopname as
                // its title.
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, encodeId, shopname);
                break;
            case R.id.refuse_apply_tv:
                if (type == 1) {
                    // Both dialogs send the same 40029 request. refusetype only chooses which
                    // confirmation text the user sees.
                    if (refusetype == 1) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(RefundInfoActivity.this, getString(R.string.fefuse_cancel_comfirm1), new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void executeEvent() {
                                request(40029);

                            }

                            @Override
                            public void executeEditEvent(String editText) {

                            }

                            @Override
                            public void updatePassword(String oldPassword, String newPassword) {

                            }
                        });
                    } else {
                        DialogWithYesOrNoUtils.getInstance().showDialog(RefundInfoActivity.this, getString(R.string.fefuse_cancel_comfirm2), new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void executeEvent() {
                                request(40029);
                            }

                            @Override
                            public void executeEditEvent(String editText) {

                            }

                            @Override
                            public void updatePassword(String oldPassword, String newPassword) {

                            }
                        });
                    }

                } else {
                    // For a type other than 1 the apply button opens RefundRefuseActivity.
                    // onRestart reloads the list when that screen closes.
                    Intent intent = new Intent(this, RefundRefuseActivity.class);
                    intent.putExtra("intent_string_id", orderNo);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.refuse_intervene_tv:
                // Intervention is requested at once, with no confirmation dialog. The code sent
                // depends only on type.
                if (type == 1) {
                    request(40026);
                } else {
                    request(40025);
                }
                break;
            case R.id.refuse_comfirm_tv:
                // The confirm button is visible only in the type-other-than-1, 1021 state. A
                // confirmed 40030 success reloads the list, which hides it again if the status has
                // changed.
                DialogWithYesOrNoUtils.getInstance().showDialog(RefundInfoActivity.this, getString(R.string.refuse_comfirm_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        request(40030);
                    }

                    @Override
                    public void executeEditEvent(String editText) {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
                break;
        }
    }
}
