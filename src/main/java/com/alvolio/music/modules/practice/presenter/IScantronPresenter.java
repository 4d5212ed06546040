/*
 * Declares the answer-sheet submit operations for homework, weekly homework, self exam, practice,
 * error and review sessions. selfExamSubmit and practiceSubmit accept any BaseRequest, while the
 * other four take their own specific request types.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.modules.practice.vo.request.ErrorRequest;
import com.alvolio.music.modules.practice.vo.request.HomeworkRequest;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.request.WeekHomeworkRequest;

public interface IScantronPresenter {


	/**
	 * 作业
	 * @param request
	 */
	void homeworkSubmit(HomeworkRequest request);

	/**
	 * 周作业
	 * @param request
	 */
	void weekHomeworkSubmit(WeekHomeworkRequest request);

	void selfExamSubmit(BaseRequest request);

	void practiceSubmit(BaseRequest request);

	void errorSubmit(ErrorRequest request);

	void reviewSubmit(ReviewRequest request);
}
