/*
 * Callback receiving the closeable row, adapter position, menu position and direction.
 */
package zt.TCVideo.shortvideo.joiner.widget.swipemenu;

/**
 * <p>侧滑菜单点击监听</p>
 */
public interface OnSwipeMenuItemClickListener
{
	void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
