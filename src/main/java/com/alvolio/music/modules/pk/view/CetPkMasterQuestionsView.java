/*
 * View contract extending IBaseView with a single callback that receives a
 * GetPkMasterQuestionsResponse.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetPkMasterQuestionsResponse;

public interface CetPkMasterQuestionsView extends IBaseView {

    void getPkMasterQuestionsCallback(GetPkMasterQuestionsResponse response);
}
