/*
 * Practice subject filter: 0 none, 1 music, 2 painting, 3 all.
 */
package com.alvolio.music.common.constants;

public class PracticeType {
    //全部
    public static final int TYPE_ALL = 3;

    //音乐
    public static final int TYPE_MUSIC = 1;
    //美术
    public static final int TYPE_PAINTING = 2;
    public static final int TYPE_NONE = 0;

}
