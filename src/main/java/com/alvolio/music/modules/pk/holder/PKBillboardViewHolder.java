/*
 * Binds one school ranking row of a PK billboard. Each setData call decides whether the row is a
 * ranking entry or a load-more row, draws the rank as a medal image or a number, and marks the
 * logged-in user's own row. It then fills the text fields and shows the room or region column
 * according to the typeId fixed at construction. Most views are set on both branches of each
 * choice, so a recycled row rarely carries anything over from its previous item.
 */
package com.alvolio.music.modules.pk.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.PKBillboradBean;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TimeZoneUtil;

public class PKBillboardViewHolder extends BaseViewHolder<PKBillboradBean.SchoolRankingBean> {

    /**
     * Set by the adapter when the holder is created. 0 shows rl_room, 1 shows rl_region, and any
     * other value leaves both as the layout inflated them.
     */
    private int typeId;

    Context context;
    //    排名名次
    TextView billboard_IV;
    //    班级名称
    TextView billboard_class;
    //    姓名
    TextView billboard_name;
    //    用时
    TextView billboard_time;
    //    得分
    TextView billboard_score;
    //    点击加载更多
    TextView more_TV;
    //    隐藏 显示本人名次
    LinearLayout billboard_LL;
    RelativeLayout rl_region;
    RelativeLayout rl_room;

    /**
     * All views are looked up once here, and setData only updates them.
     */
    public PKBillboardViewHolder(Context context, ViewGroup parent, @LayoutRes int resId, int typeId) {
        super(parent, resId);
        this.context = context;
        billboard_IV = (TextView) $(R.id.billboard_IV);
        billboard_class = (TextView) $(R.id.billboard_class);
        billboard_name = (TextView) $(R.id.billboard_name);
        billboard_time = (TextView) $(R.id.billboard_time);
        billboard_score = (TextView) $(R.id.billboard_score);
        more_TV = (TextView) $(R.id.more_TV);
        billboard_LL = (LinearLayout) $(R.id.billboard_LL);
        rl_region = (RelativeLayout) $(R.id.rl_region);
        rl_room = (RelativeLayout) $(R.id.rl_room);
        this.typeId = typeId;
    }

    @Override
    public void setData(PKBillboradBean.SchoolRankingBean data) {
        super.setData(data);
        // A row with no student id becomes the load-more row: the ranking content is hidden and
        // more_TV is shown in its place.
        if (StringUtils.isEmpty(data.getM_student_id())) {
            billboard_LL.setVisibility(View.GONE);
            more_TV.setVisibility(View.VISIBLE);
        } else {
            billboard_LL.setVisibility(View.VISIBLE);
            more_TV.setVisibility(View.GONE);
        }


//根据数据设置请求到的头像背景

        switch (data.getRanking()) {
            case 1:
                billboard_IV.setText("");
                billboard_IV.setBackgroundResource(R.mipmap.billboard_1);
                break;
            case 2:
                billboard_IV.setText("");
                billboard_IV.setBackgroundResource(R.mipmap.billboard_2);
                break;
            case 3:
                billboard_IV.setText("");
                billboard_IV.setBackgroundResource(R.mipmap.billboard_3);
                break;

        }

        // Ranks above 3 show the number itself on a fully transparent background (alpha 0), which
        // replaces any medal left on a recycled view. A rank of 0 or below matches neither this
        // test nor the switch, so the view keeps whatever it last showed.
        if (data.getRanking() > 3) {
            billboard_IV.setText(data.getRanking() + "");
            billboard_IV.setBackgroundColor(Color.argb(0, 0, 255, 0));

        }
        // Marks the logged-in user's own row; other rows hide these views so a recycled view
        // does not keep them visible.
        if (data.getM_student_id() != null && data.getM_student_id().equals(AppContext.getInstance().getLoginInfoFromDb().uid)) {
            itemView.findViewById(R.id.v_top).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.v_bottom).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.v_top).setVisibility(View.GONE);
            itemView.findViewById(R.id.v_bottom).setVisibility(View.GONE);
        }

        // Empty fields are written as "" rather than skipped, so a recycled row never shows the
        // previous item's text.
        if (StringUtils.isEmpty(data.getRoom_name())) {
            billboard_class.setText("");
        } else {
            billboard_class.setText(data.getRoom_name());
        }
        if (StringUtils.isEmpty(data.getCorrect_num()))
            billboard_score.setText("");
        else
        billboard_score.setText(data.getCorrect_num());
        if(StringUtils.isEmpty(data.getStudent_name())){
            billboard_name.setText("");
        }else {
            billboard_name.setText(data.getStudent_name());
        }
        if (StringUtils.isEmpty(data.getUsed_time()))
            billboard_time.setText("");
        else {
            // Used_time must be a whole-number string for parseInt. The same formatter is given
            // whole seconds in the class dialog holder.
            String time = TimeZoneUtil.transformTimeToMMss(Integer.parseInt(data.getUsed_time()));
            billboard_time.setText(time);
        }

        if (typeId == 0) {
            rl_room.setVisibility(View.VISIBLE);
            rl_region.setVisibility(View.GONE);
        } else if (typeId == 1) {
            rl_region.setVisibility(View.VISIBLE);
            rl_room.setVisibility(View.GONE);
        }

    }


}
