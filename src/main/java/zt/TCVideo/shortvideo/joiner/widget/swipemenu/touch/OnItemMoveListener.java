package zt.TCVideo.shortvideo.joiner.widget.swipemenu.touch;

/**
 * <p>项移动监听</p>
 */
public interface OnItemMoveListener
{
    /**
     * <p>item 移动</p>
     *
     * @param fromPosition 位置
     * @param toPosition   目标位置
     *
     * @return 是否移动成功
     */
    boolean onItemMove(int fromPosition, int toPosition);
    
    /**
     * <p>item 移除</p>
     *
     * @param position 位置
     */
    void onItemDismiss(int position);
}
