/*
 * A read-only response body for a like toggle. It returns both the like record id and the dynamic
 * id, so a caller can match the reply to an item; both are null when data is absent.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;

/**
 * 点赞或取消点赞的结果（archivesAddSupport）：data.id 是点赞记录 id，evaluation_id 是动态 id。
 */
public class SupportArchivesResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String evaluation_id;

        public String getId() {
            return id;
        }

        public String getEvaluation_id() {
            return evaluation_id;
        }
    }
}
