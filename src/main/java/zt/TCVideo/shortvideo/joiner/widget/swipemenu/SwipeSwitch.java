/*
 * Combines the Openable and Closeable contracts into one menu switch type.
 */
package zt.TCVideo.shortvideo.joiner.widget.swipemenu;

public interface SwipeSwitch extends Openable, Closeable
{
}
