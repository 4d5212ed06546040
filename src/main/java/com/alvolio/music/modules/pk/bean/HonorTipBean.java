/*
 * Holds a description and a list of rows, each pairing a level with its condition text. Getters
 * and setters pass the values through unchanged.
 */
package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * 荣誉说明: the levels of a game honour and how each is won.
 */
public class HonorTipBean {

    private String desc;
    private List<ListBean> list;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The level is text, not a number, so readers get the list's own order rather than a
         * numeric sort.
         */
        private String level;
        private String cond;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCond() {
            return cond;
        }

        public void setCond(String cond) {
            this.cond = cond;
        }
    }
}
