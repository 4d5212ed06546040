/*
 * Fragment dialog that shows a player's quiz results and lets them send a message to one or more
 * invited students. initView fills the three result lines from static fields of
 * PKBillboardActivity and builds the title from the logged-in name that initData reads. Confirming
 * sends a request through a presenter and writes a per-student row to a local database. Only the
 * presenter's callback, getPKSendMessageCallBack, closes the dialog after a confirm. gid and
 * invite_student_id must be set through their setters before confirm is pressed.
 */
package com.alvolio.music.common.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.pk.bean.CDBean;
import com.alvolio.music.modules.pk.presenter.PKSendMessagePresenter;
import com.alvolio.music.modules.pk.presenter.PKSendmenssageImp;
import com.alvolio.music.modules.pk.view.PKSendMessageView;
import com.alvolio.music.modules.pk.vo.PostPKMessageRequest;
import com.alvolio.music.modules.pk.widget.PKBillboardActivity;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TimeZoneUtil;

public class PKSendMessageDialog extends BaseFragment implements View.OnClickListener, PKSendMessageView {
    // 完成次数
// 最佳成绩
// 消耗时间
    @Bind(R.id.complete_num_tv)
    TextView complete_num_tv;
    @Bind(R.id.max_num_tv)
    TextView max_num_tv;
    @Bind(R.id.used_time_tv)
    TextView used_time_tv;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.message_ed)
    EditText message_ed;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.billboard_LLL)
    LinearLayout billboard_LLL;
    private int type; //如果是1是游戏 如果是2是PK
    private String name;
    private String msg;
    private int gid;
    /**
     * Comma-separated student ids. Confirm sends the whole string in the request and also splits
     * it to write one database row per id.
     */
    private String invite_student_id;

    private SpannableString spannableString;

    private PKSendMessagePresenter pkSendMessagePresenter;

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setInvite_student_id(String invite_student_id) {
        this.invite_student_id = invite_student_id;
    }

    /**
     * With this constructor type stays 0, so initView leaves the billboard row's visibility as the
     * layout defines it, and the row ids written on confirm end in "_0".
     */
    public PKSendMessageDialog(){
    }

    @SuppressLint({"NewApi", "ValidFragment" })
    public PKSendMessageDialog(int type){
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These window settings are applied before super.onCreateView supplies the content view,
        // since requestWindowFeature must be called before content is added. The transparent
        // background, the side padding of space_15, full width and wrap height make the dialog
        // span the screen minus that padding.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_15), 0, (int) getResources().getDimension(R.dimen.space_15), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pk_sendmessage_dialog;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        name = AppContext.getInstance().getLoginInfoFromDb().name;
    }

    @Override
    public void initView() {
        if (type == 2){ //是PK
            billboard_LLL.setVisibility(View.GONE);
        }
        if (type == 1){
            billboard_LLL.setVisibility(View.VISIBLE);
        }
        setTextColor();
        text_title.setText(name+"同学完成单选趣味游戏，音乐造诣无可挑剔！！");
    }

    /**
     * Each line is a five-character label followed by a value, and the color span starts at index
     * 5 so only the value is colored. For the first two lines the span stops one short of the end,
     * leaving the trailing 题 uncolored. For example, answer_num 12 gives "完成答题：12题", which has
     * length 8, so indices 5 and 6 ("12") are colored. The time line has no suffix, so its span
     * runs to the end.
     */
    private void setTextColor(){
        String max_num = PKBillboardActivity.max_num;
        int used_time = PKBillboardActivity.used_time;
        int answer_num = PKBillboardActivity.answer_num;
        spannableString = new SpannableString("完成答题："+answer_num+"题");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#41a160")), 5 , spannableString.length()-1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        complete_num_tv.setText(spannableString);

        spannableString = new SpannableString("最好成绩："+max_num+"题");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#41a160")), 5 , spannableString.length()-1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        max_num_tv.setText(spannableString);

        spannableString = new SpannableString("消耗时间："+ TimeZoneUtil.transformTimeToMMss(used_time));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#41a160")), 5 , spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        used_time_tv.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A new presenter is created on every confirm and is passed this view, so its callback
            // reaches getPKSendMessageCallBack below.
            case R.id.tv_confirm:
                pkSendMessagePresenter = new PKSendmenssageImp(this);
                PostPKMessageRequest postPKMessageRequest = new PostPKMessageRequest();
                postPKMessageRequest.gid = gid;
                postPKMessageRequest.invite_student_id = invite_student_id;
                msg = message_ed.getText().toString();
                // An empty message is still sent; in that case the request's msg is set to an
                // empty string.
                if (StringUtils.isEmpty(msg)){
                    postPKMessageRequest.msg = "";
                }else{
                    postPKMessageRequest.msg = msg;
                }
                pkSendMessagePresenter.getPKSendMessageCallBack(postPKMessageRequest);

                // After the request is handed off, each invited id gets a CDBean keyed by the id
                // plus "_" plus type, marked as unable to PK and stamped with the current time.
                // For example, invite_student_id "7,9" with type 2 gives keys "7_2" and "9_2". A
                // failed save is only printed, and the loop goes on with the next id.
                DbUtils dbUtils = DBUtil.initCD_DB(mActivity);

                String[] id = invite_student_id.split(",");
                for (int i = 0; i < id.length; i++) {
                    CDBean cdBean = new CDBean();
                    cdBean.setId(id[i] + "_" + type);
                    cdBean.setCanPK(false);
                    cdBean.setTimeLog(System.currentTimeMillis());
                    try {
                        dbUtils.saveOrUpdate(cdBean);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.tv_cancel:
                // Cancel closes at once, without sending anything or writing database rows.
                dismiss();
                break;

            default:
                break;

        }
    }

    /**
     * Confirm does not dismiss the dialog by itself; it stays open until the presenter reports
     * back here.
     */
    @Override
    public void getPKSendMessageCallBack() {
        dismiss();
    }

}
