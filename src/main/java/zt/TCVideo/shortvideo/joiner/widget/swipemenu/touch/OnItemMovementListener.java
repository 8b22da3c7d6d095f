package zt.TCVideo.shortvideo.joiner.widget.swipemenu.touch;

import android.support.v7.widget.RecyclerView;

public interface OnItemMovementListener
{
    /**
     * Each direction is its own bit, matching ItemTouchHelper's values, so flags combine with |;
     * e.g. UP | DOWN = 3 allows only vertical moves.
     */
    int UP         = 1;
    int DOWN       = 1 << 1;
    int LEFT       = 1 << 2;
    int RIGHT      = 1 << 3;
    /**
     * Sets no bit, so no movement is allowed.
     */
    int INVALID    = 0;
    
    /**
     * 根据VH来控制是否拖放移动
     *
     * @param recyclerView 父布局
     * @param viewHolder   VH
     *
     * @return {@link #UP}, {@link #DOWN},
     * {@link #LEFT}, {@link #RIGHT} 或者它们的关系
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    
    /**
     * 根据VH来控制是否滑动移动
     *
     * @param recyclerView 父布局
     * @param viewHolder   VH
     *
     * @return {@link #UP}, {@link #DOWN},
     * {@link #LEFT}, {@link #RIGHT} 或者它们的关系
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
