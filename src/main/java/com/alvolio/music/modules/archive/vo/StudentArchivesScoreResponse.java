/*
 * A read-only score board that is passed whole through a Bundle, which is why every class in its
 * graph implements Serializable. The subject keys "1" and "2" cannot be Java field names, so
 * Gson's SerializedName maps them onto _$1 and _$2 in both ScoreListBeanXX and ScoreRecordBeanXX.
 * score_list gives each period's breakdown, including the grade bands and a recursive detail tree.
 * score_record gives each period's totals, so one period appears in both halves under the same
 * subject key. A subject or list that is absent from the body comes back as null.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 学业成绩看板（getStudentArchivesScoreNew1）。data 整体经 Bundle 传给 AcademicRecordsViewPagerActivity，故都可序列化。
 * score_list 与 score_record 各按学科分为 "1"（音乐）和 "2"（美术）：score_list 是每个年级/学期的得分、等级区间（grade_conf，
 * 依次为 A B C D）和得分明细树（detail），score_record 是每个年级/学期的总分、满分和记录数。semester 为 0 时按年级、否则按学期统计。
 */
public class StudentArchivesScoreResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every type reachable from here must stay Serializable. A new field of a non-serializable
     * type would make putting this object into a Bundle fail.
     */
    public static class DataBean implements Serializable {
        /**
         * A value of 0 means the grade and semester fields below should be read as yearly figures;
         * any other value means they should be read per semester.
         */
        private int semester;
        private ScoreListBeanXX score_list;
        private ScoreRecordBeanXX score_record;
        /**
         * This flat list keeps grade, semester and score as strings, while the nested score beans
         * use ints for grade and semester.
         */
        private List<ListBean> list;

        public int getSemester() {
            return semester;
        }

        public ScoreListBeanXX getScore_list() {
            return score_list;
        }

        public ScoreRecordBeanXX getScore_record() {
            return score_record;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String grade;
            private String semester;
            private String score;

            public String getGrade() {
                return grade;
            }

            public String getSemester() {
                return semester;
            }

            public String getScore() {
                return score;
            }
        }

        /**
         * Either subject getter returns null when that subject key is absent from the body.
         */
        public static class ScoreListBeanXX implements Serializable {
            @SerializedName("1")
            private _$1Bean _$1;
            @SerializedName("2")
            private _$1Bean _$2;

            public _$1Bean get_$1() {
                return _$1;
            }

            public _$1Bean get_$2() {
                return _$2;
            }

            /**
             * This one type is shared by both subjects; only the key it was read from tells music
             * and art apart.
             */
            public static class _$1Bean implements Serializable {
                private List<ScoreListBean> score_list;

                public List<ScoreListBean> getScore_list() {
                    return score_list;
                }

                public static class ScoreListBean implements Serializable {
                    private int grade;
                    private int semester;
                    /**
                     * my_total_score is an int while full_score is a string, so a percentage needs
                     * a parse. For example, 72 over "80" gives 90%.
                     */
                    private int my_total_score;
                    private String full_score;
                    /**
                     * The list index gives the letter as 'A' plus the index: index 0 is A and
                     * index 3 is D. The bounds are strings, so a score has to be parsed before it
                     * can be placed in a band.
                     */
                    private List<GradeConfBean> grade_conf;
                    private List<DetailBean> detail;

                    public int getGrade() {
                        return grade;
                    }

                    public int getSemester() {
                        return semester;
                    }

                    public int getMy_total_score() {
                        return my_total_score;
                    }

                    public String getFull_score() {
                        return full_score;
                    }

                    public List<GradeConfBean> getGrade_conf() {
                        return grade_conf;
                    }

                    public List<DetailBean> getDetail() {
                        return detail;
                    }

                    public static class GradeConfBean implements Serializable {
                        private String min;
                        private String max;

                        public String getMin() {
                            return min;
                        }

                        public String getMax() {
                            return max;
                        }
                    }

                    /**
                     * A node of the breakdown tree. The same type is used at every depth, and a
                     * leaf has null or empty children.
                     */
                    public static class DetailBean implements Serializable {
                        private String cat_name;
                        private String my_score;
                        private String full_score;
                        /**
                         * The tree is recursive, so a full walk has to descend through children
                         * until it reaches a leaf.
                         */
                        private List<DetailBean> children;
                        /**
                         * This is the only field with a setter, so it is the one piece of state
                         * that can change after parsing. Because it is not transient, its current
                         * value goes into the Bundle with the rest of the tree.
                         */
                        private boolean show;

                        public String getCat_name() {
                            return cat_name;
                        }

                        public String getMy_score() {
                            return my_score;
                        }

                        public String getFull_score() {
                            return full_score;
                        }

                        public List<DetailBean> getChildren() {
                            return children;
                        }

                        public boolean isShow() {
                            return show;
                        }

                        public void setShow(boolean show) {
                            this.show = show;
                        }
                    }
                }
            }
        }

        /**
         * This mirrors ScoreListBeanXX with the same "1" and "2" keys. It needs its own inner type
         * because the list field here is named score_record.
         */
        public static class ScoreRecordBeanXX implements Serializable {
            @SerializedName("1")
            private _$1BeanX _$1;
            @SerializedName("2")
            private _$1BeanX _$2;

            public _$1BeanX get_$1() {
                return _$1;
            }

            public _$1BeanX get_$2() {
                return _$2;
            }

            public static class _$1BeanX implements Serializable {
                private List<ScoreRecordBean> score_record;

                public List<ScoreRecordBean> getScore_record() {
                    return score_record;
                }

                public static class ScoreRecordBean implements Serializable {
                    private int grade;
                    private int semester;
                    /**
                     * Only the record side carries a year.
                     */
                    private int year;
                    /**
                     * Here both totals are strings, unlike ScoreListBean, where my_total_score is
                     * an int.
                     */
                    private String my_total_score;
                    private String full_score;
                    /**
                     * record_count is an int count and is 0 when the field is absent.
                     */
                    private int record_count;

                    public int getGrade() {
                        return grade;
                    }

                    public int getSemester() {
                        return semester;
                    }

                    public int getYear() {
                        return year;
                    }

                    public String getMy_total_score() {
                        return my_total_score;
                    }

                    public String getFull_score() {
                        return full_score;
                    }

                    public int getRecord_count() {
                        return record_count;
                    }
                }
            }
        }
    }
}
