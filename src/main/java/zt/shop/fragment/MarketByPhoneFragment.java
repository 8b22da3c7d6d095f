/*
 * Shows the market posts tied to one phone number, which is set through setPhone before data is
 * requested. It also handles deleting a post, collecting or uncollecting it, opening its detail
 * screen, replying to a comment through a bottom popup, and deleting a comment. Each adapter
 * callback stores its target in shared fields (markId, position, marketId, commentId,
 * addCommentRequest) and then calls request with a code. doInBackground reads those fields to pick
 * the server call, and onSuccess or onFailure then updates list and the adapter. Because the
 * fields are shared, they hold only the target of the latest action.
 */
package zt.shop.fragment;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

import util.SharedPrefUtils;
import util.RefreshRecycleViewLayout;

import zt.AddMarkerBookEvent;
import zt.shop.activity.MarketDetailActivity;
import zt.shop.adapter.ShopMarketAdapter;
import zt.shop.server.request.AddMarketCommentRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.MarketCommentsResponse;
import zt.shop.server.response.ResultResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.util.SDHandlerUtil;

public class MarketByPhoneFragment extends InformationFragment {
    private ShopMarketAdapter adapter;

    /**
     * Holds the products shown by the adapter. It is replaced on refresh and appended to on
     * load-more, and the collect callback's position p indexes into it.
     */
    private List<ShopMarketResponse.ShopMarketBean> list;
    private String phone;
    private String markId;
    private int position;
    /**
     * When a started screen returns this code with RESULT_OK, onActivityResult reloads the list.
     */
    public static final int REFRESH_CODE = 0x01;

    public void setPhone(String phone) {
        this.phone = phone;
    }


    @Override
    protected void initAdapter(View view) {
        adapter = new ShopMarketAdapter(getActivity());
        adapter.isMarketByPhone(true);
        list = new ArrayList<>();

        adapter.setDeleteListener(new ShopMarketAdapter.OnDeleteListener() {
            @Override
            public void delete(String id) {
                // doInBackground reads markId for code 22029, which calls deleteMineProductBuy. An
                // empty id sends nothing.
                markId = id;
                if (!TextUtils.isEmpty(markId)) {
                    request(22029);
                }

            }
        });
        adapter.setCollectListener(new ShopMarketAdapter.OnCollectListener() {
            @Override
            public void collect(String id, Boolean isCollect, int p) {
                markId = id;
                position = p;
                if (!TextUtils.isEmpty(markId)) {
                    // isCollect true means the post is already collected, so 22037
                    // (cancelMarketCollect) is sent; otherwise 22036 (addMarketCollect) is sent. p
                    // is kept so that onSuccess can flip the flag on list.get(p).
                    if (isCollect) {
                        request(22037);
                    } else {
                        request(22036);
                    }
                }
            }

            @Override
            public void addComment(ShopMarketResponse.ShopMarketBean bean, int p) {
                Intent i = new Intent(getActivity(), MarketDetailActivity.class);
                i.putExtra("marketId", bean.getId());
                startActivity(i);
            }

            @Override
            public void addReply(ShopMarketResponse.ShopMarketBean bean, String replyName, String replyEncodeId) {
                // Builds both the request sent later with code 22038 and a local MarketComment
                // that mirrors it. For each, the market name falls back to the post's phone when
                // the post has no username. The popup then collects the text and submits it.
                setCommentRequest(bean);
                shopMarkId = bean.getId();
                addComment = new ShopMarketResponse.ShopMarketBean.MarketComment();
                addComment.setMarketId(bean.getId());
                addComment.setCommentName(SharedPrefUtils.getInstance().getUseName());
                addComment.setCommentPhone(SharedPrefUtils.getInstance().getsUniquePhone());
                addComment.setCommentEncodeId(SharedPrefUtils.getInstance().getUseId());

                if (TextUtils.isEmpty(bean.getUsername())) {
                    addComment.setMarketName(bean.getPhone());
                } else {
                    addComment.setMarketName(bean.getUsername());
                }
                addComment.setCreateTime(System.currentTimeMillis());
                addComment.setReplyName(replyName);
                addComment.setReplyEncodeId(replyEncodeId);
                addCommentRequest.setReplyName(replyName);
                addCommentRequest.setReplyEncodeId(replyEncodeId);
                showPopupComment(replyName);
            }

            @Override
            public void delete(ShopMarketResponse.ShopMarketBean bean, MarketCommentsResponse.ResultBean.CommentsBean cBean) {

                // marketId and commentId feed deleteMarketComment under code 22041. position is
                // the post's index in list, so onSuccess can lower that post's count.
                marketId = bean.getId();
                commentId = cBean.getId();
                commentsBean = cBean;
                position = list.indexOf(bean);
                request(22041);
            }

        });
        layout.setAdapter(adapter);
    }

    /**
     * Created by setCommentRequest on each reply, given its reply target in addReply, and given
     * its content in the popup's submit handler just before 22038 is sent.
     */
    private AddMarketCommentRequest addCommentRequest;
    private EditText inputCommentEt;
    private PopupWindow popupWindow;
    private int commentId;
    private int marketId;
    private MarketCommentsResponse.ResultBean.CommentsBean commentsBean;
    private ShopMarketResponse.ShopMarketBean.MarketComment addComment;
    private int shopMarkId;

    /**
     * Shows a full-width input popup at the bottom of the screen. When a reply name is given, the
     * hint addresses that name. A touch outside the popup dismisses it. Submitting blank text only
     * shows a toast; otherwise the trimmed text fills both addCommentRequest and addComment, code
     * 22038 is sent, and the popup closes.
     */
    @SuppressLint("WrongConstant")
    private void showPopupComment(String replyName) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_popupwindow, null);
        inputCommentEt = view.findViewById(R.id.et_discuss);
        if (!TextUtils.isEmpty(replyName)) {
            inputCommentEt.setHint("回复 " + replyName + " :");
        }
        TextView sumbitTv = view.findViewById(R.id.tv_confirm);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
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
        // The colour 0x000000 has zero alpha, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        // 在底部显示
        popupWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);

        // Raises the keyboard 100 ms later, once the popup is already on screen.
        popupInputMethodWindow();

        // update() is skipped only on API level 24.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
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
                String commentStr = inputCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)) {
                    Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    addCommentRequest.setContent(commentStr);
                    addComment.setContent(commentStr);
                    request(22038);
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void requestData() {
        request(30003);
    }

    /**
     * Fills every field of the reply request except the content and the reply target, which are
     * set afterwards. The commenter fields come from the stored login data. The market name is the
     * post's username, or its phone when the username is empty.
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
     * 延迟弹出软键盘
     */
    private void popupInputMethodWindow() {
        // toggleSoftInput flips the keyboard state, so a hidden keyboard is shown. The delay lets
        // the popup's input field appear first.
        SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * Maps each request code to one server call, using the fields set by the callbacks. For
     * example, 30003 loads page number page, with 10 items, for phone. Codes not listed here are
     * passed to the parent.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 30003:
                return action.getMarketByPhone(page, 10, phone);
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
            case 22029:
                BaseResponse baseResponse = (BaseResponse) result;
                // On result code "200", the deletion is broadcast with AddMarkerBookEvent and the
                // list is reloaded through requestData. Any other code only shows the server's
                // message.
                if ("200".equals(baseResponse.getResultCode())) {
                    NToast.shortToast(getActivity(), baseResponse.getMsg());
                    EventBus.getDefault().post(new AddMarkerBookEvent());
                    requestData();
                } else {
                    NToast.shortToast(getActivity(), baseResponse.getMsg());
                }
                break;
            case 30003:
                ShopMarketResponse newsResponse = (ShopMarketResponse) result;

                if (newsResponse.getResultCode().equals("200")) {
                    NLog.e("response11:", newsResponse.getMsg() + "--" + newsResponse.getResult());

                    ShopMarketResponse.ShopMarketEntity entity = newsResponse.getResult();
                    // A refresh replaces list with the new products, keeping the old list if none
                    // came back, and resets the adapter. A load-more appends to both.
                    if (isRefresh) {
                        if (entity.getProducts() != null) {
                            list = entity.getProducts();
                        }
                        adapter.refreshProductData(entity.getProducts(), entity.getAdShop());
                        adapter.notifyDataSetChanged();
                    } else {
                        if (entity.getProducts() != null) {
                            list.addAll(entity.getProducts());
                        }
                        adapter.addProductData(entity.getProducts(), entity.getAdShop());
                        adapter.notifyDataSetChanged();
                    }
                    // More can be loaded while the adapter holds fewer products than the result's
                    // size. For example, 20 loaded against a size of 35 keeps load-more on, and 35
                    // against 35 turns it off.
                    layout.setCanMore(adapter.getProductSize() < newsResponse.getResult().getSize());

                } else {
                    // A failed load-more rolls page back by one, so the next attempt asks for the
                    // same page. A refresh leaves page as it is.
                    if (!isRefresh) {
                        page--;
                    }
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                }
                // Both the refresh and load-more indicators stop, whatever the outcome.
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
            case 22036:
                BaseResponse baseResponse2 = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse2.getMsg());

                if (baseResponse2.getResultCode().equals("200")) {

                    // Flags the post at the position saved by the collect callback as collected.
                    list.get(position).setCollection(true);
                }
                break;
            case 22037:
                BaseResponse baseResponse3 = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse3.getMsg());

                if (baseResponse3.getResultCode().equals("200")) {
                    list.get(position).setCollection(false);
                }
                break;
            case 22038:
                ResultResponse baseResponse4 = (ResultResponse) result;
                NToast.shortToast(getActivity(), baseResponse4.getMsg());
                if (baseResponse4.getResultCode().equals("200")) {
                }
                break;
            case 22041:
                ResultResponse resultResponse = (ResultResponse) result;
                NToast.shortToast(getActivity(), resultResponse.getMsg());
                if (resultResponse.getResultCode().equals("200")) {
                    // Lowers that post's size by one, for example from 5 to 4, and redraws the
                    // list.
                    list.get(position).setSize(list.get(position).getSize() - 1);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // A network failure on the list load shows the load-failed empty state and rolls back
        // page, the same as a failed result code does. A failed post deletion shows a fixed
        // message. Other codes get no handling here.
        switch (requestCode) {
            case 30003:
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                if (!isRefresh) {
                    page--;
                }
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
            case 22029:
                NToast.shortToast(getActivity(), getString(R.string.detele_fail));
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK triggers loadRefresh; any other result is ignored.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            loadRefresh();
        }
    }
}
