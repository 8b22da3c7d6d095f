package zt.TCVideo.shortvideo.joiner.widget.swipemenu;

/**
 * The opening counterpart of Closeable.
 */
public interface Openable
{
    /**
     * 平滑打开左侧菜单
     */
    void smoothOpenLeftMenu();

    /**
     * 平滑打开右侧菜单
     */
    void smoothOpenRightMenu();
}
