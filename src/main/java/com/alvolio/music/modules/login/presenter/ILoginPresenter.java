package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;

/**
 * Contract with two calls: getYzm takes a GetYzmRequest and check takes a CheckYzmRequest.
 */
public interface ILoginPresenter {


    void getYzm(GetYzmRequest getYzmRequest);

    void check(CheckYzmRequest checkYzmRequest);
}
