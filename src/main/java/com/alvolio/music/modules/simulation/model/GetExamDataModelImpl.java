package com.alvolio.music.modules.simulation.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.simulation.vo.request.GetExamRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamResourceRequest;

/**
 * 获取模拟考试试题包接口
 */
public class GetExamDataModelImpl extends BaseModel {


    /**
     * 获取模拟考试试题包接口
     */
    public void getExamDataModel(GetExamRequest request, TransactionListener transactionListener) {
        get(URLs.GETPACKAGEPAPER, request, transactionListener);
    }

    /**
     * 获取模拟考试试卷详情接口
     */
    public void getExamResourceModel(GetExamResourceRequest request, TransactionListener transactionListener) {
        get(URLs.GETPACKAGEPAPERDETAIL, request, transactionListener);
    }
}
