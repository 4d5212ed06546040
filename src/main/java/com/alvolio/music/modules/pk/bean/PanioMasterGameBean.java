/*
 * Wraps the list of PanioMasterBean songs. Only the inner song type is Serializable, so a single
 * song can go through Java serialization but the wrapper cannot.
 */
package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 大钢琴师: the songs of the piano master list.
 */
public class PanioMasterGameBean {

    private List<PanioMasterBean> list;

    public List<PanioMasterBean> getList() {
        return list;
    }

    public void setList(List<PanioMasterBean> list) {
        this.list = list;
    }

    public static class PanioMasterBean implements Serializable {
        public String id;
        public String name;
        //时长(秒)
        public long time;
        //难度(星)
        public float level;
        public String bpm;
        //乐谱 MusicXML 地址
        public String note_url;
        //"1": 已解锁
        public String is_unlock;
        public String unlock_gold_number;
        //列表中是否选中, 仅客户端使用
        private boolean is_select;

        /**
         * Read with is_select() and written with setIs_select(); the flag is false for each song
         * until the client sets it.
         */
        public boolean is_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }

        public void setIs_unlock(String is_unlock) {
            this.is_unlock = is_unlock;
        }
    }
}
