/*
 * Models a game-list reply as nested beans: the response holds one DataBean, which groups a
 * FameBean, a FameTipBean, a list of ChuangGuanTypeBean and a rest_time string. Every field is
 * private and reached through getter and setter pairs, so callers walk getData() and then
 * getFame(), getList() and so on. Any level left unset reads as null.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.pk.bean.ChuangGuanTypeBean;
import com.alvolio.music.modules.pk.bean.FameTipBean;

import java.util.List;

public class GetGameListResponse extends BaseResponse {

    /**
     * Null until setData is called or a value is filled in, so callers should check it before
     * reading nested beans.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private FameBean fame;
        private FameTipBean fame_tips;
        private List<ChuangGuanTypeBean> list;
        /**
         * Kept as text; nothing here parses it into a number or time.
         */
        private String rest_time;

        public String getRest_time() {
            return rest_time;
        }

        public void setRest_time(String rest_time) {
            this.rest_time = rest_time;
        }

        public FameTipBean getFame_tips() {
            return fame_tips;
        }

        public void setFame_tips(FameTipBean fame_tips) {
            this.fame_tips = fame_tips;
        }

        public FameBean getFame() {
            return fame;
        }

        public void setFame(FameBean fame) {
            this.fame = fame;
        }

        public List<ChuangGuanTypeBean> getList() {
            return list;
        }

        public void setList(List<ChuangGuanTypeBean> list) {
            this.list = list;
        }

        /**
         * All four fields are Strings, including fame_id and fame_code, even though the sample
         * shows them as numbers.
         */
        public static class FameBean {
            /**
             * fame_id : 2
             * fame_code : 102
             * fame_name : 乐谱神手
             * star_num : 133.34666
             */

            private String fame_id;
            private String fame_code;
            private String fame_name;
            /**
             * A fractional value such as 133.34666 stays a String, so parse it before doing
             * arithmetic.
             */
            private String star_num;

            public String getStar_num() {
                return star_num;
            }

            public void setStar_num(String star_num) {
                this.star_num = star_num;
            }

            public String getFame_id() {
                return fame_id;
            }

            public void setFame_id(String fame_id) {
                this.fame_id = fame_id;
            }

            public String getFame_code() {
                return fame_code;
            }

            public void setFame_code(String fame_code) {
                this.fame_code = fame_code;
            }

            public String getFame_name() {
                return fame_name;
            }

            public void setFame_name(String fame_name) {
                this.fame_name = fame_name;
            }
        }

    }
}
