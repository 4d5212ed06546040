/*
 * Builds a PracticePerformanceBean from a homework record by copying its id, creation time and
 * score. The score is copied into both avg_accuracy and score.
 */
package com.alvolio.music.modules.myHomeWork.mapper;

import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.performance.beans.PracticePerformanceBean;

public class PracticePerformanceBeanMapper {
    public static PracticePerformanceBean mapper(HomeWorkRecordBean homeWorkRecordBean) {
        PracticePerformanceBean my_performance_bean = new PracticePerformanceBean();
        my_performance_bean.avg_accuracy = homeWorkRecordBean.score;
        my_performance_bean.create_time = homeWorkRecordBean.create_time;
        my_performance_bean.id = homeWorkRecordBean.id;
        my_performance_bean.score = homeWorkRecordBean.score;
        return my_performance_bean;
    }
}
