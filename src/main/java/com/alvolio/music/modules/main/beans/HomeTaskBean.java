/*
 * Wraps the task groups for one day's task list. TaskInfo is a separate, lighter shape carrying
 * only key, title and progress counts.
 */
package com.alvolio.music.modules.main.beans;

import java.util.List;

/**
 * 每日任务（getDayTask）：task 为任务分组，is_received_today 为今日是否已领取额外奖励
 */
public class HomeTaskBean {
    public List<HomeNewTaskBean> task;
    public boolean is_received_today;

    /**
     * 单个任务：key 为任务标识，done / condition 为完成数与目标数
     */
    public static class TaskInfo {
        public String key;
        public String title;
        public int done;
        public int condition;
    }
}
