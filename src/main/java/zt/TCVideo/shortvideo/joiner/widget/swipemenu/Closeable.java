/*
 * Contract for smoothly closing a row's swipe menus: left, right, both, or one chosen by adapter
 * position.
 */
package zt.TCVideo.shortvideo.joiner.widget.swipemenu;

public interface Closeable
{
    /**
     * 平滑关闭左侧菜单
     */
    void smoothCloseLeftMenu();

    /**
     * 平滑关闭右侧菜单
     */
    void smoothCloseRightMenu();

    /**
     * 平滑关闭侧滑菜单
     */
    void smoothCloseMenu();

    /**
     * 根据位置平滑关闭侧滑菜单
     *
     * @param position 与viewHolder所在位置对应
     */
    void smoothCloseMenu(int position);
}
