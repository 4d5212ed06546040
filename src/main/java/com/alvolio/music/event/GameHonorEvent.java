/*
 * Event object bundling three honor strings: name, icon and sub id. The constructor takes them in
 * that order and stores each unchecked, so nulls pass through.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class GameHonorEvent extends BaseEvent {
    public String honor_name;
    public String honor_icon;
    public String honor_sub_id;
    public GameHonorEvent(String honor_name, String honor_icon, String honor_sub_id) {
        this.honor_name = honor_name;
        this.honor_icon = honor_icon;
        this.honor_sub_id = honor_sub_id;
    }
}
