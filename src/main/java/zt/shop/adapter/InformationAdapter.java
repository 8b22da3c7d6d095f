/*
 * Feeds a RecyclerView with information items, each row showing a title, an update time and a
 * thumbnail. The items live in productsList, which three data methods replace, append to or
 * refill, each ending in notifyDataSetChanged so the view redraws. onBindViewHolder fills each row
 * and sets a tap handler. The handler logs a custom analytics event and then opens the item's
 * outbound URL in a web view activity of this app.
 */
package zt.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;

import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import util.SharedPrefUtils;

import zt.shop.server.response.InformationResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.TimeTool;

public class InformationAdapter extends BaseRecycleViewAdapter {

    /**
     * The only body view type; any other type falls through to the base adapter when creating or
     * binding.
     */
    public static final int ITEM_TYPE_LIST = 1;
    protected Context mContext;
    protected List<InformationResponse.InformationBean> productsList;

    public InformationAdapter(Context context) {
        super(context);
        this.mContext = context;
        productsList = new ArrayList<InformationResponse.InformationBean>();
    }


    /**
     * Keeps the caller's list object itself, so later add or refresh calls change that same list;
     * null becomes a fresh empty list.
     */
    public void setProductData(List<InformationResponse.InformationBean> list) {
        productsList = list != null ? list : new ArrayList<InformationResponse.InformationBean>();
        notifyDataSetChanged();
    }


    /**
     * A null argument is ignored and, unlike the other two data methods, triggers no redraw.
     */
    public void addProductData(List<InformationResponse.InformationBean> list) {
        if (list != null) {
            productsList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Empties the current list in place and then copies the new items in; null leaves it empty but
     * still redraws.
     */
    public void refreshProductData(List<InformationResponse.InformationBean> gameCouponsDatas) {
        productsList.clear();
        if (gameCouponsDatas != null) {
            productsList.addAll(gameCouponsDatas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderCount() {
        // No header rows, so adapter positions map one to one onto productsList indexes.
        return 0;
    }

    @Override
    public int getBodyCount() {
        return productsList == null ? 0 : productsList.size();
    }

    @Override
    public int getBodyViewType(int position) {
        return ITEM_TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE_LIST
                ? new InformationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_information_item_layout, parent, false)) :
                super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InformationViewHolder) {
            // Subtracting the header count turns the adapter position into a list index; with zero
            // headers, position 3 reads productsList.get(3).
            final InformationResponse.InformationBean bean = productsList.get(position - getHeaderCount());
            ((InformationViewHolder) holder).tv.setText(bean.getTitle());
            ((InformationViewHolder) holder).timeTV.setText(TimeTool.getMDHMData(bean.getUpdateTime()));
            SDViewBinder.setImageView(bean.getThumbnail(), ((InformationViewHolder) holder).iv,R.mipmap.info_load_fail);

            ((InformationViewHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The "" + prefix turns a null title or phone into the text "null", since
                    // Properties.setProperty throws on null values; an item with id 42 is logged
                    // under the name TO_NEWS_ID_42.
                    Properties prop = new Properties();
                    prop.setProperty("name", "TO_NEWS_ID_" + bean.getId());
                    prop.setProperty("title", "" + bean.getTitle());
                    prop.setProperty("phone", "" + SharedPrefUtils.getInstance().getsUniquePhone());
                    StatService.trackCustomKVEvent(v.getContext(), "click_event", prop);

                    String url = bean.getOutUrl();
                    // An item without a URL only gets a toast and no navigation; a non-empty URL
                    // not starting with http opens nothing.
                    if (TextUtils.isEmpty(url)) {
                        NToast.shortToast(v.getContext(), mContext.getString(R.string.not_support));
                        return;
                    } else if (url.startsWith("http") || url.startsWith("https")) {
                        Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                        // Limiting the implicit web view action to this app's own package keeps
                        // other apps from answering it; the extras carry the URL and this
                        // adapter's class name.
                        intent.setPackage(v.getContext().getPackageName());
                        intent.putExtra("url", url);
                        intent.putExtra("intent_class_name", InformationAdapter.class.getName());
                        v.getContext().startActivity(intent);
                    }


                }
            });
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


    protected class InformationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        SelectableRoundedImageView iv;
        TextView tv;
        TextView timeTV;

        InformationViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.product_content_ll);
            iv = (SelectableRoundedImageView) itemView.findViewById(R.id.product_sri);
            tv = (TextView) itemView.findViewById(R.id.product_title_tv);
            timeTV = (TextView) itemView.findViewById(R.id.product_time_tv);

        }
    }


    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onLongClick(InformationResponse.InformationBean bean);
    }

}
