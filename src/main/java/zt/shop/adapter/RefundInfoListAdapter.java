/*
 * Turns a refund record's list of operations into chat-style bubble rows. newView inflates one row
 * and stores its child views in a ViewHolder. bindView then takes a title from the operation's
 * after-state and chooses body text by matching that title against fixed strings, using the
 * operator role and the adapter's Type. It also shows up to three images and styles the bubble by
 * comparing the operator role with Type. Type is read on every bind and when the order-info row is
 * clicked, so setType should be called before the list is shown. Tapping an image opens a picture
 * pager, and tapping order info opens an order screen.
 */
package zt.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

import copy.activity.CopyPicturePagerActivity;

import io.rong.common.RLog;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.model.Message;

import java.io.Serializable;
import java.util.List;

import zt.shop.activity.OrderInfoActivity;
import zt.shop.server.response.refundSuccessDetailResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

/**
 * One row per operation entry. Rows are recycled, so bindView sets the visibility and text of each
 * view it uses on every bind.
 */
public class RefundInfoListAdapter extends BaseAdapter<refundSuccessDetailResponse.ResultBean.OperationsBean> {

    private static final String TAG = "MessageListAdapter";
    boolean evaForRobot;
    boolean robotMode;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared across binds and recomputed for each position before it is read, so its value between
     * binds means nothing.
     */
    private boolean timeGone = false;
    private boolean moreGone = true;
    private static final long READ_RECEIPT_REQUEST_INTERVAL = 120;
    private OnItemHandlerListener mOnItemHandlerListener;
    /**
     * The viewer's side, compared with each operation's operator role. It keeps its default of 0
     * until setType is called, and then no Type-specific body text is chosen.
     */
    private int Type;

    public RefundInfoListAdapter(Context context) {
        evaForRobot = false;
        robotMode = true;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    public void setMoreVisible(Boolean moreGone) {
        this.moreGone = moreGone;
    }


    public void setOnItemHandlerListener(OnItemHandlerListener onItemHandlerListener) {
        mOnItemHandlerListener = onItemHandlerListener;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the index, so ids are not stable when the list changes.
        return position;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // With a null parent, the layout_ attributes on the XML root are not applied to the
        // inflated row.
        View result = mInflater.inflate(R.layout.item_refund_info_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.bubbleLl = findViewById(result, R.id.bubble_ll);
        holder.titleTv = findViewById(result, R.id.refund_info_title);
        holder.contentTv = findViewById(result, R.id.refund_info_content);
        holder.orderInfoRl = findViewById(result, R.id.refund_info_orderinfo_ll);
        holder.photoLl = findViewById(result, R.id.refund_info_photo_ll);
        holder.photo1 = findViewById(result, R.id.refund_info_photo1_iv);
        holder.photo2 = findViewById(result, R.id.refund_info_photo2_iv);
        holder.photo3 = findViewById(result, R.id.refund_info_photo3_iv);
        holder.promptTv = findViewById(result, R.id.prompt_tv);
        holder.moneyTv = findViewById(result, R.id.refund_info_money);
        holder.statusTv = findViewById(result, R.id.refund_info_status);
        holder.timeTv = findViewById(result, R.id.time_tv);
        // bindView reads this tag back and gives up on the row if it is missing.
        result.setTag(holder);
        return result;
    }

    @Override
    protected void bindView(View v, int position, final refundSuccessDetailResponse.ResultBean.OperationsBean data) {
        // A null entry leaves the recycled row showing whatever it last displayed.
        if (data == null) {
            return;
        }

        ViewHolder holder = (ViewHolder) v.getTag();

        if (holder == null) {
            RLog.e(TAG, "view holder is null !");
            return;
        } else {
            // The first row always shows its time. Each later row hides its time only when its
            // entry equals the one before it. For example, entries [A, A, B] show, hide and show
            // the time.
            if (position == 0) {
                timeGone = false;
            } else if (position < this.getCount() && position >= 1) {
                timeGone = (data.equals(getItem(position - 1)));
            }

            if (timeGone) {
                holder.timeTv.setVisibility(View.GONE);
            } else {
                holder.timeTv.setVisibility(View.VISIBLE);
            }
            // Every later content branch compares the displayed title text. Changing the strings
            // ShopParamsUtil returns changes which branch runs.
            holder.titleTv.setText(ShopParamsUtil.getRefuseStatusStr(data.getGOrderStateAfter()));
            // The catch-all branch below can hide the body, so it is made visible again here for
            // recycled rows.
            holder.contentTv.setVisibility(View.VISIBLE);
            if ("买家撤销了退款申请".equals(holder.titleTv.getText().toString())) {
                holder.contentTv.setText(mContext.getString(R.string.cue_buyer_cancel));
            } else if ("卖家拒绝了退款申请".equals(holder.titleTv.getText().toString())) {
                if (TextUtils.isEmpty(data.getOperateReason())) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_seller_refuse));
                } else {
                    // A seller's stated reason takes priority over the generic refusal cue.
                    holder.contentTv.setText(mContext.getString(R.string.fefuse_reason_prefix) + data.getOperateReason());
                }
            } else if ("卖家同意退货申请".equals(holder.titleTv.getText().toString())) {
                // For this title the body depends only on Type (1 or 2), not on who performed the
                // operation.
                if (Type == 1) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_agree_buyer));
                } else if (Type == 2) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_agree_seller));
                }

            } else if ("卖家确认收到退货".equals(holder.titleTv.getText().toString())) {
                if (Type == 1) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_confirm_buyer));
                } else if (Type == 2) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_confirm_seller));
                }

            } else if ("等待平台处理".equals(holder.titleTv.getText().toString())) {
                // The system-role text is set first and is then overwritten when Type is 1 or 2.
                // For example, role 3 with Type 1 ends up with the buyer waiting text.
                if (data.getOperatorRole() == 3) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_waiting_platform_processing_system));
                }
                if (Type == 1) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_waiting_platform_processing_buyer));
                } else if (Type == 2) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_waiting_platform_processing_seller));
                }

            } else if ("申请平台介入".equals(holder.titleTv.getText().toString())) {
                // With no reason given, the text depends on who asked for intervention, and any
                // other role clears the body.
                if (TextUtils.isEmpty(data.getOperateReason())) {
                    if (data.getOperatorRole() == 1) {
                        holder.contentTv.setText(mContext.getString(R.string.cue_intervene_seller));
                    } else if (data.getOperatorRole() == 2) {
                        holder.contentTv.setText(mContext.getString(R.string.cue_intervene_buyer));
                    } else {
                        holder.contentTv.setText("");
                    }
                } else {
                    holder.contentTv.setText(mContext.getString(R.string.refund_reason_prefix) + data.getOperateReason());
                }
            } else if ("卖家同意退货申请".equals(holder.titleTv.getText().toString())) {
                if (TextUtils.isEmpty(data.getOperateReason())) {
                    if (data.getOperatorRole() == 1) {
                        holder.contentTv.setText(mContext.getString(R.string.cue_agree_return_seller));
                    } else if (data.getOperatorRole() == 2) {
                        holder.contentTv.setText(mContext.getString(R.string.cue_agree_return_buyer));
                    }
                }
            } else if ("卖家确认收到退货".equals(holder.titleTv.getText().toString())) {
                if (TextUtils.isEmpty(data.getOperateReason())) {
                    if (data.getOperatorRole() == 1) {
                        holder.contentTv.setText(mContext.getString(R.string.cue_refund_confirm_seller));
                    } else if (data.getOperatorRole() == 2) {
                        holder.contentTv.setText(mContext.getString(R.string.cue_refund_confirm_buyer));
                    }
                }
            } else if ("退款关闭".equals(holder.titleTv.getText().toString())) {
                // Closing with a reason shows the reason with the refund prefix; otherwise a
                // generic close cue is shown.
                if (TextUtils.isEmpty(data.getOperateReason())) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_refund_close));
                } else {
                    holder.contentTv.setText(mContext.getString(R.string.refund_reason_prefix) + data.getOperateReason());
                }
            } else if ("退款成功".equals(holder.titleTv.getText().toString())) {
                holder.contentTv.setVisibility(View.VISIBLE);
                // Roles 1 and 2 get their own success wording; any other role, including 3, gets
                // the neutral one.
                if (data.getOperatorRole() == 1) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_agree_success_seller));
                } else if (data.getOperatorRole() == 2) {
                    holder.contentTv.setText(mContext.getString(R.string.cue_agree_success_buyer));
                } else {
                    holder.contentTv.setText(mContext.getString(R.string.cue_agree_success));
                }
            } else {
                // Titles not matched above show a body only when a reason exists.
                if (TextUtils.isEmpty(data.getOperateReason())) {
                    holder.contentTv.setVisibility(View.GONE);
                } else {
                    holder.contentTv.setVisibility(View.VISIBLE);
                    holder.contentTv.setText(mContext.getString(R.string.refund_reason_prefix) + data.getOperateReason());
                }

            }
            // Only the first three URLs are shown, and any further ones are ignored. A null list
            // hides all three slots.
            List<String> imglist = ShopParamsUtil.getUrls(data.getImagesUrl());
            if (imglist != null) {
                if (imglist.size() > 0) {
                    SDViewBinder.setImageView(imglist.get(0), holder.photo1);
                    holder.photo1.setVisibility(View.VISIBLE);
                } else {
                    holder.photo1.setVisibility(View.GONE);
                }
                if (imglist.size() > 1) {
                    SDViewBinder.setImageView(imglist.get(1), holder.photo2);
                    holder.photo2.setVisibility(View.VISIBLE);
                } else {
                    holder.photo2.setVisibility(View.GONE);
                }
                if (imglist.size() > 2) {
                    SDViewBinder.setImageView(imglist.get(2), holder.photo3);
                    holder.photo3.setVisibility(View.VISIBLE);
                } else {
                    holder.photo3.setVisibility(View.GONE);
                }
            } else {
                holder.photo1.setVisibility(View.GONE);
                holder.photo2.setVisibility(View.GONE);
                holder.photo3.setVisibility(View.GONE);
            }
            // Click listeners are attached even to hidden slots. Each click re-parses the URLs at
            // that moment and passes the slot's index (0, 1 or 2) as the start position.
            holder.photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> imglist = ShopParamsUtil.getUrls(data.getImagesUrl());
                    Intent intent = new Intent();
                    intent.setClass(mContext, CopyPicturePagerActivity.class);
                    intent.putExtra("intent_img_position", 0);
                    // The cast requires the list returned by getUrls to be Serializable, otherwise
                    // it throws ClassCastException when the image is tapped.
                    intent.putExtra("intent_img_data", (Serializable) imglist);
                    mContext.startActivity(intent);
                }
            });
            holder.photo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> imglist = ShopParamsUtil.getUrls(data.getImagesUrl());
                    Intent intent = new Intent();
                    intent.setClass(mContext, CopyPicturePagerActivity.class);
                    intent.putExtra("intent_img_position", 1);
                    intent.putExtra("intent_img_data", (Serializable) imglist);
                    mContext.startActivity(intent);
                }
            });
            holder.photo3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> imglist = ShopParamsUtil.getUrls(data.getImagesUrl());
                    Intent intent = new Intent();
                    intent.setClass(mContext, CopyPicturePagerActivity.class);
                    intent.putExtra("intent_img_position", 2);
                    intent.putExtra("intent_img_data", (Serializable) imglist);
                    mContext.startActivity(intent);
                }
            });
            // Money and goods state are always filled in here; the role-based styling below
            // decides whether they are visible.
            holder.moneyTv.setText(mContext.getString(R.string.refund_money_prefix) + data.getOperate_money());
            holder.statusTv.setText(mContext.getString(R.string.goods_status_prefix) + data.getCargoState());
            // The time text is set even when the view is hidden above, so a recycled row that
            // later shows it has current text.
            holder.timeTv.setText(TimeTool.getFriedlyTimeStr(data.getOperateTime()));
            holder.orderInfoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderInfoActivity.class);
                    // Concatenating with an empty string passes the order id as a String extra.
                    intent.putExtra("orderno", "" + data.getGOrderId());
                    intent.putExtra("status", ShopParamsUtil.getStatus(data.getGOrderStateAfter()));
                    // The order screen gets the same Type this adapter was given.
                    intent.putExtra("type", Type);
                    mContext.startActivity(intent);
                }
            });
            // Role 3 entries get the blue bubble; other roles are styled by whether they match the current viewer type
            if (data.getOperatorRole() == 3) {
                // Role 3 is checked before comparing with Type, so it gets the blue style whatever
                // Type is. It is the only style that shows the prompt and can show the order-info
                // row.
                holder.promptTv.setVisibility(View.VISIBLE);
                holder.bubbleLl.setBackgroundResource(R.drawable.refund_ic_bubble_left_blue);
                holder.titleTv.setTextColor(0xffffffff);
                holder.contentTv.setTextColor(0xffffffff);
                holder.statusTv.setTextColor(0xffffffff);
                holder.moneyTv.setTextColor(0xffffffff);
                // When the after-state equals 1080, the order-info row stays hidden even for role
                // 3.
                if (data.getGOrderStateAfter() == 1080) {
                    holder.orderInfoRl.setVisibility(View.GONE);
                } else {
                    holder.orderInfoRl.setVisibility(View.VISIBLE);
                }
                // In all three styles, money and goods-state lines appear only when they have
                // text.
                if (TextUtils.isEmpty(data.getOperate_money())) {
                    holder.moneyTv.setVisibility(View.GONE);
                } else {
                    holder.moneyTv.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(data.getCargoState())) {
                    holder.statusTv.setVisibility(View.GONE);
                } else {
                    holder.statusTv.setVisibility(View.VISIBLE);
                }
            } else if (data.getOperatorRole() != Type) {
                holder.bubbleLl.setBackgroundResource(R.drawable.refund_ic_bubble_left_orange);
                holder.titleTv.setTextColor(0xffffffff);
                holder.contentTv.setTextColor(0xffffffff);
                holder.orderInfoRl.setVisibility(View.GONE);
                holder.statusTv.setTextColor(0xffffffff);
                holder.moneyTv.setTextColor(0xffffffff);
                if (TextUtils.isEmpty(data.getOperate_money())) {
                    holder.moneyTv.setVisibility(View.GONE);
                } else {
                    holder.moneyTv.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(data.getCargoState())) {
                    holder.statusTv.setVisibility(View.GONE);
                } else {
                    holder.statusTv.setVisibility(View.VISIBLE);
                }
                holder.promptTv.setVisibility(View.GONE);
            } else if (data.getOperatorRole() == Type) {
                if (TextUtils.isEmpty(data.getOperate_money())) {
                    holder.moneyTv.setVisibility(View.GONE);
                } else {
                    holder.moneyTv.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(data.getCargoState())) {
                    holder.statusTv.setVisibility(View.GONE);
                } else {
                    holder.statusTv.setVisibility(View.VISIBLE);
                }
                holder.bubbleLl.setBackgroundResource(R.drawable.refund_ic_bubble_right_white);
                holder.titleTv.setTextColor(Color.parseColor("#666666"));
                holder.contentTv.setTextColor(Color.parseColor("#666666"));
                holder.statusTv.setTextColor(Color.parseColor("#666666"));
                holder.moneyTv.setTextColor(Color.parseColor("#666666"));
                holder.orderInfoRl.setVisibility(View.GONE);
                holder.promptTv.setVisibility(View.GONE);

            }

        }
    }


    private void setGravity(View view, int gravity) {
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;

    }

    public void setEvaluateForRobot(boolean needEvaluate) {
        evaForRobot = needEvaluate;
    }

    public void setRobotMode(boolean robotMode) {
        this.robotMode = robotMode;
    }

    /**
     * Controls both the body wording and which side's bubbles are drawn on the right. Call it
     * before binding, or call notifyDataSetChanged afterwards.
     */
    public void setType(int type) {
        Type = type;
    }

    /**
     * Caches the row's child views so bindView can skip repeated lookups. It is created only in
     * newView.
     */
    class ViewHolder {
        LinearLayout bubbleLl;
        TextView titleTv;
        TextView contentTv;
        TextView moneyTv;
        TextView statusTv;
        RelativeLayout orderInfoRl;
        LinearLayout photoLl;
        ImageView photo1;
        ImageView photo2;
        ImageView photo3;
        TextView promptTv;
        TextView timeTv;
    }

    /**
     * A callback contract for message-list events. It is stored via setOnItemHandlerListener, and
     * its methods take IM Message objects rather than refund operations.
     */
    public interface OnItemHandlerListener {
        void onMessageSelect(Message model);

        void onMessageNoSelect(Message message);

        boolean onWarningViewClick(int position, Message message, View view);

        void onReadReceiptStateClick(Message message);
    }
}
