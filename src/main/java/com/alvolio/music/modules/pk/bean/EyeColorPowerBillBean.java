/*
 * Carries the user's own rank in student_info and the ranking rows in list. Each row is a
 * GameBillInfo plus a level. Both classes are Serializable.
 */
package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 眼力劲排行: the user's own rank and the ranking list.
 */
public class EyeColorPowerBillBean implements Serializable {

    public useInfo student_info;
    public List<BillInfo> list;

    public static class useInfo implements Serializable {
        //排名
        public String cnt;
    }

    public static class BillInfo extends GameBillInfo {
        private String level;

        public String getLevel() {
            return level;
        }
    }
}
