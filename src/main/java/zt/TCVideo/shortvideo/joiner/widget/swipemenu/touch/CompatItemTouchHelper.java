package zt.TCVideo.shortvideo.joiner.widget.swipemenu.touch;

import android.support.v7.widget.helper.ItemTouchHelper;

public class CompatItemTouchHelper extends ItemTouchHelper
{
    
    private ItemTouchHelper.Callback mTouchCallback;
    
    /**
     * Creates an ItemTouchHelper that will work with the given Callback.
     * <p>
     * You can attach ItemTouchHelper to a RecyclerView via
     * {@link #attachToRecyclerView(RecyclerView)}. Upon attaching, it will add an
     * {@link RecyclerView.OnItemTouchListener} to the RecyclerView.
     *
     * @param callback The Callback which controls the behavior of this touch helper.
     */
    public CompatItemTouchHelper(ItemTouchHelper.Callback callback)
    {
        super(callback);
        // Kept here because ItemTouchHelper gives no public getter for its callback.
        mTouchCallback = callback;
    }
    
    /**
     * Returns the callback passed to the constructor; this class never reassigns it.
     */
    public ItemTouchHelper.Callback getCallback()
    {
        return mTouchCallback;
    }
    
}
