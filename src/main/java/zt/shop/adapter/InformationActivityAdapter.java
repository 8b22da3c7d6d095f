/*
 * Renders a horizontal tab bar of channels in a RecyclerView. The tabs split the screen width
 * equally, and only the selected tab is highlighted. Taps are passed to the listener by position
 * and do not change the selection. The caller has to call setSelected, which redraws every tab
 * with the new highlight.
 */
package zt.shop.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

import java.util.List;

import zt.shop.server.response.ConfigResponse;
import zt.shop.util.SystemUtil;

public class InformationActivityAdapter extends RecyclerView.Adapter<InformationActivityAdapter.MarketCircleHolder> {
    private FragmentActivity mContext;
    private List<ConfigResponse.ChannelBean> list;
    private onClickListener onClickListener;
    private int selectedPosition;

    public InformationActivityAdapter(FragmentActivity context, List<ConfigResponse.ChannelBean> list) {
        this.mContext = context;
        this.list = list;
        // The first channel starts selected.
        selectedPosition = 0;
    }

    @Override
    public MarketCircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MarketCircleHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.market_circle_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MarketCircleHolder holder, final int position) {
        // Each tab gets screen width divided by the channel count, so the tabs together span the
        // screen; integer division drops the remainder, e.g. 1080 px over 7 tabs gives 154 px
        // each, 2 px short. An empty list never reaches this division since no rows are bound.
        SystemUtil.setViewWidth(holder.ll, SystemUtil.getScreenWidth() / list.size());
        holder.tv.setText(list.get(position).getTitle());
        holder.tv.setTextColor(position == selectedPosition ?
                mContext.getResources().getColor(io.rong.imkit.R.color.blue) :
                mContext.getResources().getColor(R.color.text_black_color)
        );
        // A background resource of 0 clears the underline drawable left by a recycled, previously
        // selected holder.
        holder.tv.setBackgroundResource(position == selectedPosition ?
                R.drawable.tab_bottom_line_theme_color_drawable :
                0
        );
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing.
                if (onClickListener != null) {
                    onClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The whole list is redrawn because both the old and the new selected tab must change.
     */
    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class MarketCircleHolder extends RecyclerView.ViewHolder {
        TextView tv;
        LinearLayout ll;

        public MarketCircleHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            ll = (LinearLayout) itemView.findViewById(R.id.market_item_ll);
        }
    }

    public void setOnClickListener(InformationActivityAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener {
        void onClick(int position);
    }
}
