/*
 * Shows the ranked bill entries for one exam paper. initData reads paper_id and name from the
 * intent's "bundle" extra and inflates a header that shows the name. It attaches the header and
 * the adapter to the list, then asks the presenter for the details. The detail callback hides
 * progress and passes the response data to the adapter. While the list scrolls, the header's line
 * position compared with the pinned top tag decides whether the tag shows and how much the header
 * block shrinks.
 */
package com.alvolio.music.modules.simulation.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.simulation.adapter.ExamBillDetailAdapter;
import com.alvolio.music.modules.simulation.beans.ExamBillDetailBean;
import com.alvolio.music.modules.simulation.presenter.GetExamBillPresenterImpl;
import com.alvolio.music.modules.simulation.view.IGetExamBillView;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillDetailRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillDetailResponse;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试账单详情
 */
public class ExamBillDetailActivity extends StudentBaseActivity implements IGetExamBillView {
    @Bind(R.id.listview_bill)
    ListView listview_bill;
    @Bind(R.id.ll_top_tag)
    LinearLayout ll_top_tag;


    GetExamBillPresenterImpl getExamBillPresenter;


    GetExamBillDetailRequest getExamBillDetailRequest;

    LinearLayout ll_scale;
    View view_line;
    /**
     * Given to the adapter when it is built and empty until data arrives.
     */
    List<ExamBillDetailBean> examBillDetailBeanList = new ArrayList<>();

    ExamBillDetailAdapter examBillDetailAdapter;
    private int paper_id;

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initEvent() {
        listview_bill.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                view_line.getLocationOnScreen(pointLine);
                ll_top_tag.getLocationOnScreen(pointTop);
                // Compares the screen y of the header line with the y of the pinned tag: once the
                // line has scrolled above the tag, the tag is shown in its place; otherwise it is
                // hidden.
                if (pointLine[1] < pointTop[1]) {
                    ll_top_tag.setVisibility(View.VISIBLE);
                } else {
                    ll_top_tag.setVisibility(View.GONE);
                }
                // scaleDis is how far the line still sits below the tag, and dividing it by dis
                // gives the header's scale: with dis at 600px and a 300px gap, the block is drawn
                // at half size. A scale above 1 is not applied, and a gap of zero or less keeps
                // the last scale.
                scaleDis = pointLine[1] - pointTop[1];
                if (scaleDis > 0) {
                    float scale = (float) scaleDis / dis;

                    if (scale <= 1) {
                        ll_scale.setScaleX(scale);
                        ll_scale.setScaleY(scale);
                    }
                }


            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // 200dp in pixels, the gap at which the header block reaches full size in onScroll.
        dis = DisplayUtil.dp2px(this, 200);
        // The intent must carry a "bundle" extra; paper_id is 0 when that bundle has no such key.
        paper_id = getIntent().getBundleExtra("bundle").getInt("paper_id");
        String name = getIntent().getBundleExtra("bundle").getString("name");
        examBillDetailAdapter = new ExamBillDetailAdapter(examBillDetailBeanList, this);
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_head_exam_bill, null);
        ll_scale = (LinearLayout) headView.findViewById(R.id.ll_scale);
        view_line = headView.findViewById(R.id.view_line);
        TextView text_exam_name = (TextView) headView.findViewById(R.id.text_exam_name);
        text_exam_name.setText(StringUtils.isEmpty(name) ? "自选考试" : name);


        // The header is added before setAdapter, so it scrolls with the list as its first row.
        listview_bill.addHeaderView(headView);
        listview_bill.setAdapter(examBillDetailAdapter);

        getExamBillDetailRequest = new GetExamBillDetailRequest();
        getExamBillDetailRequest.paper_id = paper_id;
        // Uses the presenter built in initPresenter, so that hook must run before initData.
        getExamBillPresenter.getExamBillDetail(getExamBillDetailRequest);

    }

    private void testData() {
        for (int i = 1; i < 120; i++) {
            ExamBillDetailBean examBillDetailBean1 = new ExamBillDetailBean();
            examBillDetailBean1.setMuid("" + i);
            examBillDetailBean1.setRanking(i);
            examBillDetailBean1.setName("张三" + i);
            examBillDetailBean1.setMax_score("" + i);
            examBillDetailBean1.setNum("" + i);
            examBillDetailBeanList.add(examBillDetailBean1);

        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_exam_bill_detail);
    }

    @Override
    public void initPresenter() {
        getExamBillPresenter = new GetExamBillPresenterImpl(this);
    }

    @Override
    public void getExamBillCallBack(GetExamBillResponse response) {

    }

    @Override
    public void getExamBillError() {

    }

    /**
     * Reused buffers for getLocationOnScreen; index 1 holds the y coordinate.
     */
    int[] pointTop = new int[2];
    int[] pointLine = new int[2];
    int scaleDis;
    int dis;

    @Override
    public void getExamBillDetailCallBack(GetExamBillDetailResponse response) {
        hideProgress();
        // A null response leaves the list unchanged, and progress is hidden either way.
        if(response != null){
            examBillDetailAdapter.updateData(response.data);
        }
    }

    @Override
    public void getExamBillDetailError() {
        hideProgress();
    }
}
