/*
 * Describes one media item by path, url, a del flag and a media type; constructors fill different
 * subsets, and del stays true unless a constructor is passed false.
 */
package com.alvolio.music.modules.archive.beans;

public class ImageBean {
    public String image_path;
    public String image_url;
    public boolean del = true;
    public int medie_type;//0:图片，1：音频

    public ImageBean() {
    }

    public ImageBean(String image_path, String image_url, boolean del) {
        this.image_path = image_path;
        this.image_url = image_url;
        this.del = del;
    }


    /**
     * Leaves image_url null and medie_type at 0.
     */
    public ImageBean(String image_path, boolean del) {
        this.image_path = image_path;
        this.del = del;
    }

    public int getMedie_type() {
        return medie_type;
    }

    public void setMedie_type(int medie_type) {
        this.medie_type = medie_type;
    }
}
