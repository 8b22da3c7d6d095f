/*
 * Feeds a RecyclerView that shows one market post as a header row followed by its comments. The
 * host passes the post through setHeaderData, the comments through setProductData, addProductData
 * or refreshProductData, and the total count through setSize; each call redraws the rows it
 * affects. Binding the header wires taps on the post to a detail screen, the poster's page, a
 * comment action and a bottom dialog for calling, chatting, sharing, collecting and deleting.
 * Tapping a comment row opens a delete prompt for the user's own comments and a reply otherwise.
 * Actions that need the server are handed to the delete and collect listeners set by the host.
 */
package zt.shop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.RongGenerate;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;
import cn.rongcloud.im.utils.UmengShare;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import util.MTAUtils;
import util.SharedPrefUtils;

import zt.shop.activity.MarketByPhoneActivity;
import zt.shop.activity.TextDetailActivity;
import zt.shop.dialog.BottomMarketMoreDialog;
import zt.shop.server.response.MarketCommentsResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.server.response.SystemMsgExtra;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

/**
 * The header count is fixed at one, so adapter position p binds the comment at list index p minus
 * one.
 */
public class CommentDetailAdapter extends BaseRecycleViewAdapter {
    protected Activity mContext;
    /**
     * Comments backing the body rows; replaced by a new list in setProductData, and changed in
     * place by addProductData, refreshProductData and the delete prompt.
     */
    protected List<MarketCommentsResponse.ResultBean.CommentsBean> list;

    /**
     * 条目1  用来装每条的话题内容
     */
    private ShopMarketResponse.ShopMarketBean shopMarketBean;

    /**
     * 删除接口
     */
    private ShopMarketAdapter.OnDeleteListener mListener;
    /**
     * 收藏接口
     */
    private ShopMarketAdapter.OnCollectListener mCollectListener;
    /**
     * Boxed flag read by openMarkByPhone, which unboxes it, so it is expected to be set through
     * isMarketByPhone before the avatar or name in the header can be tapped.
     */
    private Boolean isMarketByPhone;
    //总评论数
    private int size;

    //构造方法
    public CommentDetailAdapter(Activity context) {
        super(context);
        this.mContext = context;
        list = new ArrayList<>();
    }

    /**
     * The header sits at position 0, so only that row is redrawn; the header is bound only once
     * this bean is non-null.
     */
    public void setHeaderData(ShopMarketResponse.ShopMarketBean shopMarketBean) {
        this.shopMarketBean = shopMarketBean;
        notifyItemChanged(0);
    }
    public void setProductData(List<MarketCommentsResponse.ResultBean.CommentsBean> list) {
        this.list = list;
        // Passing through a LinkedHashSet drops repeated comments, as judged by the bean's equals
        // and hashCode, while keeping first-seen order: [A, B, A, C] becomes [A, B, C]. The result
        // is a new list, so later additions do not touch the caller's list.
        List<MarketCommentsResponse.ResultBean.CommentsBean> listWithoutDup = new ArrayList<MarketCommentsResponse.ResultBean.CommentsBean>(new LinkedHashSet<MarketCommentsResponse.ResultBean.CommentsBean>(this.list));
        this.list = listWithoutDup;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page; unlike setProductData no duplicates are removed, and a null page is
     * ignored without redrawing.
     */
    public void addProductData(List<MarketCommentsResponse.ResultBean.CommentsBean> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the current list object in place; a null argument leaves the body empty
     * but still redraws.
     */
    public void refreshProductData(List<MarketCommentsResponse.ResultBean.CommentsBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    public int getBodyCount() {
        // Guards a null list so the body then has no rows.
        return list == null ? 0 : list.size();
    }


    /**
     * 头布局 条目
     */
    private static final int HEADVIEWHOLDER = 10;
    /**
     * 标题行
     * 每条列表的样式
     */
    private static final int COMMENT = 11;


    @Override
    public int getBodyViewType(int position) {
        // All body rows share one view type, so every comment is bound through CommentHolder.
        return COMMENT;
    }

    //item View
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and comment types get their own layouts; any other type falls through to the base
        // adapter.
        if (viewType == HEADVIEWHOLDER) {
            return new CommentHeadHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_market_detail_head, parent, false));
        } else if(viewType == COMMENT){
            return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.market_comment_detail, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The header binds only once a post has been given; comment rows are recognised by holder
        // class, not by position.
        if (holder instanceof CommentHeadHolder && shopMarketBean != null) {
            // Only a nonzero count is written, so with a count of zero the label keeps whatever
            // text it already has.
            if(size != 0){
                ((CommentHeadHolder) holder).sizeTv.setText("留言：" + size);
            }
            //留言人
            String userName = shopMarketBean.getUsername();
            // Falls back to the phone when no user name is set, then passes either through
            // ShopParamsUtil.getPhoneCode before display.
            if (TextUtils.isEmpty(userName)){//说明为用户
                userName = shopMarketBean.getPhone();
            }
            userName = ShopParamsUtil.getPhoneCode(userName);
            ((CommentHeadHolder) holder).tv.setText(userName);
            //标题
            String title = shopMarketBean.getTitle();
            // A title is wrapped in brackets plus two spaces ahead of the description, e.g. title
            // Sale and description Bike give "[Sale]  Bike"; an empty title adds nothing.
            if (TextUtils.isEmpty(title)) {
                title = "";
            } else {
                title = "[" + title + "]" + "  ";
            }
            // Final so the click, long-click and share handlers below can capture the same text.
            final String content = title + shopMarketBean.getDesc_();
            ((CommentHeadHolder) holder).content.setText(content);
            ((CommentHeadHolder) holder).timeTV.setText(TimeTool.getMDHMData(shopMarketBean.getCreateTime()));
            ((CommentHeadHolder) holder).marketLl.setOnLongClickListener(new View.OnLongClickListener() {
                // Long press and plain tap both open TextDetailActivity with the full text;
                // returning true consumes the long press so the tap listener does not also fire.
                @Override
                public boolean onLongClick(View v) {
                    Intent i = new Intent(mContext, TextDetailActivity.class);
                    i.putExtra("intent_text_detail", content);
                    mContext.startActivity(i);
                    return true;
                }
            });
            //条目点击 , 显示整条信息
            ((CommentHeadHolder) holder).marketLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, TextDetailActivity.class);
                    i.putExtra("intent_text_detail", content);
                    mContext.startActivity(i);
                }
            });


            // Semicolons and commas both separate image URLs and empty pieces are dropped, e.g.
            // "a.jpg;b.jpg,,c.jpg" yields three URLs. Any exception while parsing or handing the
            // list over hides the image strip instead of failing the bind.
            try {
                String imgUrls = shopMarketBean.getImgs();
                if (TextUtils.isEmpty(imgUrls) || "".equals(imgUrls)) {
                    ((CommentHeadHolder) holder).recyclerView.setVisibility(View.GONE);
                } else {
                    imgUrls = imgUrls.replaceAll(";", ",");
                    String[] urls = imgUrls.split(",");
                    List<String> urlsList = new ArrayList<>();
                    for(String url : urls){
                        if (!TextUtils.isEmpty(url) && !"".equals(url)) {
                            urlsList.add(url);
                        }
                    }
                    ((CommentHeadHolder) holder).recyclerView.setVisibility(urlsList.size() > 0 ? View.VISIBLE : View.GONE);
                    //设置adapter
                    ((CommentHeadHolder) holder).imageStringAdapter.setData(urlsList);
                }
            } catch (Exception e) {
                NLog.e(e.getMessage(), e);
                ((CommentHeadHolder) holder).recyclerView.setVisibility(View.GONE);
            }

            // The encoded id is the chat target and also seeds the generated default avatar.
            final String encodeId = shopMarketBean.getEncodeId();
            // A userId of "0" gets the fixed not-logged-in avatar; otherwise the stored avatar is
            // used, or one generated from the user name and encoded id when it is empty.
            String userId = shopMarketBean.getUserId();
            //头像
            if (!TextUtils.isEmpty(userId) && "0".equals(userId)){
                ((CommentHeadHolder) holder).iv.setImageResource(R.mipmap.un_login_avater_ico);
            }else {
                String avatar = shopMarketBean.getUserAvatar();
                if(TextUtils.isEmpty(avatar)){
                    avatar = RongGenerate.generateDefaultAvatar(shopMarketBean.getUsername(), encodeId);
                }
                SDViewBinder.setImageView(avatar, ((CommentHeadHolder) holder).iv);
            }

            //点击留言者头像和昵称，可查看留言者主页
            ((CommentHeadHolder) holder).iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar and name taps both go through openMarkByPhone.
                    openMarkByPhone(shopMarketBean);
                }
            });
            ((CommentHeadHolder) holder).tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMarkByPhone(shopMarketBean);
                }
            });

            ((CommentHeadHolder) holder).commentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCollectListener != null) {
                        // Passes the adapter position so the listener can tie the comment action
                        // to this row.
                        mCollectListener.addComment(shopMarketBean, position);
                    }
                }
            });
            //3个点点击
            ((CommentHeadHolder) holder).moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built per tap around the current post; each button dismisses
                    // it first, then acts.
                    final BottomMarketMoreDialog moreDialog = new BottomMarketMoreDialog(mContext, shopMarketBean);
                    moreDialog.setMoreBtnListener(new BottomMarketMoreDialog.MoreBtnListener() {
                        @Override
                        public void callBtn() {
                            moreDialog.dismiss();

                            // Calling needs a phone number, and when ShopParamsUtil.isToLogin
                            // returns true the action stops here as well.
                            if (TextUtils.isEmpty(shopMarketBean.getPhone())) {
                                NToast.shortToast(mContext, mContext.getString(R.string.unable_launch_chat));
                                return;
                            }

                            if (ShopParamsUtil.isToLogin(mContext)) {
                                return;
                            }
                            //调用拨号界面
                            MTAUtils.mta_call_phone_event(mContext);
                            // Opens the dialer with the number filled in rather than placing the
                            // call; if starting the activity throws, a toast is shown instead.
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.DIAL");
                                intent.setData(Uri.parse("tel:" + shopMarketBean.getPhone()));
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                NToast.shortToast(mContext, mContext.getString(R.string.exception_cannot_be_used));
                            }
                        }

                        @Override
                        public void chatBtn() {
                            moreDialog.dismiss();

                            // Chat needs the encoded id as the RongIM private conversation target,
                            // with the user name passed as its title.
                            if (TextUtils.isEmpty(encodeId)) {
                                NToast.shortToast(mContext, mContext.getString(R.string.unable_launch_chat));
                                return;
                            }
                            if (ShopParamsUtil.isToLogin(mContext)) {
                                return;
                            }
                            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, encodeId, shopMarketBean.getUsername());
                        }

                        @Override
                        public void shareBtn() {
                            moreDialog.dismiss();
                            final TextMessage textMessage;
                            if (TextUtils.isEmpty(shopMarketBean.getPhone())) {
                                textMessage = TextMessage.obtain(content);
                            } else {
                                // Adds the phone line only when the post has a phone.
                                textMessage = TextMessage.obtain(content +  "\n" + mContext.getString(R.string.phone) + "：" + ShopParamsUtil.getPhoneCode(shopMarketBean.getPhone()) + "\n点击查看");
                            }
                            // The extra of type "market" with the post id as typeId, as the market list shares it.
                            SystemMsgExtra systemMsgExtra = new SystemMsgExtra();
                            systemMsgExtra.setType("market");
                            systemMsgExtra.setTypeId("" + shopMarketBean.getId());
                            // If the extra cannot be turned into JSON, the message is still
                            // shared, only without the extra.
                            try {
                                textMessage.setExtra(JsonMananger.beanToJson(systemMsgExtra));
                            } catch (HttpException e) {
                                e.printStackTrace();
                            }
                            UmengShare.shareWithZtShop(mContext, textMessage, null, null);
                        }

                        @Override
                        public void collectionBtn() {
                            moreDialog.dismiss();
                            // Passes the id as a string, the current collection state from the
                            // bean and the row position, leaving the request and any redraw to the
                            // listener.
                            if (!ShopParamsUtil.isToLogin(mContext)) {
                                //判断是否登录
                                if (mCollectListener != null) {
                                    mCollectListener.collect(shopMarketBean.getId() + "", shopMarketBean.getCollection(), position);
                                }
                            }

                        }

                        @Override
                        public void deleteBtn() {
                            moreDialog.dismiss();
                            //删除
                            if (mListener != null) {
                                // Deleting the whole post needs a delete listener and a yes in the
                                // confirm dialog; of the dialog callbacks, only executeEvent acts
                                // here.
                                DialogWithYesOrNoUtils.getInstance().showDialog(mContext, mContext.getString(R.string.detele_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                                    @Override
                                    public void executeEvent() {
                                        mListener.delete(shopMarketBean.getId() + "");
                                    }

                                    @Override
                                    public void executeEditEvent(String editText) {

                                    }
                                    @Override
                                    public void updatePassword(String oldPassword, String newPassword) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void cancelBtn() {

                        }
                    });
                    moreDialog.show();
                }
            });
        } else if (holder instanceof CommentHolder) {
           // Subtracts the one header row to get the comment index, e.g. position 3 reads list
           // index 2; a negative index or one equal to the list size is not bound.
           if(position - getHeaderCount() >= 0 && position - getHeaderCount() != list.size()){
               final MarketCommentsResponse.ResultBean.CommentsBean bean = list.get(position - getHeaderCount());
               // Comments without a portrait URI show the default avatar.
               if(TextUtils.isEmpty(bean.getCommentPortraitUri())){
                   ((CommentHolder) holder).commentHeadIv.setImageResource(R.mipmap.un_login_avater_ico);
               }else {
                   SDViewBinder.setImageView(bean.getCommentPortraitUri(), ((CommentHolder) holder).commentHeadIv);
               }
               ((CommentHolder) holder).commentNameTv.setText(bean.getCommentName());
               ((CommentHolder) holder).commentTimeTv.setText(TimeTool.getFriedlyTimeStr(bean.getCreateTime()));
               String contentStr;
               // A reply is prefixed with a grey HTML label carrying the replied-to name, so reply
               // name Ann and content Hi render as the grey label with Ann, then Hi; plain
               // comments show only the content.
               if(TextUtils.isEmpty(bean.getReplyName())){
                   contentStr = bean.getContent();
               }else {
                   contentStr = "<font color='#666666'> 回复 " + bean.getReplyName() + ": </font>" + bean.getContent();
               }
               // Html.fromHtml with a flags argument exists from API 24; older devices use the
               // one-argument form.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                   ((CommentHolder) holder).commentAllTv.setText(Html.fromHtml(contentStr, Html.FROM_HTML_MODE_LEGACY));
               } else {
                   ((CommentHolder) holder).commentAllTv.setText(Html.fromHtml(contentStr));
               }

               ((CommentHolder) holder).commentAllTv.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if(mCollectListener != null) {
                           // The writer is matched by comparing the comment's phone with the
                           // stored unique phone: a match offers to delete the comment, anything
                           // else starts a reply to its author.
                           if (bean.getCommentPhone().equals(SharedPrefUtils.getInstance().getsUniquePhone())) {//删除
                               DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "您确定要删除“" +  bean.getContent()+ "”吗？", new DialogWithYesOrNoUtils.DialogCallBack() {
                                   @Override
                                   public void executeEvent() {
                                       mCollectListener.delete(null, bean);
                                       // Removes by the position captured when this row was bound.
                                       // The comment count in size is lowered here, and the whole
                                       // list, header included, is redrawn afterwards.
                                       list.remove(position - getHeaderCount());
                                       // Keeps the count from going below zero.
                                       if(size >= 1) {
                                           size -= 1;
                                       }
                                       notifyDataSetChanged();
                                   }

                                   @Override
                                   public void executeEditEvent(String editText) {
                                   }
                                   @Override
                                   public void updatePassword(String oldPassword, String newPassword) {
                                   }
                               });
                           } else {//回复
                               // The reply passes the author's name and encoded id, with null as
                               // the first argument.
                               mCollectListener.addReply(null,bean.getCommentName(), bean.getCommentEncodeId());
                           }
                       }
                   }
               });
           }
        }else {
            super.onBindViewHolder(holder, position);
        }
    }
    /**
     * Optional; every use checks it for null first.
     */
    public void setDeleteListener(ShopMarketAdapter.OnDeleteListener listener) {
        mListener = listener;
    }

    /**
     * Optional; every use checks it for null first, and both the header and the comment rows
     * report through it.
     */
    public void setCollectListener(ShopMarketAdapter.OnCollectListener listener) {
        mCollectListener = listener;
    }

    public void isMarketByPhone(Boolean isMarketByPhone) {
        this.isMarketByPhone = isMarketByPhone;
    }

    /**
     * Opens MarketByPhoneActivity keyed by the post's phone number, only while the isMarketByPhone
     * flag is false.
     */
    private void openMarkByPhone(ShopMarketResponse.ShopMarketBean itemBean) {
        if (!isMarketByPhone) {
            Intent i = new Intent(mContext, MarketByPhoneActivity.class);
            i.putExtra("marketPhone", itemBean.getPhone());
            mContext.startActivity(i);
        }
    }

    /**
     * Holds the header views; the image strip gets a horizontal layout and its own
     * ImageStringAdapter once at creation, and each bind only swaps the URL list.
     */
    private class CommentHeadHolder extends RecyclerView.ViewHolder {
        ImageView moreIv, commentIv;
        private SelectableRoundedImageView iv;
        private TextView tv;
        private LinearLayout ll, marketLl;
        private TextView timeTV, content, sizeTv;

        CommentHeadHolder(View itemView) {
            super(itemView);
            marketLl = (LinearLayout) itemView.findViewById(R.id.market_item_ll);
            ll = (LinearLayout) itemView.findViewById(R.id.product_content_rl);
            iv = (SelectableRoundedImageView) itemView.findViewById(R.id.product_sri);
            tv = (TextView) itemView.findViewById(R.id.product_title_tv);
            timeTV = (TextView) itemView.findViewById(R.id.product_time_tv);
            content = (TextView) itemView.findViewById(R.id.text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            imageStringAdapter = new ImageStringAdapter(mContext);
            recyclerView.setAdapter(imageStringAdapter);

            //留言评论数：
            commentIv = (ImageView) itemView.findViewById(R.id.comment_iv);
            moreIv = (ImageView) itemView.findViewById(R.id.more_iv);
            sizeTv = (TextView) itemView.findViewById(R.id.comment_count_tv);
        }
        /**
         * Declared after the constructor but assigned inside it.
         */
        RecyclerView recyclerView;
        ImageStringAdapter imageStringAdapter;
    }

    /**
     * Caches the four views of one comment row so each bind skips the lookups.
     */
    private class CommentHolder extends RecyclerView.ViewHolder {
        TextView commentAllTv, commentNameTv, commentTimeTv;
        SelectableRoundedImageView commentHeadIv;

        CommentHolder(View itemView) {
            super(itemView);
            commentAllTv = (TextView) itemView.findViewById(R.id.comment_all_tv);
            commentHeadIv = (SelectableRoundedImageView) itemView.findViewById(R.id.comment_head_iv);
            commentNameTv = (TextView) itemView.findViewById(R.id.comment_name_tv);
            commentTimeTv = (TextView) itemView.findViewById(R.id.comment_time_tv);
        }
    }

    /**
     * Sets the total comment count shown in the header and redraws row 0.
     */
    public void setSize(int size){
        this.size = size;
        notifyItemChanged(0);
    }
    /**
     * Raises the count without notifying, so the header shows the new value at its next bind, such
     * as after setSize or a list refresh.
     */
    public void addsize(){
        this.size += 1;
    }
}
