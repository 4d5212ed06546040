/*
 * Event object carrying an index, a type and a map from Integer keys to lists of Integers.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

import java.util.List;
import java.util.Map;

public class LineDrawEvent extends BaseEvent {
    public int index;
    public int type;
    public Map<Integer, List<Integer>> linesMap;
    public LineDrawEvent(int index,int type,Map<Integer, List<Integer>> linesMap){
        this.index =index;
        this.type = type;
        // The map reference is shared, so edits the sender makes after construction are seen by
        // readers.
        this.linesMap = linesMap;
    }
}
