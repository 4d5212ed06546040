/*
 * Holds a description and a list of rows. Each row names a title with its combo_request and
 * loss_star texts. All values are strings passed through unchanged; nothing is parsed or validated
 * here.
 */
package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * 名号说明: the level-challenge titles, what raises a star and what drops one.
 */
public class FameTipBean {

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
        private String fame_name;
        /**
         * Kept as a string even if it holds a count, so any number must be parsed by the reader.
         */
        private String combo_request;
        private String loss_star;

        public String getFame_name() {
            return fame_name;
        }

        public void setFame_name(String fame_name) {
            this.fame_name = fame_name;
        }

        public String getCombo_request() {
            return combo_request;
        }

        public void setCombo_request(String combo_request) {
            this.combo_request = combo_request;
        }

        public String getLoss_star() {
            return loss_star;
        }

        public void setLoss_star(String loss_star) {
            this.loss_star = loss_star;
        }
    }
}
