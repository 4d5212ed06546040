/*
 * Binds one row of a friend-search list: name, school and grade line, avatar, and an add button or
 * an already-friend label picked by the add status. Tapping add opens VerifyFriendActivity with
 * the student id, the name and a prefilled NewFriendBean keyed as uid underscore student id, the
 * same key the friend-request table uses.
 */
package com.alvolio.music.modules.im.holder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.AddFriendBean;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.widget.VerifyFriendActivity;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class AddFriendViewHolder extends BaseViewHolder<AddFriendBean> {
    TextView tv_name;
    TextView tv_add_friend;
    TextView tv_had_friend;
    SimpleDraweeView sdv_head;
    Context context;
    TextView tv_content;
    /**
     * The Context is kept for image loading and for starting the verify activity from the click
     * handler.
     */
    public AddFriendViewHolder(Context context,ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        this.context=context;
        tv_name = $(R.id.tv_name);
        tv_add_friend = $(R.id.tv_add_friend);
        tv_had_friend = $(R.id.tv_had_friend);
        sdv_head = $(R.id.sdv_head);
        tv_content = $(R.id.tv_content);

    }

    @Override
    public void setData(AddFriendBean data) {
        super.setData(data);
        tv_name.setText(data.getName());
        if (StringUtils.isEmpty(data.getSchool_name())){
            // Grade must be a numeric string, since Integer.valueOf throws on anything else; with
            // no school name only the grade text is shown.
            tv_content.setText(StringUtils.getGradeStr(Integer.valueOf(data.getGrade())));
        }else {
            tv_content.setText(data.getSchool_name()+" "+StringUtils.getGradeStr(Integer.valueOf(data.getGrade())));
        }

        ImageLoaderUtils.dealPhoto(context,data.getSex(),data.getHead_img(),sdv_head);
        // Status 0 shows the add button, 1 shows the already-friend label, 2 and 3 hide both; any
        // other value leaves the visibility from the previous bind.
        if (data.getAdd_status()==0){
            tv_had_friend.setVisibility(View.GONE);
            tv_add_friend.setVisibility(View.VISIBLE);
        }else if (data.getAdd_status()==1){
            tv_had_friend.setVisibility(View.VISIBLE);
            tv_add_friend.setVisibility(View.GONE);
        }else if (data.getAdd_status()==2){
            tv_had_friend.setVisibility(View.GONE);
            tv_add_friend.setVisibility(View.GONE);
        }else if (data.getAdd_status()==3){
            tv_had_friend.setVisibility(View.GONE);
            tv_add_friend.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a tap always uses the item bound last.
        tv_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,VerifyFriendActivity.class);
                intent.putExtra("fid",data.getStudent_id());
                intent.putExtra("friendName",data.getName());
                NewFriendBean newFriendBean = new NewFriendBean();
                newFriendBean.setId(AppContext.getUid()+"_"+data.getStudent_id());
                newFriendBean.setU_id(AppContext.getUid());
                // The student id must parse as an integer here, or the tap throws
                // NumberFormatException before the activity starts.
                newFriendBean.setFrom_id(Integer.valueOf(data.getStudent_id()));
                newFriendBean.setHead_img(data.getHead_img());
                newFriendBean.setName(data.getName());
                newFriendBean.setSex(data.getSex());
                intent.putExtra("newFriendBean",newFriendBean);
                context.startActivity(intent);
            }
        });
    }
}
