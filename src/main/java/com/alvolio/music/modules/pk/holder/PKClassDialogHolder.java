/*
 * Binds one entry in the PK class picker: its name, its ranking, a checkbox for selecting it, and
 * a ten-minute cooldown read from a local CD database keyed by "<id>_<type>". setData first
 * detaches the old checkbox listener. It then uses the stored CDBean to decide whether the
 * checkbox is enabled or a countdown is shown, and restores the checked state from the bean. Only
 * after that does it attach a listener that writes later taps back into the adapter's item.
 */
package com.alvolio.music.modules.pk.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.R;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.pk.adapter.PKClassDialogAdapter;
import com.alvolio.music.modules.pk.bean.CDBean;
import com.alvolio.music.modules.pk.bean.PKClassBean;
import com.alvolio.music.utils.TimeZoneUtil;

public class PKClassDialogHolder extends BaseViewHolder<PKClassBean> {

    TextView name_text, class_text, time_text;//姓名，班排，倒计时
    CheckBox checbox;
    /**
     * CD database that holds the cooldown records read and reset in setData.
     */
    DbUtils dbUtils;
    DbUtils pk_dbUtils;
    Context context;
    private int check_num = 0;
    /**
     * Suffix of the cooldown key, so the same entry keeps a separate cooldown for each type value.
     */
    private int type;

    CheckListener checkListener;
    PKClassDialogAdapter adapter;

    public PKClassDialogHolder(Context context, CheckListener checkListener, PKClassDialogAdapter adapter, ViewGroup parent, @LayoutRes int resId, int type) {
        super(parent, resId);
        this.context = context;
        this.checkListener = checkListener;
        this.adapter = adapter;
        dbUtils = DBUtil.initCD_DB(context);
        pk_dbUtils = DBUtil.initClass_PK_DB(context);
        this.type = type;
        name_text = (TextView) $(R.id.name_text);
        class_text = (TextView) $(R.id.class_text);
        time_text = (TextView) $(R.id.time_text);
        checbox = (CheckBox) $(R.id.checbox);

    }

    @Override
    public void setData(PKClassBean data) {
        name_text.setText(data.getName());
        class_text.setText(data.getRanking() + "");
        // The listener from a recycled bind is detached first, so clearing the box writes into no
        // bean before the new data is applied.
        checbox.setOnCheckedChangeListener(null);
        checbox.setChecked(false);
        /** CD条件：PK超过600s才允许PK */
        boolean canPK = true;//默认允许PK
        long time = 0;
        CDBean cdBean = null;
        try {
            cdBean = dbUtils.findById(CDBean.class, data.getId() + "_" + type);
            if (null != cdBean) {
                canPK = cdBean.isCanPK();
                time = cdBean.getTimeLog();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        itemView.findViewById(R.id.tv_no_item);
        //判断是否允许PK
        if (canPK) {//已过PK时间
            checbox.setEnabled(true);
            time_text.setText("00:00");
            time_text.setTextColor(Color.parseColor("#808080"));
        } else {//未过PK时间
            //判断超没超过PK cd时间
            long nowTime = System.currentTimeMillis();//当前时间
            // Milliseconds since the stored PK time. 600000 ms is the ten-minute cooldown.
            long cdTime = nowTime - time;//time是上次PK时间

            // Once the cooldown has passed, the record is rewritten with canPK true, so later
            // binds take the first branch without checking the time. The countdown text only
            // changes when the row is bound again.
            if (cdTime >= 600000L) {//超过PK cd时间
                //重置cd
                cdBean = new CDBean();
                cdBean.setId(data.getId() + "_" + type);
                cdBean.setCanPK(true);
                cdBean.setTimeLog(nowTime);
                checbox.setEnabled(true);
                time_text.setText("00:00");
                time_text.setTextColor(Color.parseColor("#808080"));
                try {
                    dbUtils.saveOrUpdate(cdBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {//未超过PK cd时间
                checbox.setEnabled(false);
                //刷新界面
                time_text.setText(TimeZoneUtil.transformTimeToMMss((int) (600000L - cdTime) / 1000));
                time_text.setTextColor(Color.parseColor("#ff6900"));
            }
        }
        // The state is restored while no listener is attached, so this does not write back into
        // the bean.
        if (data.isCheck()) {
            checbox.setChecked(true);
        } else {
            checbox.setChecked(false);
        }

        checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The item is looked up by the adapter position at tap time rather than captured
                // from data, so the bean that gets updated is the one the row shows now.
                PKClassBean dataItem = adapter.getItem(getAdapterPosition());
                //更新一条数据
                dataItem.setCheck(isChecked);
            }
        });

    }

    private void updateItem(int getAdapterPosition) {
    }

    public interface CheckListener {
        void checked(boolean isCheck, int pos);
    }


}
