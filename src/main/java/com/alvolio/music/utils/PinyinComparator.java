/*
 * Orders friends for an indexed list. It sorts first by sort letter, with a missing letter treated
 * as "#", and then by full pinyin when the letters match.
 */
package com.alvolio.music.utils;

import com.alvolio.music.modules.im.beans.FriendsBean;

import java.util.Comparator;

/**
 * 好友按首字母 A-Z 排序，"@" 在最前，"#" 在最后；首字母相同时按拼音排序
 */
public class PinyinComparator implements Comparator<FriendsBean> {

    @Override
    public int compare(FriendsBean o1, FriendsBean o2) {
        String s1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String s2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (s1.equals(s2)) {
            String p1 = o1.getAllPinyin() == null ? "" : o1.getAllPinyin();
            String p2 = o2.getAllPinyin() == null ? "" : o2.getAllPinyin();
            return p1.compareTo(p2);
        }
        // Handles the special groups before plain string order. For example, "@" vs "A" gives -1,
        // and "#" vs "Z" gives 1.
        if (s1.equals("@") || s2.equals("#")) {
            return -1;
        } else if (s1.equals("#") || s2.equals("@")) {
            return 1;
        }
        return s1.compareTo(s2);
    }
}
