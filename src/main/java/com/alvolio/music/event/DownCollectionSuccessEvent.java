package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 下载收藏成功
 */
public class DownCollectionSuccessEvent extends BaseEvent {
}
