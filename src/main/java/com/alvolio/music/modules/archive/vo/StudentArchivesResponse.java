/*
 * A read-only response body for the older record list, which has no incremental sync. Every field
 * of a record is a string, so numbers and times must be parsed by the reader. A missing list comes
 * back as null.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;

import java.util.List;

/**
 * 旧版成长记录列表（getStudentArchives）：data.list 每项一条记录，create_time 为秒，img 为逗号分隔的图片地址。
 */
public class StudentArchivesResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each entry carries its owner ids, school_id and student_id, along with its contents.
         */
        public static class ListBean {
            private String id;
            private String school_id;
            private String student_id;
            private String type;
            private String sub_type;
            private String contents;
            /**
             * To get the image addresses, split this field on commas. For example, "a.jpg,b.jpg"
             * yields two images. When the record has no images, the field is null.
             */
            private String img;
            /**
             * year and semester are strings, so they are compared as text unless they are parsed
             * first.
             */
            private String year;
            private String semester;
            /**
             * This value is in seconds and kept as text. To build a java.util.Date, parse it and
             * multiply by 1000; for example, "1500" becomes 1,500,000 ms.
             */
            private String create_time;

            public String getId() {
                return id;
            }

            public String getSchool_id() {
                return school_id;
            }

            public String getStudent_id() {
                return student_id;
            }

            public String getType() {
                return type;
            }

            public String getSub_type() {
                return sub_type;
            }

            public String getContents() {
                return contents;
            }

            public String getImg() {
                return img;
            }

            public String getYear() {
                return year;
            }

            public String getSemester() {
                return semester;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
