/*
 * View contract extending IBaseView: a GetMoreCommitResponse callback plus an argument-free error
 * method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetMoreCommitResponse;

public interface IGetQACommitView extends IBaseView {

    void getQACommitCallBack(GetMoreCommitResponse response);
    void getQACommitError();
}
