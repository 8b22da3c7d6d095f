/*
 * Orders PhoneContact entries by their letters string: equal letters tie, "@" sorts before
 * everything and "#" after everything, and any other pair falls back to natural String order.
 * getInstance lazily creates one shared comparator and returns it on later calls.
 */
package zt.im;

import java.util.Comparator;

import zt.db.PhoneContact;

/**
 * 根据拼音首字母排列联系人
 */
public class CopyPinyinComparator implements Comparator<PhoneContact> {

    public static CopyPinyinComparator instance = null;

    public static CopyPinyinComparator getInstance() {
        if (instance == null) {
            instance = new CopyPinyinComparator();
        }
        return instance;
    }

    @Override
    public int compare(PhoneContact o1, PhoneContact o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@")
                || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#")
                || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }

}
