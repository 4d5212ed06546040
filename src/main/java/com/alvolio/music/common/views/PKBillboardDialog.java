/*
 * Shows a dialog listing PK candidates, lets the user tick up to five and hands their ids to
 * PKSendMessageDialog. initData asks the presenter for data, and the presenter calls back
 * getClassBillboardData or getJiexiData, both of which end in getdata. getdata fills the adapter,
 * reads cooldown records from the local database and keeps the row positions still cooling down. A
 * background thread then posts a message each second while start is true. The handler redraws the
 * ten-minute countdown and checkbox state for those rows when they are visible, and onDestroyView
 * clears start to end the loop.
 */
package com.alvolio.music.common.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.pk.adapter.PKClassDialogAdapter;
import com.alvolio.music.modules.pk.bean.CDBean;
import com.alvolio.music.modules.pk.bean.JiexiBean;
import com.alvolio.music.modules.pk.bean.PKClassBean;
import com.alvolio.music.modules.pk.holder.PKClassDialogHolder;
import com.alvolio.music.modules.pk.presenter.PKDialogImp;
import com.alvolio.music.modules.pk.presenter.PKDialogPresenter;
import com.alvolio.music.modules.pk.view.PKDialogView;
import com.alvolio.music.modules.pk.vo.GetJiexiResponse;
import com.alvolio.music.modules.pk.vo.GetPKBillboardDialogRequest;
import com.alvolio.music.modules.pk.vo.GetPKBillboardDialogRespose;
import com.alvolio.music.utils.TimeZoneUtil;
import com.fenbevel.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * PK榜dialog
 *
 */
@SuppressLint("ValidFragment")
public class PKBillboardDialog extends BaseFragment implements PKDialogView, View.OnClickListener {
    @Bind(R.id.recyclerView_pk)
    EasyRecyclerView recyclerView_pk;
    @Bind(R.id.dissmiss_IV)
    TextView dissmiss_IV;
    @Bind(R.id.show_off_pk)
    TextView show_off_pk;

    PKClassDialogAdapter adapter;
    LinearLayoutManager manager;
    private PKDialogPresenter pkDialogPresenter;
    private PKSendMessageDialog pkSendMessageDialog;
    private List<PKClassBean> pkClassBeanList = new ArrayList<>();
    private List<Integer> positionList = new ArrayList<>();
    private List<CDBean> cdBeanList = new ArrayList<>();
    private DbUtils dbUtils;
    private int gid;
    private int type;
    private boolean start = true;

    public PKBillboardDialog() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public PKBillboardDialog(int gid, int type) {
        this.gid = gid;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on each view creation so that a recreated view runs its ticker loop again.
        start = true;
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        // Pads the window on both sides by space_15, and the width below is set to match the
        // parent.
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_15), 0, (int) getResources().getDimension(R.dimen.space_15), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pk_billboard_dialog;
    }

    @Override
    public void initEvent() {
        dissmiss_IV.setOnClickListener(this);
        show_off_pk.setOnClickListener(this);
    }

    @Override
    public void initData() {
        manager = new LinearLayoutManager(mActivity);
        // The presenter reports back through this fragment's PKDialogView callbacks, with type
        // passed along to it.
        pkDialogPresenter = new PKDialogImp(PKBillboardDialog.this, type);
        GetPKBillboardDialogRequest request = new GetPKBillboardDialogRequest();
        request.gid = gid;
        pkDialogPresenter.getPKDialogData(request);
        MyLogUtil.e("======getData");
        if (pkClassBeanList != null) {
            pkClassBeanList.clear();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        start = false;
    }

    @Override
    public void getClassBillboardData(GetPKBillboardDialogRespose respose) {
        // A null response list is replaced by an empty one so that addAll and the loops that
        // follow can run.
        pkClassBeanList = respose.data;
        if (pkClassBeanList == null) {
            pkClassBeanList = new ArrayList<>();
        }
        getdata();
    }

    /**
     * Rebuilds the adapter on every call. The check listener does nothing; selection is read later
     * from each bean's isCheck in onClick.
     */
    private void getdata() {
        adapter = new PKClassDialogAdapter(mActivity,
                new PKClassDialogHolder.CheckListener() {
                    @Override
                    public void checked(boolean isChecked, int id) {

                    }
                }, type);
        recyclerView_pk.setLayoutManager(manager);
        recyclerView_pk.setItemAnimator(new DefaultItemAnimator());
        recyclerView_pk.setAdapter(adapter);
        adapter.addAll(pkClassBeanList);
        // 查询数据库 若有CD时间的同学则标识
        dbUtils = DBUtil.initCD_DB(mActivity);
        try {
            // If the query throws, cdBeanList keeps its earlier contents.
            cdBeanList = dbUtils.findAll(CDBean.class);
        } catch (DbException e) {
            e.printStackTrace(); // 查询不到
        }

        for (CDBean cdBean : cdBeanList) {
            if (cdBean.isCanPK()) {

            } else {
                if (pkClassBeanList!=null){
                    for (int i = 0; i < pkClassBeanList.size(); i++) {
                        // Cooldown keys join the student id and type, so id 42 with type 1 is
                        // stored as "42_1". Only the first matching row index is kept.
                        if (cdBean.getId().equals(pkClassBeanList.get(i).getId() + "_" + type)) {
                            positionList.add(i);
                            break;
                        }
                    }
                }

            }
        }

        // Posts message 0 to the handler once a second so that view updates run on the handler's
        // thread. The loop checks start each pass, so it ends within about a second after
        // onDestroyView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (start) {
                    handler.sendEmptyMessage(0);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Turns each JiexiBean into a PKClassBean, with accuracy stored as ranking, and appends it to
     * the current list before rebuilding the view.
     */
    @Override
    public void getJiexiData(GetJiexiResponse response) {
        JiexiBean jiexiBean;
        PKClassBean pkClassBean;
        List<JiexiBean> jiexiBeen = new ArrayList<>();
        jiexiBeen = response.data;
        for (int i = 0; i < jiexiBeen.size(); i++) {
            pkClassBean = new PKClassBean();
            jiexiBean = jiexiBeen.get(i);
            pkClassBean.setId(jiexiBean.getStudent_id());
            pkClassBean.setName(jiexiBean.getName());
            pkClassBean.setRanking(jiexiBean.getAccuracy());
            pkClassBeanList.add(pkClassBean);
        }
        getdata();
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only rows on screen have child views. The child index is the position minus the
            // first visible one: first visible 3 and position 5 give child 2.
            int fristPos = manager.findFirstVisibleItemPosition();
            int lastPos = manager.findLastVisibleItemPosition();
            for (int position : positionList) {
                if (position >= fristPos && position <= lastPos) {
                    View view = recyclerView_pk.getmRecycler().getChildAt(position - fristPos);
                    if (view != null) {
                        TextView time_text = (TextView) view.findViewById(R.id.time_text);
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checbox);
                        boolean canPK = true;
                        long time = 0;
                        try {
                            // The record is read again on every tick. If none is found, canPK
                            // stays true and the row shows "00:00".
                            CDBean cdBean = dbUtils.findById(CDBean.class, pkClassBeanList.get(position).getId() + "_" + type);
                            if (cdBean != null) {
                                canPK = cdBean.isCanPK();
                                time = cdBean.getTimeLog();
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        if (canPK) {
                            checkBox.setEnabled(true);
                            time_text.setText("00:00");
                            time_text.setTextColor(Color.parseColor("#808080"));
                        } else {
                            long nowTime = System.currentTimeMillis();
                            // timeLog marks when the cooldown started, so cdTime is the time
                            // elapsed since then.
                            long cdTime = nowTime - time;
                            // The cooldown lasts 10 * 60 * 1000 = 600000 ms.
                            if (cdTime >= 10 * 60 * 1000) {
                                checkBox.setEnabled(true);
                                // Saves the record as expired, stamped with the current time, so
                                // later ticks take the canPK branch.
                                CDBean cdBean = new CDBean();
                                cdBean.setId(pkClassBeanList.get(position).getId() + "_" + type);
                                cdBean.setCanPK(true);
                                cdBean.setTimeLog(nowTime);
                                time_text.setText("00:00");
                                time_text.setTextColor(Color.parseColor("#808080"));
                                try {
                                    dbUtils.saveOrUpdate(cdBean);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                checkBox.setEnabled(false);
                                // Shows the remaining seconds: after 540000 ms have elapsed,
                                // (600000 - 540000) / 1000 = 60 is passed to transformTimeToMMss.
                                time_text.setText(TimeZoneUtil.transformTimeToMMss((int) (10 * 60 * 1000 - cdTime) / 1000));
                                time_text.setTextColor(Color.parseColor("#ff6900"));
                            }

                        }

                    }
                }
            }

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_off_pk:
                // The send dialog is created once and reused, with gid set again on each click.
                if (pkSendMessageDialog == null) {
                    pkSendMessageDialog = new PKSendMessageDialog(type);
                }
                pkSendMessageDialog.setGid(gid);
                StringBuilder Invite_student_id = new StringBuilder();
                int i = 0;
                // Counts the ticked beans and builds a list of their ids, each followed by a
                // comma.
                for (PKClassBean pkClassBean : pkClassBeanList) {
                    if (pkClassBean.isCheck()) {
                        i++;
                        Invite_student_id.append(pkClassBean.getId()).append(",");
                    }
                }
                if (i == 0) {
                    showToast("请选择对手");
                } else if (i > 5) {
                    showToast("最多可选5个人");

                } else {
                    // This branch runs only when at least one id was appended, so the builder is
                    // not empty. Dropping the last character removes the trailing comma: "7,9,"
                    // becomes "7,9".
                    String Invite_student = Invite_student_id.toString().substring(0, Invite_student_id.length() - 1);
                    pkSendMessageDialog.setInvite_student_id(Invite_student);
                    pkSendMessageDialog.show(mActivity.getSupportFragmentManager(), TAG);
                    // Closes this dialog after the send dialog is shown.
                    dismiss();
                }

                break;
            case R.id.dissmiss_IV:
                dismiss();
                break;

        }
    }
}
