/*
 * Receives a loaded practice as a LoadSpecifiedPracticeResponse, a type kept in the request
 * package.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeResponse;

public interface IPracticeView extends IBaseView{
    void loadPracticeCallback(LoadSpecifiedPracticeResponse response);
}
