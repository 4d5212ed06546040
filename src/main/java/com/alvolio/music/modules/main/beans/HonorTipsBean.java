/*
 * Getters only, so values are filled reflectively. Each ListBean pairs a game name with its honor
 * name as strings, and list stays null when absent.
 */
package com.alvolio.music.modules.main.beans;

import java.util.List;

/**
 * 荣誉说明：desc 为说明文字，list 为各版块可得的荣誉
 */
public class HonorTipsBean {
    private String desc;
    private List<ListBean> list;

    public String getDesc() {
        return desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String game_name;
        private String honor_name;

        public String getGame_name() {
            return game_name;
        }

        public String getHonor_name() {
            return honor_name;
        }
    }
}
