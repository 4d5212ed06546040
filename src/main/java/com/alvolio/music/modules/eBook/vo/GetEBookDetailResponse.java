/*
 * Reply shape for a textbook's detail, nested data, then list, then questions, where questions
 * holds the units under the JSON key "1". Each inner list is one unit's PracticeBean items, so the
 * full path is getData().getList().getQuestions().get_$1().get(unit).get(item), and every level
 * may be null.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 电子课本详情：data.list.questions."1" 为各单元的曲目列表
 */
public class GetEBookDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {

            private QuestionsBean questions;

            public QuestionsBean getQuestions() {
                return questions;
            }

            public void setQuestions(QuestionsBean questions) {
                this.questions = questions;
            }

            public static class QuestionsBean {

                /**
                 * SerializedName maps the numeric JSON key "1", which cannot be a Java field name,
                 * onto _$1; renaming the field is harmless, but changing the annotation value
                 * breaks the mapping.
                 */
                @SerializedName("1")
                private List<List<PracticeBean>> _$1;

                public List<List<PracticeBean>> get_$1() {
                    return _$1;
                }

                public void set_$1(List<List<PracticeBean>> _$1) {
                    this._$1 = _$1;
                }
            }
        }
    }
}
