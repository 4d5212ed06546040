/*
 * Binds one score category into a list row: its own score over its full score and its name in the
 * header, then one inflated progress row per child and, under each child, one smaller progress row
 * per grandchild. Each child's open or closed state lives in its bean's show flag, so a rebound
 * row restores that state, and the toggle's click listener flips the flag while CommonUtils
 * animates the nested block and the arrow. Scores arrive as strings and are turned into ints with
 * StringUtils.parseInt for the progress bars.
 */
package com.alvolio.music.modules.archive.holders;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.AlignTextView;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

/**
 * 详情二级列表进度条和部分三级进度列表
 */

public class AcademicDetailViewHolder extends BaseViewHolder<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.DetailBean> {
    TextView tv_fa_name = $(R.id.tv_fa_name);
    TextView text_sum_socre = $(R.id.text_sum_socre);
    TextView text_my_score = $(R.id.text_my_score);
    LinearLayout ll_root = $(R.id.ll_root);

    public AcademicDetailViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(final StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.DetailBean data) {
        super.setData(data);
        text_my_score.setText(data.getMy_score());
        text_sum_socre.setText("/" + data.getFull_score());
        tv_fa_name.setText(data.getCat_name());
        // Child rows are rebuilt on every bind; without clearing, a recycled holder would keep the
        // previous item's rows and append the new ones after them.
        ll_root.removeAllViews();
        for (final StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.DetailBean childrenBean : data.getChildren()) {
            View item_progress = LayoutInflater.from(getContext()).inflate(R.layout.item_academic_progress, null);
            AlignTextView tv_name = (AlignTextView) item_progress.findViewById(R.id.tv_name);
            final FrameLayout fl_open = (FrameLayout) item_progress.findViewById(R.id.fl_open);
            LinearLayout ll_two = (LinearLayout) item_progress.findViewById(R.id.ll_two);
            final LinearLayout ll_animation = (LinearLayout) item_progress.findViewById(R.id.ll_animation);
            TextView tv_score = (TextView) item_progress.findViewById(R.id.tv_score);
            ProgressBar progress = (ProgressBar) item_progress.findViewById(R.id.progress);
            // Names longer than four characters go in as plain text, and shorter ones go through
            // AlignTextView's setAlingText. For example, a five-character name uses setText. The
            // colon is added in both branches.
            if(childrenBean.getCat_name()!=null&&childrenBean.getCat_name().length()>4){
                tv_name.setText(childrenBean.getCat_name()+":");
            }else{
                tv_name.setAlingText(childrenBean.getCat_name()+":");
            }
            // An empty my_score shows the unscored label instead of a fraction; my_score "8" with
            // full_score "10" shows "8/10".
            if(StringUtils.isEmpty(childrenBean.getMy_score())){
                tv_score.setText("未打分");
            }else{
                tv_score.setText(childrenBean.getMy_score() + "/" + childrenBean.getFull_score());
            }
            // The max is set before the progress because ProgressBar clamps progress to the
            // current max. With full "150" and mine "120", setting the progress first would clamp
            // it to the default 100.
            progress.setMax(StringUtils.parseInt(childrenBean.getFull_score()));
            progress.setProgress(StringUtils.parseInt(childrenBean.getMy_score()));

            // Restores the saved state without animation: 180 degrees turns the arrow for open,
            // and 360, which looks the same as 0, for closed.
            if(childrenBean.isShow()){
                ll_animation.setVisibility(View.VISIBLE);
                fl_open.setRotation(180);
            }else{
                ll_animation.setVisibility(View.GONE);
                fl_open.setRotation(360);
            }

            // Only children that have grandchildren get an enabled, visible toggle, and their
            // grandchild rows are appended to ll_two.
            if (childrenBean.getChildren() != null && childrenBean.getChildren().size() > 0) {
                fl_open.setEnabled(true);
                fl_open.setVisibility(View.VISIBLE);
                for (StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.DetailBean detailBean : childrenBean.getChildren()) {
                    View item_progress_two = LayoutInflater.from(getContext()).inflate(R.layout.item_academic_two_progress, null);
                    AlignTextView tv_name_two = (AlignTextView) item_progress_two.findViewById(R.id.tv_name_two);
                    ProgressBar progress_two = (ProgressBar) item_progress_two.findViewById(R.id.progress_two);
                    TextView tv_score_two = (TextView) item_progress_two.findViewById(R.id.tv_score_two);
                    // The same length rule as the child name applies here: more than four
                    // characters uses setText, otherwise setAlingText.
                    if(detailBean.getCat_name()!=null&&detailBean.getCat_name().length()>4){
                        tv_name_two.setText(detailBean.getCat_name()+":");
                    }else{
                        tv_name_two.setAlingText(detailBean.getCat_name()+":");
                    }
                    if(StringUtils.isEmpty(detailBean.getMy_score())){
                        tv_score_two.setText("未打分");
                    }else{
                        tv_score_two.setText(detailBean.getMy_score() + "/" + detailBean.getFull_score());
                    }

                    // The max comes before the progress here too, so a grandchild score above 100
                    // is not clamped against the default max.
                    progress_two.setMax(StringUtils.parseInt(detailBean.getFull_score()));
                    progress_two.setProgress(StringUtils.parseInt(detailBean.getMy_score()));
                    ll_two.addView(item_progress_two);
                }
            } else {
                // INVISIBLE keeps the toggle's space in the row while it is hidden and disabled.
                fl_open.setEnabled(false);
                fl_open.setVisibility(View.INVISIBLE);
            }
            fl_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads and writes the captured bean rather than view state, so
                    // the flag it flips is what the next bind restores.
                    if(childrenBean.isShow()){
                        childrenBean.setShow(false);
                        CommonUtils.animateNoExpanding(ll_animation);
                        CommonUtils.rotateDownImageAnimation(fl_open);
                    }else{
                        // The block is made visible before the expand animation starts; the
                        // collapse branch does not set visibility itself and leaves it to
                        // animateNoExpanding.
                        ll_animation.setVisibility(View.VISIBLE);
                        childrenBean.setShow(true);
                        CommonUtils.animateExpanding(ll_animation);
                        CommonUtils.rotateUpImageAnimation(fl_open);
                    }
                }
            });
            ll_root.addView(item_progress);
        }
    }

}
