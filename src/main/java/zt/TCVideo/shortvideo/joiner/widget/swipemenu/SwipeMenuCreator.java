package zt.TCVideo.shortvideo.joiner.widget.swipemenu;

/**
 * Called for each adapter position, so menus can differ item by item.
 */
public interface SwipeMenuCreator
{
	/**
	 * <p>创建侧滑菜单</p>
	 *
	 * @param leftMenu  左侧滑菜单
	 * @param rightMenu 右侧滑菜单
	 * @param position  位置
	 */
	void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
