/*
 * Binds one growth record to a row of three text views: description, growth amount and creation
 * time. Each field is cleared to an empty string when StringUtils reports it empty, so a reused
 * row never keeps the text of the previous record.
 */
package com.alvolio.music.modules.myHomeWork.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.vo.response.GetGrowthDetailResponse;
import com.alvolio.music.utils.StringUtils;

public class GrowUpBillDetailViewHolder extends BaseViewHolder<GetGrowthDetailResponse.DataBeanX.ListBean> {

    TextView tv_name;
    TextView tv_growth;
    TextView tv_time;

    public GrowUpBillDetailViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_name = $(R.id.tv_name);
        tv_growth = $(R.id.tv_growth);
        tv_time = $(R.id.tv_time);
    }

    @Override
    public void setData(GetGrowthDetailResponse.DataBeanX.ListBean data) {
        super.setData(data);
        if (StringUtils.isEmpty(data.getDescription())) {
            tv_name.setText("");
        } else {
            tv_name.setText(data.getDescription());
        }
        // A non-empty growth value gets a leading plus sign and a trailing suffix, so a growth of
        // "5" is shown as "+5成长值".
        if (StringUtils.isEmpty(data.getGrowth())) {
            tv_growth.setText("");
        } else {
            tv_growth.setText("+" + data.getGrowth() + "成长值");
        }
        if (StringUtils.isEmpty(data.getCreate_time())) {
            tv_time.setText("");
        } else {
            tv_time.setText(data.getCreate_time());
        }
    }


}
