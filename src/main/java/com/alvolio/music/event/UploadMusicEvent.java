/*
 * Carries a map from Integer keys to TestingActivity.Upload entries. The constructor keeps the
 * caller's map reference, so later changes to that map show through the event.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.practice.widget.TestingActivity;

import java.util.Map;

public class UploadMusicEvent extends BaseEvent {
    public Map<Integer, TestingActivity.Upload> uploadMap;

    public UploadMusicEvent(Map<Integer, TestingActivity.Upload> uploadMap){
        this.uploadMap = uploadMap;
    }

}
