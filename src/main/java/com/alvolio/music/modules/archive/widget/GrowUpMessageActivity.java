/*
 * Lists the current user's stored messages whose isActivity flag is false, and opens a detail
 * screen when one is tapped. initData reads those rows from the IM database, deletes them there at
 * once and keeps them in zoneMsgBeanList. initView then fills the adapter or shows the empty
 * state. The delete icon asks for confirmation, then deletes the list again and shows the empty
 * view. initView and initEvent rely on initData having already created messageAdapter.
 */
package com.alvolio.music.modules.archive.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.archive.adapter.GrowUpMessageAdapter;
import com.alvolio.music.modules.archive.db.ZoneMsgBean;
import com.alvolio.music.utils.DialogHelp;

import java.util.ArrayList;
import java.util.List;

public class GrowUpMessageActivity extends StudentBaseActivity {


    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.text_del)
    ImageView text_del;

    /**
     * Handle on the IM database, opened in initData and used again by the clear dialog.
     */
    private DbUtils imDb;
    GrowUpMessageAdapter messageAdapter;
    private List<ZoneMsgBean> zoneMsgBeanList;
    private DialogFragmentWithConfirm clearDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        imDb = DBUtil.initIM_DB(this);
        // Starts empty so the list stays non-null if the query below throws.
        zoneMsgBeanList = new ArrayList<ZoneMsgBean>();
        messageAdapter = new GrowUpMessageAdapter(this);
        try {
            // Filters by uid (converted to a string) and isActivity false, sorted on the time
            // column; the result replaces the empty list.
            zoneMsgBeanList = imDb.findAll(Selector.from(ZoneMsgBean.class).where("uid", "=", AppContext.getUid() + "").and("isActivity", "=", false).orderBy("time", true));
            // once loaded, the loaded messages are removed from the table
            imDb.deleteAll(zoneMsgBeanList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        text_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        messageAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items without data are ignored; the tapped message supplies both the detail id
                // and the type.
                if (messageAdapter.getItem(position) != null) {
                    String id = messageAdapter.getItem(position).getEvaluation_id();
                    String type = messageAdapter.getItem(position).getType();
                    Bundle bundle = new Bundle();
                    // The evaluation id is parsed as an int, so a non-numeric id throws
                    // NumberFormatException here.
                    bundle.putInt("id", Integer.parseInt(id));
                    // Types "4" and "5" open the detail screen with its input hidden; other types
                    // pass only the id.
                    if (type.equals("4") || type.equals("5")) {
                        bundle.putBoolean("hideInput", true);
                    }
                    toActivity(GrowUpDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_grow_up_message);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached with a progress view first, then either filled or replaced by
        // the empty view below.
        recyclerView.setAdapterWithProgress(messageAdapter);
        // The null check covers the query yielding null; an empty list also falls to the empty
        // view.
        if (zoneMsgBeanList != null && zoneMsgBeanList.size() > 0) {
            messageAdapter.addAll(zoneMsgBeanList);
        } else {
            recyclerView.showEmpty();
        }
    }

    private void showClearDialog() {
        // With nothing shown, a toast replaces the dialog.
        if (messageAdapter.getCount() == 0)
            showToast("暂无可清除消息");
        else {
            // The dialog is built once and reused on later clicks under the same "clear" tag.
            if (clearDialog == null) {
                clearDialog = DialogHelp.newInstance("当前显示的系统消息将被清除，是否继续清除？", "确定", "取消", new OnClickOkListener() {
                    @Override
                    public void onCLickOk(String tag) {
                        try {
                            // Deletes the same rows initData already removed after loading.
                            imDb.deleteAll(zoneMsgBeanList);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // A failed delete is only printed; the list is still dropped and the empty
                        // view shown.
                        zoneMsgBeanList = null;
                        recyclerView.showEmpty();
                    }
                }, new OnClickCancleListener() {
                    @Override
                    public void onClickCancle(String tag) {
                        clearDialog.dismiss();
                    }
                }, "clear");
            }
            clearDialog.show(getSupportFragmentManager(), "clear");
        }
    }
}
