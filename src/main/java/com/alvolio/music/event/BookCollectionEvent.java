/*
 * Pairs an e-book bean with a free-form type string; the constructor stores both without checking
 * either.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.eBook.bean.EBookBean;

/**
 * 乐谱标记下载样式
 */
public class BookCollectionEvent extends BaseEvent {
    public EBookBean book;
    public String type;

    public BookCollectionEvent(EBookBean book, String type) {
        this.book = book;
        this.type = type;
    }
}
