/*
 * Carries a position, comment content, a to_user_name string and an int type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class QAPostCommitEvent extends BaseEvent {


    /**
     * Leaves both strings null and both ints 0 until the public fields are set.
     */
    public QAPostCommitEvent() {
    }

    public QAPostCommitEvent(int position, String content, String to_user_name, int type) {
        this.position = position;
        this.content = content;
        this.to_user_name = to_user_name;
        this.type = type;
    }

    public int position;
    public String content;
    public String to_user_name;
    public int type;

}
