/*
 * Runs the home dashboard, showing homework, done-homework, error and favorite counts and red-dot
 * badges, and sends twenty buttons to other screens. initData creates the presenter, asks it to
 * load the cached HomePageBean from the database, and opens the red-dot database. The cache
 * callback fills the counts and then requests fresh data from the network; the network callback
 * fills them again and writes the result back to the cache. onResume and UDP events reread the
 * DesktopRedBean row for the current uid to set the badges and post a NewHomeMessageEvent. A
 * network-state event slides the offline hint away or shows it again.
 */
package com.alvolio.music.modules.main.widget;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.event.HideNotificaationEvent;
import com.alvolio.music.event.NetWorkStateEvent;
import com.alvolio.music.event.NewHomeMessageEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.modules.VIP.widgets.VipActivity;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.main.beans.HomePageBean;
import com.alvolio.music.modules.main.presenter.GetHomePageDataPresenterImpl;
import com.alvolio.music.modules.main.presenter.IGetHomePageDataPresenter;
import com.alvolio.music.modules.main.view.IGetHomePageDataView;
import com.alvolio.music.modules.main.vo.request.HomePageBeanRequest;
import com.alvolio.music.modules.main.vo.response.GetHomePageDataResponse;
import com.alvolio.music.modules.myHomeWork.widget.HomeWorkRecordActivity;
import com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkActivity;
import com.alvolio.music.modules.myLibrary.widget.LibraryActivity;
import com.alvolio.music.modules.myLibrary.widget.RevisionLibraryActivity;
import com.alvolio.music.modules.performance.widget.RankingActivity;
import com.alvolio.music.modules.performance.widget.RevisionPerformanceActivity;
import com.alvolio.music.modules.practice.widget.PracticeActivity;
import com.alvolio.music.modules.practice.widget.PrimaryPracticeActivity;
import com.alvolio.music.modules.practice.widget.QuickStartActivity;
import com.alvolio.music.modules.practice.widget.RepositoryActivity;
import com.alvolio.music.modules.simulation.widget.QuickSimulationActivity;
import com.alvolio.music.modules.simulation.widget.SimulationActivity;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

public class HomeFragment extends StudentBaseFragment implements IGetHomePageDataView {


    /**
     * These fields are filled by HomeFragment$$ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.ctv_practice_count)
    CircleTextView ctv_practice_count;
    @Bind(R.id.ctv_exam_count)
    CircleTextView ctv_exam_count;
    @Bind(R.id.tv_homework_count)
    TextView tv_homework_count;

    @Bind(R.id.tv_homework_num)
    TextView tv_homework_num;
    @Bind(R.id.tv_homework_record_num)
    TextView tv_homework_record_num;
    @Bind(R.id.tv_error_num)
    TextView tv_error_num;
    @Bind(R.id.tv_collection_num)
    TextView tv_collection_num;
    @Bind(R.id.tv_homework_record_count)
    TextView tv_homework_record_count;
    @Bind(R.id.tv_net_hint)
    TextView tv_net_hint;

    /**
     * Created in initData; onResume calls it, so initData must have run first.
     */
    private IGetHomePageDataPresenter iGetHomePageDataPresenter;
    /**
     * Stores the last successful network HomePageBean.
     */
    private HomePageBean homePageBeanFromNet;
    /**
     * The homework_num from the most recent cache or network load, kept as text. Keeping it
     * separate means the added homework badge count never builds on a sum that was already shown.
     */
    private String homeworkNumBase;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for fresh network data, and the badge state is read from the database
        // right away instead of waiting for that response.
        iGetHomePageDataPresenter.getHomePageData();
        shouldShowRed();
    }

    /**
     * Red-dot database opened in initData and queried by id equal to AppContext.getUid().
     */
    private DbUtils desktop_red_DB;

    @Override
    public void initData() {
        iGetHomePageDataPresenter = new GetHomePageDataPresenterImpl(this);
        // The empty HomePageBean only carries the request; the cached data arrives in
        // loadHomePageFromDBCallback.
        iGetHomePageDataPresenter.loadHomePageFromDB(new HomePageBeanRequest(mActivity, new HomePageBean(), URLs.GETHOMEPAGEDATA));
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(mActivity);
    }

    @Override
    public void initView() {
    }


    /**
     * 计算所有的小红点数字
     */
    private int caclReddots() {
        // Each counter defaults to 0 when absent, and the cast needs the stored value to be an
        // Integer. For example, counters of 2, 1 and 0 give 3.
        int pra = (int) SharedPreferencesUtils.getParam(mActivity, "PRACTICE_RECORD", 0);
        int exa = (int) SharedPreferencesUtils.getParam(mActivity, "EXAM_RECORD", 0);
        int hom = (int) SharedPreferencesUtils.getParam(mActivity, "HOMEWORK", 0);
        int total = pra + exa + hom;
        return total;
    }


    @OnClick({R.id.ib_quick_practice, R.id.ib_quick_exam, R.id.ib_primary, R.id.ib_practice_choose_self,
            R.id.ib_exam_choose_self, R.id.ib_practice_record, R.id.ib_exam_record, R.id.ib_exam_rank,
            R.id.ib_homework, R.id.rl_homework, R.id.ib_homework_record, R.id.rl_homework_record,
            R.id.ib_error, R.id.rl_error, R.id.ib_collection, R.id.rl_collection, R.id.ib_repository, R.id.rl_repository, R.id.ib_package, R.id.rl_package})
    public void click(View v) {
        // A fresh bundle on each click, passed only by the cases that send a type.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ib_quick_practice:
                toActivity(QuickStartActivity.class);
                break;
            case R.id.ib_primary:
                toActivity(PrimaryPracticeActivity.class);
                break;
            case R.id.ib_practice_choose_self:
                toActivity(PracticeActivity.class);
                break;
            case R.id.ib_practice_record:
                // The badge is hidden and the event posted before the database update, so they
                // happen even if the update throws.
                ctv_practice_count.setVisibility(View.GONE);
                sendEvent(new HideNotificaationEvent(HideNotificaationEvent.TYPE_HOMEPAGE));
                bundle.putInt("type", 1004);
                try {
                    // Clears practiceRed only in the current user's row. If a DbException is
                    // thrown, it is printed and RevisionPerformanceActivity is not opened.
                    desktop_red_DB.execNonQuery("update " + TableUtils.getTableName(DesktopRedBean.class) + " set practiceRed = 0 where id = " + AppContext.getUid());
                    toActivity(RevisionPerformanceActivity.class, bundle);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ib_quick_exam:
                toActivity(QuickSimulationActivity.class);
                break;
            case R.id.ib_exam_choose_self:
                toActivity(SimulationActivity.class);
                break;
            case R.id.ib_exam_record:
                // Mirrors the practice-record case, except that the type, 1005 here, is put inside
                // the try.
                ctv_exam_count.setVisibility(View.GONE);
                sendEvent(new HideNotificaationEvent(HideNotificaationEvent.TYPE_HOMEPAGE));
                try {
                    desktop_red_DB.execNonQuery("update " + TableUtils.getTableName(DesktopRedBean.class) + " set examRed = 0 where id = " + AppContext.getUid());
                    bundle.putInt("type", 1005);
                    toActivity(RevisionPerformanceActivity.class, bundle);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ib_exam_rank:
                toActivity(RankingActivity.class);
                break;
            case R.id.ib_homework:
            case R.id.rl_homework:
                // The homework and homework-record entries both zero the same homeworkRed column,
                // so opening either one clears that count for both.
                sendEvent(new HideNotificaationEvent(HideNotificaationEvent.TYPE_HOMEPAGE));
                // Only this badge is hidden here; the next shouldShowRed also hides it, because
                // homeworkRed is now 0.
                tv_homework_count.setVisibility(View.GONE);
                try {
                    desktop_red_DB.execNonQuery("update " + TableUtils.getTableName(DesktopRedBean.class) + " set homeworkRed = 0 where id = " + AppContext.getUid());
                    toActivity(MyHomeWorkActivity.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            // The error entries open LibraryActivity with no bundle, unlike the collection entries
            // below.
            case R.id.rl_error:
            case R.id.ib_error:
                toActivity(LibraryActivity.class);
                break;
            case R.id.rl_homework_record:
            case R.id.ib_homework_record:
                sendEvent(new HideNotificaationEvent(HideNotificaationEvent.TYPE_HOMEPAGE));
                tv_homework_record_count.setVisibility(View.GONE);
                try {
                    desktop_red_DB.execNonQuery("update " + TableUtils.getTableName(DesktopRedBean.class) + " set homeworkRed = 0 where id = " + AppContext.getUid());
                    toActivity(HomeWorkRecordActivity.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_collection:
            case R.id.ib_collection:
                // The collection entries pass type 2 to RevisionLibraryActivity.
                bundle.putInt("type", 2);
                toActivity(RevisionLibraryActivity.class, bundle);
                break;
            case R.id.rl_repository:
            case R.id.ib_repository:
                toActivity(RepositoryActivity.class);
                break;
            case R.id.rl_package:
            case R.id.ib_package:
                toActivity(VipActivity.class);
                break;
        }
    }

    @Subscribe
    public void subscribeUDPEvent(UDPEvent event) {
        // A UDP event only triggers a reread of the badge row; it carries no counts of its own.
        shouldShowRed();
    }


    /**
     * 展示小红点
     */
    private void shouldShowRed() {

        try {
            // If there is no row for the uid, none of the badges change and no NewHomeMessageEvent
            // is posted.
            DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, AppContext.getUid());
            if (null != desktopRedBean) {
                // A positive count is shown as text, so a practiceRed of 3 shows "3"; zero or a
                // negative value hides the badge.
                if (desktopRedBean.practiceRed > 0) {
                    ctv_practice_count.setVisibility(View.VISIBLE);
                    ctv_practice_count.setText(desktopRedBean.practiceRed + "");
                }else{
                    ctv_practice_count.setVisibility(View.GONE);
                }

                if (desktopRedBean.examRed > 0) {
                    ctv_exam_count.setVisibility(View.VISIBLE);
                    ctv_exam_count.setText(desktopRedBean.examRed + "");
                }else{
                    ctv_exam_count.setVisibility(View.GONE);
                }

                // The homework total shown becomes the last loaded homework number plus the pending
                // homework count. For example, "3" with homeworkRed 2 becomes "5". It is skipped while the
                // field is still empty, before any data has loaded.
                if (desktopRedBean.homeworkRed > 0) {
                    String tv_homework_num_str = tv_homework_num.getText().toString();
                    if (!StringUtils.isEmpty(tv_homework_num_str)) {
                        // The sum is always taken from homeworkNumBase and not from the current
                        // text. Repeated calls with a base of 3 and homeworkRed of 2 therefore
                        // keep showing 5 instead of climbing to 7.
                        tv_homework_num.setText((Integer.parseInt(homeworkNumBase) + desktopRedBean.homeworkRed) + "");
                        tv_homework_count.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Only the badge is hidden; a sum shown earlier stays in tv_homework_num until
                    // the next data load sets the plain number.
                    tv_homework_count.setVisibility(View.GONE);
                }

                // The total goes out as an event. A positive sum is sent with true, and anything
                // else is sent as false and 0.
                int sum = desktopRedBean.getHomeRedDots();
                if (sum > 0) {
                    sendEvent(new NewHomeMessageEvent(true, sum));
                } else {
                    sendEvent(new NewHomeMessageEvent(false, 0));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getHomePageDataCallback(GetHomePageDataResponse response) {
        // Only code 0 updates the counts and the cache; any other code shows response.msg and
        // leaves the current values in place.
        if (response.code == 0) {
            HomePageBean homePageBean = response.data;
            homeworkNumBase = homePageBean.homework_num + "";
            tv_homework_num.setText(homePageBean.homework_num + "");
            tv_homework_record_num.setText(homePageBean.done_homework_num + "");
            // Unlike the cache path, this error total adds favorite_question_num, so 4 errors and
            // 2 favorites show 6.
            tv_error_num.setText((homePageBean.err_question_num + homePageBean.favorite_question_num) + "");
            tv_collection_num.setText(homePageBean.favorite_question_num + "");
            homePageBeanFromNet = response.data;
            // Writing the network result back means the next initData cache load starts from this
            // data.
            HomePageBeanRequest homePageBeanRequest = new HomePageBeanRequest(mActivity, response.data, URLs.GETHOMEPAGEDATA);
            iGetHomePageDataPresenter.insertHomePageIntoDB(homePageBeanRequest);
        } else {
            showToast(response.msg);
        }
    }

    /**
     * On a network error nothing is changed, so the counts from the cache stay visible.
     */
    @Override
    public void getHomePageDataError(NetWorkException e) {

    }

    @Override
    public void loadHomePageFromDBCallback(HomePageBean homePageBean) {
        // homeworkNumBase is set together with the text, so the non-empty check in shouldShowRed
        // also guarantees a value that can be parsed.
        homeworkNumBase = homePageBean.homework_num + "";
        tv_homework_num.setText(homePageBean.homework_num + "");
        tv_homework_record_num.setText(homePageBean.done_homework_num + "");
        tv_error_num.setText(homePageBean.err_question_num + "");
        tv_collection_num.setText(homePageBean.favorite_question_num + "");
        // The network fetch is started only after the cached values are shown, so the fresh data
        // replaces them when it arrives.
        iGetHomePageDataPresenter.getHomePageData();
    }

    @Override
    public void insertHomePageIntoDBCallback() {

    }

    @Subscribe
    public void subscribeNetWorkStateEvent(final NetWorkStateEvent event) {
        // When the network is back, the hint slides up by its own height over 500 ms, so a height
        // of 40 px moves it from 0 to -40. When the network is down, the hint appears at once with
        // no animation.
        if (event.isOk) {
            AnimationSet as = new AnimationSet(true);
            // The height is read when the event arrives, so the distance follows the hint's
            // current laid-out size.
            TranslateAnimation ta = new TranslateAnimation(0f, 0f, 0f, -tv_net_hint.getHeight());
            ta.setDuration(500);
            as.setFillEnabled(true);
            as.addAnimation(ta);
            as.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // fillAfter is not set, so without hiding the view here it would jump back to
                    // its start position when the animation ends.
                    tv_net_hint.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            tv_net_hint.startAnimation(as);
        } else {
            tv_net_hint.setVisibility(View.VISIBLE);
        }
    }

}
