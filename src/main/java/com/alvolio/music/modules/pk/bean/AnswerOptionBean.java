/*
 * Pairs one offered character with its index and the TextView that shows it. Code holding the bean
 * can reach that view directly.
 */
package com.alvolio.music.modules.pk.bean;

import android.widget.TextView;

/**
 * 猜字选项: one offered character, its index, and the option view that shows it.
 */
public class AnswerOptionBean {

    private String answerOption;
    private int index;
    /**
     * Holds a live view, so while the bean is kept, that view and its context stay reachable.
     */
    private TextView optionView;

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TextView getOptionView() {
        return optionView;
    }

    public void setOptionView(TextView optionView) {
        this.optionView = optionView;
    }
}
