/*
 * Holds the answer to a sort painting question: a list of options, each carrying only an image
 * string, whose list order is the correct order; reading from a Parcel is handed to BaseAnswer.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;

import java.util.List;

/**
 * Answer for a sort painting question. The options come in the correct order.
 */
public class PaintSortAnswer extends BaseAnswer {

    protected PaintSortAnswer(Parcel in) {
        super(in);
    }

    private List<OptionsBean> options;

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public static class OptionsBean {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
