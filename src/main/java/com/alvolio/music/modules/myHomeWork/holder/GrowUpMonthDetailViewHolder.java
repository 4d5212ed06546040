/*
 * Binds one month entry of a yearly growth breakdown, showing its period as the start and end time
 * joined by a hyphen, and its growth value as given.
 */
package com.alvolio.music.modules.myHomeWork.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.vo.response.GetGrowthYearDetailResponse;

public class GrowUpMonthDetailViewHolder extends BaseViewHolder<GetGrowthYearDetailResponse.DataBeanX.GrowMonthBean> {

    TextView tv_growth;
    TextView tv_time;

    public GrowUpMonthDetailViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);

        tv_growth = $(R.id.tv_growth);
        tv_time = $(R.id.tv_time);
    }

    @Override
    public void setData(GetGrowthYearDetailResponse.DataBeanX.GrowMonthBean data) {
        super.setData(data);
        // Start and end are joined with no separator but the hyphen, so a start of 01 and an end
        // of 31 read "01-31".
        tv_time.setText(data.getStart_time() + "-" + data.getEnd_time());
        tv_growth.setText(data.getGrow_val());

    }


}
