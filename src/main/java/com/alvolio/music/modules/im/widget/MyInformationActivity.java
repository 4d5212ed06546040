/*
 * Shows the logged-in user's profile from mLoginInfo (name, school and grade, photo, VIP badge and
 * sex icon) and a friend-state list loaded through GetFriendStateListPresenterImp. initPresenter
 * creates the presenter and request, and initData shows progress and sends the first request.
 * Pull-to-refresh resends that same request. Answers return through the FriendStateView callbacks,
 * which both stop the progress and the refresh header. A non-empty evaluation shows a banner that
 * opens FriendsGrowUpActivity, and a DeleteFriendEvent from the Otto bus closes the screen.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.modules.archive.widget.FriendsGrowUpActivity;
import com.alvolio.music.modules.im.adapter.FriendStateAdapter;
import com.alvolio.music.modules.im.presenter.GetFriendStateListPresenterImp;
import com.alvolio.music.modules.im.view.FriendStateView;
import com.alvolio.music.modules.im.vo.request.GetFriendStateRequest;
import com.alvolio.music.modules.im.vo.response.GetFriendStateResponse;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

/**
 * description: 我的信息
 */
public class MyInformationActivity extends StudentBaseActivity implements FriendStateView,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.iv_flag)
    ImageView iv_flag;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.tv_dynamic)
    TextView tv_dynamic;
    @Bind(R.id.list_dynamic)
    MyListView list_dynamic;
    @Bind(R.id.swipe_layout)
    BGARefreshLayout swipe_layout;
    @Bind(R.id.lin_friend_has_dynamic)
    LinearLayout lin_friend_has_dynamic;
    @Bind(R.id.tv_friend_dynamic_title)
    TextView tv_friend_dynamic_title;
    @Bind(R.id.scroll)
    ScrollView scrollView;

    /**
     * Created in initPresenter; initData and the refresh callback both call it, so it must exist
     * before either of them runs.
     */
    private GetFriendStateListPresenterImp mPresenter;
    /**
     * A single request object, never filled in here, serves the first load and every
     * pull-to-refresh, so each refresh repeats the same query.
     */
    private GetFriendStateRequest mRequest;

    @Override
    protected void initView() {
        super.initView();
        swipe_layout.setRefreshViewHolder(new NewBGARefreshViewHolder(this, false));
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.personal_color));
        // 学校班级和姓名
        if (StringUtils.isEmpty(mLoginInfo.school_name)) {
            // grade must be a numeric string, or Integer.valueOf throws NumberFormatException.
            // With no school name, only the grade text is shown; with a school such as "North",
            // the text is "North " followed by the grade text.
            tv_account.setText(StringUtils.getGradeStr(Integer.valueOf(mLoginInfo.grade)));
        } else {
            tv_account.setText(mLoginInfo.school_name + " " + StringUtils.getGradeStr(Integer.valueOf(mLoginInfo.grade)));
        }
        tv_name.setText(mLoginInfo.name);
        ImageLoaderUtils.displayPhotoByGlide(this, mLoginInfo.head_img, mLoginInfo.sex, photo);

        // Only the exact string "0" hides the VIP badge; any other value, null included, shows it.
        if ("0".equals(mLoginInfo.vip_id)) {
            iv_flag.setVisibility(View.GONE);
        } else {
            iv_flag.setVisibility(View.VISIBLE);
        }
        // Only "1" and "0" set a sex icon; any other value leaves iv_sex with the background the
        // layout gave it.
        if ("1".equals(mLoginInfo.sex)) {
            iv_sex.setBackgroundResource(R.mipmap.male);
        } else if ("0".equals(mLoginInfo.sex)) {
            iv_sex.setBackgroundResource(R.mipmap.female);
        }
    }

    /**
     * 订阅删除好友事件,关闭页面
     */
    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event) {
        finish();
    }


    @Override
    protected void initEvent() {
        swipe_layout.setDelegate(this);
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Re-enables pull-to-refresh once the scroll view is back at the very top.
                    // This listener only ever enables it, so scrolling away from the top does not
                    // disable it.
                    if (scrollView.getScrollY() == 0) {
                        swipe_layout.setEnabled(true);
                    }
                }
            });
        }
        lin_friend_has_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens FriendsGrowUpActivity for the logged-in user: their own uid goes under the
                // key fid and their name under name.
                bundle.putString("fid", mLoginInfo.uid);
                bundle.putString("name", mLoginInfo.name);
                toActivity(FriendsGrowUpActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both presenter callbacks hide this progress message, so every response path has to end
        // in one of them.
        showProgress(getResources().getString(R.string.waiting_moment));
        // Relies on initPresenter having run first; otherwise mPresenter is null.
        mPresenter.getFriendStateList(mRequest);
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_information);
    }


    @Override
    public void initPresenter() {
        mRequest = new GetFriendStateRequest();
        mPresenter = new GetFriendStateListPresenterImp(this);
    }


    @Override
    public void getFriendStateList(GetFriendStateResponse response) {
        // Progress and the refresh header are cleared before the result is checked, so they stop
        // even when code is non-zero and nothing else changes.
        hideProgress();
        swipe_layout.endRefreshing();
        if (response.code == 0) {
            // The banner shows only when data is present and evaluation is non-empty, and the
            // evaluation text becomes its title.
            if (response.data == null || StringUtils.isEmpty(response.data.evaluation)) {
                lin_friend_has_dynamic.setVisibility(View.GONE);
            } else {
                lin_friend_has_dynamic.setVisibility(View.VISIBLE);
                tv_friend_dynamic_title.setText(response.data.evaluation);
            }
            // The list replaces the empty-state text only when there is at least one item. With
            // zero items both views keep their current visibility, so a refresh that returns
            // nothing leaves an earlier list on screen.
            if (response.data != null && response.data.data.size() > 0 ){
                tv_dynamic.setVisibility(View.GONE);
                list_dynamic.setVisibility(View.VISIBLE);
                // A new adapter is built on every successful load instead of the old one being
                // updated.
                FriendStateAdapter adapter = new FriendStateAdapter(response.data.data, this);
                list_dynamic.setAdapter(adapter);
            }
        }
    }


    @Override
    public void getFriendStateListError() {
        // On failure only the progress and refresh header are cleared; the views keep whatever the
        // last successful load showed.
        hideProgress();
        swipe_layout.endRefreshing();
    }

    /**
     * Pull-to-refresh resends the same mRequest, and the answer lands in getFriendStateList or
     * getFriendStateListError, which end the refresh.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 下拉过后松手
        mPresenter.getFriendStateList(mRequest);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load-more was started, so pulling up at the
        // bottom fetches nothing.
        return false;
    }
}
