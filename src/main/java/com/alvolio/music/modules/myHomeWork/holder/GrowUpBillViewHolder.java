/*
 * Binds one ranking row of a growth leaderboard from a GrowUpBillBean, using the type fixed at
 * construction. setData highlights the row whose isMine is 1 and fills the name and, by type, the
 * room or school name. It then shows the score and count, loads the avatar through
 * ImageLoaderUtils, and, for counts 1 to 3, replaces the count text with a medal image.
 */
package com.alvolio.music.modules.myHomeWork.holder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.GrowUpBillBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class GrowUpBillViewHolder extends BaseViewHolder<GrowUpBillBean> {

    TextView tv_name;
    TextView tv_school;
    TextView tv_grow_up;
    TextView tv_bill;
    ImageView image_bill;
    SimpleDraweeView image_head;

    View v_1;
    View v_2;
    View v_3;
    View v_4;

    RelativeLayout rl_bg;

    /**
     * Set once by whoever creates the holder: 1 makes the second line show the room name, 2 the
     * school name, and any other value leaves that line untouched.
     */
    int type;

    public GrowUpBillViewHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res);
        tv_name = $(R.id.tv_name);
        tv_school = $(R.id.tv_school);
        tv_grow_up = $(R.id.tv_grow_up);
        tv_bill = $(R.id.tv_bill);
        image_bill = $(R.id.image_bill);
        image_head = $(R.id.image_head);

        v_1 = $(R.id.v_1);
        v_2 = $(R.id.v_2);
        v_3 = $(R.id.v_3);
        v_4 = $(R.id.v_4);

        rl_bg = $(R.id.rl_bg);


        this.type = type;
    }

    @Override
    public void setData(GrowUpBillBean data) {
        super.setData(data);
        // A row with isMine equal to 1 gets its own background colour and the four marker views.
        // Every other value restores the other background and hides the markers, which a reused
        // holder needs so that a highlight never carries over to another row.
        if (data.getIsMine() == 1) {
            rl_bg.setBackgroundColor(Color.parseColor("#fff5cc"));
            v_1.setVisibility(View.VISIBLE);
            v_2.setVisibility(View.VISIBLE);
            v_3.setVisibility(View.VISIBLE);
            v_4.setVisibility(View.VISIBLE);
        } else {
            rl_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            v_1.setVisibility(View.GONE);
            v_2.setVisibility(View.GONE);
            v_3.setVisibility(View.GONE);
            v_4.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(data.getName())) {
            tv_name.setText(data.getName());
        } else {
            tv_name.setText("");
        }
        if (type == 1) {
            if (!StringUtils.isEmpty(data.getRoom_name())) {
                tv_school.setText(data.getRoom_name());
            } else {
                tv_school.setText("");
            }
        } else if (type == 2) {
            if (!StringUtils.isEmpty(data.getSchool_name())) {
                tv_school.setText(data.getSchool_name());
            } else {
                tv_school.setText("");
            }
        }

        // Score and count are turned into text by appending an empty string. tv_bill gets this
        // number even when the medal branch below hides it.
        tv_grow_up.setText(data.getScore() + "");

        tv_bill.setText(data.getCnt() + "");

        ImageLoaderUtils.displayBySex(getContext(), image_head, data.getHead_img(), "");

        // The count acts as the rank. Values 1, 2 and 3 show the matching medal image in place of
        // the number. A count of 4, or any other value, hides the image and shows the plain count.
        if (data.getCnt() == 1) {
            //金牌
            image_bill.setVisibility(View.VISIBLE);
            tv_bill.setVisibility(View.GONE);
            image_bill.setBackgroundResource(R.mipmap.image_grow_bill_1);
        } else if (data.getCnt() == 2) {
            //银牌
            image_bill.setVisibility(View.VISIBLE);
            tv_bill.setVisibility(View.GONE);
            image_bill.setBackgroundResource(R.mipmap.image_grow_bill_2);

        } else if (data.getCnt() == 3) {
            //铜牌
            image_bill.setVisibility(View.VISIBLE);
            tv_bill.setVisibility(View.GONE);
            image_bill.setBackgroundResource(R.mipmap.image_grow_bill_3);
        } else {
            image_bill.setVisibility(View.GONE);
            tv_bill.setVisibility(View.VISIBLE);
        }

    }


}
