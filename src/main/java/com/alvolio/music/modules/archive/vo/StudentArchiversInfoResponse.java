/*
 * A read-only response body whose getters simply return what deserialization stored. It is used to
 * sync archive records incrementally: the list holds records changed since last_time, new_delete
 * names records to drop, and time is carried into the next request. A single flat ListBean covers
 * every rt_type, so most of its fields are meaningful for only some record kinds. Any list or map
 * that is absent from the body comes back as null.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 成长档案记录（mobileStudentGrowthArchiversInfo / mobileStudentGrowthArchiversDetail）。data.list 是 last_time 之后的记录，
 * time 是服务器时间（下次的 last_time），new_delete 按 rt_type 给出已删除的记录 id。
 * 记录的 rt_type：1 学生档案 2 出勤 3 得分 4 考试 5 练习 6 闯关 7 复习；question_num 是 题型 -> 题数。
 */
public class StudentArchiversInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * The time is a String here, unlike the int time in the feed response, so it has to be
         * parsed before any numeric use.
         */
        private String time;
        /**
         * The keys are rt_type values written as strings, and each value lists the ids of records
         * of that kind to remove. For example, {"2":["15","16"]} means attendance records 15 and
         * 16 were removed. Any rt_type with no removals may simply be absent from the map.
         */
        private Map<String, ArrayList<String>> new_delete;

        public List<ListBean> getList() {
            return list;
        }

        public String getTime() {
            return time;
        }

        public Map<String, ArrayList<String>> getNew_delete() {
            return new_delete;
        }

        /**
         * One shape for every record kind. Fields that a record's rt_type does not use are left at
         * their Java defaults: null for strings, lists and maps, 0 for ints, and 0.0 for accuracy.
         */
        public static class ListBean {
            private String id;
            /**
             * rt_type is the field that decides which of the other fields are meaningful, so it
             * should be read first.
             */
            private int rt_type;
            private String create_time;
            /**
             * stype is a string while type is an int, so the two cannot be compared directly.
             */
            private String stype;
            private int type;
            private String tag_name;
            private String class_time;
            private String video;
            private String contents;
            private int state;
            private String teacher_name;
            private String course;
            /**
             * score is a string while total_score is an int, so working out a ratio needs a parse
             * first. For example, "45" over 50 gives 0.9.
             */
            private String score;
            private int total_score;
            private String exam_type;
            private String exam_name;
            private String name;
            private int homework_total_score;
            /**
             * accuracy is the only floating-point field, and it stays at 0.0 for record kinds that
             * do not carry it.
             */
            private double accuracy;
            private int level;
            private int review_question_num;
            private String title;
            /**
             * activity_id is an int, while ids elsewhere in this record, such as id and admin_id,
             * are strings.
             */
            private int activity_id;
            private String admin_id;
            private List<String> img_arr;
            /**
             * Each key is a question kind and each value is the count of that kind. For example,
             * {"1":5,"3":2} means seven questions in total.
             */
            private Map<String, Integer> question_num;

            public String getId() {
                return id;
            }

            public int getRt_type() {
                return rt_type;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getStype() {
                return stype;
            }

            public int getType() {
                return type;
            }

            public String getTag_name() {
                return tag_name;
            }

            public String getClass_time() {
                return class_time;
            }

            public String getVideo() {
                return video;
            }

            public String getContents() {
                return contents;
            }

            public int getState() {
                return state;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getCourse() {
                return course;
            }

            public String getScore() {
                return score;
            }

            public int getTotal_score() {
                return total_score;
            }

            public String getExam_type() {
                return exam_type;
            }

            public String getExam_name() {
                return exam_name;
            }

            public String getName() {
                return name;
            }

            public int getHomework_total_score() {
                return homework_total_score;
            }

            public double getAccuracy() {
                return accuracy;
            }

            public int getLevel() {
                return level;
            }

            public int getReview_question_num() {
                return review_question_num;
            }

            public String getTitle() {
                return title;
            }

            public int getActivity_id() {
                return activity_id;
            }

            public String getAdmin_id() {
                return admin_id;
            }

            public List<String> getImg_arr() {
                return img_arr;
            }

            public Map<String, Integer> getQuestion_num() {
                return question_num;
            }
        }
    }
}
