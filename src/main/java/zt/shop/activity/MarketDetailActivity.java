/*
 * Shows one supply-and-demand entry as a header followed by a paged comment list, and lets the
 * user comment, reply, delete comments or the entry itself, and collect or uncollect it. Each
 * network action is a request code: the caller first sets the fields the call needs (marketId,
 * page, markId, commentId, addCommentRequest), then doInBackground maps the code to a
 * ShopExtendSealAction call and onSuccess/onFailure apply the result to the adapter, list and
 * collect icon. Commenting and collecting need state that only the detail response (22039) fills
 * in: bean and addCommentRequest. Until that response arrives, those actions show a toast or do
 * nothing.
 */
package zt.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.ClearWriteEditText;
import cn.rongcloud.im.ui.activity.BaseActivity;

import com.tencent.stat.StatService;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import util.RefreshRecycleViewLayout;
import util.SharedPrefUtils;

import zt.AddMarkerBookEvent;
import zt.DeleteMarketEvent;
import zt.shop.adapter.CommentDetailAdapter;
import zt.shop.adapter.ShopMarketAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.AddMarketCommentRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.MarketCommentsResponse;
import zt.shop.server.response.MarketDetailResponse;
import zt.shop.server.response.ResultResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.util.SDHandlerUtil;
import zt.shop.util.ShopParamsUtil;

/**
 * 描述：供求详情
 */

public class MarketDetailActivity extends BaseActivity implements RefreshRecycleViewLayout.RefreshAndMoreListener, View.OnClickListener {
    private CommentDetailAdapter adapter;
    private RefreshRecycleViewLayout layout;
    private ImageView collectIv;
    private PopupWindow popupWindow;
    private EditText inputCommentEt;
    private TextView numberTv;
    //当前分页页码
    private int page = 0;
    /**
     * Comments shown under the header. The same list object is handed to the adapter: it is
     * cleared on refresh and appended to on load-more.
     */
    private List<MarketCommentsResponse.ResultBean.CommentsBean> list;
    /**
     * True after loadRefresh and false after loadMore. It decides whether a 22040 response
     * replaces or extends list, and whether a failure rolls page back.
     */
    private boolean isRefresh;
    /**
     * Built by setCommentRequest from an entry. It stays null until the detail loads or a row's
     * addComment fires, and onClick treats null as "detail not available".
     */
    private AddMarketCommentRequest addCommentRequest;
    /**
     * Entry id as a string, read by the delete-entry and collect calls. It is set from the detail
     * response and overwritten by the id each adapter listener passes.
     */
    private String markId;
    /**
     * Local copy of the comment just submitted. It is inserted at the top of list once the server
     * returns its id.
     */
    private MarketCommentsResponse.ResultBean.CommentsBean commentBean;
    /**
     * Id of the comment that request 22041 deletes.
     */
    private int commentId;
    /**
     * Entry loaded by 22039. It stays null until that succeeds, and the collect handlers flip its
     * collection flag.
     */
    private ShopMarketResponse.ShopMarketBean bean;
    /**
     * Starts as the intent extra, 0 when absent, and is replaced by the server's id once the
     * detail loads.
     */
    private int marketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);
        setTitle("供求详情");

        marketId = getIntent().getIntExtra("marketId", 0);
        Properties prop = new Properties();
        prop.setProperty("marketId", "" + marketId);
        prop.setProperty("phone", "" + SharedPrefUtils.getInstance().getsUniquePhone());
        StatService.trackCustomKVEvent(this, "market_detail_event", prop);

        collectIv = (ImageView) findViewById(R.id.collect_iv);
        TextView collectTv = (TextView) findViewById(R.id.collect_tv);
        collectTv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        TextView discussTv = (TextView) findViewById(R.id.discuss_tv);
        discussTv.setOnClickListener(this);
        layout = (RefreshRecycleViewLayout) findViewById(R.id.refresh_recycle_view_layout);
        initAdapter();
        layout.setListener(this);
        list = new ArrayList<>();
        // Detail and first comment page are requested separately. onSuccess handles each code on
        // its own, so neither result waits for the other.
        request(22039);
        request(22040);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object result;
        switch (requestCode) {
            case 22040:
                // Pages are zero-based with 10 comments each. loadRefresh sets page 0 and loadMore
                // advances it before this runs.
                result = ((ShopExtendSealAction) action).getMarketComment(marketId, page, 10);
                break;
            case 22038:
                result = ((ShopExtendSealAction) action).addMarketComment(addCommentRequest);
                break;
            case 22041:
                result = ((ShopExtendSealAction) action).deleteMarketComment(marketId, commentId);
                break;
            case 22039:
                result = ((ShopExtendSealAction) action).getMarketDetail("" + marketId);
                break;
            case 22029:
                result = ((ShopExtendSealAction) action).deleteMineProductBuy(markId);
                break;
            case 22036:
                result = ((ShopExtendSealAction) action).addMarketCollect(markId);
                break;
            case 22037:
                result = ((ShopExtendSealAction) action).cancelMarketCollect(markId);
                break;
            default:
                result = super.doInBackground(requestCode, id);
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 22040:
                MarketCommentsResponse marketCommentsResponse = (MarketCommentsResponse) result;
                if (marketCommentsResponse.getResultCode().equals("200")) {
                    // The server's total comment count. It is passed to the adapter and compared
                    // with list.size() below to decide paging.
                    adapter.setSize(marketCommentsResponse.getResult().getSize());
                    // A refresh discards the old rows. If the page has no comments, the list stays
                    // empty and the adapter is still notified.
                    if (isRefresh) {
                        list.clear();
                        if (marketCommentsResponse.getResult().getComments() != null) {
                            list.addAll(marketCommentsResponse.getResult().getComments());
                        }
                        adapter.setProductData(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Load-more appends. A null page leaves list as it was but still notifies.
                        if (marketCommentsResponse.getResult().getComments() != null) {
                            list.addAll(marketCommentsResponse.getResult().getComments());
                            adapter.setProductData(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // More pages are offered while fewer rows are loaded than the total. For
                    // example, with a total of 25, list holds 20 after pages 0 and 1, so more is
                    // allowed; after page 2 it holds 25, so more is disabled.
                    layout.setCanMore(list.size() < marketCommentsResponse.getResult().getSize());
                    layout.setLoading(false);
                    layout.setRefreshing(false);
                }
                break;
            case 22038:
                // Shows the server message whatever the result. On "200" the result string is
                // parsed as the new comment's id, and the local copy is put at index 0, so the
                // comment appears without reloading.
                ResultResponse resultResponse = (ResultResponse) result;
                NToast.shortToast(MarketDetailActivity.this, resultResponse.getMsg());
                if (resultResponse.getResultCode().equals("200")) {
                    commentBean.setId(Integer.valueOf(resultResponse.getResult()));
                    if (commentBean != null) {
                        list.add(0, commentBean);
                        adapter.setProductData(list);
                        adapter.addsize();
                    }
                }
                break;
            case 22041:
                // After a successful delete, the comments are reloaded from page 0 rather than the
                // row being removed locally.
                ResultResponse deleteCommentResponse = (ResultResponse) result;
                NToast.shortToast(this, deleteCommentResponse.getMsg());
                if (deleteCommentResponse.getResultCode().equals("200")) {
                    loadRefresh();
                }
                break;
            case 22039:
                // On success the header gets the entry, and marketId and markId are replaced with
                // the server's id. The collect icon follows getCollection(), and the comment
                // request is prepared, which unlocks the discuss button. A "404" closes the screen
                // after showing the message.
                MarketDetailResponse response = (MarketDetailResponse) result;
                if (response.getResultCode().equals("200")) {
                    ShopMarketResponse.ShopMarketBean entity = response.getResult();
                    adapter.setHeaderData(entity);
                    bean = entity;
                    marketId = entity.getId();
                    markId = "" + entity.getId();
                    if (bean.getCollection()) {
                        collectIv.setImageResource(R.mipmap.collect_select);
                    } else {
                        collectIv.setImageResource(R.mipmap.collect_normol);
                    }
                    setCommentRequest(entity);
                } else if (response.getResultCode().equals("404")) {
                    NToast.shortToast(MarketDetailActivity.this, response.getMsg());
                    finish();
                }
                break;
            case 22029:
                // Deleting the whole entry posts two events so other screens can drop it, then
                // closes this one. On failure only the message is shown.
                BaseResponse baseResponse = (BaseResponse) result;
                if ("200".equals(baseResponse.getResultCode())) {
                    NToast.shortToast(this, baseResponse.getMsg());
                    EventBus.getDefault().post(new AddMarkerBookEvent());
                    EventBus.getDefault().post(new DeleteMarketEvent(marketId));
                    finish();
                } else {
                    NToast.shortToast(this, baseResponse.getMsg());
                }
                break;
            case 22037:
                // Uncollect and collect both keep the bottom icon, bean's flag and adapter item 0
                // in step. Item 0 is redrawn so it reads the new flag from the entry given to
                // setHeaderData.
                BaseResponse cancelCollectResponse = (BaseResponse) result;
                NToast.shortToast(this, cancelCollectResponse.getMsg());
                if (cancelCollectResponse.getResultCode().equals("200")) {
                    collectIv.setImageResource(R.mipmap.collect_normol);
                    bean.setCollection(false);
                    adapter.notifyItemChanged(0);
                }
                break;
            case 22036:
                BaseResponse collectResponse = (BaseResponse) result;
                NToast.shortToast(this, collectResponse.getMsg());
                if (collectResponse.getResultCode().equals("200")) {
                    collectIv.setImageResource(R.mipmap.collect_select);
                    bean.setCollection(true);
                    adapter.notifyItemChanged(0);
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 22040:
                NToast.shortToast(this, "获取评论列表失败");
                layout.setLoading(false);
                layout.setRefreshing(false);
                // A failed load-more undoes its page increment, so the next load-more asks for the
                // same page again. For example, if page 2 fails, page goes back to 1 and the next
                // loadMore requests 2 again.
                if (!isRefresh && page > 0) {
                    page = page - 1;
                }
                break;
            case 30003:
                layout.setLoading(false);
                layout.setRefreshing(false);
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                break;
            case 22029:
                NToast.shortToast(this, getString(R.string.detele_fail));
                break;
        }
    }

    /**
     * Creates the comment adapter, shows the no-data empty state until results arrive, and wires
     * the row callbacks. Those callbacks store ids in fields and then issue request codes,
     * following the pattern onClick uses.
     */
    protected void initAdapter() {
        adapter = new CommentDetailAdapter(this);
        layout.setAdapter(adapter);
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);
        layout.setRefreshing(false);
        layout.setLoading(false);
        adapter.setDeleteListener(new ShopMarketAdapter.OnDeleteListener() {
            @Override
            public void delete(String id) {
                // The id comes from the row, not from marketId, and an empty id sends nothing.
                markId = id;
                if (!TextUtils.isEmpty(markId)) {
                    request(22029);
                }
            }
        });
        adapter.isMarketByPhone(true);
        adapter.setCollectListener(new ShopMarketAdapter.OnCollectListener() {
            @Override
            public void collect(String id, Boolean isCollect, int position) {
                markId = id;
                if (!TextUtils.isEmpty(markId)) {
                    // isCollect is the current state, so true sends uncollect (22037) and false
                    // sends collect (22036).
                    if (isCollect) {
                        request(22037);
                    } else {
                        request(22036);
                    }
                }
            }

            @Override
            public void addComment(ShopMarketResponse.ShopMarketBean bean, int position) {
                Properties prop = new Properties();
                prop.setProperty("clazz", "" + bean.getClazz());
                prop.setProperty("title", "" + bean.getTitle());
                prop.setProperty("market_id", "" + bean.getId());
                prop.setProperty("phone", "" + SharedPrefUtils.getInstance().getsUniquePhone());
                StatService.trackCustomKVEvent(MarketDetailActivity.this, "add_comment_event", prop);
                setCommentRequest(bean);
                showPopupCommnet(null);
            }

            @Override
            public void addReply(ShopMarketResponse.ShopMarketBean cBean, String replyName, String replyEncodeId) {
                // The comment rows pass no entry: the reply goes to the entry of this screen,
                // which is null until the detail loads.
                if (bean == null) {
                    NToast.shortToast(MarketDetailActivity.this, "获取供求信息异常");
                    return;
                }
                Properties prop = new Properties();
                prop.setProperty("clazz", "" + bean.getClazz());
                prop.setProperty("title", "" + bean.getTitle());
                prop.setProperty("market_id", "" + bean.getId());
                prop.setProperty("phone", "" + SharedPrefUtils.getInstance().getsUniquePhone());
                StatService.trackCustomKVEvent(MarketDetailActivity.this, "add_comment_event", prop);
                // setCommentRequest creates a new request object, so the reply target must be set
                // after it, or the reply fields would be lost.
                setCommentRequest(bean);
                addCommentRequest.setReplyName(replyName);
                addCommentRequest.setReplyEncodeId(replyEncodeId);
                showPopupCommnet(replyName);
            }

            @Override
            public void delete(ShopMarketResponse.ShopMarketBean bean, MarketCommentsResponse.ResultBean.CommentsBean commentsBean) {
                commentId = commentsBean.getId();
                request(22041);
            }

        });
    }


    /**
     * Replaces addCommentRequest with a new object on every call, so content and reply fields
     * never carry over between comments. The market name falls back to the entry's phone when its
     * username is empty, and the commenter's phone, name and id come from SharedPrefUtils. A null
     * bean leaves the previous request in place.
     */
    private void setCommentRequest(ShopMarketResponse.ShopMarketBean bean) {
        if (bean != null) {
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
    }

    @SuppressLint("WrongConstant")
    private void showPopupCommnet(String replyName) {
        //加载布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow, null);
        inputCommentEt = (EditText) view.findViewById(R.id.et_discuss);
        if (!TextUtils.isEmpty(replyName)) {
            inputCommentEt.setHint("回复 " + replyName + " :");
        }
        TextView sumbitTv = (TextView) view.findViewById(R.id.tv_confirm);
        //将 view 和要占的宽高传入
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // A tap outside the popup dismisses it. Returning false lets the event carry on to normal
        // handling.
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

        inputCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remaining-character counter appears only once the text spans more than two
                // lines. For example, 100 characters leaves 20 in gray; at 130 characters the
                // value would be -10, so the label turns red and shakes but keeps its last number.
                if (inputCommentEt.getLineCount() > 2) {
                    numberTv.setVisibility(View.VISIBLE);
                    int length = 120 - s.length();
                    if (length >= 0) {
                        numberTv.setTextColor(Color.GRAY);
                        numberTv.setText(length + "");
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

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A fully transparent background.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        //设置位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        //延迟弹出软键盘
        popupInputMethodWindow();
        //解决版本差距 而展示不同效果
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            popupWindow.update();
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Empty or over-120-character text is rejected with a toast and the popup stays open.
        // Otherwise the request is sent and a local comment is built from the same request data,
        // the stored portrait and the current time, which is inserted on success.
        sumbitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit counts trimmed text, while the on-screen counter counts the raw text,
                // spaces included.
                String commentStr = inputCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)) {
                    Toast.makeText(MarketDetailActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (commentStr.length() > 120) {
                    Toast.makeText(MarketDetailActivity.this, "评论长度大于120字", Toast.LENGTH_SHORT).show();
                    return;
                }
                addCommentRequest.setContent(commentStr);
                request(22038);
                commentBean = new MarketCommentsResponse.ResultBean.CommentsBean();
                commentBean.setContent(commentStr);
                commentBean.setCommentName(addCommentRequest.getCommentName());
                commentBean.setCommentPhone(addCommentRequest.getPhone());
                commentBean.setCommentEncodeId(addCommentRequest.getCommentEncodeId());
                commentBean.setMarketName(addCommentRequest.getMarketName());
                commentBean.setCreateTime(System.currentTimeMillis());
                commentBean.setCommentPortraitUri(SharedPrefUtils.getInstance().getPortraitUri());
                // Stays null for a plain comment and holds the target's name for a reply.
                commentBean.setReplyName(replyName);
                popupWindow.dismiss();
            }
        });
    }

    private void popupInputMethodWindow() {
        // Toggles the soft keyboard 100 ms later, after showAtLocation has put the popup on
        // screen.
        SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100L);
    }

    @Override
    public void loadRefresh() {
        // Resets to the first page and marks the result as a replacement before requesting.
        page = 0;
        isRefresh = true;
        request(22040);
    }

    @Override
    public void loadMore() {
        // page is advanced before the request because doInBackground reads it. onFailure rolls it
        // back if the load fails.
        page = page + 1;
        isRefresh = false;
        request(22040);
    }

    @Override
    public void onClick(View v) {
        // Both actions go ahead only when ShopParamsUtil.isToLogin returns false. Each also needs
        // the detail loaded: discuss checks addCommentRequest, and collect is silently ignored
        // while bean is null.
        switch (v.getId()) {
            case R.id.discuss_tv://回复
                if (!ShopParamsUtil.isToLogin(this)){
                    if (addCommentRequest==null){
                        NToast.shortToast(this,"获取供求信息异常");
                        return;
                    }
                    showPopupCommnet(null);
                }
                break;
            case R.id.collect_iv:
            case R.id.collect_tv:
                if (!ShopParamsUtil.isToLogin(this)){
                    if (bean!=null){
                        // Collecting here uses markId, which is set from the detail response or by
                        // the most recent row callback.
                        if (bean.getCollection()){
                            request(22037);
                        }else {
                            request(22036);
                        }
                    }
                }
                break;
        }
    }
}
