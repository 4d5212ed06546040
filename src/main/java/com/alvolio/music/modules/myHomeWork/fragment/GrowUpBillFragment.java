/*
 * Shows one type of growth-value ranking as a list, with the logged-in student's own score, rank,
 * class, school, name and avatar above it. newInstance stores the type in the arguments, initData
 * copies it into the request and adapter, and initView adds a list header whose inflated views are
 * kept in the fields ending in 2. Loading starts with startRefresh in onActivityCreated or with a
 * pull; onRefresh sends the request through the presenter, which answers with
 * getGrowRankingCallBack or getGrowRankingError. Each summary value is written twice, into the
 * bound views and into the header copies, and the scroll listener shows ll_flow only after the
 * list moves down.
 */
package com.alvolio.music.modules.myHomeWork.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.myHomeWork.adapter.GrowUpBillAdapter;
import com.alvolio.music.modules.myHomeWork.bean.GrowUpBillBean;
import com.alvolio.music.modules.myHomeWork.presenter.GetGrowRankingPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IGetGrowRankingView;
import com.alvolio.music.modules.myHomeWork.vo.GetGrowthRankingRequest;
import com.alvolio.music.modules.myHomeWork.vo.GetGrowthRankingResponse;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GrowUpBillFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout
        .OnRefreshListener, IGetGrowRankingView {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.ll_flow)
    LinearLayout ll_flow;
    @Bind(R.id.tv_score2)
    TextView tv_score2;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_class)
    TextView tv_class;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.image_head)
    SimpleDraweeView image_head;
    @Bind(R.id.tv_daojishi)
    TextView tv_daojishi;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.tv_school)
    TextView tv_school;
    @Bind(R.id.view_line)
    View view_line;
    @Bind(R.id.iv_no_data)
    FrameLayout iv_no_data;
    List<GrowUpBillBean> growUpBillBeans;
    /**
     * Views of the list header, found in its onCreateView; they stay null until the adapter
     * creates that header view.
     */
    TextView tv_school2;
    TextView tv_score22;
    TextView tv_daojishi2;
    SimpleDraweeView image_head2;
    TextView tv_name2;
    TextView tv_class2;
    TextView tv_number2;
    TextView tv_score222;
    View view_line2;
    GrowUpBillAdapter adapter;
    GetGrowRankingPresenterImpl growRankingPresenter;
    GetGrowthRankingRequest request;
    /**
     * Set by onRefresh and not cleared in this class; the callbacks stop the refresh spinner and
     * replace the rows only when it is true.
     */
    boolean isRefresh = false;
    /**
     * Running sum of vertical scroll deltas in pixels, used as the list's offset from where it
     * started.
     */
    int dis;
    int type;

    /**
     * Stores type under the key "type", which initData reads back; a fragment created without
     * these arguments fails there because getArguments returns null.
     */
    public static GrowUpBillFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        GrowUpBillFragment fragment = new GrowUpBillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load as soon as the activity exists instead of waiting for a pull
        // gesture.
        recyclerView.startRefresh();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grow_up_bill_activity;
    }

    @Override
    public void initEvent() {
        // Pull-to-refresh gestures call onRefresh on this fragment.
        recyclerView.setRefreshListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("dy", "" + dy);
                // For example, scrolling down by 40 and back up by 40 gives dis 0, which hides
                // ll_flow again, while any net downward scroll shows it.
                dis += dy;
                Log.d("dis", "" + dis);
                // Show the pinned summary bar once the list is scrolled away from the top
                if (dis > 0) {
                    ll_flow.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the bar's space reserved while it is
                    // hidden.
                    ll_flow.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        growRankingPresenter = new GetGrowRankingPresenterImpl(this);
        request = new GetGrowthRankingRequest();
        // The type is copied into the request once, so every later refresh sends the same type.
        type = getArguments().getInt("type");
        request.type = type;
        adapter = new GrowUpBillAdapter(getContext(), type);
        growUpBillBeans = new ArrayList<>();

    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);

        // The header is inflated from its own layout and its views are kept in fields so the
        // callback can fill them; onBindView is empty because nothing is bound per row.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_head_grow_bill, parent,
                        false);
                tv_school2 = ((TextView) view.findViewById(R.id.tv_school));
                tv_score22 = ((TextView) view.findViewById(R.id.tv_score));
                tv_daojishi2 = ((TextView) view.findViewById(R.id.tv_daojishi));
                image_head2 = ((SimpleDraweeView) view.findViewById(R.id.image_head));
                tv_name2 = ((TextView) view.findViewById(R.id.tv_name));
                tv_class2 = ((TextView) view.findViewById(R.id.tv_class));
                tv_number2 = ((TextView) view.findViewById(R.id.tv_number));
                tv_score222 = ((TextView) view.findViewById(R.id.tv_score2));
                view_line2 = view.findViewById(R.id.view_line);
                return view;
            }

            @Override
            public void onBindView(View view) {
            }
        });
        // Starts with no data rows until the first response arrives.
        adapter.clear();
    }

    @Override
    public void onRefresh() {
        // Marks this load as a refresh so the callback replaces the rows and stops the spinner.
        isRefresh = true;
        growRankingPresenter.getGrowthRanking(request);
    }

    /**
     * Does nothing: rows come only from the refresh branch of getGrowRankingCallBack, so the list
     * never holds more than one response.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void getGrowRankingCallBack(GetGrowthRankingResponse response) {
        // Stops the spinner whether the response code reports success or not.
        if (isRefresh) {
            recyclerView.setRefreshing(false);
        }
        // A code of 0 is treated as success; any other code shows response.msg in the else branch.
        if (response.code == 0) {
            // tv_score is null after unbind, so this skips the summary update when the response
            // arrives after the view is gone; the row update below still runs.
            if (tv_score != null) {
                // The score string is parsed to an int, so "85" is shown as 85 after the label in
                // tv_score and bare in tv_score2, and the header copies get the same text.
                int score = StringUtils.parseInt(response.getData().getStudent_info().getScore());
                tv_score.setText("我的成长值：" + score);
                tv_score2.setText("" + score);
                tv_daojishi.setText("距离本次排行结束还有" + response.getData().getRest_time());
                tv_daojishi.setVisibility(View.VISIBLE);
                tv_score2.setVisibility(View.VISIBLE);
                tv_score.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_score22.setText("我的成长值：" + score);
                tv_score222.setText("" + score);
                // cnt is the student's rank: 0 gives grey "未上榜", while "3" gives yellow "第3名",
                // built from the raw string rather than the parsed value.
                int cnt = StringUtils.parseInt(response.getData().getStudent_info().getCnt());
                if (cnt == 0) {
                    tv_number.setText("未上榜");
                    tv_number2.setText("未上榜");
                    tv_number.setTextColor(Color.parseColor("#999999"));
                    tv_number2.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_number.setText("第" + response.getData().getStudent_info().getCnt() + "名");
                    tv_number2.setText("第" + response.getData().getStudent_info().getCnt() + "名");
                    tv_number.setTextColor(Color.parseColor("#ffcd04"));
                    tv_number2.setTextColor(Color.parseColor("#ffcd04"));
                }
                tv_daojishi2.setText("距离本次排行结束还有" + response.getData().getRest_time());
                tv_daojishi2.setVisibility(View.VISIBLE);

                tv_score222.setVisibility(View.VISIBLE);
                tv_score22.setVisibility(View.VISIBLE);
                view_line2.setVisibility(View.VISIBLE);
                // If no login info is stored, class, school, name and avatar keep whatever they
                // showed before.
                LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
                if (null != loginInfo) {
                    String grade = StringUtils.getGradeStr(loginInfo.grade);
                    String className;
                    // With an empty room name the class line shows only the grade string.
                    if (StringUtils.isEmpty(loginInfo.room_name)) {
                        className = "";
                    } else {
                        className = loginInfo.room_name;
                    }
                    tv_class.setText(grade + className);
                    tv_class2.setText(grade + className);
                    // Without a school, the rank set above is overridden to grey "未上榜" even when
                    // cnt is positive, because this branch runs after the cnt check, and the class
                    // line is replaced by a notice.
                    if (!StringUtils.isEmpty(loginInfo.school_name)) {
                        tv_school.setText(loginInfo.school_name);
                        tv_school2.setText(loginInfo.school_name);
                    } else {
                        tv_number.setTextColor(Color.parseColor("#999999"));
                        tv_number2.setTextColor(Color.parseColor("#999999"));
                        tv_number.setText("未上榜");
                        tv_number2.setText("未上榜");
                        tv_school.setText("暂未绑定学校");
                        tv_school2.setText("暂未绑定学校");
                        tv_class.setText("暂未绑定学校，成绩不计入排行");
                        tv_class2.setText("暂未绑定学校，成绩不计入排行");
                    }
                    // An empty name leaves the previous name text in place.
                    if (!StringUtils.isEmpty(loginInfo.name)) {
                        tv_name.setText(loginInfo.name);
                        tv_name2.setText(loginInfo.name);
                    }
                    // Both avatar views load head_img through displayBySex with an empty final
                    // argument.
                    ImageLoaderUtils.displayBySex(getContext(), image_head, loginInfo.head_img, "");
                    ImageLoaderUtils.displayBySex(getContext(), image_head2, loginInfo.head_img, "");
                }

            }
            // Rows are replaced only on refresh responses; with isRefresh false the list keeps its
            // current rows.
            if (isRefresh) {
                adapter.clear();
                // Marks only the first entry matching the logged-in uid as the user's own row.
                // This lookup reads the login info again and marks nothing when none is stored.
                LoginInfo mine = AppContext.getInstance().getLoginInfoFromDb();
                for (GrowUpBillBean growUpBillBean : response.getData().getList()) {
                    // uid is a string parsed to int for the comparison, so uid "1024" marks the
                    // entry whose m_student_id is 1024.
                    if (mine != null && growUpBillBean.getM_student_id() == StringUtils.parseInt(mine.uid)) {
                        growUpBillBean.setIsMine(1);
                        break;
                    }
                }
                // An empty list shows iv_no_data and leaves the adapter empty after the clear
                // above.
                if (response.getData().getList().size() > 0) {
                    iv_no_data.setVisibility(View.GONE);
                    adapter.addAll(response.getData().getList());
                } else {
                    iv_no_data.setVisibility(View.VISIBLE);
                }
            }
        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getGrowRankingError() {
        // A failed request only stops the spinner; rows and summary from the last success stay on
        // screen.
        if (isRefresh) {
            recyclerView.setRefreshing(false);
        }
    }
}
