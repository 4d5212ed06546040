/*
 * Carries three ints: shareId, shareUId and shareType.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ShareNeedInfoEvent extends BaseEvent {
    /**
     * Arguments arrive in field order; all three are int, so a swap compiles silently.
     */
    public ShareNeedInfoEvent (int shareId, int shareUId, int shareType){
        this.shareId=shareId;
        this.shareUId=shareUId;
        this.shareType=shareType;
    }
    public int shareId;
    public int shareUId;
    public int shareType;

}
