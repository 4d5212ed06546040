/*
 * Callbacks through which ScantronPresenterImpl reports each of its six submissions. Each
 * submission has one success method taking the parsed response and one no-argument error method.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.vo.response.ErrorResponse;
import com.alvolio.music.modules.practice.vo.response.HomeworkResponse;
import com.alvolio.music.modules.practice.vo.response.PracticeSubmitResponse;
import com.alvolio.music.modules.practice.vo.response.ReviewResponse;
import com.alvolio.music.modules.practice.vo.response.SelfExamSubmitResponse;

/**
 * 练测模块分层
 * View --- 第一层 生命周期+更新UI
 */

public interface IScantronView extends IBaseView {

    void practiceSubmitCallback(PracticeSubmitResponse response);
    void practiceSubmitError();

    void homeworkSubmitCallback(HomeworkResponse response);
    void homeworkSubmitError();

    void reviewSubmitCallback(ReviewResponse response);
    void reviewSubmitError();

    /**
     * Weekly homework reuses HomeworkResponse from the ordinary homework pair above but has
     * separate methods, so one implementation can handle the two flows differently.
     */
    void weekHomeworkSubmitCallback(HomeworkResponse response);
    void weekHomeworkSubmitError();

    void errorSubmitCallback(ErrorResponse response);
    void errorSubmitError();

    void selfExamSubmitCallback(SelfExamSubmitResponse response);
    void selfExamSubmitError();
}
