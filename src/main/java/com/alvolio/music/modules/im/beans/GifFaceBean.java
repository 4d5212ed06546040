/*
 * One GIF of a sticker package as a database row with getters and setters: name is the hand-set
 * primary key, the other columns record the package tag, where the GIF is served and stored, and
 * faceIndex its place in the package. The decoded GifDrawable is held in memory only.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;

import pl.droidsonroids.gif.GifDrawable;

/**
 * One GIF of a sticker package in IM_DB: name is "<type>_<faceIndex>", type the package tag,
 * url where it is served, filePath where the unzipped file lies.
 */
public class GifFaceBean {

    /**
     * Not auto-incremented; for example package tag t with index 3 gives "t_3", so name must be
     * built from type and faceIndex before saving.
     */
    @Id
    @NoAutoIncrement
    private String name;
    private String type;
    private String url;
    /**
     * fileName and filePath are kept as separate columns, with nothing here joining them.
     */
    private String fileName;
    private String filePath;
    private int faceIndex;
    /**
     * Transient keeps the drawable out of the table; after loading from the database it is null
     * until the caller sets it again.
     */
    @Transient
    private GifDrawable gifDrawable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFaceIndex() {
        return faceIndex;
    }

    public void setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
    }

    public GifDrawable getGifDrawable() {
        return gifDrawable;
    }

    public void setGifDrawable(GifDrawable gifDrawable) {
        this.gifDrawable = gifDrawable;
    }
}
