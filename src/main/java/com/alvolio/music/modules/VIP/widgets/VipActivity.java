/*
 * Shows the VIP package list and the user's membership state, and starts PayActivity for a chosen
 * package. initData creates the adapter and requests the packages. The response picks the member
 * or non-member layout by comparing my_vip with the free package's id. A purchase comes back two
 * ways: a BuyPackageEvent clears the adapter and reloads, and an intent bundle carrying
 * isSuccessful makes onResume show the join-VIP dialog, which this activity dismisses when its
 * view is tapped.
 */
package com.alvolio.music.modules.VIP.widgets;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.modules.VIP.adapter.VipPackageAdapter;
import com.alvolio.music.modules.VIP.beans.VipPackageBean;
import com.alvolio.music.modules.VIP.presenter.IVipPresenter;
import com.alvolio.music.modules.VIP.presenter.VipPresenterImpl;
import com.alvolio.music.modules.VIP.view.IVipView;
import com.alvolio.music.modules.VIP.vo.request.LoadVipPackageRequest;
import com.alvolio.music.modules.VIP.vo.response.LoadVipPackageResponse;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;

import java.util.List;

public class VipActivity extends StudentBaseActivity implements IVipView, VipPackageAdapter.OnOpenClickListener, DialogJoinVIPFragment.OnViewClickListener {


    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @Bind(R.id.tv_is_vip)
    TextView tv_is_vip;

    @Bind(R.id.tv_period)
    TextView tv_period;

    @Bind(R.id.tv_paper_num)
    TextView tv_paper_num;

    @Bind(R.id.tv_question_num)
    TextView tv_question_num;

    @Bind(R.id.iv_not_vip)
    ImageView iv_not_vip;

    @Bind(R.id.ll_not_vip)
    LinearLayout ll_not_vip;

    @Bind(R.id.rl_is_vip)
    RelativeLayout rl_is_vip;

    @Bind(R.id.photo_is_vip)
    SimpleDraweeView photo_is_vip;

    @Bind(R.id.photo_not_vip)
    SimpleDraweeView photo_not_vip;

    private IVipPresenter iVipPresenter;

    private VipPackageAdapter adapter;

    private boolean isSuccessful = false;

    /**
     * Created once and reused, so later resumes show the same dialog instance with its listener
     * already set.
     */
    private DialogJoinVIPFragment dialogJoinVIPFragment;


    @Override
    protected void initEvent() {
        // This relies on adapter, which initData creates.
        adapter.setOnOpenClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter exists before the request is sent, so the callback has a list to fill.
        adapter = new VipPackageAdapter(this);
        iVipPresenter.loadVipPackage(new LoadVipPackageRequest());
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_vip);
    }

    @Override
    public void initPresenter() {
        iVipPresenter = new VipPresenterImpl(this);
    }

    @Override
    protected void initView() {

        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onOpenClick(int position) {

        Bundle bundle = new Bundle();
        // position indexes the adapter's current items; the package travels as a parcelable under
        // packageInfo, the key PayActivity reads.
        bundle.putParcelable("packageInfo",adapter.getItem(position));
        toActivity(PayActivity.class,bundle);



    }

    @Override
    public void loadVipPackageCallback(LoadVipPackageResponse loadVipPackageResponse) {


        setViewContent(loadVipPackageResponse);
    }

    /**
     * 根据my_vip来判断用户是否开通
     */
    private void setViewContent(LoadVipPackageResponse loadVipPackageResponse) {

        String baseVipId = getBasePackageId(loadVipPackageResponse.data.vips);

        // The user counts as a non-member when their vip id equals the free package's id. With no
        // free package ("-1"), every response takes the member layout. Example: free package id 3
        // with my_vip "3" shows the non-member view, while my_vip "5" shows the member view.
        if (loadVipPackageResponse.data.my_vip.equals(baseVipId) && !"-1".equals(baseVipId)){
            initNotVip(loadVipPackageResponse);
        }else {
            initIsVip(loadVipPackageResponse);
        }


    }

    /**
     * 获取免费套餐的id
     */
    private String getBasePackageId(List<VipPackageBean> vips) {

        // -1 marks that no package is free; if several are free, the last one in list order wins.
        int result = -1;

        for (VipPackageBean vip : vips) {
            if (vip.price == 0){
                result = vip.id;
            }
        }

        return String.valueOf(result);
    }

    private void initIsVip(LoadVipPackageResponse loadVipPackageResponse) {


        // loginInfo is the same object as mLoginInfo, so setting vip_id here changes the
        // activity's copy before it is handed to AppContext.
        LoginInfo loginInfo = mLoginInfo;
        loginInfo.vip_id = loadVipPackageResponse.data.my_vip;


        AppContext.getInstance().updateLoginInfo(loginInfo);

        rl_is_vip.setVisibility(View.VISIBLE);

        ll_not_vip.setVisibility(View.GONE);

        iv_not_vip.setVisibility(View.GONE);

        tv_is_vip.setText("已开通");

        tv_period.setText(loadVipPackageResponse.data.my_vip_end_date + "到期");

        tv_paper_num.setText(loadVipPackageResponse.data.paper_num + "套");

        tv_question_num.setText(loadVipPackageResponse.data.question_num + "题");

        // addAll appends, so a reload must clear the adapter first, as refresh does.
        adapter.addAll(loadVipPackageResponse.data.vips);

        // The avatar is loaded from the login info that was just updated.
        ImageLoaderUtils.dealPhoto(VipActivity.this,loginInfo, photo_is_vip);


    }

    /**
     * Unlike initIsVip, this leaves tv_period and the stored vip_id unchanged.
     */
    private void initNotVip(LoadVipPackageResponse loadVipPackageResponse) {


        ll_not_vip.setVisibility(View.VISIBLE);

        rl_is_vip.setVisibility(View.GONE);

        iv_not_vip.setVisibility(View.VISIBLE);

        tv_is_vip.setText("未开通");

        tv_paper_num.setText(loadVipPackageResponse.data.paper_num + "套");

        tv_question_num.setText(loadVipPackageResponse.data.question_num + "题");

        adapter.addAll(loadVipPackageResponse.data.vips);

        ImageLoaderUtils.dealPhoto(VipActivity.this,mLoginInfo,photo_not_vip);

    }

    @Subscribe
    public void subscribeBuyPackageEvent(BuyPackageEvent buyPackageEvent) {
            if (buyPackageEvent.isSuccessful){
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                refresh();
            }

    }




    @Override
    protected void onResume() {
        super.onResume();

        // The flag is read on every resume, not only when the activity is created.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        if (bundle != null){
            boolean isSuccessful = bundle.getBoolean("isSuccessful");
            if (isSuccessful){

                if (dialogJoinVIPFragment == null){
                    dialogJoinVIPFragment = new DialogJoinVIPFragment();
                    dialogJoinVIPFragment.setOnViewClickListener(this);
                }


                // The dialog is shown through DialogHelp with the base class's fragment manager
                // under the tag joinVip.
                DialogHelp.showSpecifiedFragmentDialog(dialogJoinVIPFragment,fragmentManager,"joinVip");


            }
        }

    }

    private void refresh() {

        // Clearing first keeps the callback's addAll from duplicating rows.
        adapter.clear();
        iVipPresenter.loadVipPackage(new LoadVipPackageRequest());

    }

    @Override
    public void onViewClick() {

        // This can only be reached after onResume has created the dialog, because that is where
        // this activity registers itself as the listener.
        dialogJoinVIPFragment.dismiss();

    }
}
