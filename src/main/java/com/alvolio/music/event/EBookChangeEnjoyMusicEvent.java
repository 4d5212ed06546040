package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 更换背景音乐
 */
public class EBookChangeEnjoyMusicEvent extends BaseEvent {
}
