/*
 * Reuses the flat PracticeBean list of PracticeErrorQuestionAnalyzeResponse unchanged under a
 * homework name.
 */
package com.alvolio.music.modules.performance.vo.response;

public class HomeworkErrorAnalysisResponse extends PracticeErrorQuestionAnalyzeResponse {
}
