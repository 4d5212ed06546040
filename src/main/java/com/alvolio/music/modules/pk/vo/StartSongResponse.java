/*
 * Response holding a private data object that wraps audio_info, whose nine String fields plus a
 * String qid are reached through accessors. Callers go through getData(), then getAudio_info(),
 * then a field getter, and each level stays null until something sets it. AudioInfoBean.toString
 * renders its fields as a JSON-style object string.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;

public class StartSongResponse extends CallbackBaseResponse {

    /**
     * Private with accessors, unlike the public data fields on the other responses in this
     * package.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing StartSongResponse.
     */
    public static class DataBean {

        private AudioInfoBean audio_info;

        public AudioInfoBean getAudio_info() {
            return audio_info;
        }

        public void setAudio_info(AudioInfoBean audio_info) {
            this.audio_info = audio_info;
        }

        /**
         * Every field is private and starts null; the getters, setters and toString are the only
         * access to them in this class.
         */
        public static class AudioInfoBean {

            private String wx_music_pic;
            private String jp_music_pic;
            private String background_file;
            private String banzou_file;
            private String xml_file;
            /**
             * start and end are kept as String, so any numeric use needs parsing.
             */
            private String start;
            private String end;
            private String needwords;
            private String userwords;
            private String qid;

            /**
             * Concatenates each value between quotes without escaping, and leaves qid out. A null
             * prints as the quoted text null, so with wx_music_pic "a" and the rest null the
             * result begins {"wx_music_pic":"a","jp_music_pic":"null".
             */
            @Override
            public String toString() {
                return "{" +
                        "\"wx_music_pic\":\"" + wx_music_pic + '"' +
                        ",\"jp_music_pic\":\"" + jp_music_pic + '"' +
                        ",\"background_file\":\"" + background_file + '"' +
                        ",\"banzou_file\":\"" + banzou_file + '"' +
                        ",\"xml_file\":\"" + xml_file + '"' +
                        ",\"start\":\"" + start + '"' +
                        ",\"end\":\"" + end + '"' +
                        ",\"needwords\":\"" + needwords + '"' +
                        ",\"userwords\":\"" + userwords + '"' +
                        '}';
            }

            /**
             * qid has a getter but no setter in this class.
             */
            public String getQid() {
                return qid;
            }

            public String getWx_music_pic() {
                return wx_music_pic;
            }

            public void setWx_music_pic(String wx_music_pic) {
                this.wx_music_pic = wx_music_pic;
            }

            public String getJp_music_pic() {
                return jp_music_pic;
            }

            public void setJp_music_pic(String jp_music_pic) {
                this.jp_music_pic = jp_music_pic;
            }

            public String getBackground_file() {
                return background_file;
            }

            public void setBackground_file(String background_file) {
                this.background_file = background_file;
            }

            public String getBanzou_file() {
                return banzou_file;
            }

            public void setBanzou_file(String banzou_file) {
                this.banzou_file = banzou_file;
            }

            public String getXml_file() {
                return xml_file;
            }

            public void setXml_file(String xml_file) {
                this.xml_file = xml_file;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public String getNeedwords() {
                return needwords;
            }

            public void setNeedwords(String needwords) {
                this.needwords = needwords;
            }

            public String getUserwords() {
                return userwords;
            }

            public void setUserwords(String userwords) {
                this.userwords = userwords;
            }
        }
    }
}
