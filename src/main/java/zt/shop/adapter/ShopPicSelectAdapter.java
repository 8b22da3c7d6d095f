/*
 * Backs a grid of picked images for a form: one tile per Uri in the shared list, then a trailing
 * add tile at index list.size(). Tapping the add tile hands the same list to the host activity's
 * picture selector, which is chosen by the context's class. Tapping a picture's delete icon
 * removes it from that list and rebinds everything. Upload progress arrives through updateRate,
 * keyed by Uri, and is shown on the matching tile until it reads "100%". The add tile hides once
 * the list holds exactly maxSize entries.
 */
package zt.shop.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zt.shop.activity.AddBusineActivity;
import zt.shop.activity.AddMarketActivity;
import zt.shop.activity.AddProductNewActivity;
import zt.shop.activity.OfflineRemittanceActivity;
import zt.shop.activity.RefundApplyActivity;
import zt.shop.activity.RefundRefuseActivity;
import zt.shop.util.SDViewBinder;

/**
 * 发布商品图片选择
 */
public class ShopPicSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ADD_VIEW = 0;
    private static final int TYPE_PIC_VIEW = 1;
    private int maxSize;
    private Context mContext;
    /**
     * Held by reference, not copied: the caller, the picture selector and the delete handler all
     * change this same list, and every count and lookup here reads it live.
     */
    private List<Uri> list;
    /**
     * Only picks which add icon is drawn; it has no effect on picture tiles.
     */
    private boolean isProof = false;

    /**
     * Starts with an empty list and the same default limit as the two-argument constructor, so
     * the add tile is shown while the list is empty.
     */
    public ShopPicSelectAdapter(Context mContext) {
        this(mContext, new ArrayList<Uri>());
    }

    /**
     * maxSize is only compared for equality with the list size when the add tile is bound; it does
     * not stop the list itself from growing.
     */
    public ShopPicSelectAdapter(Context mContext, final List<Uri> list, int maxSize) {
        this.mContext = mContext;
        this.list = list;
        this.maxSize = maxSize;
    }

    public ShopPicSelectAdapter(final Context mContext, final List<Uri> list) {
        this(mContext, list, 6);
    }

    /**
     * Does not notify the adapter, so the new icon appears only when the add tile is next bound.
     */
    public void setisProof(boolean isProof) {
        this.isProof = isProof;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD_VIEW) {
            return new PicSelectAddViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pic_select_item, parent, false));
        } else {
            return new PicSelectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pic_select_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PicSelectAddViewHolder) {
            // With maxSize 6 and six pictures, getItemCount is 7 and position 6 is the add tile,
            // which is hidden; at five pictures it shows again.
            if (list.size() == maxSize) {
                ((PicSelectAddViewHolder) holder).iv.setVisibility(View.GONE);
            } else {
                ((PicSelectAddViewHolder) holder).iv.setVisibility(View.VISIBLE);
                if (this.isProof) {
                    ((PicSelectAddViewHolder) holder).iv.setBackgroundResource(R.mipmap.ic_add_proof);
                } else {
                    ((PicSelectAddViewHolder) holder).iv.setBackgroundResource(R.mipmap.ic_add_photo);
                }
                ((PicSelectAddViewHolder) holder).iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each matching host receives the live list; a context of any other class
                        // makes the tap do nothing.
                        if (mContext instanceof AddProductNewActivity) {
                            ((AddProductNewActivity) mContext).startPictureSelectorActivity(list);
                        } else if (mContext instanceof AddMarketActivity) {
                            ((AddMarketActivity) mContext).startPictureSelectorActivity(list);
                        } else if (mContext instanceof AddBusineActivity) {
                            ((AddBusineActivity) mContext).startPictureSelectorActivity(list);
                        } else if (mContext instanceof AddProductNewActivity) {
                            ((AddProductNewActivity) mContext).startPictureSelectorActivity(list);
                        } else if (mContext instanceof RefundApplyActivity) {
                            ((RefundApplyActivity) mContext).startPictureSelectorActivity(list);
                        } else if (mContext instanceof RefundRefuseActivity) {
                            ((RefundRefuseActivity) mContext).startPictureSelectorActivity(list);
                        } else if (mContext instanceof OfflineRemittanceActivity) {
                            ((OfflineRemittanceActivity) mContext).startPictureSelectorActivity(list);
                        }
                    }
                });
            }
        } else {
            // Picture rows always sit below list.size(), so get(position) is in range at bind
            // time.
            SDViewBinder.setImageView(list.get(position).toString(), ((PicSelectViewHolder) holder).iv);

            ((PicSelectViewHolder) holder).delIV.setVisibility(View.VISIBLE);
            ((PicSelectViewHolder) holder).delIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // position is the index captured at bind time; notifyDataSetChanged
                        // rebinds every row so later taps use fresh indexes, and an index that
                        // throws is only logged.
                        list.remove(position);
                        notifyDataSetChanged();
                    } catch (final Exception e) {
                        NLog.e(e.getMessage(), e);
                    }
                }
            });

            // The lookup uses Uri equality; a picture with no recorded rate shows no text, "100%"
            // also hides it, and any other string is shown as is.
            String rate = uploadPicRate.get(list.get(position));
            if (rate != null) {
                if ("100%".equals(rate)) {
                    ((PicSelectViewHolder) holder).tv.setVisibility(View.GONE);
                } else {
                    ((PicSelectViewHolder) holder).tv.setVisibility(View.VISIBLE);
                    ((PicSelectViewHolder) holder).tv.setText(rate);
                }
            } else {
                ((PicSelectViewHolder) holder).tv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Example: with two pictures, positions 0 and 1 are pictures and position 2 is the add
        // tile.
        return position == list.size() ? TYPE_ADD_VIEW : TYPE_PIC_VIEW;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    /**
     * Entries are only ever added or overwritten here; removing a picture from the list leaves its
     * rate in the map.
     */
    private HashMap<Uri, String> uploadPicRate = new HashMap<Uri, String>();

    /**
     * Rebinds every row; the rate appears on whichever tile holds an equal Uri, or nowhere if none
     * does.
     */
    public void updateRate(final Uri picPath, final String rate) {
        uploadPicRate.put(picPath, rate);
        notifyDataSetChanged();
    }

    class PicSelectViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView delIV;
        TextView tv;

        public PicSelectViewHolder(final View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            delIV = (ImageView) itemView.findViewById(R.id.del_iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * The add tile reuses the picture layout, so its delete icon and text are hidden once here and
     * never shown by onBindViewHolder.
     */
    class PicSelectAddViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView delIV;
        TextView tv;

        public PicSelectAddViewHolder(final View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            delIV = (ImageView) itemView.findViewById(R.id.del_iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
            delIV.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
    }


}
