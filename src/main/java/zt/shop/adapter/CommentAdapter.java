/*
 * Lists the comments on a market entry, one text row per comment, with the commenter's name
 * coloured and the replied-to name added for replies. The list can be replaced, appended to, or
 * cleared and refilled, and each change is followed by a full notifyDataSetChanged. Clicking a row
 * passes its comment and position to the listener set with setOnClickItemListener.
 */
package zt.shop.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.im.R;

import java.util.ArrayList;
import java.util.List;

import zt.shop.server.response.ShopMarketResponse;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<ShopMarketResponse.ShopMarketBean.MarketComment> list;

    //定义接口
    public interface onClickItemListener{
        void onClickItem(ShopMarketResponse.ShopMarketBean.MarketComment productBean, int position);
    }

    /**
     * Optional; row clicks do nothing while it is null.
     */
    private zt.shop.adapter.CommentAdapter.onClickItemListener onClickItemListener;

    CommentAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    public void setProductData(List<ShopMarketResponse.ShopMarketBean.MarketComment> products) {
        // Holds the caller's list itself, not a copy, so later addProductData and
        // refreshProductData calls change that list; null becomes a new empty list.
        list = products != null ? products : new ArrayList<ShopMarketResponse.ShopMarketBean.MarketComment>();
        notifyDataSetChanged();
    }

    public void addProductData(List<ShopMarketResponse.ShopMarketBean.MarketComment> products) {
        if (products != null) {
            list.addAll(products);
            notifyDataSetChanged();
        }
    }

    public void refreshProductData(List<ShopMarketResponse.ShopMarketBean.MarketComment> products) {
        // Empties the held list in place before refilling it; a null argument leaves the adapter
        // empty.
        list.clear();
        if (products != null) {
            list.addAll(products);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.market_comment, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentHolder) {
            final ShopMarketResponse.ShopMarketBean.MarketComment bean = list.get(position);

            String contentStr;
            // With no reply name the row reads 'name : content'; otherwise 'name 回复 replyName:
            // content', with the names inside font tags and the content appended unchanged.
            if( TextUtils.isEmpty(bean.getReplyName())){
               contentStr="<font color='#438af4'>" +bean.getCommentName()+"</font><font color='#666666'> : </font>" + bean.getContent();
            }else {
               contentStr="<font color='#438af4'>" +bean.getCommentName()+"</font><font color='#666666'> 回复 "+bean.getReplyName()+": </font>" + bean.getContent();
            }

            // The Html.fromHtml overload that takes flags exists from API 24; older versions use
            // the single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                ((CommentHolder) holder).commentAllTv.setText(Html.fromHtml(contentStr,Html.FROM_HTML_MODE_LEGACY));
            } else {
                ((CommentHolder) holder).commentAllTv.setText(Html.fromHtml(contentStr));
            }
            ((CommentHolder) holder).commentAllTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null) {
                        // bean and position are captured when the row is bound, so they reflect
                        // the list as it was at that time.
                        onClickItemListener.onClickItem(bean, position);
                    }
                }
            });
        }
    }

    public void setOnClickItemListener(zt.shop.adapter.CommentAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class CommentHolder extends RecyclerView.ViewHolder {
        TextView commentAllTv;

        CommentHolder(View itemView) {
            super(itemView);
            commentAllTv = (TextView) itemView.findViewById(R.id.comment_all_tv);

        }
    }


}
