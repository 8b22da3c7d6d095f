/*
 * Feeds a RecyclerView with a mixed list of market posts and shop cards, held in one
 * insertion-ordered map keyed by body position. addProductData appends posts at the next free keys
 * and then, if one is given, a single shop card after them; refreshProductData clears the map and
 * the post count before appending. getBodyViewType picks the row kind from the class of the map
 * value, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Bound
 * rows open detail screens, dial, chat or share, and pass collect, comment, reply and delete
 * actions to the two listener interfaces, which the host sets before rows are tapped.
 */
package zt.shop.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.RongGenerate;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;
import cn.rongcloud.im.ui.activity.UserDetailActivity;
import cn.rongcloud.im.utils.UmengShare;

import com.tencent.stat.StatService;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import util.MTAUtils;
import util.SharedPrefUtils;

import zt.shop.activity.MarketByPhoneActivity;
import zt.shop.activity.MarketDetailActivity;
import zt.shop.activity.TextDetailActivity;
import zt.shop.dialog.BottomMarketMoreDialog;
import zt.shop.server.response.MarketCommentsResponse;
import zt.shop.server.response.ShopInfoResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.server.response.SystemMsgExtra;
import zt.shop.shopdetail.ShopDetailsActivity;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

/**
 * Header count is fixed at zero, so a body position here equals the adapter position and is used
 * directly as a map key.
 */
public class ShopMarketAdapter extends BaseRecycleViewAdapter {
    protected FragmentActivity mContext;
    /**
     * Counts only posts, never shop cards, so it can be smaller than getBodyCount; two pages of 10
     * posts, each with a shop card, give 20 here and 22 rows.
     */
    private int productSize = 0;
    /**
     * When true, taps on a post's avatar or name do nothing, because openMarkByPhone returns
     * without starting a screen.
     */
    private Boolean isMarketByPhone = false;
    private static final int ITEM_TYPE_AD_SHOP = 2;
    private static final int ITEM_TYPE_LIST = 1;
    /**
     * Keys must run 0..size-1 with no gaps for hashMap.get(position) to find each row;
     * addProductData keeps that by always using the current size as the next key.
     */
    private HashMap<Integer, Object> hashMap;
    /**
     * May be null; the delete button only offers its confirmation when this is set.
     */
    private OnDeleteListener mListener;
    /**
     * May be null; every collect, comment, reply and comment-delete path checks it before calling.
     */
    private OnCollectListener mCollectListener;



    /**
     * The activity is kept because click handlers need its fragment manager for login checks and
     * use it to start screens and show dialogs.
     */
    public ShopMarketAdapter(FragmentActivity context) {
        super(context);
        this.mContext = context;
        hashMap = new LinkedHashMap<>();
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.mListener = listener;
    }


    public void setCollectListener(OnCollectListener listener) {
        this.mCollectListener = listener;
    }

    /**
     * Example: with 11 entries (10 posts and a shop card), 5 new posts go to keys 11 to 15 and the
     * new shop card to 16. A null list adds no posts and a null shop adds no card; the whole list
     * is rebound after either.
     */
    public void addProductData(List<ShopMarketResponse.ShopMarketBean> productData, ShopInfoResponse.ShopInfoBean shopInfoBean) {
        if (productData != null) {
            productSize += productData.size();
            int mapPosition = hashMap.size();
            for (int i = 0; i < productData.size(); i++) {
                hashMap.put(i + mapPosition, productData.get(i));
            }
        }
        if (shopInfoBean != null) {
            hashMap.put(hashMap.size(), shopInfoBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map, so changes made through it alter what the adapter binds.
     */
    public HashMap<Integer, Object> getHashMap() {
        return hashMap;
    }

    /**
     * Does not notify the view; the caller must keep keys contiguous from 0 and trigger a refresh.
     * A later refreshProductData clears the map passed in here.
     */
    public void setHashMap(HashMap<Integer, Object> hashMap) {
        this.hashMap = hashMap;
    }

    /**
     * Resetting productSize before clearing keeps the post count in step with the map, since
     * addProductData only adds to it.
     */
    public void refreshProductData(List<ShopMarketResponse.ShopMarketBean> productData, ShopInfoResponse.ShopInfoBean shopInfoBean) {
        productSize = 0;
        hashMap.clear();
        addProductData(productData, shopInfoBean);
    }


    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getBodyCount() {
        // Guards against a null map set through setHashMap.
        return hashMap == null ? 0 : hashMap.size();
    }

    public int getProductSize() {
        return productSize;
    }

    /**
     * Any value that is not a shop card, including a missing key, is treated as a post row.
     */
    @Override
    public int getBodyViewType(int position) {
        Object object = hashMap.get(position);
        if (object instanceof ShopInfoResponse.ShopInfoBean) {
            return ITEM_TYPE_AD_SHOP;
        }
        return ITEM_TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Types other than the two known ones fall back to the base adapter.
        if (viewType == ITEM_TYPE_LIST) {
            return new InformationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_market_item_layout, parent, false));
        } else if (viewType == ITEM_TYPE_AD_SHOP) {
            return new AdShopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shop_info_goin_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void isMarketByPhone(Boolean isMarketByPhone) {
        this.isMarketByPhone = isMarketByPhone;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both the value class and the holder class are checked, so a mismatch falls through to
        // the base binding instead of a failed cast.
        Object object = hashMap.get(position - getHeaderCount());
        if (object instanceof ShopMarketResponse.ShopMarketBean && holder instanceof InformationViewHolder) {
            final ShopMarketResponse.ShopMarketBean bean = (ShopMarketResponse.ShopMarketBean) object;

            String name = bean.getUsername();
            // Posts without a user name are labelled by phone instead; the result goes through
            // getPhoneCode before display.
            if (TextUtils.isEmpty(name)) {
                name = bean.getPhone();
            }
            name = ShopParamsUtil.getPhoneCode(name);
            ((InformationViewHolder) holder).tv.setText(name);

            // Example: title "Steel" and description "10 tons" give "[Steel]  10 tons"; an empty
            // title gives only the description. The composed text is reused by long press and
            // share.
            String typeName = bean.getTitle();
            if (TextUtils.isEmpty(typeName)) {
                typeName = "";
            } else {
                typeName = "[" + typeName + "]  ";
            }
            final String content = typeName + bean.getDesc_();
            ((InformationViewHolder) holder).content.setText(content);

            ((InformationViewHolder) holder).timeTV.setText(TimeTool.getMDHMData(bean.getCreateTime()));
            // A zero count leaves the label blank so no "0" is shown.
            if (bean.getSize() > 0) {
                ((InformationViewHolder) holder).commentTv.setText("" + bean.getSize());
            } else {
                ((InformationViewHolder) holder).commentTv.setText("");
            }


            ((InformationViewHolder) holder).marketLl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the row's click handler does not
                    // also open the detail screen.
                    Intent i = new Intent(mContext, TextDetailActivity.class);
                    i.putExtra("intent_text_detail", content);
                    mContext.startActivity(i);
                    return true;
                }
            });
            ((InformationViewHolder) holder).marketLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row click needs no login, unlike the "more comments" link that opens the
                    // same screen.
                    Intent i = new Intent(mContext, MarketDetailActivity.class);
                    i.putExtra("marketId", bean.getId());
                    mContext.startActivity(i);
                }
            });

            try {
                // Semicolons and commas both separate URLs; "a.jpg;b.jpg,,c.jpg" becomes three
                // entries after empty pieces are dropped. If no entry remains, or parsing throws,
                // the image strip is hidden.
                String imageUrl = bean.getImgs();
                if (TextUtils.isEmpty(imageUrl) || "".equals(imageUrl)) {
                    ((InformationViewHolder) holder).recyclerView.setVisibility(View.GONE);
                } else {
                    String[] urls = imageUrl.replaceAll(";", ",").split(",");
                    List<String> getStringList = new ArrayList<>();
                    for (String s : urls) {
                        if (!TextUtils.isEmpty(s) && !"".equals(s)) {
                            getStringList.add(s);
                        }
                    }
                    ((InformationViewHolder) holder).recyclerView.setVisibility(getStringList.size() > 0 ? View.VISIBLE : View.GONE);
                    ((InformationViewHolder) holder).imageStringAdapter.setData(getStringList);
                }
            } catch (Exception e) {
                NLog.e(e.getMessage(), e);
                ((InformationViewHolder) holder).recyclerView.setVisibility(View.GONE);
            }
            List<ShopMarketResponse.ShopMarketBean.MarketComment> commentList = bean.getComments();
            // The comment block hides when there are no comments; "more" appears once the list
            // holds 5 or more.
            if (commentList == null || commentList.size() == 0) {
                ((InformationViewHolder) holder).commentLl.setVisibility(View.GONE);
            } else {
                if (commentList.size() >= 5) {
                    ((InformationViewHolder) holder).moreCommentTv.setVisibility(View.VISIBLE);
                } else {
                    ((InformationViewHolder) holder).moreCommentTv.setVisibility(View.GONE);
                }
                ((InformationViewHolder) holder).commentLl.setVisibility(View.VISIBLE);
                ((InformationViewHolder) holder).commentAdapter.setProductData(bean.getComments());
            }
            ((InformationViewHolder) holder).commentAdapter.setOnClickItemListener(new CommentAdapter.onClickItemListener() {
                @Override
                public void onClickItem(final ShopMarketResponse.ShopMarketBean.MarketComment commentsBean, final int p) {
                    // Taps need a logged-in user and a collect listener. A comment whose phone
                    // matches the current user's offers deletion after a confirmation quoting its
                    // text; any other comment starts a reply to its author.
                    if (!ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
                        if (mCollectListener != null) {
                            if (SharedPrefUtils.getInstance().getsUniquePhone().equals(commentsBean.getCommentPhone())) {
                                DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "您确定要删除“" + commentsBean.getContent() + "”吗？", new DialogWithYesOrNoUtils.DialogCallBack() {
                                    @Override
                                    public void executeEvent() {
                                        // After reporting the delete, position p is removed from
                                        // the bean's own list, so the row shows the change the
                                        // next time it is bound; nothing here refreshes it at
                                        // once.
                                        mCollectListener.delete(bean, commentsBean);
                                        List<ShopMarketResponse.ShopMarketBean.MarketComment> commentsBeans = bean.getComments();
                                        commentsBeans.remove(p);
                                        bean.setComments(commentsBeans);
                                    }

                                    // Left empty because only the confirm path is used by this
                                    // dialog.
                                    @Override
                                    public void executeEditEvent(String editText) {

                                    }

                                    @Override
                                    public void updatePassword(String oldPassword, String newPassword) {

                                    }

                                });
                            } else {
                                // The reply target is identified by the commenter's display name
                                // and encoded id.
                                mCollectListener.addReply(bean, commentsBean.getCommentName(), commentsBean.getCommentEncodeId());
                            }
                        }
                    }
                }
            });
            ((InformationViewHolder) holder).moreCommentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same detail screen as a row tap, but only after the login check
                    // passes.
                    if (!ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
                        Intent i = new Intent(mContext, MarketDetailActivity.class);
                        i.putExtra("marketId", bean.getId());
                        mContext.startActivity(i);
                    }
                }
            });
            // Captured once so the chat button and the default avatar use the same id.
            final String encodeId = bean.getEncodeId();
            String userId = bean.getUserId();
            // A user id of "0" gets the fixed default icon; otherwise the post's avatar is used,
            // or one generated from the user name and encoded id when it is empty.
            if (!TextUtils.isEmpty(userId) && "0".equals(userId)) {
                ((InformationViewHolder) holder).iv.setImageResource(R.mipmap.un_login_avater_ico);
            } else {
                String avatar = bean.getUserAvatar();
                if (TextUtils.isEmpty(avatar)) {
                    avatar = RongGenerate.generateDefaultAvatar(bean.getUsername(), encodeId);
                }
                SDViewBinder.setImageView(avatar, ((InformationViewHolder) holder).iv);
            }
            ((InformationViewHolder) holder).iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar and name taps share one handler, which picks the target screen.
                    openMarkByPhone(bean);
                }
            });
            ((InformationViewHolder) holder).tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMarkByPhone(bean);
                }
            });
            ((InformationViewHolder) holder).commentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is passed so the host can refer back to this row.
                    if (!ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
                        if (mCollectListener != null) {
                            mCollectListener.addComment(bean, position);
                        }
                    }
                }
            });
            ((InformationViewHolder) holder).moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An analytics event tagged with the current user's phone is sent before the
                    // menu opens, for every tap.
                    Properties prop = new Properties();
                    prop.setProperty("phone", "" + SharedPrefUtils.getInstance().getsUniquePhone());
                    StatService.trackCustomKVEvent(mContext, "click_more_event", prop);

                    // A new menu is built per tap and bound to this post; each button handler
                    // dismisses it before acting.
                    final BottomMarketMoreDialog moreDialog = new BottomMarketMoreDialog(mContext, bean);
                    moreDialog.setMoreBtnListener(new BottomMarketMoreDialog.MoreBtnListener() {
                        @Override
                        public void callBtn() {
                            moreDialog.dismiss();
                            // An empty phone only shows a toast. ACTION_DIAL opens the dialer with
                            // the number filled in rather than placing the call; a failure to
                            // start it, such as no dialer, is caught and shown as a toast.
                            if (TextUtils.isEmpty(bean.getPhone())) {
                                NToast.shortToast(mContext, mContext.getString(R.string.unable_launch_chat));
                            } else {
                                if (!ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
                                    MTAUtils.mta_call_phone_event(mContext);
                                    try {
                                        Intent telIntent = new Intent();
                                        telIntent.setAction(Intent.ACTION_DIAL);
                                        telIntent.setData(Uri.parse("tel:" + bean.getPhone()));
                                        mContext.startActivity(telIntent);
                                    } catch (Exception e) {
                                        NToast.shortToast(mContext, mContext.getString(R.string.exception_cannot_be_used));
                                    }
                                }
                            }
                        }

                        @Override
                        public void chatBtn() {
                            moreDialog.dismiss();
                            // Without an encoded id no chat is possible; otherwise a private
                            // conversation is opened keyed by that id, titled with the user name.
                            if (TextUtils.isEmpty(encodeId)) {
                                NToast.shortToast(mContext, mContext.getString(R.string.unable_launch_chat));
                            } else {
                                if (!ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
                                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, encodeId, bean.getUsername());
                                }
                            }
                        }

                        @Override
                        public void shareBtn() {
                            moreDialog.dismiss();
                            TextMessage textMessage;
                            // The shared text is the post content, plus a phone line when one
                            // exists. The extra carries type "market" and the post id as JSON; if
                            // serialization fails the extra stays an empty string.
                            if (TextUtils.isEmpty(bean.getPhone())) {
                                textMessage = TextMessage.obtain(content);
                            } else {
                                textMessage = TextMessage.obtain(content + "\n" + mContext.getString(R.string.phone) + "：" + ShopParamsUtil.getPhoneCode(bean.getPhone()) + "\n点击查看");
                            }
                            SystemMsgExtra systemMsgExtra = new SystemMsgExtra();
                            systemMsgExtra.setType("market");
                            systemMsgExtra.setTypeId("" + bean.getId());
                            String json = "";
                            try {
                                json = JsonMananger.beanToJson(systemMsgExtra);
                            } catch (HttpException e) {
                                e.printStackTrace();
                            }
                            textMessage.setExtra(json);
                            UmengShare.shareWithZtShop(mContext, textMessage, null, null);
                        }

                        @Override
                        public void collectionBtn() {
                            // The analytics event is sent before the login check, so it is
                            // recorded even when login is then requested.
                            Properties prop = new Properties();
                            prop.setProperty("phone", "" + SharedPrefUtils.getInstance().getsUniquePhone());
                            StatService.trackCustomKVEvent(mContext, "market_collect_event", prop);
                            moreDialog.dismiss();
                            if (!ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
                                if (mCollectListener != null) {
                                    // The current collection flag is passed as read from the bean,
                                    // leaving the host to decide the new state and update the row
                                    // at position.
                                    mCollectListener.collect("" + bean.getId(), bean.getCollection(), position);
                                }
                            }
                        }

                        @Override
                        public void deleteBtn() {
                            // No login check is made here; the option only acts when a delete
                            // listener is set, and then only after confirmation.
                            moreDialog.dismiss();
                            if (mListener != null) {
                                DialogWithYesOrNoUtils.getInstance().showDialog(mContext, mContext.getString(R.string.detele_confirm),
                                        new DialogWithYesOrNoUtils.DialogCallBack() {
                                            @Override
                                            public void executeEvent() {
                                                mListener.delete("" + bean.getId());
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
        } else if (object instanceof ShopInfoResponse.ShopInfoBean && holder instanceof AdShopViewHolder) {
            // The portrait is resolved through the user info manager from a UserInfo built with
            // the shop's encoded id and its logo as both name and URI.
            final ShopInfoResponse.ShopInfoBean shopInfoBean = (ShopInfoResponse.ShopInfoBean) object;
            String uri = SealUserInfoManager.getInstance().getPortraitUri(new UserInfo(shopInfoBean.getEncodeId(), shopInfoBean.getLogo(), Uri.parse(shopInfoBean.getLogo())));
            SDViewBinder.setImageView(uri, ((AdShopViewHolder) holder).siv);
            ((AdShopViewHolder) holder).iv.setVisibility(View.VISIBLE);
            ((AdShopViewHolder) holder).shopNameTV.setText(shopInfoBean.getName());
            ((AdShopViewHolder) holder).shopKeeperTV.setText(shopInfoBean.getOwnerName());
            ((AdShopViewHolder) holder).rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shop's id is passed under the key the shop details screen reads.
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShopDetailsActivity.class);
                    intent.putExtra("intent_string_id", shopInfoBean.getId()); // 商店主键
                    view.getContext().startActivity(intent);
                }
            });
        } else {
            // Rows matching neither kind are left to the base adapter.
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Does nothing when isMarketByPhone is set. A post without an encoded id opens the by-phone
     * market list for its phone; otherwise the user detail screen opens with type 1 and a Friend
     * built from the encoded id and user name, with no portrait.
     */
    private void openMarkByPhone(ShopMarketResponse.ShopMarketBean bean) {
        if (!isMarketByPhone) {
            if (TextUtils.isEmpty(bean.getEncodeId())) {
                Intent i = new Intent(mContext, MarketByPhoneActivity.class);
                i.putExtra("marketPhone", bean.getPhone());
                mContext.startActivity(i);
            } else {
                Intent i = new Intent(mContext, UserDetailActivity.class);
                i.putExtra("type", 1);
                Friend friend = new Friend(bean.getEncodeId(), bean.getUsername(), null);
                i.putExtra("friend", friend);
                mContext.startActivity(i);
            }
        }
    }

    /**
     * Each holder creates its image and comment adapters once and reuses them across binds;
     * onBindViewHolder only swaps their data.
     */
    protected class InformationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout marketLl, ll;
        SelectableRoundedImageView iv;
        TextView tv, timeTV, moreCommentTv;
        TextView content;
        RecyclerView recyclerView, commentRecyclerView;
        ImageStringAdapter imageStringAdapter;
        //评论
        LinearLayout commentLl;
        CommentAdapter commentAdapter;
        ImageView commentIv, moreIv;
        TextView commentTv;


        InformationViewHolder(View itemView) {
            super(itemView);
            marketLl = (LinearLayout) itemView.findViewById(R.id.market_item_ll);
            ll = (LinearLayout) itemView.findViewById(R.id.product_content_rl);
            iv = (SelectableRoundedImageView) itemView.findViewById(R.id.product_sri);
            tv = (TextView) itemView.findViewById(R.id.product_title_tv);
            timeTV = (TextView) itemView.findViewById(R.id.product_time_tv);
            content = (TextView) itemView.findViewById(R.id.text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            // Images scroll horizontally in one strip under the post text.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            imageStringAdapter = new ImageStringAdapter(mContext);
            recyclerView.setAdapter(imageStringAdapter);


            commentLl = (LinearLayout) itemView.findViewById(R.id.comment_ll);
            moreCommentTv = (TextView) itemView.findViewById(R.id.more_comment_tv);
            commentRecyclerView = (RecyclerView) itemView.findViewById(R.id.comment_recycler);
            // Comments are listed vertically under the post.
            commentRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            commentAdapter = new CommentAdapter(mContext);
            commentRecyclerView.setAdapter(commentAdapter);
            commentIv = (ImageView) itemView.findViewById(R.id.comment_iv);
            moreIv = (ImageView) itemView.findViewById(R.id.more_iv);
            commentTv = (TextView) itemView.findViewById(R.id.comment_number_tv);
        }
    }

    /**
     * Holds the shop card views; the badge image is made visible on every bind.
     */
    protected class AdShopViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView iv;
        SelectableRoundedImageView siv;
        TextView shopNameTV, shopKeeperTV;

        AdShopViewHolder(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.shop_info_rl);

            iv = (ImageView) itemView.findViewById(R.id.better_shop_iv);
            siv = (SelectableRoundedImageView) itemView.findViewById(R.id.shop_info_sri);
            shopNameTV = (TextView) itemView.findViewById(R.id.shop_info_name_tv);
            shopKeeperTV = (TextView) itemView.findViewById(R.id.shop_info_shopkeeper_tv);

        }
    }


    /**
     * Receives the post id as a decimal string, only after the user confirms.
     */
    public interface OnDeleteListener {
        public void delete(String id);
    }


    /**
     * Every method is called only after the login check passes, and only if a listener has been
     * set.
     */
    public interface OnCollectListener {
        /**
         * collect is the post's collection flag before the tap; position is the adapter position
         * of the row.
         */
        public void collect(String id, Boolean collect, int position);

        public void addComment(ShopMarketResponse.ShopMarketBean productBean, int position);

        public void addReply(ShopMarketResponse.ShopMarketBean productBean, String userName, String userId);

        /**
         * Called before the adapter removes the comment from the bean's list.
         */
        public void delete(ShopMarketResponse.ShopMarketBean productBean, MarketCommentsResponse.ResultBean.CommentsBean comments);
    }


}
