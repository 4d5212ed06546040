package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 作答界面点击 + 按钮 的回调
 */

public class AddImageClickEvent extends BaseEvent {
}
