package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;

/**
 * Answer of an appreciation (赏析) task; the page itself is a web page, so only the base fields
 * are kept.
 */
public class AppreciationAnswer extends BaseAnswer {

    /**
     * Only the base fields are read from the parcel.
     */
    protected AppreciationAnswer(Parcel in) {
        super(in);
    }
}
