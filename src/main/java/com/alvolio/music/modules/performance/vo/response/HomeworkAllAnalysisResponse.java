/*
 * Response whose data is a two-level ordered map: an Integer key, then a second Integer key, then
 * a PracticeBean list. SimulationAllQuestionAnalyzeResponse has the same shape.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HomeworkAllAnalysisResponse extends CallbackBaseResponse {
    public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> data;
}
