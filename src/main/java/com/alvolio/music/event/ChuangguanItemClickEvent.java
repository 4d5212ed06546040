/*
 * Carries a clicked item's list position and its un_code string, both set by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * ChuangguanItem点击事件
 */
public class ChuangguanItemClickEvent extends BaseEvent {

    public int position;
    public String un_code;
    public ChuangguanItemClickEvent(int position,String un_code){
        this.position=position;
        this.un_code=un_code;
    }
}
