/*
 * Response whose data is a flat ArrayList of PracticeBean, the same shape as
 * PracticeErrorQuestionAnalyzeResponse.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;

public class PracticeAllQuestionAnalyzeResponse extends CallbackBaseResponse {
    public ArrayList<PracticeBean> data;
}
