/*
 * One option in a color group: type, name, color, image and a choice flag that starts false.
 */
package com.alvolio.music.modules.practice.beans;

public class MatchColorGroupOptionBean {
    public String type;
    public String name;
    public int color_index;
    public String color_name;
    public String image_url;
    public int image_index;

    public boolean isChoose = false;
}
