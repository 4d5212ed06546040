/*
 * Fills one ranking row: the paper name, or "自选考试" when that name is empty, goes into
 * tv_primary_practice, and the ranking is wrapped as "第N名" in tv_bill.
 */
package com.alvolio.music.modules.simulation.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBillBean;
import com.alvolio.music.utils.StringUtils;

public class ExamBillViewHolder extends BaseViewHolder<ExamBillBean> {

    TextView tv_primary_practice = $(R.id.tv_primary_practice);
    TextView tv_bill = $(R.id.tv_bill);

    public ExamBillViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);

    }

    @Override
    public void setData(ExamBillBean data) {
        super.setData(data);
        if (StringUtils.isEmpty(data.getSystem_paper_name())) {
            tv_primary_practice.setText("自选考试");
        } else {
            tv_primary_practice.setText(data.getSystem_paper_name());
        }
        // The ranking is an int, so a bean whose ranking was never set shows "第0名".
        tv_bill.setText("第"+data.getRanking()+"名");

    }
}
