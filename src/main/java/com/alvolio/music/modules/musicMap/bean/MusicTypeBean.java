/*
 * Public-field record of a music name, a type string and an image resource id, all three filled by
 * the constructor.
 */
package com.alvolio.music.modules.musicMap.bean;

public class MusicTypeBean {
    public String music_name;
    public String music_type;
    public int image_id;

    /**
     * The parameter type goes into music_type, and img_id goes into image_id.
     */
    public MusicTypeBean(String music_name, String type, int img_id) {
        this.music_name = music_name;
        this.music_type = type;
        this.image_id = img_id;
    }
}
