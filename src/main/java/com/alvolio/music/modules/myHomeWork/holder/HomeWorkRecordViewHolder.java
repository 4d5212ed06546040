/*
 * Binds one homework record to a list row: its name, publish date, submit time, a subject badge
 * and a summary of how many questions of each kind it holds. Dates drop the year when they fall in
 * the current year. Question counts come from a nested map that goes from subject entry to
 * question-type key to question lists; they are tallied into counters and turned into labels only
 * for kinds with a nonzero count. A remark view, shown only when the record has contents, reports
 * the row's adapter position to the OnButtonClickListener registered on the holder.
 */
package com.alvolio.music.modules.myHomeWork.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.LineTextView;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkQuestions;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeWorkRecordViewHolder extends BaseViewHolder<HomeWorkRecordBean> {

    TextView tv_work_name;
    TextView tv_work_publish_date;
    TextView tv_work_end_time;
    LineTextView ltv_homework_record;
    TextView tv_remark;
    TextView sdv_practice_type;

    /**
     * Receives the adapter position when the remark is tapped. It must be set through
     * setOnButtonClickListener before the remark can be tapped, since the click handler calls it
     * directly.
     */
    public OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onClick(int pos);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public HomeWorkRecordViewHolder(ViewGroup parent,

                                    @LayoutRes int res) {
        super(parent, res);
        tv_work_name = $(R.id.tv_work_name);
        tv_work_publish_date = $(R.id.tv_work_publish_date);
        tv_work_end_time = $(R.id.tv_work_end_time);
        ltv_homework_record = $(R.id.ltv_homework_record);
        tv_remark = $(R.id.tv_remark);
        sdv_practice_type = $(R.id.sdv_practice_type);

    }

    @Override
    public void setData(HomeWorkRecordBean data) {
        super.setData(data);

        tv_work_name.setText(data.name);

        Calendar cd = Calendar.getInstance();
        // The current year is compared as a prefix of the formatted dates below, which works
        // because both full formats begin with yyyy.
        String currentYear = String.valueOf(cd.get(Calendar.YEAR));

        //发布yyyy/MM/dd
        String creatDate = StringUtils.timestamp2DateStr(data.create_time,
                new SimpleDateFormat("yyyy/MM/dd"));
        // An empty formatted date, like any date in the current year, takes the short month/day
        // branch. Only a date from another year keeps its full yyyy/MM/dd form.
        if (StringUtils.isEmpty(creatDate) || creatDate.startsWith(currentYear)) {
            // 本年只显示月/日；若不是本年，则显示完整日期
            tv_work_publish_date.setText(StringUtils.timestamp2DateStr(data
                            .create_time,
                    new SimpleDateFormat("MM/dd")));

        } else {
            tv_work_publish_date.setText(creatDate);
        }

        //提交
        String submitDate = StringUtils.timestamp2DateStr(data.submit_time,
                new SimpleDateFormat("yyyy/MM/dd HH:mm"));
        // The submit time follows the same rule, with hours and minutes kept in both forms and the
        // submit suffix appended in both branches.
        if (StringUtils.isEmpty(submitDate) || submitDate.startsWith
                (currentYear)) {

            tv_work_end_time.setText(StringUtils.timestamp2DateStr(
                    data.submit_time, new SimpleDateFormat("MM/dd HH:mm")) +
                    " 提交");

        } else {
            tv_work_end_time.setText(submitDate + " 提交");
        }

        // Counters for each question kind. Music and painting both feed single, judge and
        // ligature. Sing comes only from music, and the painting_ counters only from painting.
        int single = 0;
        int sing = 0;
        int judge = 0;
        int ligature = 0;

        int painting_sort = 0;
        int painting_puzzle = 0;
        int painting_drag = 0;
        int painting_fill_color = 0;
        int painting_match_color = 0;
        int painting_fill_in = 0;

        //音乐
        Map<Integer, ArrayList<HomeWorkQuestions>> map = data.questions
                .get(1);
        // Entry 1 of questions is the music set. Keys 1 and 2 count toward single, 10 toward
        // judge, 11 toward ligature, and every other key toward sing. For example, key 1 with two
        // items, key 10 with one and key 5 with three give single 2, judge 1 and sing 3.
        if (map != null) {
            ArrayList<HomeWorkQuestions> musicArrayList = map.get(1);
            if (musicArrayList != null) {
                //选择题
                single = single + musicArrayList.size();
            }
            if (map.get(2) != null) {
                //选择题
                single = single + map.get(2).size();
            }
            if (map.get(10) != null) {
                //判断题
                judge = judge + map.get(10).size();
            }
            if (map.get(11) != null) {
                //连线题
                ligature = ligature + map.get(11).size();
            }
            Set<Integer> set = map.keySet();
            // Walks every key so that any key outside 1, 2, 10 and 11 adds to sing, whatever its
            // number. It reads the lists again through data.questions.get(1), which is the same
            // map as map.
            for (Integer key : set) {
                if (key != 1 && key != 2 && key != 10 && key != 11) {
                    ArrayList<HomeWorkQuestions> musicArrayList1 = data
                            .questions.get(1).get(key);
                    if (musicArrayList1 != null) {
                        //歌曲种类
                        sing = sing + musicArrayList1.size();
                    }
                }
            }
        }

        //美术
        Map<Integer, ArrayList<HomeWorkQuestions>> map1 = data.questions
                .get(2);
        // Entry 2 is the painting set, and its keys differ from music. Keys 1 and 2 add to single,
        // 3 to judge, 4 to ligature, and 6 through 11 each to their own counter. Key 5, and any
        // key not listed, is not counted.
        if (map1 != null) {
            ArrayList<HomeWorkQuestions> paintingArrayList = map1.get(1);
            if (paintingArrayList != null) {
                //选择题
                single = single + paintingArrayList.size();
            }
            if (map1.get(2) != null) {
                //选择题
                single = single + map1.get(2).size();
            }
            if (map1.get(3) != null) {
                //判断题
                judge = judge + map1.get(3).size();
            }
            if (map1.get(4) != null) {
                //连线题
                ligature = ligature + map1.get(4).size();
            }
            if (map1.get(6) != null) {
                painting_sort = painting_sort + map1.get(6).size();
            }
            if (map1.get(7) != null) {
                painting_puzzle = painting_puzzle + map1.get(7).size();
            }
            if (map1.get(8) != null) {
                painting_drag = painting_drag + map1.get(8).size();
            }
            if (map1.get(9) != null) {
                painting_fill_color = painting_fill_color + map1.get(9)
                        .size();
            }
            if (map1.get(10) != null) {
                painting_match_color = painting_match_color + map1.get
                        (10).size();
            }
            if (map1.get(11) != null) {
                painting_fill_in = painting_fill_in + map1.get(11).size();
            }
        }

        // Sets the badge text and background for stype 1, 2 or 3. Any other value leaves whatever
        // the badge showed before.
        switch (data.stype) {
            case 1:
                sdv_practice_type.setText("音乐");
                sdv_practice_type.setBackgroundResource(R.drawable
                        .test_round_music_blue);
                break;
            case 2:
                sdv_practice_type.setText("美术");
                sdv_practice_type.setBackgroundResource(R.drawable
                        .test_round_art_orange);
                break;
            case 3:
                sdv_practice_type.setText("综合");
                sdv_practice_type.setBackgroundResource(R.drawable
                        .test_round_zonghe_green);
                break;
            default:
                break;
        }

        // Labels are added in a fixed order and only for counts above zero. With the example
        // above, the list holds the choice, judge and sing labels in that order. An empty list is
        // passed when nothing was counted.
        List<String> text = new ArrayList<String>();
        if (single > 0) {
            text.add("选择题:" + single + "题");
        }
        if (judge > 0) {
            text.add("判断题:" + judge + "题");
        }
        if (sing > 0) {
            text.add("唱奏题:" + sing + "题");
        }
        if (ligature > 0) {
            text.add("连线题:" + ligature + "题");
        }

        if (painting_sort > 0) {
            text.add("排序题:" + painting_sort + "题");
        }
        if (painting_puzzle > 0) {
            text.add("拼图题:" + painting_puzzle + "题");
        }
        if (painting_drag > 0) {
            text.add("点线题:" + painting_drag + "题");
        }
        if (painting_fill_color > 0) {
            text.add("填色题:" + painting_fill_color + "题");
        }
        if (painting_match_color > 0) {
            text.add("配色题:" + painting_match_color + "题");
        }
        if (painting_fill_in > 0) {
            text.add("填空题:" + painting_fill_in + "题");
        }

        ltv_homework_record.setTexts(text);

        // The remark is hidden when contents is empty. Otherwise a new click handler is set on
        // each bind, and it reports getAdapterPosition at tap time rather than the position at
        // bind time.
        if (StringUtils.isEmpty(data.contents)) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClickListener.onClick(getAdapterPosition());
                }
            });
        }

    }


}
