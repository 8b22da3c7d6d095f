/*
 * Lists warehouse offers in a RecyclerView, one row per StorageProductsBean. Each row shows the
 * address, a time formatted by TimeTool, the type, a capacity summary and a unit price. Tapping
 * the phone text opens the dialer, and tapping the row opens StoreHouseInfoActivity with the bean.
 * Data arrives through set, add or refresh, and each one redraws the whole list.
 */
package zt.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import zt.shop.activity.StoreHouseInfoActivity;
import zt.shop.server.response.FindStoreHouseResponse;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

public class FindStoreHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<FindStoreHouseResponse.ResultBean.StorageProductsBean> list;

    public FindStoreHouseAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    public void setProductData(List<FindStoreHouseResponse.ResultBean.StorageProductsBean> data) {
        // Null is replaced by an empty list, so after this call list is non-null and add and
        // refresh can mutate it.
        list = data != null ? data : new ArrayList<FindStoreHouseResponse.ResultBean.StorageProductsBean>();
        notifyDataSetChanged();
    }

    public void addProductData(List<FindStoreHouseResponse.ResultBean.StorageProductsBean> data) {
        if (data != null) {
            list.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    public void refreshProductData(List<FindStoreHouseResponse.ResultBean.StorageProductsBean> data) {
        // Refreshing empties and refills the held list in place, so the reference passed to
        // setProductData keeps tracking the shown rows.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopListViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.find_store_house_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopListViewHolder) {
            final FindStoreHouseResponse.ResultBean.StorageProductsBean bean = list.get(position);
            ((ShopListViewHolder) holder).addressTV.setText(bean.getAddress().getAddress());
            ((ShopListViewHolder) holder).timeTV.setText(TimeTool.getFriedlyTimeStr(bean.getUpdateTime()));
            ((ShopListViewHolder) holder).typeTV.setText(mContext.getString(R.string.warehouse_type_prefix) + bean.getType_str());
            ((ShopListViewHolder) holder).sizeTV.setText(mContext.getString(R.string.warehouse_size_prefix) + getCapacitiesStr(bean.getCapacities()));
            // Storage standard 1 gets the yuan_day_tuo suffix and any other value gets
            // yuan_day_ton. For example, unit price 3 with standard 1 reads "￥3" followed by the
            // yuan_day_tuo text.
            if (bean.getStorageStandard() == 1) {
                ((ShopListViewHolder) holder).priceTV.setText("￥" + bean.getUnitPrice() + mContext.getString(R.string.yuan_day_tuo));
            } else {
                ((ShopListViewHolder) holder).priceTV.setText("￥" + bean.getUnitPrice() + mContext.getString(R.string.yuan_day_ton));
            }
            ((ShopListViewHolder) holder).phoneTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only prefills the dialer; if starting it throws, a toast
                    // replaces the crash.
                    try {
                        Intent telIntent = new Intent();
                        telIntent.setAction(Intent.ACTION_DIAL);
                        telIntent.setData(Uri.parse("tel:" + bean.getContactPhone()));
                        mContext.startActivity(telIntent);
                    } catch (Exception e) {
                        NToast.shortToast(mContext, mContext.getString(R.string.exception_cannot_be_used));
                    }
                }
            });
            ((ShopListViewHolder) holder).itemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean travels as an intent extra, which Intent only accepts for
                    // Serializable or Parcelable values; the detail screen reads it under
                    // "intent_store_house_info_data".
                    Intent intent = new Intent();
                    intent.setClass(mContext, StoreHouseInfoActivity.class);
                    intent.putExtra("intent_store_house_info_data", bean);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds a one-line capacity summary; null gives an empty string and each entry adds
     * "name:valueunit " with a trailing space.
     */
    private String getCapacitiesStr(List<FindStoreHouseResponse.ResultBean.StorageProductsBean.CapacitiesBean> data) {
        String result = "";
        if (data == null) {
            result = "";
        } else {
            for (FindStoreHouseResponse.ResultBean.StorageProductsBean.CapacitiesBean bean : data) {
                // The type is lowered by one before the name lookup, so type 1 reads entry 0. For
                // example, type 2, value 50 and unit "t" append getTypeName(1) + ":50t ".
                result = result + ShopParamsUtil.getTypeName(bean.getType() - 1) + ":" + bean.getCapacityValue() + bean.getCapacityUnitStr() + " ";
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class ShopListViewHolder extends RecyclerView.ViewHolder {
        TextView addressTV, timeTV, typeTV, sizeTV, priceTV, phoneTV;
        LinearLayout itemLl;

        ShopListViewHolder(View itemView) {
            super(itemView);
            itemLl = (LinearLayout) itemView.findViewById(R.id.store_house_item_ll);
            addressTV = (TextView) itemView.findViewById(R.id.find_store_house_item_add_tv);
            timeTV = (TextView) itemView.findViewById(R.id.find_store_house_item_time_tv);
            typeTV = (TextView) itemView.findViewById(R.id.find_store_house_item_type_tv);
            sizeTV = (TextView) itemView.findViewById(R.id.find_store_house_item_size_tv);
            priceTV = (TextView) itemView.findViewById(R.id.find_store_house_item_price_tv);
            phoneTV = (TextView) itemView.findViewById(R.id.find_store_house_item_phone_tv);
        }
    }

}
