/*
 * Shows market search results in a list and lets the user delete a post, collect or un-collect it,
 * delete a comment and reply to one. setSearchText stores the query and calls request(22028), and
 * each code passed to request (22028, 22029, 22036, 22037, 22038, 22041) has a branch in
 * doInBackground that calls action. onSuccess and onFailure then update the list, the adapter and
 * the loading flags. The adapter callbacks write ids and the row index into fields (markId,
 * position, marketId, commentId, addCommentRequest) just before calling request. The background
 * and result handlers read those same fields back, so a second action started before the first
 * returns overwrites them.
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

import com.tencent.stat.StatService;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import util.RefreshRecycleViewLayout;
import util.SharedPrefUtils;

import zt.AddMarkerBookEvent;
import zt.shop.activity.MarketDetailActivity;
import zt.shop.adapter.ShopMarketAdapter;
import zt.shop.server.request.AddMarketCommentRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.MarketCommentsResponse;
import zt.shop.server.response.ResultResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.util.SDHandlerUtil;

public class ShopMarketSearchFragment extends InformationFragment{

    /**
     * Mirror of the products shown, in the order of the last responses. The collect handlers in
     * onSuccess flip the flag on the item at position, so the index must match the adapter's
     * product order.
     */
    private List<ShopMarketResponse.ShopMarketBean> list;


    /**
     * Query sent with every 22028 search. It must be set, through setSearchText, before that
     * request runs.
     */
    private String searchText;

    private ShopMarketAdapter shopMarketAdapter;

    /**
     * Sent as the category argument of the search call. It stays 0 if setClazz is never called.
     */
    private int CLAZZ;
    public void setClazz(int clazz){
        this.CLAZZ =clazz;
    }

    @Override
    protected void requestData() {

    }

    /**
     * Creates the list and adapter and wires the adapter's row actions to request codes. Refresh
     * and load-more start disabled, so the first search comes only from setSearchText.
     */
    @Override
    protected void initAdapter(View view) {
        list = new ArrayList<>();
        shopMarketAdapter = new ShopMarketAdapter(getActivity());
        shopMarketAdapter.setDeleteListener(new ShopMarketAdapter.OnDeleteListener() {
            @Override
            public void delete(String id) {
                // markId is read later in doInBackground. Nothing is sent when the id is empty.
                markId = id;
                if(!TextUtils.isEmpty(markId))
                request(22029);
            }
        });
        // isCollect is the row's current state: true sends the cancel request 22037 and false
        // sends the add request 22036. position is kept so that onSuccess can flip the flag on
        // list.get(position).
        shopMarketAdapter.setCollectListener(new ShopMarketAdapter.OnCollectListener() {
            @Override
            public void collect(String id,Boolean isCollect, int p) {
                markId = id;
                position = p;
                if(!TextUtils.isEmpty(markId)){

                    if(isCollect){
                        request(22037);
                    }else{
                        request(22036);
                    }
                }
            }

            // Opens the detail screen with the post id under the "marketId" extra instead of
            // commenting inline.
            @Override
            public void addComment(ShopMarketResponse.ShopMarketBean bean, int p) {
                Intent intent = new Intent(getActivity(), MarketDetailActivity.class);
                intent.putExtra("marketId",bean.getId());
                startActivity(intent);
            }

            // Builds two objects for one reply. addCommentRequest is what 22038 sends, and
            // addComment is a local copy of the new comment. When the post has no username, both
            // fall back to the post's phone for the name.
            @Override
            public void addReply(ShopMarketResponse.ShopMarketBean bean, String replyName, String replyEncodeId) {
                // Must run before the reply fields are set on addCommentRequest below, because it
                // replaces that object with a new one.
                setCommentRequest(bean);
                shopMarkId = bean.getId();
                //商机ID
                addComment = new ShopMarketResponse.ShopMarketBean.MarketComment();
                addComment.setMarketId(bean.getId());
                //评论人名称
                addComment.setCommentName(SharedPrefUtils.getInstance().getUseName());
                //评论人电话
                addComment.setCommentPhone(SharedPrefUtils.getInstance().getsUniquePhone());
                //评论人EncodeId
                addComment.setCommentEncodeId(SharedPrefUtils.getInstance().getUseId());
                if (TextUtils.isEmpty(bean.getUsername())){
                    //商机名称
                    addComment.setMarketName(bean.getPhone());
                }else{
                    addComment.setMarketName(bean.getUsername());
                }
                //评论创建时间
                addComment.setCreateTime(System.currentTimeMillis());
                //被回复者名称

                addComment.setReplyName(replyName);
                addComment.setReplyEncodeId(replyEncodeId);
                addCommentRequest.setReplyName(replyName);
                addCommentRequest.setReplyEncodeId(replyEncodeId);

                // The content is filled in only when the popup's submit button is pressed.
                showPopupComment(replyName);
            }

            // Keeps both ids for the 22041 call. commentsBean holds the removed comment for the
            // result handler.
            @Override
            public void delete(ShopMarketResponse.ShopMarketBean bean, MarketCommentsResponse.ResultBean.CommentsBean cBean) {
                marketId = bean.getId();
                commentId = cBean.getId();
                commentsBean = cBean;
                request(22041);
            }

        });
        layout.setAdapter(shopMarketAdapter);

        // Shows the no-data state until a search returns.
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);
        layout.setEmptyBtnListener(new RefreshRecycleViewLayout.EmptyBtnListener() {
            @Override
            public void onEmptyBtnClick() {

            }
        }, 7);

        // Load-more stays off until a 22028 result shows that more products exist.
        layout.setCanRefresh(false);

        layout.setCanMore(false);
    }


    /**
     * Local copy of the comment being written. It gets its content on submit and its id from a
     * successful 22038.
     */
    private ShopMarketResponse.ShopMarketBean.MarketComment addComment;

    /**
     * Row index of the last collect action, used only by the 22036 and 22037 result branches.
     */
    private int position;

    private int marketId;

    private int commentId;

    private MarketCommentsResponse.ResultBean.CommentsBean commentsBean;

    /**
     * Body of the 22038 request. It is rebuilt on each reply and completed with the content on
     * submit.
     */
    private AddMarketCommentRequest addCommentRequest;

    private PopupWindow popupWindow;
    private EditText inputCommentEt;
    //输入评论
    @SuppressLint("WrongConstant")
    private void showPopupComment(String replyName){
        // A new popup and EditText are built on every call, and the popupWindow field is replaced
        // each time.
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_popupwindow,null);
        inputCommentEt = (EditText) contentView.findViewById(R.id.et_discuss);
        if (!TextUtils.isEmpty(replyName)){
            inputCommentEt.setHint("回复 "+replyName+" :");
        }
        TextView sumbitTv = (TextView) contentView.findViewById(R.id.tv_confirm);
        // Created without focus, with full width and content height. Focus is turned on further
        // down before the popup is shown.
        popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // Dismisses the popup on a touch outside it. Returning false still lets the popup handle
        // the event as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == event.ACTION_OUTSIDE) {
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
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // The keyboard is toggled 100 ms later, after the popup has been shown at the bottom.
        popupInputMethodWindow();
        //版本兼容性判断,非 API 24 时重新更新 popupwindow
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

                // Input is trimmed first, so text made only of spaces counts as empty.
                String commentStr = inputCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)){
                    Toast.makeText(getActivity(),"请输入评论内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The limit counts chars after trimming: 120 passes and 121 is rejected.
                if (commentStr.length() > 120){
                    Toast.makeText(getActivity(),"评论长度大于120字",Toast.LENGTH_SHORT).show();
                    return;
                }
                addCommentRequest.setContent(commentStr);
                addComment.setContent(commentStr);
                // The request is sent before the popup closes. The result arrives in onSuccess
                // under 22038.
                request(22038);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Fills the post's fields and the current user's fields from SharedPrefUtils. The name rule
     * matches addReply: username when set, else phone.
     */
    private void setCommentRequest(ShopMarketResponse.ShopMarketBean bean){
        addCommentRequest = new AddMarketCommentRequest();
        if (TextUtils.isEmpty(bean.getUsername())){
            //商机名称
            addCommentRequest.setMarketName(bean.getPhone());
        }else{
            addCommentRequest.setMarketName(bean.getUsername());
        }
        //商机EncodeId
        addCommentRequest.setMarketEncodeId(bean.getEncodeId());
        //商机ID
        addCommentRequest.setMarketId(bean.getId());
        //商机电话
        addCommentRequest.setMarketPhone(bean.getPhone());
        //评论人电话
        addCommentRequest.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
        //评论人名称
        addCommentRequest.setCommentName(SharedPrefUtils.getInstance().getUseName());
        //评论人EncodeId
        addCommentRequest.setCommentEncodeId(SharedPrefUtils.getInstance().getUseId());
    }

    /**
     * Toggles the keyboard on the UI thread after a 100 ms delay. It calls getActivity() when it
     * runs, so the fragment must still be attached by then.
     */
    private void popupInputMethodWindow() {
        SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);


    }

    /**
     * Maps each request code to one action call and returns the response object, which then
     * reaches onSuccess or onFailure. Codes not listed go to the superclass.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 22028:
                // Properties is a Hashtable, so a null searchText throws here. Appending "" turns
                // a null phone into the string "null" instead.
                Properties prop = new Properties();
                prop.setProperty("searchText", searchText);
                prop.setProperty("phone", SharedPrefUtils.getInstance().getsUniquePhone()+"");
                StatService.trackCustomKVEvent(getActivity(), "market_search_event", prop);

                // Fetches the current page with a page size of 10, filtered by CLAZZ and
                // searchText.
                return action.getMarkSearch(page, 10,CLAZZ,searchText);
            case 22029:
                return action.deleteMineProductBuy(markId);
            case 22036:
                return action.addMarketCollect(markId);
            case 22037:
                return action.cancelMarketCollect(markId);
            case 22038:
                return action.addMarketComment(addCommentRequest);
            case 22041:
                return action.deleteMarketComment(marketId,commentId);
        }
        return super.doInBackground(requestCode, id);
    }


    /**
     * Id of the post being deleted or collected. The adapter callbacks set it just before request.
     */
    private String markId;

    /**
     * A failed search marks the list as failed and stops both spinners. A failed delete shows a
     * toast. Every code also goes on to the superclass.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 22028:
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                // A failed load-more steps page back by one, so the next load-more asks for the
                // same page number.
                if (!isRefresh)
                    page--;
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
            case 22029:
                NToast.shortToast(getActivity(), getString(R.string.detele_fail));
                break;
        }
        super.onFailure(requestCode, state, result);
    }


    private int shopMarkId;

    /**
     * Each branch casts result to the response type of its code. A 22028 whose result code is not
     * "200" is handled like a failure.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 22028:
                ShopMarketResponse newsResponse = (ShopMarketResponse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    NLog.e("response11:",newsResponse.getMsg()+"--"+newsResponse.getResult());
                    ShopMarketResponse.ShopMarketEntity entity = newsResponse.getResult();
                    // A refresh replaces list only when products are non-null. Otherwise the old
                    // list stays and the adapter is still given null.
                    if (isRefresh) {
                        if (entity.getProducts() != null) {
                            list = entity.getProducts();
                        }
                        shopMarketAdapter.refreshProductData(entity.getProducts(), entity.getAdShop());
                        shopMarketAdapter.notifyDataSetChanged();
                    } else {
                        if (entity.getProducts() != null) {
                            list.addAll(entity.getProducts());
                        }
                        shopMarketAdapter.addProductData(entity.getProducts(), entity.getAdShop());
                        shopMarketAdapter.notifyDataSetChanged();
                    }
                    // Load-more stays on while fewer products are shown than the total the server
                    // reports: 20 of 35 keeps it on, and 35 of 35 turns it off.
                    layout.setCanMore(shopMarketAdapter.getProductSize() < newsResponse.getResult().getSize());
                }  else {
                    // 业务错误
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                    if (!isRefresh)
                        page--;
                }
                layout.setRefreshing(false);
                layout.setLoading(false);

                break;
            case 22029:
                BaseResponse baseResponse1 = (BaseResponse) result;
                if ("200".equals(baseResponse1.getResultCode())) {
                    NToast.shortToast(getActivity(), baseResponse1.getMsg());
                    // Tells other subscribers that a post was removed, then reloads this list.
                    EventBus.getDefault().post(new AddMarkerBookEvent());
                    loadRefresh();
                } else {
                    NToast.shortToast(getActivity(), baseResponse1.getMsg());
                }
                break;
            case 22036:

                BaseResponse baseResponse = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseResponse.getMsg());
                if(baseResponse.getResultCode().equals("200")){
                    // Only the data item changes, and notifyDataSetChanged is not called here.
                    list.get(position).setCollection(true);
                }
                break;
            case 22037:
                BaseResponse baseCancelResponse = (BaseResponse) result;
                NToast.shortToast(getActivity(), baseCancelResponse.getMsg());
                if(baseCancelResponse.getResultCode().equals("200")){
                    list.get(position).setCollection(false);
                }
                break;
            case 22038:
                ResultResponse baseResponse2 = (ResultResponse) result;
                NToast.shortToast(getActivity(), baseResponse2.getMsg());
                if(baseResponse2.getResultCode().equals("200")){
                    // Integer.valueOf throws NumberFormatException if the result text is not a
                    // number.
                    addComment.setId(Integer.valueOf(baseResponse2.getResult()));
                    for(ShopMarketResponse.ShopMarketBean bean:list){

                    }


                }
                break;
            // Redraws the list without checking the response code.
            case 22041:
                shopMarketAdapter.notifyDataSetChanged();
                break;




        }
    }


    /**
     * Request code 1. A matching result with RESULT_OK reloads the list.
     */
    public static final  int REFRESH_CODE=0x01;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            loadRefresh();
        }
    }


    /**
     * Each call replaces the query and starts a new 22028 search at once.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        request(22028);
    }
}
