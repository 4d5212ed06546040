/*
 * Callbacks for two separate loads, an e-book detail and an auxiliary book detail, each with its
 * own success method and its own error method.
 */
package com.alvolio.music.modules.eBook.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.eBook.vo.GetAuxiliaryBookDetailResponse;
import com.alvolio.music.modules.eBook.vo.GetEBookDetailResponse;

public interface GetEBookDetailView extends IBaseView {
    void GetEBookDetailCallBack(GetEBookDetailResponse response);

    void GetEBookDetailError();

    void GetAuxiliaryBookDetailCallBack(GetAuxiliaryBookDetailResponse response);

    void GetAuxiliaryBookDetailError();
}
