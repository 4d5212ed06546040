/*
 * Mirrors the getGoldPowerConf reply field by field for Gson. Every nested class is a static
 * public holder whose field names must match the JSON keys, except packageX, which is mapped from
 * "package". Many counts and prices arrive as strings and others as ints, so check each field's
 * type before doing arithmetic. Keys absent from the reply leave their fields null or 0, so
 * callers must expect null for any nested block.
 */
package com.alvolio.music.modules.main.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 金币体力配置（getGoldPowerConf）：conf 为游戏、体力、复习、练评、闯关、签到的配置，
 * mine_gold_num 为当前金币数，daysign_conf 为签到状态，growth 为可获得的成长值。
 * 缓存在 snappydb "gameConf" 的 "game" 中。
 */
public class GoldPowerConfBean {
    /**
     * code and msg are declared here directly, since the class extends no response base.
     */
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public ConfBean conf;
        public String mine_gold_num;
        /**
         * Typed as the same DaysignConfBean nested inside ConfBean. The reply can carry sign-in
         * state at this level and inside conf, and the two are separate objects.
         */
        public ConfBean.DaysignConfBean daysign_conf;
        public GrowthBean growth;

        public ConfBean getConf() {
            return conf;
        }

        public ConfBean.DaysignConfBean getDaysign_conf() {
            return daysign_conf;
        }

        /**
         * Every growth value, including end_time, is a string, so sums or comparisons need parsing
         * first.
         */
        public static class GrowthBean {
            public String growth_num;
            public String end_time;
            public String review_score;
            public String exam_score;
            public String homework_score;
            public String teaching_score;
        }

        public static class ConfBean {
            public String update_time;
            public PowerConfBean power_conf;
            public List<String> get_gold_way;
            public List<String> review_num_arr;
            public ReviewConfBeanX review_conf;
            public ExamConfBeanX exam_conf;
            public List<ExamCelestaConf> exam_instrument_conf;
            public ThroughConfBean through_conf;
            public GameConfBean game_conf;
            public DaysignConfBean daysign_conf;

            public DaysignConfBean getDaysign_conf() {
                return daysign_conf;
            }

            public static class DaysignConfBean {
                public int signed_times;
                public boolean is_signed_today;
                public List<String> reward;

                public int getSigned_times() {
                    return signed_times;
                }

                public boolean isIs_signed_today() {
                    return is_signed_today;
                }
            }

            /**
             * The power settings are ints; packageX holds a list of pairs, each with a physical
             * and a gold amount as strings.
             */
            public static class PowerConfBean {
                public int init_physical;
                public int total_physical;
                public int time;
                public int physical_num;
                /**
                 * package is a Java keyword, so the field takes another name and this annotation
                 * maps the JSON key onto it. Without the annotation, packageX would stay null.
                 */
                @SerializedName("package")
                public List<PackageBean> packageX;

                public List<PackageBean> getPackageX() {
                    return packageX;
                }

                public static class PackageBean {
                    public String physical;
                    public String gold;
                }
            }

            /**
             * A wrapper whose list uses the same key again, so the JSON nests as
             * review_conf.review_conf; exam_conf below follows the same shape.
             */
            public static class ReviewConfBeanX {
                public List<ReviewConfBean> review_conf;

                public static class ReviewConfBean {
                    /**
                     * accuracy_6, accuracy_8 and accuracy_10 are three separate int keys read
                     * as-is; the digit is part of each key's name, not an index.
                     */
                    public int question_num;
                    public int accuracy_6;
                    public int accuracy_8;
                    public int accuracy_10;
                }
            }

            public static class ExamConfBeanX {
                public List<ExamConfBean> exam_conf;

                public static class ExamConfBean {
                    public int difficult;
                    public String difficult_str;
                    public int accuracy_6;
                    public int accuracy_8;
                    public int accuracy_10;
                }
            }

            public static class ExamCelestaConf {
                public String name;
                public String type;

                public String getType() {
                    return type;
                }
            }

            public static class ThroughConfBean {
                public int question_number;
                public int unlock_gold_number;
                public int rewards;
                public List<ThroughThemConfBean> through_them_conf;

                public List<ThroughThemConfBean> getThrough_them_conf() {
                    return through_them_conf;
                }

                /**
                 * uniqueu_code keeps the server's spelling, which Gson needs in order to match the
                 * key; renaming the field would leave the value null.
                 */
                public static class ThroughThemConfBean {
                    public String uniqueu_code;
                    public int number;

                    public String getUniqueu_code() {
                        return uniqueu_code;
                    }
                }
            }

            /**
             * One field per game key. Only xingzhigame_pk uses the subclass, so only it receives
             * deco, added and attack_val; Gson drops those extra keys for any other game.
             */
            public static class GameConfBean {
                public XingzhigamePKBean xingzhigame_pk;
                public GameBean xingzhigame_ylj;
                public GameBean xingzhigame_qinjian;
                public GameBean xingzhigame_gangqin;
                public GameBean xingzhigame_sing;
                public GameBean xingzhigame_tianzi;
                public GameBean xingzhigame_puzzle;

                public XingzhigamePKBean getXingzhigame_pk() {
                    return xingzhigame_pk;
                }

                /**
                 * 单个游戏：消耗体力、排名奖励、奖励时间；填字另有解锁金币与每隔几关一锁，拼图另有提示金币
                 */
                public static class GameBean {
                    /**
                     * Every value here is a string, including numbers such as physical and
                     * reward_time, so arithmetic needs parsing. A key that a game does not send
                     * stays null.
                     */
                    public String physical;
                    public List<String> reward;
                    public String reward_time;
                    public String unlock_gold_number;
                    public String question_number;
                    public String notice_gold;

                    public String getPhysical() {
                        return physical;
                    }

                    public List<String> getReward() {
                        return reward;
                    }

                    public String getReward_time() {
                        return reward_time;
                    }
                }

                /**
                 * Inherits all GameBean fields, so the PK entry shares the common game shape and
                 * adds its own three blocks on top.
                 */
                public static class XingzhigamePKBean extends GameBean {
                    public DecoBean deco;
                    public AddedBean added;
                    public List<AttackValBean> attack_val;

                    public DecoBean getDeco() {
                        return deco;
                    }

                    public AddedBean getAdded() {
                        return added;
                    }

                    public List<AttackValBean> getAttack_val() {
                        return attack_val;
                    }

                    public static class DecoBean {
                        public String attack;
                        public String gold;

                        public String getAttack() {
                            return attack;
                        }

                        public String getGold() {
                            return gold;
                        }
                    }

                    public static class AddedBean {
                        public String reward;

                        public String getReward() {
                            return reward;
                        }
                    }

                    /**
                     * Three ints per row, each with a getter; Gson fills them from the start, end
                     * and val keys of each attack_val entry.
                     */
                    public static class AttackValBean {
                        public int start;
                        public int end;
                        public int val;

                        public int getStart() {
                            return start;
                        }

                        public int getEnd() {
                            return end;
                        }

                        public int getVal() {
                            return val;
                        }
                    }
                }
            }
        }
    }
}
