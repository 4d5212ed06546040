/*
 * Content string tagged with an int type, where the constants TV, IV and VD supply the values 0, 1
 * and 2.
 */
package com.alvolio.music.modules.practice.beans;

public class DescriptionBean {

    public static final int TV = 0;
    public static final int IV = 1;
    public static final int VD = 2;

    public String content; // 内容
    public int type; // 内容类型

    public DescriptionBean(int type, String content) {
        this.type = type;
        this.content = content;
    }

}
