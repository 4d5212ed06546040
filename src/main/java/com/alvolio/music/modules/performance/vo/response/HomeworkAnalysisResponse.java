/*
 * Reuses PerformanceAnalysisResponse unchanged under a homework name, including the Data its
 * constructor creates.
 */
package com.alvolio.music.modules.performance.vo.response;

public class HomeworkAnalysisResponse extends PerformanceAnalysisResponse {
}
