/*
 * Keeps a private copy of the hot-area entries given to setData and reports their count to
 * RecyclerView, so the list gets one row per entry, each row being a plain View built from the
 * parent's context.
 */
package zt.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import zt.shop.server.response.RecommendResponse;

/**
 * 首页热点专区。
 */
public class ShopHomeHotMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list: setData copies entries in rather than keeping the caller's list,
     * so later changes to that list do not reach the adapter.
     */
    private final List<RecommendResponse.HotAreasEntity> list = new ArrayList<>();

    public void setData(List<RecommendResponse.HotAreasEntity> data) {
        // A null argument leaves the list empty; notifyDataSetChanged then redraws all rows,
        // because old and new positions are not compared.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
