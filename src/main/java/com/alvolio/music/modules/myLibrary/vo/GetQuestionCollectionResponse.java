/*
 * Response for the question-collection query; data holds the practice items and is null after the
 * no-argument constructor.
 */
package com.alvolio.music.modules.myLibrary.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.List;

public class GetQuestionCollectionResponse extends CallbackBaseResponse{
    public List<PracticeBean> data;

    public GetQuestionCollectionResponse(List<PracticeBean> data) {
        this.data = data;
    }

    public GetQuestionCollectionResponse() {
    }
}
