/*
 * Holds the numbers shown on the home page: homework and question counters, weekly practice, exam
 * and review counts, task progress, a growth rank, the newest system message and an appreciation
 * count. The url field also gives the bean its cache key, since the home page model stores it
 * under the MD5 of this url. toString prints the url and the integer counters up to task_done_num.
 */
package com.alvolio.music.modules.main.beans;

import com.alvolio.music.base.BaseBean;
import com.alvolio.music.modules.im.beans.SystemMessageBean;

public class HomePageBean extends BaseBean{
    /**
     * Hashed with MD5 into the bean's key before it is stored or looked up, so beans with the same
     * url address the same cache entry.
     */
    public String url;
    /**
     * 作业数量
     */
    public int homework_num;
    /**
     * 已完成数量
     */
    public int done_homework_num;
    /**
     * 做错的题目数量
     */
    public int err_question_num;
    /**
     * 收藏的题目数量
     */
    public int favorite_question_num;

    /**
     * 本周习琴数
     */
    public int practice_num;
    /**
     * 本周考试次数
     */
    public int exam_num;
    /**
     * 本周复习量
     */
    public int review_num;
    public int task_num;
    public int task_done_num;
    /**
     *  mygrowth rank
     */
    public GrowthRankBean my_growth_rank;
    /**
     * 消息
     */
    public SystemMessageBean new_system_msg;

    public int appreciation_num;

    @Override
    public String toString() {
        // Only url and the counters from homework_num to task_done_num are written;
        // my_growth_rank, new_system_msg and appreciation_num do not appear in the text.
        StringBuilder sb = new StringBuilder("HomePageBean{");
        sb.append("url=").append(url);
        sb.append(", homework_num=").append(homework_num);
        sb.append(", done_homework_num=").append(done_homework_num);
        sb.append(", err_question_num=").append(err_question_num);
        sb.append(", favorite_question_num=").append(favorite_question_num);
        sb.append(", practice_num=").append(practice_num);
        sb.append(", exam_num=").append(exam_num);
        sb.append(", review_num=").append(review_num);
        sb.append(", task_num=").append(task_num);
        sb.append(", task_done_num=").append(task_done_num);
        sb.append('}');
        return sb.toString();
    }
}
