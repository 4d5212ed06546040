/*
 * Mutable holder for a line segment: current start and stop coordinates, two further coordinate
 * sets (old and j-prefixed) kept alongside, and an int type, all public and unchecked.
 */
package com.alvolio.music.common.views;

public class RedLine {
    public float startX;
    public float startY;
    public float stopX;
    public float stopY;
    public float oldstartX;
    public float oldstartY;
    public float oldstopX;
    public float oldstopY;
    public float jStartX;
    public float jStartY;
    public float jStopX;
    public float jStopY;
    public int type;
    public RedLine(){

    }
    /**
     * Fills only the current endpoints and type; the old and j coordinates keep their default 0.
     */
    public RedLine(float startX,float startY,float stopX,float stopY,int type){
        this.startX=startX;
        this.startY=startY;
        this.stopX=stopX;
        this.stopY=stopY;
        this.type=type;

    }
}
