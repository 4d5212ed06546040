/*
 * Callbacks the exam presenter invokes on its view: one success method and one error method for
 * each of its two requests, the package list and the paper detail.
 */
package com.alvolio.music.modules.simulation.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.simulation.vo.response.GetExamPackageResponse;
import com.alvolio.music.modules.simulation.vo.response.LoadPracticeBeanResponse;

public interface IGetExamView extends IBaseView {
    /**
     * 获得试题包回调
     */
    void getExamDataCallBack(GetExamPackageResponse responseData);


    /**
     * 获得试题包错误
     */

    void getExamDataError();


    /**
     * 获得试卷详情回调
     */
    void getExamResourceCallBack(LoadPracticeBeanResponse responseData);


    /**
     * 获得试卷详情错误
     */

    void getExamResourceError();

}
