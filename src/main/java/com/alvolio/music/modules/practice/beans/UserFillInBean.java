/*
 * Holds one blank's entered text and whether it was judged right. FillInOptionViewHolder reads one
 * per row by adapter position.
 */
package com.alvolio.music.modules.practice.beans;

public class UserFillInBean {
    public String textEd;
    public boolean isRight;

    public String getTextEd() {
        return textEd;
    }

    public void setTextEd(String textEd) {
        this.textEd = textEd;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }
}
