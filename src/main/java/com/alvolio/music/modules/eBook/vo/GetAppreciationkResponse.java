/*
 * Reply shape for one appreciation work: the reply's data object wraps a single PracticeBean, also
 * keyed data, so callers reach the question through getData().getData(), and either level stays
 * null when the reply leaves it out.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

/**
 * 欣赏作品详情：data.data 为一道题
 */
public class GetAppreciationkResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper level only; it exists so the nested data key of the reply has a field to land in.
     */
    public static class DataBean {

        private PracticeBean data;

        public PracticeBean getData() {
            return data;
        }

        public void setData(PracticeBean data) {
            this.data = data;
        }
    }
}
