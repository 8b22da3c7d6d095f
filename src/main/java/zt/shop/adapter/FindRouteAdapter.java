/*
 * Shows logistics route offers in a RecyclerView, one row per LogisticsProductsBean. Each row
 * shows the contact name, the start and end addresses, car type and length, and the update time.
 * Tapping the phone text opens the dialer for that contact. The list is replaced, appended to or
 * refilled through the three data methods, and each one redraws the whole list.
 */
package zt.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import zt.shop.server.response.FindRouteResponse;

/*
 * 找路线界面列表adapter
 * */
public class FindRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<FindRouteResponse.ResultBean.LogisticsProductsBean> list;

    public FindRouteAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    public void setProductData(List<FindRouteResponse.ResultBean.LogisticsProductsBean> data) {
        // Adopts the caller's list (possibly null, which getItemCount treats as empty); later add
        // and refresh calls then mutate that same list.
        list = data;
        notifyDataSetChanged();
    }

    public void addProductData(List<FindRouteResponse.ResultBean.LogisticsProductsBean> data) {
        if (data != null) {
            list.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    public void refreshProductData(List<FindRouteResponse.ResultBean.LogisticsProductsBean> data) {
        // Passing back the list already held would otherwise be cleared before being copied from,
        // leaving it empty; the guard keeps it intact.
        if (data != list) {
            list.clear();
            if (data != null) {
                list.addAll(data);
            }
        }
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FindRouteViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.find_route_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FindRouteViewHolder) {
            final FindRouteResponse.ResultBean.LogisticsProductsBean bean = list.get(position);
            ((FindRouteViewHolder) holder).titleTV.setText(bean.getContactName());
            ((FindRouteViewHolder) holder).startTV.setText("");
            ((FindRouteViewHolder) holder).endTV.setText("");
            // Type 1 fills the start field and any other type fills the end field, with several of
            // one kind leaving the last. For example, addresses typed [1, 2, 2] show the first as
            // start and the third as end.
            for (int i = 0; i < bean.getAddresses().size(); i++) {
                if (bean.getAddresses().get(i).getType() == 1) {
                    ((FindRouteViewHolder) holder).startTV.setText(bean.getAddresses().get(i).getProvinceStr() + bean.getAddresses().get(i).getCityStr() + bean.getAddresses().get(i).getAreaStr() + bean.getAddresses().get(i).getAddress());
                } else {
                    ((FindRouteViewHolder) holder).endTV.setText(bean.getAddresses().get(i).getProvinceStr() + bean.getAddresses().get(i).getCityStr() + bean.getAddresses().get(i).getAreaStr() + bean.getAddresses().get(i).getAddress());
                }
            }
            ((FindRouteViewHolder) holder).carTV.setText(mContext.getString(R.string.common_models_prefix) + bean.getCarTypeStr());
            ((FindRouteViewHolder) holder).carSizeTV.setText(mContext.getString(R.string.common_car_size_prefix) + bean.getCarLengthStr());
            ((FindRouteViewHolder) holder).timeTv.setText(bean.getUpdateTime());
            ((FindRouteViewHolder) holder).phoneTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call. Any exception from starting it, such as no app handling the intent, is
                    // reported with a toast instead.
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
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class FindRouteViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV, startTV, endTV, carTV, carSizeTV, phoneTV, timeTv;

        FindRouteViewHolder(View itemView) {
            super(itemView);
            titleTV = (TextView) itemView.findViewById(R.id.find_route_item_title_tv);
            startTV = (TextView) itemView.findViewById(R.id.find_route_item_start_tv);
            endTV = (TextView) itemView.findViewById(R.id.find_route_item_end_tv);
            carTV = (TextView) itemView.findViewById(R.id.find_route_item_car_tv);
            carSizeTV = (TextView) itemView.findViewById(R.id.find_route_item_car_size_tv);
            phoneTV = (TextView) itemView.findViewById(R.id.find_store_house_item_phone_tv);
            timeTv = (TextView) itemView.findViewById(R.id.find_route_item_time_tv);
        }
    }
}
