/*
 * A read-only response body with no setters, so deserialization fills it. When data is missing
 * from the body, getData returns null.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;

/**
 * 发表评论或回复的结果（archivesAddComment）：data.id 是新评论的 id。
 */
public class AddCommentResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
