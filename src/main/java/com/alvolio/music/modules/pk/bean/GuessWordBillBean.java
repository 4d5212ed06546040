package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 看图填字排行: the user's own rank and the ranking list.
 */
public class GuessWordBillBean implements Serializable {

    public useInfo student_info;
    public List<BillInfo> list;

    public static class useInfo implements Serializable {
        //排名
        public String cnt;
        //已过关数
        public String wsort;
    }

    /**
     * Adds wsort, the passed-level count, to the shared row; like useInfo it is a string, not a
     * number.
     */
    public static class BillInfo extends GameBillInfo {
        private String wsort;

        public String getWsort() {
            return wsort;
        }
    }
}
