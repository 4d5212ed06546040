/*
 * Structured message payload for a shared game, holding its name, id, description, image URL and
 * link. Both constructors set type to 3.
 */
package com.alvolio.music.modules.im.beans;

/**
 * 游戏分享
 */
public class GameShareData extends BaseData {
    //游戏名称
    public  String name;
    public  String id;
    //游戏描述
    public  String content;
    public  String image_url;
    public  String url;

    public GameShareData(String name, String id, String content, String image_url, String url) {
        this.type = 3;
        this.name = name;
        this.id = id;
        this.content = content;
        this.image_url = image_url;
        this.url = url;
    }

    public GameShareData() {
        this.type = 3;
    }

    /**
     * Lets the type be changed after construction, overriding the 3 set by the constructors.
     */
    public void setType(int type) {
        this.type = type;
    }


}
