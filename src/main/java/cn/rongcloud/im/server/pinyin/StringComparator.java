/*
 * Provides one shared comparator that orders strings containing a preset substring before those
 * without it. setStr must be called before sorting, and the substring is shared by every caller of
 * the single instance.
 */
package cn.rongcloud.im.server.pinyin;

import java.util.Comparator;

public class StringComparator implements Comparator<String> {

    private String Str;

    private static StringComparator singleInstance = null;

    private StringComparator() {
    }

    public static StringComparator getInstance() {
        if (singleInstance == null) {
            synchronized (StringComparator.class) {
                if (singleInstance == null)
                    singleInstance = new StringComparator();
            }
        }
        return singleInstance;
    }

    public void setStr(String Str) {
        this.Str = Str;
    }

    /**
     * With Str "ab": "cab" vs "xy" gives -1, "xy" vs "ab" gives 1, and two matches or two
     * non-matches give 0, so a stable sort keeps their order. If setStr was never called,
     * contains(null) throws NullPointerException.
     */
    @Override
    public int compare(String o1, String o2) {
        if (o1.contains(Str)) {
            return o2.contains(Str) ? 0 : -1;
        } else if (o2.contains(Str)) {
            return 1;
        }
        return 0;
    }
}
