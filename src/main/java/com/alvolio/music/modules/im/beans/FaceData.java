/*
 * Structured message payload for a system face. Its type defaults to 2 and it carries the face
 * index. The two-argument constructor lets callers choose another type.
 */
package com.alvolio.music.modules.im.beans;

public class FaceData extends BaseData{
    public int sysfaceindex;

    public FaceData(int type, int sysfaceindex) {
        this.type = type;
        this.sysfaceindex = sysfaceindex;
    }

    public FaceData(int sysfaceindex) {
        this.type = 2;
        this.sysfaceindex = sysfaceindex;
    }

    public FaceData() {
        this.type = 2;
    }

}
