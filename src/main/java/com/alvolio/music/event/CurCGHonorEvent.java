/*
 * Carries the current challenge honour: an upgrade flag plus the honour's name and code strings,
 * set in that order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 当前闯关荣誉广播
 * 1、3、5升级
 */
public class CurCGHonorEvent extends BaseEvent {
    public int type;//0无升级,1升级
    public String honor_name;
    public String honor_code;

    public CurCGHonorEvent(int type, String honor_name, String honor_code) {
        this.type=type;
        this.honor_name = honor_name;
        this.honor_code = honor_code;
    }
}
