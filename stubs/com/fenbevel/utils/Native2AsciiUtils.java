// Stand-in for the fenbevel utils: turns backslash-u-XXXX escapes (as native2ascii writes them) back into characters.
package com.fenbevel.utils;

public final class Native2AsciiUtils {

    private Native2AsciiUtils() {
    }

    public static String ascii2Native(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c == '\\' && (str.charAt(i + 1) == 'u' || str.charAt(i + 1) == 'U')
                    && isHex(str, i + 2, i + 6)) {
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s, int from, int to) {
        if (to > s.length()) {
            return false;
        }
        for (int k = from; k < to; k++) {
            if (Character.digit(s.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
