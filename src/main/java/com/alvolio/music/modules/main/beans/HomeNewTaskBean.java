package com.alvolio.music.modules.main.beans;

import java.util.List;

/**
 * 任务分组：name 为组名，done_num / num 为已完成与总数，add_reward 为全部完成后的额外金币，detail 为组内任务
 */
public class HomeNewTaskBean {
    public String name;
    public int num;
    /**
     * Nothing here keeps done_num at or below num; both are counts exactly as received.
     */
    public int done_num;
    public int add_reward;
    /**
     * No default is set, so detail stays null until filled in; check it before iterating.
     */
    public List<HomeChildTaskBean> detail;
}
