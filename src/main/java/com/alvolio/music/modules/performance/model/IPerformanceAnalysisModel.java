/*
 * Declares the test and practice analysis operations. These cover result analysis for practice or
 * exam, loading a practice record, and question-level analysis for practice and simulation. They
 * also cover error analysis and self-exam result analysis. Every method returns void and takes a
 * TransactionListener, through which the caller receives any outcome.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorAnalyzeRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;

public interface IPerformanceAnalysisModel {
    void testResultAnalyze(PerformanceAnalysisRequest performanceAnalysisRequest, TransactionListener transactionListener);

    void loadPracticeRecord(PerformanceAnalysisRequest performanceAnalysisRequest, TransactionListener transactionListener);

    void getPracticeErrorQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener);

    void getPracticeAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener);

    void getSimulationAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener);

    void getErrorAnalyze(PracticeErrorAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener);

    void selfExamResultAnalyze(PerformanceAnalysisRequest request, TransactionListener transactionListener);
}
