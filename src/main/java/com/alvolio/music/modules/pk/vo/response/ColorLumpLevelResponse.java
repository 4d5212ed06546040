/*
 * Server reply carrying one DataBean with a level result: the level reached, the best level, a
 * new-record flag, the student's rank and an honour. It extends BaseResponse and adds only the
 * data field.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;

import java.io.Serializable;

/**
 * data is null until set, so check it before reading the level.
 */
public class ColorLumpLevelResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is Serializable and holds only String and int fields, so it can be written on its
     * own with Java serialization.
     */
    public static class DataBean implements Serializable {
        private String level;
        private String max_level;
        /**
         * is_new_record is an int flag while level and max_level are strings, so comparing levels
         * needs parsing first.
         */
        private int is_new_record;
        private String student_rank_num;
        private String honor_name;
        private String honor_icon;
        private String honor_sub_id;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMax_level() {
            return max_level;
        }

        public void setMax_level(String max_level) {
            this.max_level = max_level;
        }

        public int getIs_new_record() {
            return is_new_record;
        }

        public void setIs_new_record(int is_new_record) {
            this.is_new_record = is_new_record;
        }

        public String getStudent_rank_num() {
            return student_rank_num;
        }

        public void setStudent_rank_num(String student_rank_num) {
            this.student_rank_num = student_rank_num;
        }

        public String getHonor_name() {
            return honor_name;
        }

        public void setHonor_name(String honor_name) {
            this.honor_name = honor_name;
        }

        public String getHonor_icon() {
            return honor_icon;
        }

        public void setHonor_icon(String honor_icon) {
            this.honor_icon = honor_icon;
        }

        public String getHonor_sub_id() {
            return honor_sub_id;
        }

        public void setHonor_sub_id(String honor_sub_id) {
            this.honor_sub_id = honor_sub_id;
        }
    }
}
