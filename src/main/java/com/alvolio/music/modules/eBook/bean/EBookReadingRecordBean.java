/*
 * Holds one e-book reading record as a database row: which user read which book, unit and audio
 * track, when it was read, and the book's version, cover image and ownership flag. Every field is
 * private and is reached only through paired getters and setters. Each getter and setter is a
 * plain read or assignment, so no value is checked or converted on the way in or out.
 */
package com.alvolio.music.modules.eBook.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Class: 电子书阅读记录实体类
 * 数据库对应实体类
 */

public class EBookReadingRecordBean {

    @Id
    private String id;
    /**
     * 用户id
     */
    private String uid;
    /**
     * 课本id
     */
    private String bookID;
    /**
     * 课本名称
     */
    private String bookName;
    /**
     * 单元名称
     */
    private String unitName;
    /**
     * 单元index
     */
    private String unitIndex;
    /**
     * 音频名称
     */
    private String musicName;

    /**
     * 阅读时间
     */
    private long readTime;

    /**
     * 音频index
     */
    private String musicIndex;

    /**
     * 书籍 版本
     */
    private String bookVersion;

    /**
     * 书籍图片
     */
    private String bookImage;

    /**
     * 是否我的书籍
     */
    private int isMineBook;

    /**
     * The work type is kept as an int here, while AppreciationBean carries its ttype as a String,
     * so values moving between the two must be converted.
     */
    private int ttype;

    public int getTtype() {
        return ttype;
    }

    public void setTtype(int ttype) {
        this.ttype = ttype;
    }

    /**
     * The ownership flag is an int rather than a boolean; this class does not limit it to
     * particular values.
     */
    public int getIsMineBook() {
        return isMineBook;
    }

    public void setIsMineBook(int isMineBook) {
        this.isMineBook = isMineBook;
    }

    public String getBookImage() {
        return bookImage;
    }

    public void setBookImage(String bookImage) {
        this.bookImage = bookImage;
    }

    /**
     * The read time is a long, unlike the String index and name fields; this class fixes neither
     * its unit nor its range.
     */
    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getBookVersion() {
        return bookVersion;
    }

    public void setBookVersion(String bookVersion) {
        this.bookVersion = bookVersion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitIndex() {
        return unitIndex;
    }

    public void setUnitIndex(String unitIndex) {
        this.unitIndex = unitIndex;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicIndex() {
        return musicIndex;
    }

    public void setMusicIndex(String musicIndex) {
        this.musicIndex = musicIndex;
    }
}
