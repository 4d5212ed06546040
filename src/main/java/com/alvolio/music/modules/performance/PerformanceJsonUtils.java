/*
 * Turns JSON text from the performance module into response objects through the shared Gson
 * instance from CommonUtils, with one static method per response type and no state kept between
 * calls.
 */
package com.alvolio.music.modules.performance;

import com.alvolio.music.modules.performance.vo.response.LoadTestResultResponse;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.utils.CommonUtils;

/**
 * JSON转换
 */
public class PerformanceJsonUtils {
    private static final String TAG = PerformanceJsonUtils.class.getSimpleName();

    /**
     * 加载测试结果数据
     */
    public static LoadTestResultResponse readLoadTestResultResponse(String res) {
        // Gson fills LoadTestResultResponse fields by matching JSON names, and malformed JSON
        // makes fromJson throw.
        LoadTestResultResponse loadTestResultResponse = CommonUtils.getGson().fromJson(res, LoadTestResultResponse.class);
        return loadTestResultResponse;
    }
    /**
     * 加载测试结果解析数据
     */
    public static PerformanceAnalysisResponse readPerformanceAnalysisResponse(String res) {
        PerformanceAnalysisResponse performanceAnalysisResponse = CommonUtils.getGson().fromJson(res, PerformanceAnalysisResponse.class);
        return performanceAnalysisResponse;
    }

}
