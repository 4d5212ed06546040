/*
 * Lists the current user's song-king messages stored in the local common database, newest first,
 * and lets the user open one or clear them all. initData loads the rows into zoneMsgBeanList,
 * initView copies that list into the adapter or shows the empty view, and each
 * ShowSongKingMessageEvent puts a new message at the top of the same list before the adapter is
 * refilled. A row click opens either the comment detail or the audition screen, depending on the
 * message type.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.event.ShowSongKingMessageEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.pk.adapter.SongKingMessageAdapter;
import com.alvolio.music.modules.pk.bean.SongKingMsgBean;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SongKingMessageActivity extends StudentBaseActivity {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Backing list for the adapter and also the set of rows deleted on clear, so it has to mirror
     * what the adapter shows.
     */
    private List<SongKingMsgBean> zoneMsgBeanList;
    SongKingMessageAdapter messageAdapter;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.text_del)
    TextView text_del;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private DbUtils commonDb;

    @Override
    protected void initData() {
        super.initData();
        commonDb = DBUtil.init_COMMON_DB(this);
        zoneMsgBeanList = new ArrayList<>();
        messageAdapter = new SongKingMessageAdapter(this);
        try {
            // Filters by the logged-in uid as text and orders by time with the descending flag
            // set, so the newest rows come first.
            zoneMsgBeanList = commonDb.findAll(Selector.from(SongKingMsgBean.class).where("uid", "=", AppContext.getUid() + "").orderBy("time", true));
        } catch (DbException e) {
            // On a database error the empty list created above stays in place, and initView shows
            // the empty view.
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
                // Type "4" messages open the audition screen for their record; every other type
                // opens the comment detail with the comment and record ids.
                if (!messageAdapter.getItem(position).getType().equals("4")) {
                    //评论详情
                    Intent intent = new Intent(SongKingMessageActivity.this, SingCommitDetailActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("comment_id", StringUtils.parseInt(messageAdapter.getItem(position).getComment_id()));
                    intent.putExtra("record_id", StringUtils.parseInt(messageAdapter.getItem(position).getRecord_id()));
                    startActivity(intent);
                } else {
                    Bundle bundle=new Bundle();
                    bundle.putInt("record_id",StringUtils.parseInt(messageAdapter.getItem(position).getRecord_id()));
                    toActivity(SingingAuditionActivity.class,bundle);
                }
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_song_king_message);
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
        recyclerView.setAdapterWithProgress(messageAdapter);
        // Needs initData to have run first so that the adapter and the list exist.
        if (zoneMsgBeanList != null && zoneMsgBeanList.size() > 0) {
            messageAdapter.addAll(zoneMsgBeanList);
        } else {
            recyclerView.showEmpty();
        }
    }

    private DialogFragmentWithConfirm clearDialog;

    private void showClearDialog() {
        // Checks the adapter's count, so a screen with no rows shows a toast instead of the
        // dialog.
        if (messageAdapter.getCount() == 0) {
            showToast("暂无可清除消息");
        } else {
            // Built once; its OK handler reads zoneMsgBeanList when clicked, so messages added by
            // events after the dialog was built are deleted too.
            if (clearDialog == null) {
                clearDialog = DialogHelp.newInstance("当前显示的系统消息将被清除，是否继续清除？", "确定", "取消", new OnClickOkListener() {
                    @Override
                    public void onCLickOk(String tag) {
                        try {
                            if (zoneMsgBeanList != null) {
                                commonDb.deleteAll(zoneMsgBeanList);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // Dropping the list means the next event starts a new list instead of
                        // re-adding the deleted messages.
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

    @Subscribe
    public void showMsgRed(ShowSongKingMessageEvent event) {
        // the list is dropped after clearing or when the query failed
        if (zoneMsgBeanList == null) {
            zoneMsgBeanList = new ArrayList<>();
        }
        // The new message goes on top, and the adapter is rebuilt from the whole list so that it
        // matches zoneMsgBeanList.
        zoneMsgBeanList.add(0, event.songKingMsgBean);
        messageAdapter.clear();
        messageAdapter.addAll(zoneMsgBeanList);
    }
}
