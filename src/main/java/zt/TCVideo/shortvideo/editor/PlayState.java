/*
 * Integer play-state constants; the values skip 2, so compare by name rather than assume
 * consecutive numbers.
 */
package zt.TCVideo.shortvideo.editor;

public class PlayState
{
    public static final int STATE_NONE      = 0;
    public static final int STATE_PLAY      = 1;
    public static final int STATE_PAUSE     = 3;
    public static final int STATE_CUT       = 4;
    public static final int STATE_GENERATE  = 5;
    public static final int STATE_CANCEL    = 6;
}
