/*
 * Backs a picker list where the user ticks entries from a body list into a header of up to five
 * choices, and can untick them back. The body rows are a RecyclerView over `list`, behind one
 * header row. The header holds an inner ListView adapter over `Selectlist`. Ticking a body row
 * moves its string from `list` into `Selectlist`, and unticking a header row moves it back. Both
 * directions end with `notifyDataSetChanged` on this adapter, so the header and the body are
 * rebuilt from the two shared lists.
 */
package zt.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import zt.shop.widget.ListViewInScroll;

public class FactoryAdapter extends BaseRecycleViewAdapter {

    private OnDeleteListener mListener;

    /**
     * 正常状态
     */
    public static final int ITEM_TYPE_LIST = 1;
    protected Context mContext;
    protected List<String> list;
    /**
     * Chosen entries, shown in the header; the check listener caps them at five. setSelectlist
     * swaps in the caller's list itself, so later ticks and unticks change that caller-owned list.
     */
    protected List<String> Selectlist=new ArrayList<>();

    public FactoryAdapter(Context context) {
        super(context);
        mContext = context;
        list = new ArrayList<>();
    }

    public void setDeleteListener(OnDeleteListener listener) {
        mListener = listener;
    }

    public void setSelectlist(List<String> selectlist) {
        Selectlist = selectlist;
    }

    /**
     * Adopts the caller's list without copying, so checkbox moves add to and remove from the
     * caller's list too.
     */
    public void setProductData(List<String> data) {
        list = data;
        notifyDataSetChanged();
    }

    public void addProductData(List<String> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderCount() {
        // A single header row takes adapter position 0, so the body entry for adapter position p
        // is list.get(p - 1).
        return 1;
    }

    @Override
    public int getBodyCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getBodyViewType(int position) {
        return ITEM_TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LIST) {
            return new FactoryViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.factory_item, parent, false));
        }else if (viewType ==10){
            return new FactoryHeaderViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.listview_layout, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FactoryViewHolder) {
            // Empty strings are bound as collapsed rows rather than blank visible rows.
            if (TextUtils.isEmpty(list.get(position-getHeaderCount()))){
                setVisibility(false,((FactoryViewHolder) holder).ll);
            }else {
                setVisibility(true,((FactoryViewHolder) holder).ll);
            }
            ((FactoryViewHolder) holder).tv.setText(list.get(position-getHeaderCount()));
            ((FactoryViewHolder) holder).mCheckbox.setChecked(false);
            ((FactoryViewHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((FactoryViewHolder) holder).mCheckbox.setChecked(true);
                }
            });
            ((FactoryViewHolder) holder).mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked){
                        // The check runs before adding, so four existing choices let a fifth in,
                        // and with five a sixth is refused. Unchecking in the else branch re-fires
                        // this listener with false, which does nothing.
                        if (Selectlist.size() < 5){
                            Selectlist.add(""+list.get(position-getHeaderCount()));
                            // remove(Object) drops the first equal string, so with duplicate
                            // entries the earliest copy is removed, not necessarily this row's.
                            list.remove(""+list.get(position-getHeaderCount()));
                            // Position 1 is the first body row; after it is taken, an empty string
                            // is put at index 0, and empty strings are bound as collapsed rows.
                            if (position == 1){
                                list.add(0,"");
                            }
                            notifyDataSetChanged();
                        }else {
                            ((FactoryViewHolder) holder).mCheckbox.setChecked(false);
                            NToast.shortToast(mContext,mContext.getString(R.string.max_factory_5));
                        }
                    }
                }
            });

        }  else if(holder instanceof FactoryHeaderViewHolder){
            // Every header bind wraps the current Selectlist in a fresh SelectAdapter, so the
            // header always reflects the latest list contents.
            SelectAdapter mAdapter = new SelectAdapter(this);
            ((FactoryHeaderViewHolder) holder).Selectview.setAdapter(mAdapter);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public void setVisibility(boolean isVisible, View view) {
        // The cast requires the view's layout params to be RecyclerView.LayoutParams, so the view
        // passed in must be the item's root inside the RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isVisible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            // Hiding sets GONE and also zeroes the size, so a collapsed row takes no space;
            // showing restores wrap-height, full-width params.
            view.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        view.setLayoutParams(params);
    }


    protected class FactoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        TextView tv;
        CheckBox mCheckbox;

        FactoryViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.factory_item_ll);
            tv = (TextView) view.findViewById(R.id.seach_result_tv);
            mCheckbox = (CheckBox) view.findViewById(R.id.rc_checkbox);
        }
    }
    protected class FactoryHeaderViewHolder extends RecyclerView.ViewHolder {
        ListViewInScroll Selectview;
        FactoryHeaderViewHolder(View view) {
            super(view);
            Selectview = (ListViewInScroll) view.findViewById(R.id.listviewinscroll);
        }
    }
    public interface OnDeleteListener {
        void delete(String data);
    }
    /**
     * ListView adapter for the header; it reads Selectlist and list of the enclosing
     * FactoryAdapter directly and holds that adapter only to trigger its refresh.
     */
    private class SelectAdapter extends BaseAdapter {
        private FactoryAdapter mAdapter;
        public SelectAdapter(FactoryAdapter mAdapter) {
            this.mAdapter = mAdapter;
        }
        @Override
        public int getCount() {
            return Selectlist.size();
        }
        @Override
        public Object getItem(int i) {
            return Selectlist.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflated without a parent, so the layout's root layout parameters are not
                // applied from XML.
                view = LayoutInflater.from(mContext).inflate(R.layout.factory_item, null);
            }
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.factory_item_ll);
            ll.setBackgroundColor(mContext.getResources().getColor(R.color.whitef5f5f5));
            TextView textView = (TextView) view.findViewById(R.id.seach_result_tv);
            textView.setText(Selectlist.get(i));
            final CheckBox mCheckbox = (CheckBox) view.findViewById(R.id.rc_checkbox);
            View line_view = view.findViewById(R.id.line_view);
            line_view.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
            // Header rows always start checked; the only action a user can take here is
            // unchecking.
            mCheckbox.setChecked(true);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCheckbox.setChecked(false);
                }
            });
            mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Unchecking appends the entry to the end of list and then removes it from
                    // Selectlist. The outer adapter is notified, so the body shows it again and
                    // the header is rebuilt without it.
                    if (!checked){
                        list.add(Selectlist.get(i));
                        Selectlist.remove(Selectlist.get(i));
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
            return view;
        }
    }
}
