/*
 * A BaseTag that also records which hand, left or right, the download belongs to.
 */
package com.alvolio.music.common.net;

public class Tag extends BaseTag {

    public int leftOrRight;//左手或右手
    public Tag(String url,int leftOrRight) {
        super(url);
        this.leftOrRight=leftOrRight;
    }
}
