package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

 /**
 * 签到完成，关闭弹窗
 */

public class CloseSignDialogEvent extends BaseEvent {
}
