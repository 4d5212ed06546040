/*
 * Shows two ranking lists for one question, the school ranking and the national ranking, as tabs
 * over a pager, and can share a captured image of the screen. initPresenter has to create the
 * presenter before initData uses it. initData reads the question id from the intent and asks the
 * presenter for the rankings. The presenter answers through getAnalysisBillCallBack, which copies
 * both lists into row beans, builds one fragment per list and shows the tab bar. A share tap saves
 * a bitmap on a worker thread, and handler then shares the file that fileName names.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.task.SaveBitmap;
import com.alvolio.music.common.views.WrapContentHeightViewPager;
import com.alvolio.music.modules.pk.bean.AnalysisBillBean;
import com.alvolio.music.modules.pk.bean.PKBillboradBean;
import com.alvolio.music.modules.pk.presenter.AnalysisBillPresenterImp;
import com.alvolio.music.modules.pk.view.IAnalysisBillView;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillRequest;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillResponse;
import com.alvolio.music.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class BillboardActivity extends StudentBaseActivity implements IAnalysisBillView,View.OnClickListener{

    private List<PKBillboardFragment> fragmentList = new ArrayList<>();
    private PkBillboardFragmentAdapter adapter;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    private GetAnalysisBillRequest getPKBillboradRequest;
    @Bind(R.id.tabs)
    public TabLayout tabs;
    @Bind(R.id.viewPager)
    public WrapContentHeightViewPager viewPager;
    private PKBillboradBean pkBillboradBeanList;
    private AnalysisBillBean analysisBillBean;

    @Bind(R.id.line_view)
    View line_view;
    @Bind(R.id.option_LL)
    LinearLayout option_LL;
    @Bind(R.id.tv_share)
    TextView tv_share;
    private AnalysisBillPresenterImp analysisBillPresenterImp;


    @Override
    protected void initEvent() {
        // The uid is compared to the string "0" exactly. The listener is attached in both cases,
        // but a disabled view delivers no clicks.
        if("0".equals(mLoginInfo.uid)){
            tv_share.setEnabled(false);
        }else {
            tv_share.setEnabled(true);
        }
        tv_share.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        getPKBillboradRequest=new GetAnalysisBillRequest();
        // This needs an intent extra named "bundle" that holds a string "id". Integer.valueOf
        // throws NumberFormatException when the id is not an integer string; for example, "42"
        // sets question_id to 42.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String id = bundle.getString("id");
        getPKBillboradRequest.question_id = Integer.valueOf(id);
        // The result does not come back from this call; it arrives later in
        // getAnalysisBillCallBack.
        analysisBillPresenterImp.getAnalysisBillModeData(getPKBillboradRequest);

    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));

    }



    @Override
    protected void initContentView() {
        setContentView(R.layout.content_billboard);
    }

    @Override
    public void initPresenter() {
        analysisBillPresenterImp=new AnalysisBillPresenterImp(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_share:
                showProgress("正在生成图片，请稍后...");
                // The work is posted 100 ms later on this thread's looper, and the file is then
                // written on a new thread. SaveBitmap gets handler so it can report back, and it
                // gets R.id.ms_main as its last argument.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The name is the storage path, the current millisecond count and ".png".
                        // It is kept in a field that handler reads, so a second tap before the
                        // first save finishes replaces the name that will be shared.
                        fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                        new Thread(new SaveBitmap(BillboardActivity.this, handler, fileName, R.id.ms_main)).start();
                    }
                }, 100);
                break;

        }
    }

    /**
     * Message 0 closes the progress dialog and shares the file last named in fileName; any other
     * (a save that failed) closes it with the failure.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            hideProgress();
            ShareUtil.shareNativeImage(BillboardActivity.this,fileName);

        }
    };
    /**
     * This is set only in the share runnable and read only in handler.
     */
    private String fileName;
    @Override
    public void getAnalysisBillCallBack(GetAnalysisBillResponse response) {
        // When a list is null its loop is skipped, and that tab gets an empty list.
        analysisBillBean = response.data;
        List<AnalysisBillBean.SchoolRankingBean> all_ranking = analysisBillBean.getAll_ranking();
        List<AnalysisBillBean.SchoolRankingBean> school_ranking = analysisBillBean.getSchool_ranking();
        List<PKBillboradBean.SchoolRankingBean> all_pk_ranking=new ArrayList<>();
        if (all_ranking!=null){
            for (AnalysisBillBean.SchoolRankingBean schoolRankingBean:all_ranking){
                PKBillboradBean.SchoolRankingBean  schoolRankingBean1=new  PKBillboradBean.SchoolRankingBean();
                schoolRankingBean1.setM_student_id(schoolRankingBean.getM_student_id());
                schoolRankingBean1.setUsed_time(schoolRankingBean.getUsed_time());
                schoolRankingBean1.setRanking(schoolRankingBean.getRanking());
                schoolRankingBean1.setStudent_name(schoolRankingBean.getName());
                // Accuracy is turned into a string by concatenation, so an accuracy of 85 is
                // stored as "85". The room name is cast to String, which throws ClassCastException
                // if the response holds any other type there.
                schoolRankingBean1.setCorrect_num(schoolRankingBean.getAccuracy()+"");
                schoolRankingBean1.setRoom_name((String) schoolRankingBean.getRoom_name());
                all_pk_ranking.add(schoolRankingBean1);
            }

        }
        List<PKBillboradBean.SchoolRankingBean> school_pk_ranking=new ArrayList<>();
        if (school_ranking!=null){
            for (AnalysisBillBean.SchoolRankingBean schoolRankingBean:school_ranking){
                PKBillboradBean.SchoolRankingBean  schoolRankingBean1=new  PKBillboradBean.SchoolRankingBean();
                schoolRankingBean1.setM_student_id(schoolRankingBean.getM_student_id());
                schoolRankingBean1.setUsed_time(schoolRankingBean.getUsed_time());
                schoolRankingBean1.setRanking(schoolRankingBean.getRanking());
                schoolRankingBean1.setStudent_name(schoolRankingBean.getName());
                schoolRankingBean1.setCorrect_num(schoolRankingBean.getAccuracy()+"");
                schoolRankingBean1.setRoom_name((String) schoolRankingBean.getRoom_name());
                school_pk_ranking.add(schoolRankingBean1);
            }
        }
        // The school list must come first and the national list second, because the adapter takes
        // page titles from title by position.
        fragmentList.add(new PKBillboardFragment(school_pk_ranking,0));
        fragmentList.add(new PKBillboardFragment(all_pk_ranking,1));
        adapter = new PkBillboardFragmentAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(adapter);
        // This comes after setAdapter, so the tabs are built from the adapter's page count and
        // titles.
        tabs.setupWithViewPager(viewPager);
        // The option bar and the divider line are made visible only once ranking data has arrived.
        option_LL.setVisibility(View.VISIBLE);
        line_view.setVisibility(View.VISIBLE);
    }

    /**
     * Serves pages straight from the list it is given, so the page count follows that list.
     */
    class PkBillboardFragmentAdapter extends FragmentPagerAdapter{

        String[] title = { "全校排名","全国排名" };
        public List<PKBillboardFragment> fragmentList = new ArrayList<>();
        public  PkBillboardFragmentAdapter(FragmentManager fm, List<PKBillboardFragment> fragmentList){
            super(fm);
            this.fragmentList = fragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is looked up by position in a two-entry array, so it only works for
            // positions 0 and 1.
            return title[position];
        }
    }
}
