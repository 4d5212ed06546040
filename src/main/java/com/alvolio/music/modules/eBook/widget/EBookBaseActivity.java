/*
 * Opens textbook and auxiliary-practice content for subclasses. A subclass calls getEBookDetail or
 * getAuxiliaryBookDetail with the book's id and display data, the shared presenter fetches the
 * detail, and the matching callback turns the response into a question list and opens
 * TestingActivity. The book data is held in fields between the call and its callback, and both
 * paths reuse one request object, so initData must have run before either call. Each path shows a
 * progress dialog that each of its callbacks hides, and a non-zero response code or a network
 * error ends in a toast instead of navigation.
 */
package com.alvolio.music.modules.eBook.widget;

import android.os.Bundle;

import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.modules.eBook.presenter.GetEBookDetailPresenterImpl;
import com.alvolio.music.modules.eBook.view.GetEBookDetailView;
import com.alvolio.music.modules.eBook.vo.GetAuxiliaryBookDetailResponse;
import com.alvolio.music.modules.eBook.vo.GetBookDetailRequest;
import com.alvolio.music.modules.eBook.vo.GetEBookDetailResponse;
import com.alvolio.music.modules.practice.beans.EBookUnitBean;
import com.alvolio.music.modules.practice.beans.EBookUnitMusicBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用于电子课本获取单元曲目等共用库
 */

public abstract class EBookBaseActivity extends StudentBaseActivity implements GetEBookDetailView {

    /**
     * Created in initData and reused for every lookup; only textbook_id changes between calls.
     */
    GetEBookDetailPresenterImpl detailPresenter;
    GetBookDetailRequest request;
    /**
     * Saved by the last call so the callbacks can copy them into the bundle; a second call made
     * before the first answer arrives overwrites them.
     */
    private String book_name, book_version, book_image;
    private int isMineBook;

    /**
     * 进入电子课本详情
     *
     * @param textbook_id 电子课本id
     * @param book_name   电子课本名称
     * @param book_image  电子课本封面
     */
    public void getEBookDetail(int textbook_id, String book_name, String book_version, String book_image, int isMineBook) {
        showProgress("请稍等");
        request.textbook_id = textbook_id;
        this.book_name = book_name;
        this.book_image = book_image;
        this.book_version = book_version;
        this.isMineBook = isMineBook;
        // Same setup as getAuxiliaryBookDetail; only the presenter method differs, and so does the
        // callback that answers.
        detailPresenter.getEBookDetail(request);
    }

    /**
     * 进入辅助练习
     *
     * @param textbook_id 电子课本id
     * @param book_name   电子课本名称
     * @param book_image  电子课本封面
     */
    public void getAuxiliaryBookDetail(int textbook_id, String book_name, String book_version, String book_image, int isMineBook) {
        showProgress("请稍等");
        request.textbook_id = textbook_id;
        this.book_name = book_name;
        this.book_image = book_image;
        this.book_version = book_version;
        this.isMineBook = isMineBook;
        detailPresenter.getAuxiliaryDetail(request);
    }

    @Override
    protected void initData() {
        super.initData();
        detailPresenter = new GetEBookDetailPresenterImpl(this);
        request = new GetBookDetailRequest();
    }

    @Override
    public void GetEBookDetailCallBack(GetEBookDetailResponse response) {
        // Hidden before the code check so the dialog closes on both the success and the message
        // path.
        hideProgress();
        if (response.code == 0) {
            ArrayList<EBookUnitBean> eBookUnitArrayList = new ArrayList<>();
            ArrayList<PracticeBean> eBookPracticeList = new ArrayList<>();
            int i = 0;
            int index = 0;
            // Each inner list is one unit. i counts units from 1 for the label, while index keeps
            // counting across units: with units of 2 and 3 songs, the songs get indices 0,1 and
            // then 2,3,4, which match their positions in eBookPracticeList.
            for (List<PracticeBean> practiceBeans : response.getData().getList().getQuestions().get_$1()) {
                i++;
                EBookUnitBean eBookUnitBean = new EBookUnitBean();
                eBookUnitBean.unitName = "第" + StringUtils.toChinese(i) + "单元";
                ArrayList<EBookUnitMusicBean> eBookUnitMusicBeans = new ArrayList<>();
                for (PracticeBean practiceBean : practiceBeans) {
                    EBookUnitMusicBean eBookUnitMusicBean = new EBookUnitMusicBean();
                    eBookUnitMusicBean.musicName = practiceBean.name;
                    eBookUnitMusicBean.index = index;
                    index++;
                    eBookUnitMusicBeans.add(eBookUnitMusicBean);
                    eBookPracticeList.add(practiceBean);
                }
                eBookUnitBean.musicBeans = eBookUnitMusicBeans;
                eBookUnitArrayList.add(eBookUnitBean);
            }

            // Units may exist yet all be empty; only a book with no songs at all is refused.
            if (eBookPracticeList.size() <= 0) {
                showErrorToast("暂无曲目");
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 10);
                bundle.putParcelableArrayList("questions", eBookPracticeList);
                bundle.putSerializable("eBookUnit", eBookUnitArrayList);
                bundle.putString("book_id", String.valueOf(request.textbook_id));
                bundle.putString("book_name", book_name);
                bundle.putString("book_version", book_version);
                bundle.putString("book_image", book_image);
                bundle.putInt("isMineBook", isMineBook);
                // ttype 1 marks this textbook path and 2 the auxiliary path; both use type 10.
                bundle.putInt("ttype", 1);
                // The usage count is sent only on the textbook path, just before navigation.
                CommonUtils.getCountByUmeng(EBookBaseActivity.this, UMengType.GOTO_EBOOK_LIB);
                toActivity(TestingActivity.class, bundle);
            }

        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void GetEBookDetailError() {
        // Both error callbacks hide the dialog first so it does not stay up after a failed
        // request.
        hideProgress();
        showErrorToast("网络异常");
    }

    @Override
    public void GetAuxiliaryBookDetailCallBack(GetAuxiliaryBookDetailResponse response) {
        hideProgress();
        if (response.code == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 10);
            ArrayList<PracticeBean> eBookPracticeList = new ArrayList<>();
            ArrayList<EBookUnitMusicBean> eBookUnitArrayList = new ArrayList<>();

            // Each list item is copied field by field into a new PracticeBean. The music beans
            // keep only the name, with index left at its default, and there is no unit grouping.
            for (GetAuxiliaryBookDetailResponse.DataBean.ListBean d : response.getData().getList()) {
                PracticeBean practiceBean = new PracticeBean();
                practiceBean.id = d.getId();
                practiceBean.name = d.getName();
                practiceBean.content = d.getContent();
                practiceBean.full_content = d.getFull_content();
                practiceBean.ttype = d.getTtype();
                eBookPracticeList.add(practiceBean);
                EBookUnitMusicBean eBookUnitMusicBean = new EBookUnitMusicBean();
                eBookUnitMusicBean.musicName = d.getName();
                eBookUnitArrayList.add(eBookUnitMusicBean);
            }
            if (eBookPracticeList.size() <= 0) {
                showErrorToast("暂无曲目");
            } else {
                bundle.putParcelableArrayList("questions", eBookPracticeList);
                bundle.putString("book_id", String.valueOf(request.textbook_id));
                // Sent under eBookUnitMusic as a flat list, unlike the textbook path's eBookUnit
                // list of units.
                bundle.putSerializable("eBookUnitMusic", eBookUnitArrayList);
                bundle.putString("book_name", book_name);
                bundle.putString("book_version", book_version);
                bundle.putString("book_image", book_image);
                bundle.putInt("isMineBook", isMineBook);
                bundle.putInt("ttype", 2);
                toActivity(TestingActivity.class, bundle);
            }

        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void GetAuxiliaryBookDetailError() {
        hideProgress();
        showErrorToast("网络异常");
    }
}
