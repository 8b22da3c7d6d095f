/*
 * Shows a paged, refreshable list of market posts filtered by clazz, and handles deleting posts,
 * collecting and uncollecting them, and adding or deleting comments on them. Each action sets
 * shared fields (markId, position, marketId, commentId, addCommentRequest, addComment) and then
 * calls request with a code. That code picks the server call in doInBackground and the branch in
 * onSuccess or onFailure that updates the list, adapter and layout. A comment is written in a
 * bottom popup, and its submit button sends the prepared request.
 */
package zt.shop.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.rongcloud.im.server.widget.ClearWriteEditText;

import com.tencent.stat.StatService;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import util.SharedPrefUtils;
import util.RefreshRecycleViewLayout;

import zt.AddMarkerBookEvent;
import zt.DeleteMarketEvent;
import zt.shop.adapter.ShopMarketAdapter;
import zt.shop.server.request.AddMarketCommentRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.MarketCommentsResponse;
import zt.shop.server.response.ResultResponse;
import zt.shop.server.response.ShopInfoResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.util.SDHandlerUtil;

/**
 * The fields below carry state from a user action to the later response handling, so a second
 * action started before the first response arrives overwrites them.
 */
public class ShopMarketFragment extends InformationFragment {
    /**
     * Request code for onActivityResult; a RESULT_OK reply with this code reloads the list from
     * the first page.
     */
    public static final int REFRESH_CODE = 1;
    private ShopMarketAdapter adapter;
    private List<ShopMarketResponse.ShopMarketBean> list;
    /**
     * Category sent with every list request; it is saved in onSaveInstanceState and restored in
     * onActivityCreated.
     */
    private int clazz;
    /**
     * Id of the post being deleted, collected or uncollected; it is sent by requests 22029, 22036
     * and 22037.
     */
    private String markId;
    /**
     * Row the last action targets: a list index for collect and comment deletion, and a key into
     * the adapter's map for an added comment.
     */
    public int position;

    private int shopMarkId;
    private TextView numberTv;
    /**
     * The comment being deleted; it is stored here but not read anywhere in this class.
     */
    private MarketCommentsResponse.ResultBean.CommentsBean commentsBean;
    /**
     * Server request for a new comment. setCommentRequest builds it, addReply adds the reply
     * target, and the submit button sets its content.
     */
    private AddMarketCommentRequest addCommentRequest;
    /**
     * Local copy of the new comment; it is added to the row after the server returns its id.
     */
    private ShopMarketResponse.ShopMarketBean.MarketComment addComment;
    private EditText inputCommentEt;
    private PopupWindow popupWindow;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key is read back in onActivityCreated.
        outState.putInt("clazz", clazz);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to 1 when the bundle lacks the key.
            clazz = savedInstanceState.getInt("clazz", 1);
        }
    }

    /**
     * Must be called before the first list request so getShopMarketList filters by the intended
     * category.
     */
    public void setClazz(int clazz) {
        this.clazz = clazz;
    }

    /**
     * Post and comment ids for request 22041, set in the comment delete callback.
     */
    private int marketId;
    private int commentId;
    /** The ad shop card of the last refresh, kept when a deleted post leaves the rows. */
    private ShopInfoResponse.ShopInfoBean adShop;
    /**
     * Following the EventBus naming convention, this runs on the main thread; it drops the post
     * with the event's id from the list and redraws it with the last ad shop, so no reload is
     * needed.
     */
    public void onEventMainThread(DeleteMarketEvent event) {
    for(int i=0;i<list.size();i++){
        ShopMarketResponse.ShopMarketBean bean=list.get(i);
        if(bean.getId()==event.getMarketid()){
        list.remove(i);
        adapter.refreshProductData(list, adShop);
    }
    }
    }
    /**
     * Builds an empty list and adapter, then wires each adapter callback to a request code.
     */
    @Override
    protected void initAdapter(View view) {
        list = new ArrayList<>();
        adapter = new ShopMarketAdapter(getActivity());
        adapter.setDeleteListener(new ShopMarketAdapter.OnDeleteListener() {
            @Override
            public void delete(String id) {
                // Blank ids are ignored, so no delete request is sent.
                markId = id;
                if (!TextUtils.isEmpty(markId)) {
                    request(22029);
                }
            }
        });
        // isCollect is the current state, so a collected post is cancelled (22037) and an
        // uncollected one is added (22036).
        adapter.setCollectListener(new ShopMarketAdapter.OnCollectListener() {
            @Override
            public void collect(String id, Boolean isCollect, int p) {
                markId = id;
                position = p;
                if (!TextUtils.isEmpty(markId)) {
                    if (isCollect) {
                        request(22037);
                    } else {
                        request(22036);
                    }
                }
            }

            @Override
            public void addComment(ShopMarketResponse.ShopMarketBean bean, int p) {
                Properties prop = new Properties();
                prop.setProperty("clazz", bean.getClazz()+"");
                prop.setProperty("title", bean.getTitle()+"");
                prop.setProperty("market_id", bean.getId()+"");
                prop.setProperty("phone", SharedPrefUtils.getInstance().getsUniquePhone()+"");
                StatService.trackCustomKVEvent(getActivity(),
                        "add_comment_event", prop);
                position = p;
                shopMarkId = bean.getId();
                addComment = new ShopMarketResponse.ShopMarketBean.MarketComment();
                addComment.setMarketId(bean.getId());
                addComment.setCommentName(SharedPrefUtils.getInstance().getUseName());
                addComment.setCommentPhone(SharedPrefUtils.getInstance().getsUniquePhone());
                addComment.setCommentEncodeId(SharedPrefUtils.getInstance().getUseId());
                // A post without a user name is labelled by its phone number, matching
                // setCommentRequest.
                if (TextUtils.isEmpty(bean.getUsername())) {
                    addComment.setMarketName(bean.getPhone());
                } else {
                    addComment.setMarketName(bean.getUsername());
                }
                addComment.setCreateTime(System.currentTimeMillis());
                // The request is rebuilt here, so reply fields from an earlier addReply are
                // cleared.
                setCommentRequest(bean);
                // A null replyName keeps the popup's default hint.
                showPopupComment(null);
            }

            @Override
            public void addReply(ShopMarketResponse.ShopMarketBean bean, String replyName, String replyEncodeId) {
                Properties prop = new Properties();
                prop.setProperty("clazz", bean.getClazz()+"");
                prop.setProperty("title", bean.getTitle()+"");
                prop.setProperty("market_id", bean.getId()+"");
                prop.setProperty("phone", SharedPrefUtils.getInstance().getsUniquePhone()+"");
                StatService.trackCustomKVEvent(getActivity(),
                        "add_comment_event", prop);
                setCommentRequest(bean);
                // The row's key in the adapter's map, which onSuccess for 22038 reads.
                position = new ArrayList<>(adapter.getHashMap().values()).indexOf(bean);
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
                // setCommentRequest ran earlier in this method, so these fields are set on the
                // fresh request.
                addCommentRequest.setReplyName(replyName);
                addCommentRequest.setReplyEncodeId(replyEncodeId);
                showPopupComment(replyName);
            }

            // Records both ids for request 22041; the row is found by object identity in list.
            @Override
            public void delete(ShopMarketResponse.ShopMarketBean bean, MarketCommentsResponse.ResultBean.CommentsBean cBean) {
                marketId = bean.getId();
                commentId = cBean.getId();
                commentsBean = cBean;
                position = list.indexOf(bean);
                request(22041);
            }
        });
        // Shows the "no data" empty state until the first page arrives.
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);
        layout.setAdapter(adapter);
    }

    /**
     * Fills the market fields from the post and the commenter fields from stored preferences;
     * content is set later on submit.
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
     * Called for both refresh and load-more; page and isRefresh come from the base fragment.
     */
    @Override
    protected void requestData() {
        request(30003);
    }
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object response;
        switch (requestCode) {

            case 30003:
                // Requests the current page with the fragment's category.
                response = action.getShopMarketList(page, 10, clazz, 5);
                break;
            case 22029:
                response = action.deleteMineProductBuy(markId);
                break;
            case 22036:
                response = action.addMarketCollect(markId);
                break;
            case 22037:
                response = action.cancelMarketCollect(markId);
                break;
            case 22038:
                response = action.addMarketComment(addCommentRequest);
                break;
            case 22041:
                response = action.deleteMarketComment(marketId, commentId);
                break;


            default:
                // Any other code is left to the base fragment.
                response = super.doInBackground(requestCode, id);
                break;

        }
        return response;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 30003:
                ShopMarketResponse shopMarketResponse = (ShopMarketResponse) result;

                if (shopMarketResponse.getResultCode().equals("200")) {
                    NLog.e("response11:",shopMarketResponse.getMsg()+"--"+shopMarketResponse.getResult());
                    ShopMarketResponse.ShopMarketEntity entity = shopMarketResponse.getResult();
                    // A refresh replaces the list and the stored adShop; a load-more appends to
                    // both.
                    if (isRefresh){
                        // A null product list keeps the previous rows while the ad shop is still
                        // updated.
                        if(entity.getProducts()!=null) {
                            list = entity.getProducts();
                        }
                        // Kept so DeleteMarketEvent can redraw without losing the ad card.
                        adShop = entity.getAdShop();
                        adapter.refreshProductData(list,entity.getAdShop());
                        adapter.notifyDataSetChanged();
                    }else {
                    if(entity.getProducts()!=null) {
                        list.addAll(entity.getProducts());
                    }
                    adapter.addProductData(entity.getProducts(),entity.getAdShop());
                    adapter.notifyDataSetChanged();
                    }
                    // Loading more stays on while fewer products are shown than the server's
                    // total; for example, 20 shown of 35 allows another page.
                    layout.setCanMore(adapter.getProductSize() <shopMarketResponse.getResult().getSize());
                } else {
                    // A failed load-more rolls page back so the next attempt asks for the same
                    // page again.
                    if (!isRefresh) {
                        page--;
                    }
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                }
                // Both spinners stop whatever the result code.
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
            case 22029:

                BaseResponse baseResponse1 = (BaseResponse) result;
                if ("200".equals(baseResponse1.getResultCode())) {
                    NToast.shortToast(getActivity(), baseResponse1.getMsg());
                    // Tells other screens the user's posts changed, then reloads this list.
                    EventBus.getDefault().post(new AddMarkerBookEvent());
                    requestData();
                } else {
                    NToast.shortToast(getActivity(), baseResponse1.getMsg());
                }
                break;

            case 22036:
                BaseResponse baseResponse2 = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse2.getMsg());
                if (baseResponse2.getResultCode().equals("200")) {
                    // position is the index the collect callback passed in.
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
                ResultResponse resultResponse = (ResultResponse) result;
                NToast.shortToast(getActivity(), resultResponse.getMsg());
                if (resultResponse.getResultCode().equals("200")) {
                    // The server result is the new comment's id, which the local copy needs.
                    addComment.setId(Integer.valueOf(resultResponse.getResult()));
                    try {
                        HashMap<Integer, Object> hashMap = adapter.getHashMap();
                        // The row is found in the adapter's map by key, not in list.
                        ShopMarketResponse.ShopMarketBean shopMarketBean = (ShopMarketResponse.ShopMarketBean) hashMap.get(position);
                        if (shopMarketBean.getComments() == null) {
                            List<ShopMarketResponse.ShopMarketBean.MarketComment> comments = new ArrayList<>();
                            comments.add(addComment);
                            shopMarketBean.setComments(comments);
                        } else {
                            // At most five comments are kept in the preview, but the total still
                            // grows; for example, with 5 shown and size 7, the list stays at 5 and
                            // size becomes 8.
                            if (shopMarketBean.getComments().size() < 5) {
                                shopMarketBean.getComments().add(addComment);
                            }

                        }
                        shopMarketBean.setSize(shopMarketBean.getSize() + 1);
                        hashMap.put(position, shopMarketBean);
                        adapter.setHashMap(hashMap);
                        adapter.notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 22041:
                ResultResponse resultResponse1 = (ResultResponse) result;
                NToast.shortToast(getActivity(), resultResponse1.getMsg());
                if (resultResponse1.getResultCode().equals("200")) {
                    // Only the count drops; the comment objects on the row are left as they are.
                    list.get(position).setSize(list.get(position).getSize() - 1);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {

            case 30003:
                layout.setLoading(false);
                layout.setRefreshing(false);
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                // Same page rollback as the failed result code in onSuccess.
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

        // Other request codes and cancelled results are only passed to the superclass.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            loadRefresh();
        }
    }

    //--- 添加评论
    @SuppressLint("WrongConstant")
    private void showPopupComment(String replyName) {
        // Inflates a new popup on each call and replaces popupWindow and inputCommentEt, which the
        // touch and submit handlers read.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_popupwindow, null);
        inputCommentEt = (EditText) view.findViewById(R.id.et_discuss);
        // For a reply, the hint shows the name being answered.
        if (!TextUtils.isEmpty(replyName)) {
            inputCommentEt.setHint("回复 " + replyName + " :");
        }
        TextView sumbitTv = (TextView) view.findViewById(R.id.tv_confirm);
        // Full width at the bottom; the focusable flag passed here is set to true later, before
        // showing.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setTouchable(true);
        // A touch outside closes the popup; returning false lets the popup go on handling the
        // event.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        numberTv = (TextView) view.findViewById(R.id.text_number_tv);
        // 监听EditText的行数变化
        inputCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果VISIBLE 第一行就显示出来了
                if (inputCommentEt.getLineCount() > 2) {
                    // The counter shows only when the text runs past two lines.
                    numberTv.setVisibility(View.VISIBLE);
                    // For example, 100 characters shows 20 in gray; at 125 the value is -5, so the
                    // counter turns red and shakes, keeping its last number.
                    int restNumber = 120 - s.length();
                    if (restNumber >= 0) {
                        numberTv.setTextColor(Color.GRAY);
                        //剩余字符串
                        numberTv.setText(restNumber + "");
                    } else {
                        numberTv.setTextColor(Color.parseColor("#f56747"));
                        numberTv.startAnimation(ClearWriteEditText.shakeAnimation(3));
                    }
                } else {
                    numberTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus is needed for the EditText to take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The alpha byte is zero, so the background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        // The popup's own content view is passed as the parent, which is used for its window
        // token.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Raises the keyboard after a short delay so the popup is on screen first.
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
                // Trimmed, so input of only spaces counts as empty.
                String commentStr = inputCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)) {
                    Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The same 120-character limit the counter uses.
                    if (commentStr.length() > 120) {
                        Toast.makeText(getActivity(), "评论长度大于120字", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both copies get the text so the local comment can be shown once the
                        // request succeeds.
                        addCommentRequest.setContent(commentStr);
                        addComment.setContent(commentStr);
                        request(22038);
                        // The popup closes as soon as the request is sent, before any response.
                        popupWindow.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Posts the keyboard toggle to the UI thread after 100 ms.
     */
    private void popupInputMethodWindow() {
        SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if hidden and hides it if shown; it relies on
                // the keyboard being hidden when the popup opens.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100L);
    }
}
