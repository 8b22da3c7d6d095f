/*
 * Shows a pick list of plain strings or region beans for provinces, cities and areas, reading each
 * row's label through getDataString. The row whose label equals selectedText is drawn in the theme
 * color. Province and city rows always carry a next arrow, while other rows show a check icon only
 * when selected. A tap passes the row's label and position to the registered listener and then
 * rebinds all rows. isCenter picks one of two layouts for the whole list.
 */
package zt.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

import java.util.List;

import zt.shop.server.response.ChinaRegionApi;

/**
 * 发布货源省份选择
 */
public class SupplyPopViewAdapter<T> extends RecyclerView.Adapter<SupplyPopViewAdapter.ViewHolder> {

    private static final int ITEM_TYPE_CENTER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;

    private List<T> list;
    private String selectedText;
    private Context mContext;
    private OnClickListener listener;
    private boolean isCenter = false;

    public SupplyPopViewAdapter(Context context, List<T> list, String selectedText, boolean isCenter) {
        mContext = context;
        this.list = list;
        this.selectedText = selectedText;
        this.isCenter = isCenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so the list uses a single layout:
        // supply_pop_view_item_layout when isCenter is true, the add-product layout otherwise.
        return isCenter ? ITEM_TYPE_CENTER : ITEM_TYPE_NORMAL;
    }

    @Override
    public SupplyPopViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NORMAL) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.supply_pop_view_item_layout_for_add_product, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.supply_pop_view_item_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(SupplyPopViewAdapter.ViewHolder holder, final int position) {
        holder.tv.setText(getDataString(list.get(position)));
        // Selection is by label, not position, so two rows with equal labels are both highlighted;
        // a null selectedText highlights none.
        if (selectedText != null) {
            if (selectedText.equals(getDataString(list.get(position)))) {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.main_theme_color));
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                holder.iv.setVisibility(View.GONE);
            }
        } else {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
            holder.iv.setVisibility(View.GONE);
        }
        // Runs after the selection check and overrides its visibility for provinces and cities,
        // whose arrow always shows; other rows keep the visibility set above and only swap in the
        // check icon.
        if (list.get(position) instanceof ChinaRegionApi.AddressBean) {
            holder.iv.setVisibility(View.VISIBLE);
            holder.iv.setBackgroundResource(R.mipmap.next_ico);
        } else if (list.get(position) instanceof ChinaRegionApi.AddressBean.CitylistBean) {
            holder.iv.setVisibility(View.VISIBLE);
            holder.iv.setBackgroundResource(R.mipmap.next_ico);
        } else {
            holder.iv.setBackgroundResource(R.mipmap.item_selected_ico);
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap does nothing. selectedText is never changed in this
                // class, so the rebind only reflects edits the listener makes to the shared list.
                if (listener != null) {
                    listener.onClick(getDataString((list.get(position))), position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns "" for null or any other item type, so such rows show blank and never match a
     * non-empty selectedText.
     */
    public String getDataString(T item) {
        String result = "";
        if (item instanceof String) {
            result = (String) item;
        } else if (item instanceof ChinaRegionApi.AddressBean) {
            result = ((ChinaRegionApi.AddressBean) item).getProvinceName();
        } else if (item instanceof ChinaRegionApi.AddressBean.CitylistBean) {
            result = ((ChinaRegionApi.AddressBean.CitylistBean) item).getCityName();
        } else if (item instanceof ChinaRegionApi.AddressBean.CitylistBean.ArealistBean) {
            ChinaRegionApi.AddressBean.CitylistBean.ArealistBean areaItem = (ChinaRegionApi.AddressBean.CitylistBean.ArealistBean) item;
            result = areaItem.getAreaName();

        }

        return result;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(String text, int position);
    }

    /**
     * Both item layouts must provide rl, tv and iv ids, since one holder class serves both.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl;
        private TextView tv;
        private ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            tv = (TextView) itemView.findViewById(R.id.tv);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
