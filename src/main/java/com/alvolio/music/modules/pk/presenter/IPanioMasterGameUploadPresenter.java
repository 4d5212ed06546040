/*
 * Contract for uploading a PanioMaster game result, with the data carried in a
 * GetUploadPanioMasterGameResultRequest.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.request.GetUploadPanioMasterGameResultRequest;

/**
 * 
 * 描述：上传钢琴大师游戏结果Presenter接口
 */
public interface IPanioMasterGameUploadPresenter {
    public void uploadPanioMasterGameResult(
	    GetUploadPanioMasterGameResultRequest getUploadPanioMasterGameResultRequest);
}
