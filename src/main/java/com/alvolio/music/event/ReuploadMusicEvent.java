/*
 * Carries a TestingActivity.Upload object, stored by reference; RecheckMusicEvent has the same
 * shape.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.practice.widget.TestingActivity;

/**
 * 重新上传录音
 */
public class ReuploadMusicEvent extends BaseEvent {
    public ReuploadMusicEvent(TestingActivity.Upload upload) {
        this.upload = upload;
    }

    public TestingActivity.Upload upload;
}
