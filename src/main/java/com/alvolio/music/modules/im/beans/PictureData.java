/*
 * Structured message payload for a picture, holding its file path and optional size metadata.
 * Every constructor sets type to 1.
 */
package com.alvolio.music.modules.im.beans;

public class PictureData extends BaseData {
    //文件路径
    public String filepath;

    //文件宽
    public int image_width;

    //文件高
    public int image_height;

    //文件大小
    public int image_size;

    public PictureData(String filepath) {
        this.type = 1;
        this.filepath = filepath;
    }


    /**
     * The arguments come as height then width, while the fields are declared width then height, so
     * callers must follow this order.
     */
    public PictureData(String filepath, int image_height, int image_width, int image_size) {
        this.type = 1;
        this.image_height = image_height;
        this.filepath = filepath;
        this.image_width = image_width;
        this.image_size = image_size;
    }

    public PictureData() {
        this.type = 1;

    }
}
