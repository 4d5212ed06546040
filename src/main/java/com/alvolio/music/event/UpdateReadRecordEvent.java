/*
 * Carries an e-book reading record, the isMineBook flag and a book id. The three-argument
 * constructor stores all three unchecked.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.eBook.bean.EBookReadingRecordBean;

public class UpdateReadRecordEvent extends BaseEvent {

    public EBookReadingRecordBean eBookReadingRecordBean;
    public int isMineBook;//0收藏的 1是培训课程
    public String bookID;

    /**
     * Leaves every field at its default: both references null and isMineBook 0.
     */
    public UpdateReadRecordEvent(){}


    public UpdateReadRecordEvent(EBookReadingRecordBean eBookReadingRecordBean, int isMineBook,String bookID) {
        this.eBookReadingRecordBean = eBookReadingRecordBean;
        this.isMineBook = isMineBook;
        this.bookID = bookID;
    }

}
