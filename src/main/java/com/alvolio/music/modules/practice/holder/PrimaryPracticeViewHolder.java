/*
 * Binds one string, the question-type name, into a list row: the constructor inflates the given
 * layout through BaseViewHolder and looks up the title view once, and setData writes each bound
 * string into it.
 */
package com.alvolio.music.modules.practice.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;

/**
 * Shows the name of one question type in the practice-by-type list.
 */
public class PrimaryPracticeViewHolder extends BaseViewHolder<String> {
    TextView tv_title;

    public PrimaryPracticeViewHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        tv_title = (TextView) $(R.id.tv_title);
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        tv_title.setText(data);
    }
}
