/*
 * Carries a SingleTestResultResponse.Data object, an int index and a fileName string.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.myLibrary.vo.response.SingleTestResultResponse;

public class SubmitEvent extends BaseEvent {
    public SubmitEvent (SingleTestResultResponse.Data data,  int index){
        this.data=data;
        this.index=index;

    }
    public SingleTestResultResponse.Data data;
    public int index;
    /**
     * Not set by the constructor, so it stays null until assigned directly.
     */
    public String fileName;
}
