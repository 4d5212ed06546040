/*
 * Shows a person's profile from values passed in the launching intent, and loads that person's
 * dynamic list and evaluation text through a presenter that calls back into getFriendStateList or
 * getFriendStateListError. The base activity's hooks need an order: initPresenter creates the
 * request and presenter, initData reads the bundle, opens the IM database and starts the first
 * load, and initView uses fid and that database to decide whether the person is already a friend.
 * That flag, mExist, decides whether the more button opens friend settings or starts a friend
 * request. Otto events let other screens close this one or change the shown remark name, and
 * pull-to-refresh repeats the same request.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.lidroid.xutils.DbUtils;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.modules.archive.widget.FriendsGrowUpActivity;
import com.alvolio.music.modules.im.adapter.FriendStateAdapter;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.presenter.GetFriendStateListPresenterImp;
import com.alvolio.music.modules.im.view.FriendStateView;
import com.alvolio.music.modules.im.vo.request.GetFriendStateRequest;
import com.alvolio.music.modules.im.vo.response.GetFriendStateResponse;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

/**
 * Description :交友界面
 * 功能主要是界面的初始化。
 */
public class FriendInformationActivity extends StudentBaseActivity implements FriendStateView,
        BGARefreshLayout.BGARefreshLayoutDelegate {


    String name;
    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.tv_name)
    TextView tv_name;//名字
    @Bind(R.id.iv_flag)
    ImageView iv_flag;
    @Bind(R.id.tv_account)
    TextView tv_account;//账号或者学校和年级
    @Bind(R.id.tv_add_friend)
    TextView tv_add_friend;
    @Bind(R.id.image_to_friend_setting)
    ImageView settingOrAddFriend;
    @Bind(R.id.rl_more)
    RelativeLayout rl_more;
    @Bind(R.id.tv_mark_name)
    TextView tv_mark_name;
    @Bind(R.id.list_dynamic)
    MyListView list_dynamic;
    @Bind(R.id.swipe_layout)
    BGARefreshLayout swipe_layout;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tv_dynamic)
    TextView tv_dynamic;
    @Bind(R.id.scroll)
    ScrollView scrollView;
    @Bind(R.id.lin_friend_has_dynamic)
    LinearLayout lin_friend_has_dynamic;
    @Bind(R.id.tv_friend_dynamic_title)
    TextView tv_friend_dynamic_title;

    String mark_name;
    String fid;
    String vip_id;
    String school_name;
    String grade;
    String sex;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    String head_url;
    private GetFriendStateListPresenterImp mPresenter;
    private GetFriendStateRequest mRequest;
    /**
     * Set once in initView from the local friend table; click relies on it to choose between
     * settings and sending a request.
     */
    private boolean mExist;
    private DbUtils imDB;

    @Override
    protected void initView() {
        super.initView();
        swipe_layout.setRefreshViewHolder(new NewBGARefreshViewHolder(this, false));
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.personal_color));
        // Needs fid and imDB from initData, so initData must already have run.
        mExist = FriendDBUtil.friendIsExist(fid, imDB);//是否在好友列表
        if (mExist) {
            settingOrAddFriend.setBackgroundResource(R.mipmap.image_my_more_press);//设置
        } else {
            settingOrAddFriend.setBackgroundResource(R.mipmap.image_new_add);//添加好友
        }
        // Compares against the signed-in user's id as a string, e.g. uid 12 gives "12"; viewing
        // one's own profile hides the more button entirely.
        if (fid.equals(AppContext.getUid() + ""))
            rl_more.setVisibility(View.GONE);//自己的资料 不显示设置图标
        // Builds the account line from school and grade: school alone shows the school, grade
        // alone shows the grade text, and both are joined with a space. When neither is set, the
        // view is left unchanged. grade must parse as an integer here.
        if (StringUtils.isEmpty(school_name)) {
            if (!StringUtils.isEmpty(grade))
                tv_account.setText(StringUtils.getGradeStr(Integer.valueOf(grade)));
        } else {
            if (!StringUtils.isEmpty(grade))
                tv_account.setText(school_name + " " + StringUtils.getGradeStr(Integer.valueOf(grade)));
            else
                tv_account.setText(school_name);
        }
        // With a remark, the remark becomes the main name and the real name moves to the secondary
        // line; subscribeModifyMarkEvent repeats this logic.
        if (!StringUtils.isEmpty(mark_name)) {
            tv_name.setText(mark_name);
            tv_mark_name.setVisibility(View.VISIBLE);
            tv_mark_name.setText("原名：" + name);
        } else {
            tv_name.setText(name);
        }
        // A null vip_id or "0" means no badge; any other string shows it.
        if (vip_id != null && !"0".equals(vip_id))
            iv_flag.setVisibility(View.VISIBLE);
        else
            iv_flag.setVisibility(View.GONE);
        ImageLoaderUtils.displayPhotoByGlide(this, head_url, sex, photo);
        // Sex "1" picks the male icon and "0" the female one; any other value leaves the icon
        // unset.
        if ("1".equals(sex))
            iv_sex.setBackgroundResource(R.mipmap.male);
        else if ("0".equals(sex))
            iv_sex.setBackgroundResource(R.mipmap.female);
    }

    /**
     * Closes this screen whenever a DeleteFriendEvent is posted; the event's contents are not
     * read.
     */
    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event) {
        finish();
    }


    /**
     * The view's ID selects the action; only these two IDs get listeners from the generated
     * binder.
     */
    @OnClick({R.id.rl_more, R.id.lin_friend_has_dynamic})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_more://更多
                // An existing friend goes to the settings screen with the current remark name,
                // which subscribeModifyMarkEvent keeps updated.
                if (mExist) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fid", fid);
                    bundle.putString("mark_name", mark_name);
                    toActivity(FriendMoreSettingActivity.class, bundle);
                } else {//添加界面
                    Intent intent = new Intent(this, VerifyFriendActivity.class);
                    intent.putExtra("fid", fid);
                    intent.putExtra("friendName", name);//姓名
                    NewFriendBean newFriendBean = new NewFriendBean();
                    // The id combines both users, e.g. uid 12 and fid 34 give "12_34", so the same
                    // pair always yields the same key.
                    newFriendBean.setId(AppContext.getUid() + "_" + fid);//防止重复
                    newFriendBean.setU_id(AppContext.getUid());//用于查找保存在数据库的数据
                    // fid must be numeric here, as Integer.valueOf parses it.
                    newFriendBean.setFrom_id(Integer.valueOf(fid));
                    newFriendBean.setHead_img(head_url);
                    newFriendBean.setName(name);
                    newFriendBean.setSex(sex);
                    intent.putExtra("newFriendBean", newFriendBean);
                    startActivity(intent);
                }
                break;
            // Opens the growth screen for this person, passing fid and the real name rather than
            // the remark.
            case R.id.lin_friend_has_dynamic:
                Bundle bundle1 = new Bundle();
                bundle1.putString("fid", fid);
                bundle1.putString("name", name);
                toActivity(FriendsGrowUpActivity.class, bundle1);
                break;
        }
    }

    @Override
    protected void initEvent() {
        swipe_layout.setDelegate(this);
        // Re-enables pull-to-refresh whenever the scroll view reaches its top, scrollY 0; other
        // positions leave the enabled state as it is.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int scroY = scrollView.getScrollY();
                    if (scroY == 0) {
                        swipe_layout.setEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        imDB = DBUtil.initIM_DB(this);
        // Expects a Bundle under the "bundle" extra; each profile value below comes from it, and
        // any missing key yields null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        name = bundle.getString("fname");//名称
        mark_name = bundle.getString("mark_name");//备注
        fid = bundle.getString("fid");
        head_url = bundle.getString("f_head_url");//头像
        school_name = bundle.getString("schoolName");
        vip_id = bundle.getString("vip_id");
        sex = bundle.getString("gender");//性别
        grade = bundle.getString("grade");//年级


        // The progress shown here is hidden by whichever presenter callback runs, success or
        // error.
        showProgress(getResources().getString(R.string.waiting_moment));
        // mRequest comes from initPresenter, so that must run first; the fid set here is reused by
        // every later refresh.
        mRequest.fid = Integer.parseInt(fid);
        mPresenter.getFriendStateList(mRequest);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_friend_information);
    }

    @Override
    public void initPresenter() {
        mRequest = new GetFriendStateRequest();
        mPresenter = new GetFriendStateListPresenterImp(this);
    }

    /**
     * Stores the new remark so a later tap on more passes it on; an empty remark restores the real
     * name and hides the secondary line.
     */
    @Subscribe
    public void subscribeModifyMarkEvent(ModifyMarkEvent event) {
        mark_name = event.markname;
        if (!StringUtils.isEmpty(event.markname)) {
            tv_name.setText(event.markname);
            tv_mark_name.setVisibility(View.VISIBLE);
            tv_mark_name.setText("原名：" + name);
        } else {
            tv_mark_name.setVisibility(View.GONE);
            tv_name.setText(name);
        }
    }

    @Override
    public void getFriendStateList(GetFriendStateResponse response) {
        hideProgress();
        swipe_layout.endRefreshing();
        // Only code 0 updates the views; other codes just end the progress and refresh.
        if (response.code == 0) {
            // The evaluation text decides whether the header row linking to the growth screen is
            // shown, and that text becomes its title.
            if (response.data == null || StringUtils.isEmpty(response.data.evaluation))
                lin_friend_has_dynamic.setVisibility(View.GONE);
            else {
                lin_friend_has_dynamic.setVisibility(View.VISIBLE);
                tv_friend_dynamic_title.setText(response.data.evaluation);
            }
            // A non-empty list replaces the placeholder text with a fresh adapter on each load; an
            // empty or missing list leaves both views as they were.
            if (response.data != null && response.data.data.size() > 0) {
                tv_dynamic.setVisibility(View.GONE);
                list_dynamic.setVisibility(View.VISIBLE);
                FriendStateAdapter adapter = new FriendStateAdapter(response.data.data, this);
                list_dynamic.setAdapter(adapter);
            }
        }
    }

    @Override
    public void getFriendStateListError() {
        hideProgress();
        swipe_layout.endRefreshing();

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Sends the same request object as initData, so a refresh reloads the same person's data.
        mPresenter.getFriendStateList(mRequest);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
