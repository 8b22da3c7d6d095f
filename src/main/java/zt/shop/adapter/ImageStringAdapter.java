/*
 * Shows a grid or strip of image URLs in a RecyclerView. Tapping one opens
 * CopyPicturePagerActivity at that index with the whole URL list.
 */
package zt.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;

import copy.activity.CopyPicturePagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zt.shop.util.SDViewBinder;

public class ImageStringAdapter extends RecyclerView.Adapter<ImageStringAdapter.ImgStringViewHolder> {
    private Context mContext;
    private List<String> list;

    public ImageStringAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Null empties the current list in place; otherwise the caller's list is adopted without
     * copying.
     */
    public void setData(List<String> data) {
        if (data == null){
            list.clear();
        }else {
            list = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public ImgStringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgStringViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.image_string_item_layout, parent, false));
    }
    @Override
    public void onBindViewHolder(ImgStringViewHolder holder, final int position) {
        // The URL is handed to SDViewBinder together with the info_load_fail mipmap resource.
        SDViewBinder.setImageView(list.get(position),  holder.iv,R.mipmap.info_load_fail);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, CopyPicturePagerActivity.class);
                intent.putExtra("intent_img_position",position);
                // The list is cast to Serializable for the extra, which holds for ArrayList; a
                // list type that isn't Serializable would throw ClassCastException on tap.
                intent.putExtra("intent_img_data",(Serializable) list);
                mContext.startActivity(intent);

            }
        });
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    class ImgStringViewHolder extends RecyclerView.ViewHolder{
        SelectableRoundedImageView iv;
        public ImgStringViewHolder(View itemView) {
            super(itemView);
            iv= (SelectableRoundedImageView) itemView.findViewById(R.id.shop_home_class_item_sri);
        }
    }
}
