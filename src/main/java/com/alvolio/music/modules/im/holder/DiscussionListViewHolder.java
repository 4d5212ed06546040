/*
 * Binds one row of the discussion list: the group avatar loaded by URL, the discussion name, and
 * an optional subtitle. The subtitle is shown only for discussions tied to a classroom. Its school
 * and grade come from the logged-in user's stored record, not from the row's bean.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class DiscussionListViewHolder extends BaseViewHolder<DiscussionBean> {

    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_content;

    public DiscussionListViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        iv_head = $(R.id.iv_head);
        tv_name = $(R.id.tv_name);
        tv_content = $(R.id.tv_content);
    }

    @Override
    public void setData(DiscussionBean data) {
        super.setData(data);
        tv_content.setVisibility(View.GONE);
        // A classroom_id of 0 means the discussion has no class, so the subtitle stays hidden. Any
        // other value shows it.
        if(data.classroom_id == 0){
            tv_content.setVisibility(View.GONE);
        }else{
            tv_content.setVisibility(View.VISIBLE);
            // Grade and school are read from the current login record. Every class row therefore
            // shows the same school and grade, whichever classroom it refers to.
            String grade = StringUtils.getGradeStr(AppContext.getInstance().getLoginInfoFromDb().grade);      //年级
            tv_content.setText(AppContext.getInstance().getLoginInfoFromDb().school_name + "  " + grade);      //学校   年级
        }
        ImageLoaderUtils.displayDisHeaderByGlide(getContext(),data.headerUrl,iv_head);
        tv_name.setText(data.dis_name);
    }
}
