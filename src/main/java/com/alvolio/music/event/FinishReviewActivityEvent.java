package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 保存为PDF后finish的通知
 */

public class FinishReviewActivityEvent extends BaseEvent {

}
