/*
 * Describes a downloadable game resource package through getters only: data holds the archive
 * address, its hash and its update time. The outer data object and each inner string stay null
 * until assigned, so callers check getData() first.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 游戏资源包Response：url_file 为压缩包地址，hash 为其校验值，update_time 为更新时间
 */
public class GetResouceResponse extends CallbackBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url_file;
        private String hash;
        private String update_time;

        public String getUrl_file() {
            return url_file;
        }

        public String getHash() {
            return hash;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
