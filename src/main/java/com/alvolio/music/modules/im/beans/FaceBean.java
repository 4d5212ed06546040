/*
 * Pairs an int index with a string id. Both are set once in the constructor and read through the
 * public fields.
 */
package com.alvolio.music.modules.im.beans;

//静态表情用的 图片资源id 的 包装类
public class FaceBean {


    public FaceBean(int index, String id) {
        this.index = index;
        this.id = id;
    }

    public int index;
    public String id;
}
