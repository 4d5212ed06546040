/*
 * Response for the error-question list; data is an ArrayList of practice items, which
 * DelErrorActivity groups before it starts a test.
 */
package com.alvolio.music.modules.myLibrary.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;

public class GetErrorQuestionResponse extends CallbackBaseResponse{
    public ArrayList<PracticeBean> data;

    public GetErrorQuestionResponse(ArrayList<PracticeBean> data) {
        this.data = data;
    }

    public GetErrorQuestionResponse() {
    }
}
