/*
 * Declares one operation: loading the single exam paper that a LoadSpecifiedPracticeRequest
 * identifies.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeRequest;

public interface IPracticeSepecifiedPresenter {
	/**
	 * 获取指定的一份试卷
	 * @param loadSpecifiedPracticeRequest
	 */
	public void loadSpecifiedPractice(LoadSpecifiedPracticeRequest loadSpecifiedPracticeRequest);
}
