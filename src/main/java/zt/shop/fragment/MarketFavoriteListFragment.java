/*
 * Shows a paged list of the market posts the user has collected, and sends each row action to the
 * server under a numeric request code. Adapter callbacks first store their target (markId,
 * marketId and commentId, or a built comment request) in fields, then call request(code).
 * doInBackground reads those same fields to choose the server call, so each request uses whatever
 * values the fields hold when it runs. onSuccess and onFailure then update the list, toast the
 * server message or reload. A reply opens a bottom popup whose submit button sends the prepared
 * comment request.
 */
package zt.shop.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;

import io.rong.eventbus.EventBus;

import util.SharedPrefUtils;
import util.RefreshRecycleViewLayout;

import zt.AddMarkerBookEvent;
import zt.shop.activity.MarketDetailActivity;
import zt.shop.adapter.ShopMarketAdapter;
import zt.shop.server.request.AddMarketCommentRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.MarketCommentsResponse;
import zt.shop.server.response.MarketResonse;
import zt.shop.server.response.ResultResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.util.SDHandlerUtil;

public class MarketFavoriteListFragment extends InformationFragment {

    /**
     * Filled and paged by the 30006 results: a refresh replaces its rows and a load-more appends
     * to them.
     */
    private ShopMarketAdapter adapter;
    /**
     * Id from the most recent delete or collect tap, read by doInBackground for codes 22029, 22036
     * and 22037.
     */
    private String markId;
    private PopupWindow popupWindow;
    private EditText inputCommentEt;
    /**
     * Together with commentId, holds the target of the last comment delete, read by code 22041.
     */
    private int marketId;
    private int commentId;
    /**
     * Rebuilt on every reply by setCommentRequest; the submit button adds the content just before
     * code 22038 sends it.
     */
    private AddMarketCommentRequest addCommentRequest;
    /**
     * onActivityResult reloads the list only for this request code combined with RESULT_OK.
     */
    public static final int REFRESH_CODE = 1;
    private int clazz;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the value given through setClazz when the fragment is recreated.
        outState.putInt("clazz", clazz);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores only on recreation, falling back to 1 if the key is absent; on first creation
        // the value from setClazz stays.
        if (null != savedInstanceState) {
            clazz = savedInstanceState.getInt("clazz", 1);
        }
    }

    public void setClazz(int clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void initAdapter(View view) {
        adapter = new ShopMarketAdapter(getActivity());
        adapter.setDeleteListener(new ShopMarketAdapter.OnDeleteListener() {
            @Override
            public void delete(String id) {
                markId = id;
                // A null or empty id sends nothing, so markId may hold that empty value while no
                // request runs.
                if (!TextUtils.isEmpty(markId)) {
                    request(22029);
                }
            }
        });

        adapter.setCollectListener(new ShopMarketAdapter.OnCollectListener() {
            @Override
            public void collect(String id, Boolean isCollect, int p) {
                markId = id;
                if (!TextUtils.isEmpty(markId)) {
                    // When isCollect is true the code sends 22037, which doInBackground maps to
                    // cancelMarketCollect; when false it sends 22036, which maps to
                    // addMarketCollect.
                    if (isCollect) {
                        request(22037);
                    } else {
                        request(22036);
                    }
                }
            }

            @Override
            public void addComment(ShopMarketResponse.ShopMarketBean bean, int p) {
                // Opens the detail screen with startActivity rather than startActivityForResult,
                // so returning from it never reaches the REFRESH_CODE branch.
                Intent i = new Intent(getActivity(), MarketDetailActivity.class);
                i.putExtra("marketId", bean.getId());
                startActivity(i);
            }

            @Override
            public void addReply(ShopMarketResponse.ShopMarketBean bean, String replyName, String replyEncodeId) {
                // Must come first: setCommentRequest replaces addCommentRequest with a new object,
                // so reply fields set before it would be lost.
                setCommentRequest(bean);
                addCommentRequest.setReplyName(replyName);
                addCommentRequest.setReplyEncodeId(replyEncodeId);
                showPopupComment();
            }

            @Override
            public void delete(ShopMarketResponse.ShopMarketBean bean, MarketCommentsResponse.ResultBean.CommentsBean commentsBean) {
                // Stored in fields because doInBackground receives only the request code and a
                // string.
                marketId = bean.getId();
                commentId = commentsBean.getId();
                request(22041);
            }
        });
        // Shows the no-data empty state until the first page arrives.
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);
        layout.setAdapter(adapter);
    }

    /**
     * The author name falls back to the phone when the username is empty; for example, an empty
     * username and a set phone give marketName = phone. The commenter fields come from the current
     * user in SharedPrefUtils.
     */
    private void setCommentRequest(ShopMarketResponse.ShopMarketBean bean) {
        addCommentRequest = new AddMarketCommentRequest();
        if (TextUtils.isEmpty(bean.getUsername())) {
            addCommentRequest.setMarketName(bean.getPhone());
        } else {
            addCommentRequest.setMarketName(bean.getUsername());
        }

        addCommentRequest.setMarketEncodeId(bean.getEncodeId());
        addCommentRequest.setMarketId(bean.getId());
        addCommentRequest.setMarketPhone(bean.getPhone());
        addCommentRequest.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
        addCommentRequest.setCommentName(SharedPrefUtils.getInstance().getUseName());
        addCommentRequest.setCommentEncodeId(SharedPrefUtils.getInstance().getUseId());
    }

    @Override
    protected void requestData() {
        // Always fetches page number `page` of the favourites, so the same call serves both
        // refresh and load-more.
        request(30006);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object result;
        switch (requestCode) {
            case 30006:
                // Asks for 10 items per page.
                result = action.getShopMarketFavoriteList(page, 10);
                break;
            case 22029:
                result = action.deleteMineProductBuy(markId);
                break;
            case 22036:
                result = action.addMarketCollect(markId);
                break;
            case 22037:
                result = action.cancelMarketCollect(markId);
                break;
            case 22038:
                result = action.addMarketComment(addCommentRequest);
                break;
            case 22041:
                result = action.deleteMarketComment(marketId,commentId);
                break;
            default:
                // Any code not listed here is handled by the parent fragment.
                result = super.doInBackground(requestCode, id);
                break;
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 30006:
                MarketResonse newsResponse = (MarketResonse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    NLog.e("response11:", newsResponse.getMsg() + "--" + newsResponse.getResult());
                    // isRefresh decides between replacing the rows and appending them; both
                    // branches then redraw the whole adapter.
                    if (isRefresh) {
                        adapter.refreshProductData(newsResponse.getResult(), null);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.addProductData(newsResponse.getResult(), null);
                        adapter.notifyDataSetChanged();
                    }

                    // More pages are allowed only while the loaded count is below the server's
                    // total. For example, 20 loaded with a size of 25 allows more, while 30 loaded
                    // with a size of 25 stops paging.
                    layout.setCanMore(adapter.getProductSize() >= newsResponse.getSize() ? false : true);
                } else {
                    // Only a failed load-more steps page back by one, so the next load-more asks
                    // for the same page again; a refresh leaves page alone.
                    if (!isRefresh) {
                        page--;
                    }
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                }
                // Clears both spinners whether or not the result code was "200".
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
            case 22029:
                BaseResponse baseResponse0 = (BaseResponse) result;
                if ("200".equals(baseResponse0.getResultCode())) {
                    NToast.shortToast(getActivity(), baseResponse0.getMsg());
                    // After a successful delete, posts an event for other subscribers and then
                    // reloads with the current page and mode.
                    EventBus.getDefault().post(new AddMarkerBookEvent());
                    requestData();


                } else {
                    NToast.shortToast(getActivity(), baseResponse0.getMsg());
                }

                break;

            case 22036:
                // Adding a collect only shows the message, while cancelling one (22037) reloads,
                // because the item then leaves the favourites list.
                BaseResponse baseResponse66 = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse66.getMsg());
                break;
            case 22037:
                BaseResponse baseResponse = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse.getMsg());
                requestData();
                break;
            case 22038:
                BaseResponse baseResponse2 = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse2.getMsg());
                break;
            case 22041:
                // This code returns a ResultResponse rather than a BaseResponse; the list reloads
                // only when the result code is "200".
                ResultResponse resultResponse = (ResultResponse) result;
                NToast.shortToast(getActivity(), resultResponse.getMsg());
                if (resultResponse.getResultCode().equals("200")) {
                    loadRefresh();
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Only the list load and the post delete react to failure; every other code fails without
        // feedback.
        switch (requestCode) {
            case 30006:
                layout.setLoading(false);
                layout.setRefreshing(false);
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                if (!isRefresh) {
                    page--;
                }
                break;
            case 22029:
                NToast.shortToast(getActivity(), getString(R.string.detele_fail));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            loadRefresh();
        }
    }

    @SuppressLint("WrongConstant")
    private void showPopupComment() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_popupwindow, null);
        inputCommentEt = view.findViewById(R.id.et_discuss);
        TextView sumbitTv = view.findViewById(R.id.tv_confirm);
        // Created non-focusable and made focusable below, before it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                // Returning false lets the popup keep handling the touch itself; outside touches
                // are dismissed above.
                return false;
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set on the line before, so the mode in effect is
        // ADJUST_RESIZE.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent background is set; on older Android versions PopupWindow needs a
        // background for outside touches to dismiss it.
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupInputMethodWindow();
        // update() is skipped only on API level 24.
        if (Build.VERSION.SDK_INT != 24) {
            popupWindow.update();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        sumbitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text must be non-empty and at most 120 characters. For example, 121
                // characters shows a toast and keeps the popup open; valid text is stored, sent as
                // 22038, and the popup closes.
                String commentStr = inputCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)) {
                    Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else if (commentStr.length() > 120) {
                    Toast.makeText(getActivity(), "评论长度大于120字", Toast.LENGTH_SHORT).show();
                } else {
                    addCommentRequest.setContent(commentStr);
                    request(22038);
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void popupInputMethodWindow() {
        // Waits 100 ms so the popup is on screen first. toggleSoftInput flips the keyboard's
        // state, so a keyboard that is already open would close.
        SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }
}
