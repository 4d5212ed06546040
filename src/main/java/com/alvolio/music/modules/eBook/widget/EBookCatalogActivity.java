/*
 * Shows a textbook's catalog. The book is read from the launching intent's "bundle" extra under
 * "book" and looked up once at start, the answer is split into numbered units and one flat
 * question list, and the start button opens TestingActivity with both. initPresenter must create
 * request and detailPresenter before initData uses them. Until a successful answer fills the list
 * the button does nothing, and because the error and auxiliary callbacks are empty, a failed
 * lookup leaves the button inert.
 */
package com.alvolio.music.modules.eBook.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.modules.eBook.presenter.GetEBookDetailPresenterImpl;
import com.alvolio.music.modules.eBook.view.GetEBookDetailView;
import com.alvolio.music.modules.eBook.vo.GetAuxiliaryBookDetailResponse;
import com.alvolio.music.modules.eBook.vo.GetBookDetailRequest;
import com.alvolio.music.modules.eBook.vo.GetEBookDetailResponse;
import com.alvolio.music.modules.practice.beans.EBookUnitBean;
import com.alvolio.music.modules.practice.beans.EBookUnitMusicBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EBookCatalogActivity extends StudentBaseActivity implements GetEBookDetailView {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tv_start)
    TextView tv_start;
    GetBookDetailRequest request;
    GetEBookDetailPresenterImpl detailPresenter;
    GetEBookDetailResponse response;
    EBookBean bookBean;
    /**
     * Created once in initData and only appended to by the detail callback; the start button reads
     * them.
     */
    private ArrayList<EBookUnitBean> eBookUnitArrayList;
    private ArrayList<PracticeBean> eBookPracticeList;

    @Override
    protected void initEvent() {
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a tap before the detail arrives or when the book has no songs.
                if (eBookPracticeList != null && eBookPracticeList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 10);
                    bundle.putParcelableArrayList("questions", eBookPracticeList);
                    bundle.putSerializable("eBookUnit", eBookUnitArrayList);
                    // Unlike the base activity, only type, questions and the unit list are passed,
                    // with no book data or ttype.
                    toActivity(TestingActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The lists are made before the request is sent, so the callback always has something to
        // append to.
        eBookUnitArrayList = new ArrayList<>();
        eBookPracticeList = new ArrayList<>();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        bookBean = (EBookBean) bundle.getSerializable("book");
        // The book id is held as a string in EBookBean and parsed for the request.
        request.textbook_id = StringUtils.parseInt(bookBean.id);
        detailPresenter.getEBookDetail(request);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_ebook_catalog);
    }

    @Override
    public void initPresenter() {
        detailPresenter = new GetEBookDetailPresenterImpl(this);
        request = new GetBookDetailRequest();
    }

    @Override
    protected void initView() {
        super.initView();
                al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
    }

    @Override
    public void GetEBookDetailCallBack(GetEBookDetailResponse response) {
        this.response = response;
        // On a non-zero code the message is shown and the lists stay as they were.
        if (response.code != 0) {
            showErrorToast(response.msg);
            return;
        }
        int i = 0;
        for (List<PracticeBean> practiceBeans : response.getData().getList().getQuestions().get_$1()) {
            i++;
            EBookUnitBean eBookUnitBean = new EBookUnitBean();
            // The label uses the plain 1-based number, so the third unit gets 3 between the two
            // characters.
            eBookUnitBean.unitName = "第" + i + "单元";
            ArrayList<EBookUnitMusicBean> eBookUnitMusicBeans = new ArrayList<>();
            for (PracticeBean practiceBean : practiceBeans) {
                EBookUnitMusicBean eBookUnitMusicBean = new EBookUnitMusicBean();
                eBookUnitMusicBean.musicName = practiceBean.name;
                // index is the song's position in the flat question list.
                eBookUnitMusicBean.index = eBookPracticeList.size();
                eBookUnitMusicBeans.add(eBookUnitMusicBean);
                eBookPracticeList.add(practiceBean);
            }
            eBookUnitBean.musicBeans = eBookUnitMusicBeans;
            eBookUnitArrayList.add(eBookUnitBean);
        }
    }

    @Override
    public void GetEBookDetailError() {

    }

    @Override
    public void GetAuxiliaryBookDetailCallBack(GetAuxiliaryBookDetailResponse response) {

    }

    @Override
    public void GetAuxiliaryBookDetailError() {

    }
}
