/*
 * Carries one int position, assigned from the sole constructor argument.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class PostReplayGoodClickEvent extends BaseEvent {
    public int position;
    public PostReplayGoodClickEvent (int position){
        this.position=position;
    }

}
