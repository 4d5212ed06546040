/*
 * Runs a two-step flow inside one container view. initData reads the int "flag" from the intent's
 * "bundle" extra. initView sets the toolbar title from that flag and shows a YzmFragment that
 * receives the same bundle. next() then swaps in a DetailFragment. Both back paths use
 * fragmentType: null or empty closes the activity, while any other value clears it and returns to
 * the kept YzmFragment.
 */
package com.alvolio.music.modules.login.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragmentActivity;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.constants.YzmType;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.modules.login.view.ISwitchFragmentView;
import com.alvolio.music.utils.StringUtils;

public class RegistActivity extends BaseFragmentActivity implements ISwitchFragmentView, MyToolBar.OnBackNavigationIconClickListener {

    /**
     * 前一个fragment的类型
     */
    public String fragmentType;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Stays 0 when there is no bundle or no "flag" key, and initView treats 0 like YzmType.REGIST.
     */
    private int flag;

    /**
     * Kept so that both back handlers can put back this same instance rather than a new one.
     */
    private YzmFragment mYzmFragment;
    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        mToolbar.setOnBackNavigationIconClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle!=null){
            flag = bundle.getInt("flag", 0);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only flag is updated here. The title and fragment already shown are not rebuilt, so a
        // new flag shows only if initView runs again.
        Bundle bundle = intent.getBundleExtra("bundle");
        if(bundle!=null){
            flag = bundle.getInt("flag", 0);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_regist);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        mToolbar = (MyToolBar) findViewById(R.id.toolbar);

        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.white));//同时设置appbar_layout的背景色

        //根据传过来的flag设置标题
        if(flag == YzmType.REGIST || flag == 0){
            toolbar_title.setText(getResources().getString(R.string.regist));
        }else if(flag == YzmType.FIND){
            toolbar_title.setText(getResources().getString(R.string.find));
        }else if(flag ==YzmType.MODIFY){
            toolbar_title.setText(getResources().getString(R.string.reset));
        }

        mYzmFragment = new YzmFragment();
        // Passes the whole bundle on, which may be null.
        mYzmFragment.setArguments(getIntent().getBundleExtra("bundle"));

        fragmentManager.beginTransaction().replace(R.id.frag_content, mYzmFragment).commit();
    }

    @Override
    public void next() {
        DetailFragment detailFragment = new DetailFragment();

        // No back stack entry is added, so onBackPressed is what returns to the YzmFragment.
        fragmentManager.beginTransaction().replace(R.id.frag_content, detailFragment).commit();
    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int fragmentIndex) {

    }

    @Override
    public void onBackNavigationIconClick() {
        // A non-empty value set through setFragmentType means a later step is showing.
        if (StringUtils.isEmpty(fragmentType)) {
            finish();
        } else {
            fragmentType = "";
            fragmentManager.beginTransaction().replace(R.id.frag_content, mYzmFragment).commit();

        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so system back always follows the same rule as the toolbar icon.
        if (StringUtils.isEmpty(fragmentType)) {
            finish();
        } else {
            fragmentType = "";
            fragmentManager.beginTransaction().replace(R.id.frag_content, mYzmFragment).commit();

        }
    }

    public String getFragmentType() {
        return fragmentType;
    }

    public void setFragmentType(String fragmentType) {
        this.fragmentType = fragmentType;
    }
}
