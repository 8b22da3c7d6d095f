/*
 * Base RecyclerView adapter that arranges optional header rows, subclass body rows and a single
 * footer row showing a more-data text. Subclasses supply header and body counts and body view
 * types, and getItemCount and getItemViewType merge them into one position range. The base class
 * creates and binds only the footer holder.
 */
package zt.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final int ITEM_TYPE_HEADER=10;
    public static final int ITEM_TYPE_LIST=11;
    public static final int ITEM_TYPE_FOOTER=12;
    protected Context mContext;
    /**
     * Controls the footer's line_left and line_right views; false hides them.
     */
    private Boolean textVistist=false;
    private String text;

    public BaseRecycleViewAdapter(Context mContext) {
        this.mContext =mContext;
    }

    public void setMoreDataText(String text){
         this.text=text;
    }
    public void setTextVisitst(Boolean isShow){
        textVistist=isShow;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==ITEM_TYPE_FOOTER){
            return new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycle_view_adapter_more_layout,parent,false));
        }
        // Non-footer view types get null here, so this class creates no header or body holders.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  FooterViewHolder){
            ((FooterViewHolder)holder).tv.setText(""+text);
            if( textVistist){
                ((FooterViewHolder) holder).lineLeft.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).lineRight.setVisibility(View.VISIBLE);
            }else {
                ((FooterViewHolder) holder).lineLeft.setVisibility(View.GONE);
                ((FooterViewHolder) holder).lineRight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount()+getBodyCount()+getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the header count are headers, the next getBodyCount positions take the
        // subclass type, and the rest are footer; e.g. 1 header, 3 body rows and a footer map
        // position 0 to header, 1 to 3 to body and 4 to footer.
        return position<getHeaderCount() ? ITEM_TYPE_HEADER : (getBodyCount()>0 && (position<getBodyCount()+getHeaderCount())?getBodyViewType(position):ITEM_TYPE_FOOTER);
    }

    public abstract int getHeaderCount();
    public abstract int getBodyCount();
    public abstract int getBodyViewType(int position);
    public int getFooterCount(){
        // Adds a footer only when a text is set and at least one header or body row exists, so an
        // empty list shows none.
        return text!=null && (getHeaderCount()!=0 || getBodyCount()!=0) ?1:0;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder{
        private TextView tv;
        private LinearLayout lineLeft,lineRight;
        FooterViewHolder(View itemView) {
            super(itemView);
            tv=(TextView)itemView.findViewById(R.id.tv);
            lineLeft=(LinearLayout) itemView.findViewById(R.id.line_left);
            lineRight=(LinearLayout) itemView.findViewById(R.id.line_right);
        }
    }
}
