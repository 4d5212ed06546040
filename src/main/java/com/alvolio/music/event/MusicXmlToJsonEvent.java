/*
 * Event object carrying a String music_json, stored as passed with no parsing here.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class MusicXmlToJsonEvent extends BaseEvent {
    public String music_json;

    public MusicXmlToJsonEvent(String music_json) {
        this.music_json = music_json;
    }
}
