/*
 * Turns Chinese text into lowercase pinyin initials for sorting and search. getFirstLetter does
 * the per-character work; getSelling keeps every character and swaps in initials where found,
 * while getFistSpelling keeps only the initials. The single instance is created eagerly and holds
 * the GB2312 charset, or null when the platform lacks it, in which case no Chinese character gets
 * an initial.
 */
package com.alvolio.music.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，用于好友 A-Z 排序和按拼音搜索。
 * 常用汉字（GB2312 一级字库，按拼音排列）按区位码区间取声母首字母；英文字母转小写原样保留；
 * 其他字符（二级字库汉字、数字、符号）原样保留，因此排序时归入 "#"。
 * 没有完整拼音表：getSelling 对汉字给出的也是首字母，如 "张三" -> "zs"。
 */
public class CharacterParser {

    /**
     * Ascending lower bounds of each initial's range of area-position codes; the last entry only
     * closes the final range, so this table has one more entry than SEC_POS_LETTERS, which has no
     * i, u or v.
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    private static final char[] SEC_POS_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser characterParser = new CharacterParser();

    private Charset gb2312;

    public static CharacterParser getInstance() {
        return characterParser;
    }

    private CharacterParser() {
        try {
            gb2312 = Charset.forName("GB2312");
        } catch (Exception e) {
            gb2312 = null;
        }
    }

    /**
     * 单个字符的拼音首字母（小写）；不是字母或常用汉字时返回 0
     */
    public char getFirstLetter(char ch) {
        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
            return Character.toLowerCase(ch);
        }
        // Only the basic CJK block is tried; anything outside it, including digits and
        // punctuation, yields 0.
        if (ch < 0x4E00 || ch > 0x9FA5 || gb2312 == null) {
            return 0;
        }
        byte[] bytes = String.valueOf(ch).getBytes(gb2312);
        if (bytes.length != 2) {
            return 0;
        }
        // Each GB2312 byte minus 160 gives the area and position numbers, combined as area * 100 +
        // position.
        int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        if (secPos < SEC_POS_VALUES[0] || secPos >= SEC_POS_VALUES[SEC_POS_VALUES.length - 1]) {
            return 0;
        }
        for (int i = 0; i < SEC_POS_LETTERS.length; i++) {
            // Example: a code of 1700 lies in [1637, 1833), index 1, so the initial is 'b'; the
            // bound check above guarantees a match, since i + 1 never passes the last entry.
            if (secPos >= SEC_POS_VALUES[i] && secPos < SEC_POS_VALUES[i + 1]) {
                return SEC_POS_LETTERS[i];
            }
        }
        return 0;
    }

    /**
     * 整个字符串的拼音（汉字取首字母，其余字符原样，字母转小写）
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char ch = chs.charAt(i);
            char letter = getFirstLetter(ch);
            sb.append(letter != 0 ? letter : ch);
        }
        return sb.toString();
    }

    /**
     * 每个字的首字母，只保留字母，如 "张三abc" -> "zsabc"
     */
    public String getFistSpelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char letter = getFirstLetter(chs.charAt(i));
            if (letter != 0) {
                sb.append(letter);
            }
        }
        return sb.toString();
    }
}
