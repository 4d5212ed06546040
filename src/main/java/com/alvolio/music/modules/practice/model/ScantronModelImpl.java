/*
 * Sends answer-sheet results to the server, picking an endpoint and HTTP method by kind of
 * session. Each method hands off one request through BaseModel's get or post and returns at once.
 * The reply arrives on the given TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.ErrorRequest;
import com.alvolio.music.modules.practice.vo.request.HomeworkRequest;
import com.alvolio.music.modules.practice.vo.request.PracticeSubmitRequest;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.request.SimulationSubmitRequest;
import com.alvolio.music.modules.practice.vo.request.WeekHomeworkRequest;

public class ScantronModelImpl extends BaseModel implements IScantronModel {

    @Override
    public void practiceSubmit(BaseRequest submitRequest, TransactionListener transactionListener) {
        // The request is routed by its runtime type: a SimulationSubmitRequest goes to the
        // test-result endpoint and a PracticeSubmitRequest to the practice one. Any other
        // BaseRequest sends nothing, and the listener is never called.
        if(submitRequest instanceof SimulationSubmitRequest) {
            post(URLs.UPLOADTESTRESULT, submitRequest, transactionListener);
        } else if(submitRequest instanceof PracticeSubmitRequest) {
            post(URLs.UPLOADPRACTICERESULT, submitRequest, transactionListener);
        }
    }
    @Override
    public void homeworkSubmit(HomeworkRequest homeworkRequest, TransactionListener transactionListener) {
        post(URLs.HOMEWORKTESTRESULT, homeworkRequest, transactionListener);
    }
    @Override
    public void reviewSubmit(ReviewRequest reviewRequest, TransactionListener transactionListener) {
        post(URLs.UPLOADREVIEWRESULT, reviewRequest, transactionListener);
    }
    @Override
    public void weekHomeworkSubmit(WeekHomeworkRequest homeworkRequest, TransactionListener transactionListener) {
        post(URLs.WEEKHOMEWORKTESTRESULT, homeworkRequest, transactionListener);
    }

    /**
     * Error-question results go as a GET, while the other submissions here use POST.
     */
    @Override
    public void errorSubmit(ErrorRequest homeworkRequest, TransactionListener transactionListener) {
        get(URLs.errorQuestionTestResult, homeworkRequest, transactionListener);
    }

    /**
     * Any BaseRequest is posted as is to selfErrorTestResult, with no type check.
     */
    @Override
    public void selfExamSubmit(BaseRequest submitRequest, TransactionListener transactionListener) {
        post(URLs.selfErrorTestResult, submitRequest, transactionListener);

    }
}
