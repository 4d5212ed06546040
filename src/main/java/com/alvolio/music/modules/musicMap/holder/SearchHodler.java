/*
 * Binds one shop result from the server into a search row that also lists the shop's courses.
 * setData fills the head image, name, address, description and distance, then reads the subject
 * list. The first course's name fills rl_first_course. When there is more than one course, a
 * "more" label is shown; tapping it inflates a row for each remaining course into ll_more_course.
 * Each course row starts CourseDetailActivity with a Bundle holding shop_id and subject_id.
 */
package com.alvolio.music.modules.musicMap.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.widget.CourseDetailActivity;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SearchHodler extends BaseViewHolder<MusicShopFromServer.ListBean.ResultsBean> {

    SimpleDraweeView image_head;
    TextView text_name;
    TextView text_location;
    TextView text_dis;
    TextView text_course;
    TextView text_more;
    LinearLayout ll_more_course;
    RelativeLayout rl_first_course;
    View line1;
    View line2;

    Context context;
    LayoutInflater layoutInflater;
    public SearchHodler(Context context, ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        this.context = context;
        // The inflater is created once here and reused by the "more" listener for every extra
        // course row.
        layoutInflater=LayoutInflater.from(context);
        image_head= (SimpleDraweeView) $(R.id.image_head);
        text_name= (TextView) $(R.id.text_name);
        text_location= (TextView) $(R.id.text_location);
        text_dis= (TextView) $(R.id.text_dis);
        text_course= (TextView) $(R.id.text_course);
        text_more= (TextView) $(R.id.text_more);
        ll_more_course= (LinearLayout) $(R.id.ll_more_course);
        rl_first_course= (RelativeLayout) $(R.id.rl_first_course);
        line1= $(R.id.line1);
        line2= $(R.id.line2);
    }

    @Override
    public void setData(MusicShopFromServer.ListBean.ResultsBean data) {
        super.setData(data);
        String url=data.getObj().getHead_img();
        // The image URL is the head_img base followed by _WxH.jpg, with the sizes taken from dp2px
        // of 86 and 60.
        image_head.setImageURI(Uri.parse(url+"_"+ DisplayUtil.dp2px(context,86)+"x"+ DisplayUtil.dp2px(context,60)+".jpg"));
        text_name.setText(data.getObj().getShop_name());
        text_location.setText(data.getObj().getAddr());
        text_course .setText(data.getObj().getDescribe());
        DecimalFormat df = new DecimalFormat("0.000");
        String disS=df.format(data.getDis());
        // Negative distances clear the text. Values under 1 km become whole metres, for example
        // 0.2504 becomes 250m, and larger values show as a three-decimal km string such as
        // 2.500km.
        if (!StringUtils.isEmpty(disS)) {
            if (data.getDis()<0) {
                text_dis .setText("");
            }else if(data.getDis()<1){
                double dis=Double.valueOf(new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(data.getDis()));
                int disInt= (int) (dis*1000);
                text_dis.setText(disInt+"m");
            }else {
                text_dis.setText(disS+"km");
            }
        }
        // The list is final so that the click listeners below can capture it; they read it when
        // tapped, not at bind time.
        final List<MusicShopFromServer.ListBean.ResultsBean.ObjBean.SubjectBean> subjectBeanList=data.getObj().getSubject();
        if (subjectBeanList!=null&&subjectBeanList.size()>0) {
            // With one course, its name replaces the description just written to text_course, and
            // the "more" label stays hidden.
            if (subjectBeanList.size()==1) {
                text_course.setText(subjectBeanList.get(0).getSubject_name());
                rl_first_course.setVisibility(View.VISIBLE);
                text_more.setVisibility(View.GONE);
                ll_more_course.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }else{
                // With several courses, removeAllViews clears expanded rows left by an earlier
                // item bound to this recycled holder before "more" is offered again.
                text_course.setText(subjectBeanList.get(0).getSubject_name());
                rl_first_course.setVisibility(View.VISIBLE);
                text_more.setVisibility(View.VISIBLE);
                ll_more_course.removeAllViews();
                ll_more_course.setVisibility(View.VISIBLE);
            }
        }else {
            // With no courses, the whole course area is hidden and text_course keeps the
            // description set above.
            rl_first_course.setVisibility(View.GONE);
            text_more.setVisibility(View.GONE);
            ll_more_course.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so the click uses this item's list; it reads
        // element 0, which exists whenever this row is visible.
        rl_first_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids travel in a Bundle stored under the extra name "bundle" on the Intent.
                Bundle bundle =new Bundle();
                bundle.putString("shop_id", subjectBeanList.get(0).getShop_id());
                bundle.putString("subject_id", subjectBeanList.get(0).get_id());
                context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("bundle",bundle));

            }
        });

        // Expansion happens at most once per bind: the label hides itself, so the rows are
        // appended only once until the next bind clears them.
        text_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // expand the remaining courses, skipping the first one already shown
                text_more.setVisibility(View.GONE);
                // i only tracks position so that index 0 is skipped, since that course is already
                // in rl_first_course; three subjects therefore add two rows.
                int i=0;
                for (final MusicShopFromServer.ListBean.ResultsBean.ObjBean.SubjectBean subjectBean : subjectBeanList) {
                    if(i==0){
                        i++;
                        continue;

                    }else{
                        i++;
                    }
                    // Because the view is inflated with a null parent, the root layout_ attributes
                    // of this layout are not applied, and addView supplies default params.
                    View courseView = layoutInflater.inflate(R.layout.ll_more_course,null);
                    // This local text_course shadows the field, so only the inflated row's label
                    // changes.
                    TextView text_course= (TextView) courseView.findViewById(R.id.text_course);
                    text_course.setText(subjectBean.getSubject_name());
                    ll_more_course.addView(courseView);
                    // Each extra row captures its own final subjectBean, so tapping it opens that
                    // course.
                    courseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle =new Bundle();
                            bundle.putString("shop_id", subjectBean.getShop_id());
                            bundle.putString("subject_id", subjectBean.get_id());
                            context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("bundle",bundle));

                        }
                    });
                }
            }
        });

    }
}
