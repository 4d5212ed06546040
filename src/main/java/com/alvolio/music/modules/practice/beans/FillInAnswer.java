package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;

import java.util.List;

/**
 * Answer for a fill-in painting question. correct holds 1-based option numbers: "," separates the
 * blanks and "&" joins options that may fill a group of blanks in any order, e.g. "1,2&3".
 */
public class FillInAnswer extends BaseAnswer {

    protected FillInAnswer(Parcel in) {
        super(in);
    }

    /**
     * For example, "1,2&3" means blank one takes option 1, and blanks two and three take options 2
     * and 3 in either order.
     */
    public String correct;
    public List<Item> options;

    public static class Item {
        public String text;
    }
}
