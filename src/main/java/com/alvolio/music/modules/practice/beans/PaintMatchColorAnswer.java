/*
 * Holds a match-colour question as getters and setters only, with no checks on the values. The
 * Parcel constructor reads only what BaseAnswer reads, so art_color_pic and options are not taken
 * from the Parcel in this class.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;

import java.util.List;

/**
 * Answer for a match-colour painting question: the picture, and per group its base colour index
 * (1-12) and the parts to colour, each with its kind (1 neighbouring, 2 contrasting colour).
 */
public class PaintMatchColorAnswer extends BaseAnswer {

    protected PaintMatchColorAnswer(Parcel in) {
        super(in);
    }

    private String art_color_pic;
    private List<OptionsBean> options;

    public String getArt_color_pic() {
        return art_color_pic;
    }

    public void setArt_color_pic(String art_color_pic) {
        this.art_color_pic = art_color_pic;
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
         * Kept as a String, so callers parse the base colour index themselves.
         */
        private String color;
        private List<OpBean> op;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<OpBean> getOp() {
            return op;
        }

        public void setOp(List<OpBean> op) {
            this.op = op;
        }

        public static class OpBean {
            /**
             * Also a String, so the part kinds compare as "1" and "2", not as numbers.
             */
            private String type;
            private String name;
            private String url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
