/*
 * Reply shape for an auxiliary book's content, nested as data and then list, with one ListBean per
 * entry. Each entry carries its id, name, two text fields and its type, all as strings. Callers
 * walk getData().getList(); nothing here checks for a missing data or list, so both can come back
 * null.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseResponse;

import java.util.List;

/**
 * 辅助教材内容：data.list 为曲目列表
 */
public class GetAuxiliaryBookDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stays null when the reply has no list; check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list; every field, ttype included, stays a String, so any numeric
         * comparison must parse it first.
         */
        public static class ListBean {

            private String id;
            private String name;
            /**
             * content and full_content are carried side by side, with nothing in this class
             * linking one to the other.
             */
            private String content;
            private String full_content;
            private String ttype;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFull_content() {
                return full_content;
            }

            public void setFull_content(String full_content) {
                this.full_content = full_content;
            }

            public String getTtype() {
                return ttype;
            }

            public void setTtype(String ttype) {
                this.ttype = ttype;
            }
        }
    }
}
