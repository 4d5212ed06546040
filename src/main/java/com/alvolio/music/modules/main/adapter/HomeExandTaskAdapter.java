/*
 * Feeds an ExpandableListView in which each group is a HomeNewTaskBean and its children are that
 * bean's detail list. Group rows show the task name with progress and an optional gold reward
 * area, and child rows show subtask progress with a go/completed button. Neither row type acts on
 * a click itself: the reward area posts GetTaskGoldRewardEvent, a child button posts HomeTaskEvent
 * with the child's key, and every group bind posts OpenOrColseParentTaskEvent with the expand
 * state. One isGoldGet flag, changed through setGoldGet, covers the reward display of every group.
 */
package com.alvolio.music.modules.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.GetTaskGoldRewardEvent;
import com.alvolio.music.event.HomeTaskEvent;
import com.alvolio.music.event.OpenOrColseParentTaskEvent;
import com.alvolio.music.modules.main.beans.HomeChildTaskBean;
import com.alvolio.music.modules.main.beans.HomeNewTaskBean;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class HomeExandTaskAdapter extends BaseExpandableListAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Held by reference, so a caller that changes this list must call notifyDataSetChanged for
     * rows to follow.
     */
    private List<HomeNewTaskBean> taskList;
    private Context context;
    /**
     * Applies to every group whose add_reward is positive, not to one group.
     */
    private boolean isGoldGet;
    /**
     * Reloaded on each bind of a completed, unclaimed group and started on that row's icon.
     */
    private Animation mAnimation;


    public HomeExandTaskAdapter(Context mContext, List<HomeNewTaskBean> list) {
        context = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        taskList = list;

    }

    /**
     * Rebinds all visible rows so every reward area switches between the claimed and claimable
     * look.
     */
    public void setGoldGet(boolean isGoldGet) {
        this.isGoldGet = isGoldGet;
        notifyDataSetChanged();

    }

    @Override
    public int getGroupCount() {
        return taskList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's detail list must be non-null, because the child count and the child lookups
        // read it directly.
        return taskList.get(groupPosition).detail.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return taskList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return taskList.get(groupPosition).detail.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds below returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view keeps whatever the previous bind set, so each branch below has to set
        // the state it needs.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_home_parent_task_info, null);
        }

        RelativeLayout rel_item_task = ViewHodler.get(convertView, R.id.rel_item_task);
        TextView taskTitle = ViewHodler.get(convertView, R.id.tv_item_task_title);
        LinearLayout rewardLayout = ViewHodler.get(convertView, R.id.ll_task_gold_reward);
        TextView tv_task_reward = ViewHodler.get(convertView, R.id.tv_item_task_reward);
        ImageView iv_task_completed = ViewHodler.get(convertView, R.id.iv_task_completed);
        ImageView iv_task_gold = ViewHodler.get(convertView, R.id.iv_task_gold);
        ImageView openState = ViewHodler.get(convertView, R.id.iv_item_open_state);
        final HomeNewTaskBean bean = taskList.get(groupPosition);

        // isGoldGet is checked before progress, so once it is set a group shows the claimed label
        // and grey gold icon whatever done_num is.
        if (bean.add_reward > 0) {
            rewardLayout.setVisibility(View.VISIBLE);
            if (isGoldGet) {
                tv_task_reward.setText("已领取");
                rewardLayout.setEnabled(false);
                iv_task_completed.setVisibility(View.INVISIBLE);
                iv_task_completed.clearAnimation();
                iv_task_gold.setBackground(ContextCompat.getDrawable(context, R.mipmap.home_task_gold_gray));
            } else {
                tv_task_reward.setText("+" + bean.add_reward);
                // The reward is claimable once done_num reaches num; otherwise it is disabled but
                // the completed icon is not hidden here, so a recycled view can keep
                // its previous state.
                if (bean.done_num >= bean.num) {
                    // Example: num 3 and done_num 3 make the reward claimable, enabling the area
                    // and spinning the completed icon over the gold image.
                    mAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_pk_reward_animation);
                    iv_task_completed.setVisibility(View.VISIBLE);
                    iv_task_gold.setBackground(ContextCompat.getDrawable(context, R.mipmap.image_gold));
                    iv_task_completed.startAnimation(mAnimation);

                    rewardLayout.setEnabled(true);
                } else {
                    rewardLayout.setEnabled(false);
                }
            }

        } else {
            rewardLayout.setVisibility(View.GONE);
        }

        // The daily gold task group is recognised by an exact name match and gets its own
        // background; all others share one drawable.
        if (!bean.name.equals("每日金币任务"))
            rel_item_task.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_home_task));
        else
            rel_item_task.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_home_task));

        // Progress is clamped: done_num 5 with num 3 shows (3/3). The main-line task name shows no
        // count, but only when done_num does not exceed num.
        if (bean.done_num > bean.num)
            taskTitle.setText(bean.name + "(" + bean.num + "/" + bean.num + ")");
        else if (bean.name.equals("主线任务")) {
            taskTitle.setText(bean.name);
        } else taskTitle.setText(bean.name + "(" + bean.done_num + "/" + bean.num + ")");


        // Posted on every bind, including scroll and notifyDataSetChanged rebinds, so subscribers
        // can get the same state for a group more than once; 1 means expanded, 2 collapsed.
        if (isExpanded) {
            openState.setImageResource(R.mipmap.task_up);
            BusProvider.getBusInstance().post(new OpenOrColseParentTaskEvent(groupPosition, 1));
        } else {
            openState.setImageResource(R.mipmap.task_down);
            BusProvider.getBusInstance().post(new OpenOrColseParentTaskEvent(groupPosition, 2));
        }

        // The event carries no group position, so a subscriber cannot tell from it which group was
        // tapped.
        rewardLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BusProvider.getBusInstance().post(new GetTaskGoldRewardEvent());
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_home_child_task_info, null);

        }
        TextView taskTitle = ViewHodler.get(convertView, R.id.tv_item_task_title);
        final TextView taskDes = ViewHodler.get(convertView, R.id.tv_item_task_des);

        final TextView tv_item_growth = ViewHodler.get(convertView, R.id.tv_item_growth);

        TextView gotoG = ViewHodler.get(convertView, R.id.tv_item_goto);
        View line = ViewHodler.get(convertView, R.id.v_item_line);

        final HomeChildTaskBean bean = taskList.get(groupPosition).detail.get(childPosition);

        // The divider is hidden under a group's last child.
        if (isLastChild) {
            line.setVisibility(View.GONE);
        } else line.setVisibility(View.VISIBLE);

        // A score of 0 hides the growth text; key "2" shows a fixed label in place of the score.
        if (bean.score != 0) {
            tv_item_growth.setVisibility(View.VISIBLE);
            if (bean.key.equals("2"))
               tv_item_growth.setText("连签天数");
            else tv_item_growth.setText("+" + bean.score);
        } else tv_item_growth.setVisibility(View.GONE);

        // Only is_finish equal to 1 disables the button; any other value enables it with the go
        // label.
        if (bean.is_finish == 1) {
            gotoG.setEnabled(false);
            gotoG.setText("已完成");
            gotoG.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_angle_25));
        } else {
            gotoG.setEnabled(true);
            gotoG.setText("前往");
            gotoG.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_btn_test_miss_answer));
        }

        // Example: done 4 with condition 3 shows (3/3). condition 0 means there is no count, so
        // the title stands alone and a non-empty description is shown in full-width brackets.
        if (bean.done > bean.condition) {
            taskTitle.setText(bean.title + "(" + bean.condition + "/" + bean.condition + ")");
            taskDes.setVisibility(View.GONE);

        } else if (bean.condition != 0) {
            taskTitle.setText(bean.title + "(" + bean.done + "/" + bean.condition + ")");
            taskDes.setVisibility(View.GONE);
        } else {
            taskTitle.setText(bean.title);
            if (!StringUtils.isEmpty(bean.description)) {
                taskDes.setVisibility(View.VISIBLE);
                taskDes.setText("（" + bean.description + "）");
            } else taskDes.setVisibility(View.GONE);
        }

        // bean is captured at bind time, so a click posts the key of the child this view was last
        // bound to; each rebind replaces the listener.
        gotoG.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BusProvider.getBusInstance().post(new HomeTaskEvent(bean.key));


            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so taps act only through the go button's listener.
        return false;
    }
}
