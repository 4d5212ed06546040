/*
 * Bundles a test index, a list of RedLine objects and the canvas width and height into one
 * BaseEvent, so a receiver gets the lines and the canvas dimensions together in a single object.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.views.RedLine;

import java.util.ArrayList;

public class PaintDragLineEvent extends BaseEvent {
    public int test_index;
    public ArrayList<RedLine> redLines;
    public int canvasW;
    public int canvasH;

    public PaintDragLineEvent(int test_index, ArrayList<RedLine> redLines, int canvasW, int canvasH) {
        this.test_index = test_index;
        // The list reference is stored as given, so later changes the sender makes to that list
        // show through this event.
        this.redLines = redLines;
        this.canvasW = canvasW;
        this.canvasH = canvasH;
    }
}
