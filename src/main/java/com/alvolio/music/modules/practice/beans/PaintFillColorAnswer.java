package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;

import java.util.List;

/**
 * Answer for a fill-colour painting question: the base picture, one layer per option with the
 * colours offered for it, and per option the index of its correct colour.
 */
public class PaintFillColorAnswer extends BaseAnswer {

    protected PaintFillColorAnswer(Parcel in) {
        super(in);
    }

    private String art_color_pic;
    /**
     * One entry per option, in the same order as options: the index of that option's correct
     * colour within its colors list.
     */
    private List<String> correct;
    /**
     * Each option is one layer drawn over art_color_pic.
     */
    private List<OptionsBean> options;

    public String getArt_color_pic() {
        return art_color_pic;
    }

    public void setArt_color_pic(String art_color_pic) {
        this.art_color_pic = art_color_pic;
    }

    public List<String> getCorrect() {
        return correct;
    }

    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public static class OptionsBean {
        private String text;
        /**
         * The option's own layer image.
         */
        private String url;
        /**
         * 1 while this option is the one being coloured; kept on the client only.
         */
        private int isChoose;
        /**
         * The colours offered for this option; checked marks the one chosen.
         */
        private List<ColorsBean> colors;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsChoose() {
            return isChoose;
        }

        public void setIsChoose(int isChoose) {
            this.isChoose = isChoose;
        }

        public List<ColorsBean> getColors() {
            return colors;
        }

        public void setColors(List<ColorsBean> colors) {
            this.colors = colors;
        }

        public static class ColorsBean {
            /**
             * rgb : hex colour without '#', e.g. FF0000
             */
            private String rgb;
            /**
             * Marks the colour picked for the option; correct holds the expected one.
             */
            private boolean checked;

            public String getRgb() {
                return rgb;
            }

            public void setRgb(String rgb) {
                this.rgb = rgb;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
