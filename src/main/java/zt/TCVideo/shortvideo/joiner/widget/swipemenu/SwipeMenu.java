package zt.TCVideo.shortvideo.joiner.widget.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>侧滑菜单</p>: the item titles of one side's menu, filled by a SwipeMenuCreator.
 */
public class SwipeMenu
{
    private final List<String> mItems = new ArrayList<>();

    public void addMenuItem(String title)
    {
        mItems.add(title);
    }

    public List<String> getMenuItems()
    {
        return mItems;
    }

    public boolean hasMenuItems()
    {
        return !mItems.isEmpty();
    }
}
