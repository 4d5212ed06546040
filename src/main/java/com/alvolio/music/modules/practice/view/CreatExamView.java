/*
 * Receives the outcome of creating an exam: the parsed CreatExamResponse on success or a bare
 * failure notice.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.vo.response.CreatExamResponse;

public interface CreatExamView extends IBaseView {
    void creatFailure();

    void creatSuccess(CreatExamResponse response);
}
