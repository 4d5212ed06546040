/*
 * Plain data holder for one splash advertisement: two images, a link, a start and end time and a
 * display type.
 */
package com.alvolio.music.modules.main.beans;

public class SplashAdBean {
    public String id;
    public String image;

    public String image1;
    public String url;
    public long start_time;
    public long end_time;
    public int show_type;
}
