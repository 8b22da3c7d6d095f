/*
 * Callback told when an item changes between idle, swipe and drag states, with the state values
 * limited by the ActionStateMode annotation.
 */
package zt.TCVideo.shortvideo.joiner.widget.swipemenu.touch;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>侧滑，拖拽item状态改变监听器</p>
 */
public interface OnItemStateChangedListener
{
    /**
     * These values equal ItemTouchHelper's ACTION_STATE constants, so a state from that helper can
     * be passed on unchanged.
     */
    int ACTION_STATE_IDLE = 0;
    int ACTION_STATE_SWIPE = 1;
    int ACTION_STATE_DRAG = 2;

    /**
     * IntDef with SOURCE retention lets lint flag any other int passed as the state; nothing is
     * kept at runtime.
     */
    @IntDef({ACTION_STATE_IDLE, ACTION_STATE_SWIPE, ACTION_STATE_DRAG})
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionStateMode
    {
    }

    /**
     * <p>拖拽状态改变监听</p>
     *
     * @param viewHolder  ViewHolder of item
     * @param actionState state
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, @ActionStateMode int actionState);
}
