/*
 * Plain holder, not a BaseEvent, of two View references (parent and focusedView) plus an int
 * position.
 */
package com.alvolio.music.event;

import android.view.View;

public class OnChatItemLongClickEvent {
    public View parent;
    public View focusedView;
    public int position;
    public OnChatItemLongClickEvent(View parent, View focusedView, int position){
        this.parent=parent;
        this.focusedView=focusedView;
        this.position=position;
    }
}
