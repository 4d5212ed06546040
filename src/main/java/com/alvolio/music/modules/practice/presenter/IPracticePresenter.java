/*
 * Declares one operation: loading the practice list that a LoadPracticesRequest describes.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;

public interface IPracticePresenter {
	/**
	 * 获取练习列表
	 * @param loadPracticesRequest
	 */
	public void loadPractices(LoadPracticesRequest loadPracticesRequest);
}
