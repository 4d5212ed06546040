/*
 * Holds the activity data as public fields. The nested grade and tag types keep private fields
 * with getters only, so code here can read them but not set them.
 */
package com.alvolio.music.modules.archive.beans;

import java.util.List;

/**
 * 一个艺术活动的详情（getActivityDetail 的 data）。时间都是秒；stype 1 音乐 其他美术；otype 1 按学校参与 其他按班级，
 * room_names 是参与的学校或班级名；grades 是参与的年级及各年级的成长记录标签。
 */
public class ArtActivityBean {
    public int id;
    public String title;
    public int stype;
    public int stage;
    public int otype;
    public long create_time;
    public long stime;
    public long etime;
    public long evaluation_upload_etime;
    public String content;
    public String organizer;
    public String address;
    public String img_url;
    /**
     * Both lists start null and nothing here creates them, so callers must check for null before
     * iterating.
     */
    public List<String> room_names;
    public List<GradesBean> grades;

    public static class GradesBean {
        private String grade;
        private List<TagsBean> tags;

        public String getGrade() {
            return grade;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class TagsBean {
            private String tag_id;
            private String tag_name;

            public String getTag_id() {
                return tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }
        }
    }
}
