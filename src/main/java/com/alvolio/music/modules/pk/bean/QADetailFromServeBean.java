/*
 * The top object holds one QuestionBean. QuestionBean lists AnswersBean comments, and each
 * AnswersBean carries two lists of the nested CommentsBean, reply and comments. Public fields sit
 * beside private ones, so some values are read directly and others only through getters. None of
 * these types is Serializable, and counts are mixed: some are strings and the support flags are
 * ints.
 */
package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * 歌王作品详情: the sung record with its likes and its comments, each comment with its replies.
 */
public class QADetailFromServeBean {

    private QuestionBean question;

    public QuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

    public static class QuestionBean {
        /**
         * Every QuestionBean value except is_supported is a string or a list, so counts such as
         * like_num and comment_num are text and must be parsed before they change.
         */
        public String sing_id;
        public String sing_name;
        public String audio;
        public String like_num;
        public String comment_num;
        //0: 未点赞
        public int is_supported;
        public List<AnswersBean> comment;
        /**
         * answers_num and parent_id have getters but no setters, so outside code can read them but
         * cannot write them.
         */
        private String answers_num;
        private String parent_id;

        public String getAnswers_num() {
            return answers_num;
        }

        public String getParent_id() {
            return parent_id;
        }
    }

    /**
     * 评论
     */
    public static class AnswersBean {
        public String m_student_id;
        public String user_name;
        public String head_img;
        public String ref_id;
        //该评论的回复
        public List<CommentsBean> reply;
        public String id;
        private String ques_id;
        /**
         * context is the only field given a starting value, so a fresh AnswersBean returns a
         * non-null context while its other object fields return null.
         */
        private String context = "";
        private String create_time;
        private String sup_num;
        /**
         * supported is an int while sup_num beside it is a string; a fresh bean has supported 0
         * and sup_num null.
         */
        private int supported;
        private String comment_num;
        private List<CommentsBean> comments;
        /**
         * Both flags start false; isNew is read with isNew() and written with setNew(), following
         * the boolean is/set pattern.
         */
        private boolean noData;
        private boolean isNew;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQues_id() {
            return ques_id;
        }

        public void setQues_id(String ques_id) {
            this.ques_id = ques_id;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getSup_num() {
            return sup_num;
        }

        public void setSup_num(String sup_num) {
            this.sup_num = sup_num;
        }

        public int getSupported() {
            return supported;
        }

        public void setSupported(int supported) {
            this.supported = supported;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public boolean isNoData() {
            return noData;
        }

        public void setNoData(boolean noData) {
            this.noData = noData;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean isNew) {
            this.isNew = isNew;
        }

        /**
         * 回复
         */
        public static class CommentsBean {
            public String m_student_id;
            public String user_name;
            public String to_user_name;
            public String head_img;
            //无数据时的占位项
            public boolean isNoData;

            /**
             * Writes the public isNoData field; there is no getter, so readers use the field
             * directly.
             */
            public void setNoData(boolean noData) {
                isNoData = noData;
            }

            private String id;
            private String parent_id;
            private String type;
            private String context;
            private String create_time;
            /**
             * At the reply level like_num and supported are ints, while the comment-level sup_num
             * is a string, so each level needs its own handling when counts are shown or changed.
             */
            private int like_num;
            private int supported;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getLike_num() {
                return like_num;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public int getSupported() {
                return supported;
            }

            public void setSupported(int supported) {
                this.supported = supported;
            }
        }
    }
}
