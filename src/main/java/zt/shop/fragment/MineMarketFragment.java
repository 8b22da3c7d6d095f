/*
 * Shows the signed-in user's own market posts of one kind (supply or demand, picked by clazz) as a
 * paged list. From that list the user can delete a post, collect or uncollect it, reply to a
 * comment through a bottom popup, or delete a comment. Each adapter callback stores the ids it
 * needs in fields and then calls request with a numeric code. doInBackground maps that code to a
 * network call on the inherited action object, and onSuccess or onFailure then handles the same
 * code. Because these fields are shared, each operation relies on them still holding the values
 * set just before its own request.
 */
package zt.shop.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import util.RefreshRecycleViewLayout;
import util.SharedPrefUtils;

import zt.AddMarkerBookEvent;
import zt.shop.activity.AddMarketActivity;
import zt.shop.activity.MarketDetailActivity;
import zt.shop.adapter.ShopMarketAdapter;
import zt.shop.server.request.AddMarketCommentRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.MarketCommentsResponse;
import zt.shop.server.response.ResultResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.util.SDHandlerUtil;

/**
 * 店铺：我的供应我的求购
 */
public class MineMarketFragment extends InformationFragment {

    /**
     * Holds the rows and reports the user's actions back through the delete and collect listeners
     * set in initAdapter.
     */
    private ShopMarketAdapter adapter;
    /**
     * Local copy of the loaded posts: a refresh replaces it and a load-more appends to it. Collect
     * results flip the flag of the entry at position.
     */
    private List<ShopMarketResponse.ShopMarketBean> list;
    /**
     * Id of the post being deleted or collected. The adapter callbacks write it and doInBackground
     * reads it for codes 22029, 22036 and 22037.
     */
    private String markId;
    /**
     * Row index from the last collect callback, used to update that entry in list when the collect
     * or uncollect call returns 200.
     */
    private int position;
    /**
     * Request code for AddMarketActivity; onActivityResult refreshes the list only when this code
     * comes back with RESULT_OK.
     */
    public static final int REFRESH_CODE = 1;
    /**
     * Local comment model built in addReply; the submit button fills in its content together with
     * the request's.
     */
    private ShopMarketResponse.ShopMarketBean.MarketComment addComment;
    private PopupWindow popupWindow;
    private int shopMarkId;
    /**
     * Body of the add-comment call (22038). setCommentRequest rebuilds it for each reply, and
     * submit completes it with the typed text.
     */
    private AddMarketCommentRequest addCommentRequest;
    private EditText inputCommentEt;//底部输入的编辑框
    /**
     * Sent as the last argument of getMineProductBuy on every list load.
     */
    private int clazz;//1、供应，2求购


    /**
     * Must be called before the fragment's first load, since requestData reads clazz; the pager
     * host sets it right after construction.
     */
    public void setClazz(int clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void initAdapter(View view) {

        // Starts empty; the first successful load fills it.
        list = new ArrayList<>();
        adapter = new ShopMarketAdapter(getActivity());
        // Deleting a post needs only its id; an empty id sends nothing.
        adapter.setDeleteListener(new ShopMarketAdapter.OnDeleteListener() {
            @Override
            public void delete(String id) {
                markId = id;
                if (!TextUtils.isEmpty(markId))
                    request(22029);
            }
        });
        // One listener covers collecting, opening the detail screen, replying to a comment and
        // deleting a comment.
        adapter.setCollectListener(new ShopMarketAdapter.OnCollectListener() {
            @Override
            public void collect(String id, Boolean isCollect, int index) {
                markId = id;
                position = index;
                if (!TextUtils.isEmpty(markId)) {
                    // isCollect is the post's current state, so a tap toggles it: true sends 22037
                    // (cancel), false sends 22036 (add).
                    if (isCollect) {
                        request(22037);
                    } else {
                        request(22036);
                    }
                }
            }

            @Override
            public void addComment(ShopMarketResponse.ShopMarketBean bean, int index) {
                // Comments on the post itself are written in MarketDetailActivity, which gets the
                // post id under the key marketId.
                Intent i = new Intent(getActivity(), MarketDetailActivity.class);
                i.putExtra("marketId", bean.getId());
                startActivity(i);
            }

            @Override
            public void addReply(ShopMarketResponse.ShopMarketBean bean, String replyName, String replyEncodeId) {
                // Builds the request body and the local model from the same post, then opens the
                // input popup. setCommentRequest must run first because the reply fields below are
                // set on the object it creates.
                setCommentRequest(bean);
                shopMarkId = bean.getId();
                addComment = new ShopMarketResponse.ShopMarketBean.MarketComment();
                addComment.setMarketId(bean.getId());
                addComment.setCommentName(SharedPrefUtils.getInstance().getUseName());
                addComment.setCommentPhone(SharedPrefUtils.getInstance().getsUniquePhone());
                addComment.setCommentEncodeId(SharedPrefUtils.getInstance().getUseId());
                // The post's display name falls back to its phone number when the username is
                // empty, the same rule setCommentRequest applies.
                if (TextUtils.isEmpty(bean.getUsername())) {
                    addComment.setMarketName(bean.getPhone());
                } else {
                    addComment.setMarketName(bean.getUsername());
                }

                // Stamped with the device clock in milliseconds when the popup opens, not when the
                // comment is sent.
                addComment.setCreateTime(System.currentTimeMillis());
                addComment.setReplyName(replyName);
                addComment.setReplyEncodeId(replyEncodeId);
                addCommentRequest.setReplyName(replyName);
                addCommentRequest.setReplyEncodeId(replyEncodeId);
                showPopupComment(replyName);
            }

            @Override
            public void delete(ShopMarketResponse.ShopMarketBean bean, MarketCommentsResponse.ResultBean.CommentsBean cBean) {
                // The ids are kept in fields for doInBackground. The success handler reloads the
                // whole list instead of using commentsBean.
                marketId = bean.getId();
                commentId = cBean.getId();
                commentsBean = cBean;
                request(22041);
            }
        });
        // With no posts, the empty-state button opens AddMarketActivity; a RESULT_OK return
        // triggers a reload in onActivityResult.
        layout.setEmptyBtnListener(new RefreshRecycleViewLayout.EmptyBtnListener() {
            @Override
            public void onEmptyBtnClick() {
                startActivityForResult(new Intent(getActivity(), AddMarketActivity.class), REFRESH_CODE);
            }
        }, 8);
        layout.setAdapter(adapter);
    }

    private int marketId;//删除评论用
    private int commentId;//删除评论用
    private MarketCommentsResponse.ResultBean.CommentsBean commentsBean;//删除评论用

    /**
     * Builds a new popup each time a reply starts, anchored to the bottom of the screen, and sends
     * the comment when the confirm text is tapped.
     */
    @SuppressLint("WrongConstant")
    private void showPopupComment(String replyName) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_popupwindow, null);
        inputCommentEt = (EditText) view.findViewById(R.id.et_discuss);
        // With no reply target the layout's own hint is kept.
        if (!TextUtils.isEmpty(replyName)) {
            inputCommentEt.setHint("回复 " + replyName + " :");
        }
        TextView sumbitTv = (TextView) view.findViewById(R.id.tv_confirm);
        // Full width and wrapped height. The window is created non-focusable but made focusable
        // below so the EditText can take typing.
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // Touches outside the popup close it; returning false lets the popup handle the event
        // normally as well.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable cd = new ColorDrawable(0x0);
        popupWindow.setBackgroundDrawable(cd);
        // The popup must be showing before the keyboard is toggled, which popupInputMethodWindow
        // does after a delay.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupInputMethodWindow();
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
                // Whitespace-only input counts as empty and shows a toast instead of sending; the
                // popup stays open for typing.
                String commentStr = inputCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)) {
                    Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The same text goes into the request body and the local model before the
                    // 22038 call. The popup closes without waiting for the result.
                    addCommentRequest.setContent(commentStr);
                    addComment.setContent(commentStr);
                    request(22038);
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Copies the post owner's details and the current user's name, phone and id from
     * SharedPrefUtils into a fresh request. addReply adds the reply name and id afterwards.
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

    /**
     * Waits 100 ms on the UI thread so the popup is on screen, then toggles the soft keyboard:
     * shown if hidden, hidden if shown.
     */
    private void popupInputMethodWindow() {
        SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);

    }

    /**
     * Loads the current page of this fragment's posts, ten per page, filtered by clazz.
     */
    @Override
    protected void requestData() {
        request(30003);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 30003:
                return action.getMineProductBuy(page, 10, clazz);
            case 22029:
                return action.deleteMineProductBuy(markId);
            case 22036:
                return action.addMarketCollect(markId);
            case 22037:
                return action.cancelMarketCollect(markId);
            case 22038:
                return action.addMarketComment(addCommentRequest);
            case 22041:
                return action.deleteMarketComment(marketId, commentId);
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 30003:
                // Only result code 200 is treated as data.
                ShopMarketResponse newsResponse = (ShopMarketResponse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    NLog.e("response11:", newsResponse.getMsg() + "--" + newsResponse.getResult());

                    ShopMarketResponse.ShopMarketEntity entity = newsResponse.getResult();
                    // A refresh replaces list only when products is non-null, so a null page keeps
                    // the old entries; the adapter still receives the null list.
                    if (isRefresh) {
                        if (entity.getProducts() != null)
                            list = (entity.getProducts());
                        adapter.refreshProductData(entity.getProducts(), entity.getAdShop());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Load-more appends to both list and adapter.
                        if (entity.getProducts() != null)
                            list.addAll(entity.getProducts());
                        adapter.addProductData(entity.getProducts(), entity.getAdShop());
                        adapter.notifyDataSetChanged();
                    }
                    // Load-more stops once the adapter holds as many products as the server's
                    // size. For example, size 25 arrives in pages of 10, 10 and 5; after the third
                    // the adapter holds 25, so setCanMore(false).
                    boolean isCan = true;
                    if (adapter.getProductSize() >= newsResponse.getResult().getSize())
                        isCan = false;
                    layout.setCanMore(isCan);
                } else {
                    // A failed load-more steps page back so the next attempt asks for the same
                    // page again; a refresh leaves page alone.
                    if (!isRefresh) {
                        page--;
                    }
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                }
                // Both spinners stop whatever the result code was.
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
            case 22029:
                BaseResponse baseResponse = (BaseResponse) result;
                if ("200".equals(baseResponse.getResultCode())) {
                    NToast.shortToast(getActivity(), baseResponse.getMsg());
                    // Posts AddMarkerBookEvent so other subscribers can react, then reloads the
                    // list.
                    EventBus.getDefault().post(new AddMarkerBookEvent());
                    requestData();
                } else {
                    NToast.shortToast(getActivity(), baseResponse.getMsg());
                }

                break;
            case 22036:
                BaseResponse baseResponse2 = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse2.getMsg());
                if (baseResponse2.getResultCode().equals("200")) {
                    // Marks the entry at the tapped index as collected after a 200 reply.
                    list.get(position).setCollection(true);
                }
                break;
            case 22037:
                BaseResponse baseResponse3 = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse3.getMsg());
                if (baseResponse3.getResultCode().equals("200")) {
                    // Clears the collected flag on the same entry after a 200 reply.
                    list.get(position).setCollection(false);
                }
                break;
            case 22041:
                // Reloads the list through loadRefresh without checking the response.
                loadRefresh();
                break;
            case 22038:
                // Only the server message is shown; the list is not reloaded after adding a
                // comment.
                ResultResponse baseResponse4 = (ResultResponse) result;
                NToast.shortToast(getActivity(), baseResponse4.getMsg());
                if (baseResponse4.getResultCode().equals("200")) {
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 30003:
                // A network failure of the list load shows the load-failed empty state and rewinds
                // page for a load-more, like a non-200 reply.
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                if (!isRefresh) {
                    page--;
                }
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
            case 22029:
                // Only the list load and post deletion react to failures here; other codes are
                // ignored.
                NToast.shortToast(getActivity(), getString(R.string.detele_fail));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from AddMarketActivity reloads.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            loadRefresh();
        }
    }
}
