/*
 * Binds one homework record to a list row: a header with name, publish date, deadline and a status
 * label, then a line listing how many questions of each type the homework has. The constructor
 * caches the child views once and stores a type flag that stays fixed for the holder; setData
 * reads that flag to decide which bean fields fill the header. setData then counts the question
 * lists in the bean's nested map, keyed first by subject and then by question-type code, and
 * passes the totals to setTopicTypeSize, which builds the label list through setTopicType.
 * Remaining time is computed in seconds against the device clock.
 */
package com.alvolio.music.modules.myHomeWork.holder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.LineTextView;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkQuestions;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyHomeWorkViewHolder extends BaseViewHolder<HomeWorkRecordBean> {
    TextView tv_work_name, tv_work_publish_date, tv_work_end_time, tv_work_time_remaining;
    SimpleDraweeView sdv_practice_type;
    LineTextView ltv_homework;
    LinearLayout ll_paint, ll_music;
    LineTextView ltv_music_homework,ltv_paint_homework;
    /**
     * Fixed at construction: 1 fills the header from name, create_time and deadline_time; 2 fills
     * it from homework_name, start_time and end_time; any other value leaves the header views
     * untouched.
     */
    int type;

    /**
     * Looks up every child view once, so each setData call only changes content and visibility on
     * the cached references.
     */
    public MyHomeWorkViewHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res);
        tv_work_name = $(R.id.tv_work_name);
        tv_work_publish_date = $(R.id.tv_work_publish_date);
        tv_work_end_time = $(R.id.tv_work_end_time);
        tv_work_time_remaining = $(R.id.tv_work_time_remaining);
        sdv_practice_type = $(R.id.sdv_practice_type);
        ltv_homework = $(R.id.ltv_homework);
        ll_paint= $(R.id.ll_paint);
        ll_music = $(R.id.ll_music);
        ltv_music_homework = $(R.id.ltv_music_homework);
        ltv_paint_homework = $(R.id.ltv_paint_homework);
        this.type = type;
    }

    @Override
    public void setData(HomeWorkRecordBean data) {
        super.setData(data);

        // Timestamps are in seconds, because both branches compare them with
        // System.currentTimeMillis() / 1000.
        if (type == 1) {
            tv_work_name.setText(data.name);
            tv_work_publish_date.setText(StringUtils.timestamp2DateStr(data.create_time, new SimpleDateFormat("MM/dd")));
            tv_work_end_time.setText("截止时间：" + StringUtils.timestamp2DateStr(data.deadline_time, new SimpleDateFormat("MM/dd HH:mm")));
            // State "3" shows the ended label in orange; in every other state the label depends
            // only on the deadline.
            if (data.state.equals("3")) {
                tv_work_time_remaining.setText("已结束");
                tv_work_time_remaining.setTextColor(Color.parseColor("#FF7300"));
            } else {
                if(!StringUtils.isEmpty(data.deadline_time)) {
                    long time = Long.parseLong(data.deadline_time);
                    long now_time = System.currentTimeMillis() / 1000;
                    // Example: deadline 1000 and now 400 gives 600 seconds, shown as the remaining
                    // prefix plus friendly_time(600); 0 or less shows the timed-out label. When
                    // deadline_time is empty, the label keeps its previous text.
                    long time_re = time - now_time;
                    tv_work_time_remaining.setText(time_re <= 0 ? "已超时" : ("剩余" + StringUtils.friendly_time(time_re)));
                }
            }
        } else if (type == 2) {
            tv_work_name.setText(data.homework_name);
            tv_work_publish_date.setText(StringUtils.timestamp2DateStr(data.start_time, new SimpleDateFormat("MM/dd")));
            tv_work_end_time.setText("截止时间：" + StringUtils.timestamp2DateStr(data.end_time, new SimpleDateFormat("MM/dd HH:mm")));
            Log.d("data.state", "setData: " + data.state);
            // "0" means still open and is split by the clock; "1" and "2" are finished (on time or
            // late) and shown in green; any other state leaves the label as it was.
            switch (data.state) {
                case "0":
                    if(!StringUtils.isEmpty(data.end_time)) {
                        long start_time = StringUtils.parseLong(data.start_time);
                        long end_time = StringUtils.parseLong(data.end_time);
                        long now_time = (System.currentTimeMillis() / 1000);
                        long time_re = end_time - now_time;
                        if (now_time < start_time) {
                            tv_work_time_remaining.setText("未开始");
                            tv_work_time_remaining.setTextColor(Color.GRAY);
                        } else if (now_time >= start_time && now_time <= end_time) {
                            tv_work_time_remaining.setText("剩余" + StringUtils.friendly_time(time_re));
                            tv_work_time_remaining.setTextColor(Color.parseColor("#FF7300"));
                        } else if (now_time > end_time) {
                            tv_work_time_remaining.setText("已超时");
                            tv_work_time_remaining.setTextColor(Color.parseColor("#FF7300"));
                        }
                    }
                    break;
                case "1":
                    tv_work_time_remaining.setText("已完成");
                    tv_work_time_remaining.setTextColor(Color.parseColor("#41a160"));
                    break;
                case "2":
                    tv_work_time_remaining.setText("超时完成");
                    tv_work_time_remaining.setTextColor(Color.parseColor("#41a160"));
                    break;
            }
        }
        //计算并设置题型个数，

        int music_single_chioce_count = 0;//音乐 选择题个数
        int music_judge_count = 0;//音乐 判断题个数
        int music_read_count = 0;//音乐 唱奏题个数
        int music_line_count = 0;//音乐 连线个数
        int painting_single_chioce_count = 0;//美术 选择题个数
        int painting_judge_count = 0;//美术 判断题个数
        int painting_line_count = 0;//美术 连线个数
        // Painting-only counters for type codes 6 to 11; music questions never add to them.
        int painting_sort_count = 0;

        int painting_puzzle_count = 0;
        int painting_dot_count = 0;
        int painting_color_matching_count = 0;
        int painting_colour_painting_count = 0;
        int painting_color_spectrum = 0;

        //音乐
        if (data.questions.get(1) != null) {
            // Outer key 1 holds the music questions; the inner map goes from question-type code to
            // that type's questions.
            Map<Integer, ArrayList<HomeWorkQuestions>> music_map_question_type = data.questions.get(1);
            ArrayList<HomeWorkQuestions> q = music_map_question_type.get(1);
            if (q != null) {
                music_single_chioce_count += q.size();
            }
            // Codes 1 and 2 both add to the choice count, so a map with 3 questions under 1 and 2
            // under 2 gives a choice count of 5.
            if (music_map_question_type.get(2) != null) {
                music_single_chioce_count += music_map_question_type.get(2).size();
            }
            if (music_map_question_type.get(10) != null) {
                music_judge_count += music_map_question_type.get(10).size();
            }
            if (music_map_question_type.get(11) != null) {//音乐 连线个数
                music_line_count += music_map_question_type.get(11).size();
            }
            Set<Integer> music_map_question_type_keyset = data.questions.get(1).keySet();
            for (Integer key : music_map_question_type_keyset) {//除1,2,10,11以外的题型都计为唱奏题
                // Example: inner keys {1: 2 items, 10: 1 item, 5: 3 items} give choice 2, judge 1
                // and read 3.
                if (key == 1 || key == 2 || key == 10 || key == 11) continue;
                else {
                    q = data.questions.get(1).get(key);
                    if (q != null) {
                        music_read_count += q.size();
                    }
                }
            }
        }

        //美术
        if (data.questions.get(2) != null) {

            // Outer key 2 holds painting questions, which use a separate code table: 1 and 2 are
            // choice, 3 judge, 4 line, and 6 to 11 each get their own counter. Code 5 and any code
            // above 11 are not counted.
            Map<Integer, ArrayList<HomeWorkQuestions>> painting_map_question_type = data.questions.get(2);
            ArrayList<HomeWorkQuestions> q =  painting_map_question_type.get(1);
            if (q != null) {
                painting_single_chioce_count += q.size();
            }
            if (painting_map_question_type.get(2) != null) {
                painting_single_chioce_count += painting_map_question_type.get(2).size();
            }
            if (painting_map_question_type.get(3) != null) {
                painting_judge_count += painting_map_question_type.get(3).size();
            }
            if (painting_map_question_type.get(4) != null) {//美术 连线个数
                painting_line_count += painting_map_question_type.get(4).size();
            }
            if(painting_map_question_type.get(6) != null){
                painting_sort_count += painting_map_question_type.get(6).size();
            }
            if(painting_map_question_type.get(7) != null){
                painting_puzzle_count += painting_map_question_type.get(7).size();
            }
            if(painting_map_question_type.get(8) != null){
               painting_dot_count += painting_map_question_type.get(8).size();
            }
            if(painting_map_question_type.get(9) != null){
                painting_color_matching_count +=painting_map_question_type.get(9).size();
            }
            if(painting_map_question_type.get(10) != null){
                painting_colour_painting_count +=painting_map_question_type.get(10).size();
            }
            if(painting_map_question_type.get(11) != null){
                painting_color_spectrum +=painting_map_question_type.get(11).size();
            }
        }
        // The holder is reused for other rows, so every visibility is reset before the switch.
        // Otherwise a row with stype 0 would keep the question line shown from an earlier binding.
        sdv_practice_type.setVisibility(View.VISIBLE);
        ltv_homework.setVisibility(View.GONE);
        ll_music.setVisibility(View.GONE);
        ll_paint.setVisibility(View.GONE);
        // Cases 1 to 3 pass the same combined music-plus-painting totals and differ only in the
        // placeholder icon. Stype 0 hides the icon but keeps its space, and leaves the question
        // line gone. Any other stype shows the icon with whatever placeholder it already had and
        // no question line.
        switch (data.stype){
            case 0:
                sdv_practice_type.setVisibility(View.INVISIBLE);
                break;
            case 1://音乐
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.image_music);
                // Choice, judge and line totals add the two subjects together; the read count
                // comes only from music, and the last six only from painting.
                setTopicTypeSize(painting_single_chioce_count+music_single_chioce_count, painting_judge_count + music_judge_count, music_read_count, music_line_count + painting_line_count,painting_sort_count,painting_puzzle_count,painting_dot_count,painting_color_matching_count,painting_colour_painting_count,painting_color_spectrum);
                break;
            case 2://美术
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.image_paint);
                setTopicTypeSize(painting_single_chioce_count+music_single_chioce_count, painting_judge_count + music_judge_count, music_read_count, music_line_count + painting_line_count,painting_sort_count,painting_puzzle_count,painting_dot_count,painting_color_matching_count,painting_colour_painting_count,painting_color_spectrum);
                break;
            case 3://全部
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.image_all);
                setTopicTypeSize(painting_single_chioce_count+music_single_chioce_count, painting_judge_count + music_judge_count, music_read_count, music_line_count + painting_line_count,painting_sort_count,painting_puzzle_count,painting_dot_count,painting_color_matching_count,painting_colour_painting_count,painting_color_spectrum);
                break;
        }

    }

    /**
     * The parameters named music_* receive the combined totals passed from setData. The question
     * line becomes visible even when every count is zero, and then receives an empty list.
     */
    private void setTopicTypeSize(int music_single_chioce_count, int music_judge_count, int music_read_count, int music_line_count,int painting_sort_count,int painting_puzzle_count,int painting_dot_count,int painting_color_matching_count,int painting_colour_painting_count,int painting_color_spectrum) {
        List<String> text = new ArrayList<>();
        setTopicType(music_single_chioce_count, music_judge_count, music_read_count, music_line_count,painting_sort_count,painting_puzzle_count,painting_dot_count,painting_color_matching_count,painting_colour_painting_count,painting_color_spectrum, text);
        ltv_homework.setVisibility(View.VISIBLE);
        ltv_homework.setTexts(text);
    }



    /**
     * Fills the caller's list in a fixed order, one "label:count题" entry per type. Zero or
     * negative counts add nothing, so the list holds between 0 and 10 entries.
     */
    private void setTopicType(int music_single_chioce_count, int music_judge_count, int music_read_count, int music_line_count,int painting_sort_count,int painting_puzzle_count,int painting_dot_count,int painting_color_matching_count,int painting_colour_painting_count,int painting_color_spectrum, List<String> text) {
        if(music_single_chioce_count > 0){
            text.add("选择题:"+music_single_chioce_count+"题");
        }
        if(music_judge_count > 0){
            text.add("判断题:"+music_judge_count+"题");
        }
        if(music_read_count > 0){
            text.add("唱奏题:"+music_read_count+"题");
        }
        if(music_line_count > 0){
            text.add("连线题:"+music_line_count+"题");
        }
        if(painting_sort_count > 0){
            text.add("排序题:"+painting_sort_count+"题");
        }
        if(painting_puzzle_count > 0){
            text.add("拼图题:"+painting_puzzle_count+"题");
        }
        if(painting_dot_count > 0){
            text.add("点线题:"+painting_dot_count+"题");
        }
        if(painting_color_matching_count > 0){
            text.add("填色题:"+painting_color_matching_count+"题");
        }
        if(painting_colour_painting_count > 0){
            text.add("配色题:"+painting_colour_painting_count+"题");
        }
        if(painting_color_spectrum > 0){
            text.add("填空题:"+painting_color_spectrum+"题");
        }
    }
}
