/*
 * Shows a two-column grid of games loaded through a presenter, with pull-to-refresh, an honor
 * summary header and gold and power counters. Tapping a game arrives as a bus event that stores
 * the position and asks for storage permissions. Every game but one then asks the server for
 * resource metadata, and getRecourceCallBack decides from a stored update time and a hash check
 * whether to download a package first. toGame then loads that package as a skin and opens the
 * screen for the item's code. curPosintion, mResourceHash, isDown and mDownHandler carry state
 * across these asynchronous steps, and other bus events refresh gold, power, honors and the list.
 */
package com.alvolio.music.modules.main.widget;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.lanlelix.MyRecycleView;
import com.lanlelix.manager.NoScroolGridManager;
import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.skin_uitls.SkinManager;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.views.DialogByGameHonorTipFragment;
import com.alvolio.music.common.views.DialogByQuxueHonorFragment;
import com.alvolio.music.common.views.MyScrollView2;
import com.alvolio.music.common.views.NewGoldAndPowerLayout;
import com.alvolio.music.event.CancelDownEvent;
import com.alvolio.music.event.ChangeGoldEvent;
import com.alvolio.music.event.ChangePawerEvent;
import com.alvolio.music.event.GameHonorEvent;
import com.alvolio.music.event.PKItemClickEvent;
import com.alvolio.music.event.RefreshGameListEvent;
import com.alvolio.music.modules.main.adapter.PkAdapter;
import com.alvolio.music.modules.main.beans.HonorTipsBean;
import com.alvolio.music.modules.main.beans.PkBean;
import com.alvolio.music.modules.main.holder.PkViewHolder;
import com.alvolio.music.modules.main.presenter.GetResourcePresenterImpl;
import com.alvolio.music.modules.main.presenter.IPkPresenter;
import com.alvolio.music.modules.main.presenter.PkPresenterImpl;
import com.alvolio.music.modules.main.view.GetRescource;
import com.alvolio.music.modules.main.view.IPkView;
import com.alvolio.music.modules.main.vo.request.GetGameRewardRequest;
import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;
import com.alvolio.music.modules.main.vo.request.GetResourceRequest;
import com.alvolio.music.modules.main.vo.response.GetGameRewardResponse;
import com.alvolio.music.modules.main.vo.response.GetPkGameListResponse;
import com.alvolio.music.modules.main.vo.response.GetResouceResponse;
import com.alvolio.music.modules.pk.bean.GameHonorTipBean;
import com.alvolio.music.modules.pk.presenter.GuessWordTreePresenterImpl;
import com.alvolio.music.modules.pk.presenter.IGuessWordTreePresenter;
import com.alvolio.music.modules.pk.presenter.PanioMasterGameListPresenterImpl;
import com.alvolio.music.modules.pk.view.IPlayWordGameView;
import com.alvolio.music.modules.pk.view.PanioMasterListView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMasterListRequest;
import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMasterGameResponse;
import com.alvolio.music.modules.pk.vo.response.GetUnlockPanioMasterGameResponse;
import com.alvolio.music.modules.pk.vo.response.PlayWordGameResponse;
import com.alvolio.music.modules.pk.widget.ChooseSongPianoKeyActivity;
import com.alvolio.music.modules.pk.widget.EyesColorPowerActivity;
import com.alvolio.music.modules.pk.widget.GuessWordTreeActivity;
import com.alvolio.music.modules.pk.widget.HonorBillboardActivity;
import com.alvolio.music.modules.pk.widget.KingOfSongsActivity;
import com.alvolio.music.modules.pk.widget.PKMasterActivity;
import com.alvolio.music.modules.pk.widget.PanioMasterGameListActivity;
import com.alvolio.music.modules.pk.widget.PuzzleListActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SdCardUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudyGameFragment extends StudentBaseFragment implements IPkView, BGARefreshLayout.BGARefreshLayoutDelegate, PkViewHolder.OnRewardReceiveListener, IPlayWordGameView, PanioMasterListView,GetRescource {

    @Bind(R.id.recyclerView_pk)
    MyRecycleView recyclerView_pk;
    @Bind(R.id.scrollView)
    MyScrollView2 scrollView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refresh_layout;
    @Bind(R.id.tv_honor)
    TextView tv_honor;
    @Bind(R.id.tv_daojishi)
    TextView tv_daojishi;
    @Bind(R.id.tv_honor_title)
    TextView tv_honor_title;
    @Bind(R.id.ll_honor)
    LinearLayout ll_honor;
    @Bind(R.id.image_honor)
    ImageView image_honor;
    @Bind(R.id.image_honor_dialog)
    ImageView image_honor_dialog;

    @Bind(R.id.gold_power_layout)
    NewGoldAndPowerLayout goldAndPowerLayout;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; it is
     * used only for the delayed navigation and reload posts below.
     */
    Handler handler = new Handler();
    private IPkPresenter iPkPresenter;
    private PkAdapter adapter;
    /**
     * Created on the first refresh and reused after that; its page value tells
     * getPkGameListCallback whether to replace the list or append to it.
     */
    private GetPkGameListRequest getPkGameListRequest;
    private GetGameRewardRequest mRewardRequest;
    /**
     * Set in onReceive and read when the reward reply arrives, so it names the cell whose reward
     * flag gets cleared.
     */
    private int rewardPosition;
    private IGuessWordTreePresenter iGuessWordTreePresenter;
    private PanioMasterGameListPresenterImpl mGameListPresenter;
    /**
     * The three honor fields are filled by GameHonorEvent and used in onResume; only honor_name is
     * cleared after use, and its emptiness decides whether the honor dialog appears.
     */
    private String honor_name;
    private String honor_icon;
    private String honor_sub_id;
    private DialogByQuxueHonorFragment dialogByQuxueHonorFragment;
    DialogByGameHonorTipFragment dialogByChuangguanHonorTipFragment;
    /**
     * The latest list reply, kept whether it succeeded or not; showTipDialog builds its rows from
     * it only when its code is 0.
     */
    GetPkGameListResponse response;
    GetResourcePresenterImpl getResourcePresenter;
    /**
     * Handle of the running package download; cancelDown uses it to stop the transfer and then
     * sets it back to null.
     */
    private HttpHandler mDownHandler;
    /**
     * Hash from the last successful resource reply, checked against the downloaded package in
     * onSuccess.
     */
    private String mResourceHash;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting the refresh here calls onBGARefreshLayoutBeginRefreshing, so the first page
        // loads as soon as the views and presenters exist.
        refresh_layout.beginRefreshing();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simulation;
    }
    /**
     * Defaults to 0 and holds the index of the last tapped item; onGranted and toGame check it
     * against the adapter count, because the list may have been reloaded since the tap.
     */
    int  curPosintion;
    @Subscribe
    public void subscribePKItemClickEvent(final PKItemClickEvent event) {
        curPosintion=event.position;
        startActivityForPromisstion();


    }

    @Override
    public void initEvent() {
        refresh_layout.setDelegate(this);
        tv_honor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(HonorBillboardActivity.class);
            }
        });
        ll_honor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });
        // Pull-to-refresh is enabled only while the scroll view is at its top (scrollY 0), so
        // dragging down inside scrolled content scrolls back up instead of starting a reload.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    if (refresh_layout != null) {
                        refresh_layout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
    /**
     * Asks for read and write storage permission and only then starts the resource check; when
     * both are already granted the result action runs without a prompt.
     */
    public void startActivityForPromisstion(){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // When isPause is set the grant is ignored, so no progress dialog or request
                // starts while the fragment is paused.
                if(isPause){
                    return;
                }
                if(!NetUtils.isNetworkConnected(getContext())){
                    showErrorToast(getResources().getString(R.string.net_error));
                    return;
                }
                // The position is checked again because the permission prompt may finish after the
                // list has been replaced or shrunk.
                if (curPosintion >= 0 && curPosintion < adapter.getCount()) {
                    // This game opens its screen directly and needs no resource package.
                    if ("xingzhigame_sing".equals(adapter.getItem(curPosintion).uniqueu_code)) { //我是歌王
                        toActivity(KingOfSongsActivity.class);
                        return;
                    }else{
                        // The progress dialog opened here stays up through getRecourceCallBack and
                        // any download, and is hidden on each success or failure path there.
                        showProgress("请稍等");
                        GetResourceRequest resourceRequest=new GetResourceRequest();
                        // The request carries fixed field values; the reply goes to
                        // getRecourceCallBack or getRecourceError.
                        resourceRequest.client =2;
                        resourceRequest.type=2;
                        resourceRequest.game_type=2;
                        resourceRequest.number= "2.2.6";
                        getResourcePresenter.getRecource(resourceRequest);
                    }

                }

            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(mActivity, "没有读写文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void initData() {

        // The adapter gets this fragment as its second argument, and onReceive is this fragment's
        // handler for reward taps from the cells.
        adapter = new PkAdapter(mActivity, this);
        mRewardRequest = new GetGameRewardRequest();
        // Each presenter gets this fragment as its view and reports back through the matching
        // callback methods of IPkView, IPlayWordGameView, PanioMasterListView and GetRescource.
        iPkPresenter = new PkPresenterImpl(this);
        iGuessWordTreePresenter = new GuessWordTreePresenterImpl(this);
        mGameListPresenter = new PanioMasterGameListPresenterImpl(this);
        getResourcePresenter=new GetResourcePresenterImpl(this);
    }

    @Override
    public void initView() {

        goldAndPowerLayout.setFragmentManager(getFragmentManager());
        // Counters start from the shared game bean in AppContext and are kept current by the
        // ChangeGoldEvent and ChangePawerEvent subscribers below.
        goldAndPowerLayout.setText_gold(AppContext.getInstance().getGameBean().getUser_gold());
        goldAndPowerLayout.setText_power(AppContext.getInstance().getGameBean().getUser_power());
        // NoScroolGridManager with span 2 lays the games out two per row inside the outer scroll
        // view.
        recyclerView_pk.setLayoutManager(new NoScroolGridManager(mActivity, 2));
        recyclerView_pk.setItemAnimator(new DefaultItemAnimator());
        recyclerView_pk.setAdapter(adapter);
        refresh_layout.setRefreshViewHolder(new NewBGARefreshViewHolder(getContext(), false));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only gold is reread when the fragment becomes visible again; power changes come through
        // updataPower.
        if (!hidden) {
            goldAndPowerLayout.setText_gold(AppContext.getInstance().getGameBean().user_gold);
        }
    }

    @Override
    public void getPkGameListCallback(GetPkGameListResponse getPkGameListResponse) {
        // Kept before the code check so the honor tip dialog can tell whether the latest reply
        // succeeded.
        response=getPkGameListResponse;
        refresh_layout.endRefreshing();
        // Page 1 replaces everything: countdown text, honor icon and title, and the adapter
        // contents. A failed page 1 only shows the server message and leaves the old list in
        // place.
        if (getPkGameListRequest.page == 1) {
            if (getPkGameListResponse.code == 0) {
                tv_daojishi.setText("距离本次排行结束还有" + getPkGameListResponse.getData().getRest_time());
                ImageLoaderUtils.displayPlaceholderImageByGlide(getContext(), getPkGameListResponse.getData().getHonor().getIcon(), image_honor, R.mipmap.image_quxue_rongyu, R.mipmap.image_quxue_rongyu);
                // An empty honor name shows the no-honor text instead of a title with nothing
                // after its prefix.
                if (StringUtils.isEmpty(getPkGameListResponse.getData().getHonor().getHonor_name())) {
                    tv_honor_title.setText("暂无荣誉");
                } else {
                    tv_honor_title.setText("最新获得：" + getPkGameListResponse.getData().getHonor().getHonor_name());
                }
                adapter.clear();
                adapter.addAll(getPkGameListResponse.getData().getList());
            } else {
                showToast(getPkGameListResponse.msg);
            }

        } else {
            // On later pages a success appends items, and a failure appends one null entry to the
            // adapter.
            if (getPkGameListResponse.code == 0) {
                adapter.addAll(getPkGameListResponse.getData().getList());
            } else {
                adapter.add(null);
            }
        }
        if (adapter.getCount() == 0) {
        }

    }

    @Override
    public void getPkGameListError() {
        // Only the refresh spinner stops; the list shown before keeps its contents.
        refresh_layout.endRefreshing();
    }


    @Override
    public void getRewardCallBack(GetGameRewardResponse response) {
        // On success the server's total gold replaces the shared gold value, the added amount goes
        // to a custom toast, and the tapped item's waiting-reward flag becomes "0". Passing the
        // bean as payload to notifyItemChanged rebinds only the cell at rewardPosition.
        if (response.code == 0) {
            hideProgressSuccess("领取成功");
            AppContext.getInstance().updateGameGold(Integer.parseInt(response.data.mine_gold_num));
            showRewardGetedTip(response.data.add_gold);
            PkBean bean = adapter.getItem(rewardPosition);
            bean.setWaitting_reward("0");
            adapter.notifyItemChanged(rewardPosition, bean);
        } else {
            hideProgressFailure(response.msg);
        }
    }

    @Override
    public void getRewardError() {
        hideProgressFailure("领取失败");
    }

    @Override
    public void onReceive(String uniqueu_code, int position) {
        rewardPosition = position;
        showProgress("正在获取奖励...");
        mRewardRequest.uniqueu_code = uniqueu_code;
        iPkPresenter.getGameReward(mRewardRequest);
    }

    @Subscribe
    public void updataGold(ChangeGoldEvent event) {
        goldAndPowerLayout.setText_gold(AppContext.getInstance().getGameBean().user_gold);
    }

    @Subscribe
    public void updataPower(ChangePawerEvent event) {
        goldAndPowerLayout.setText_power(AppContext.getInstance().getGameBean().user_power);
    }

    @Override
    public void playWordGameCallback(PlayWordGameResponse response) {
        if (response.code == 0 && response.data != null) {
            CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_GUESS_WORD);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", response.data);
            toActivity(GuessWordTreeActivity.class, bundle);
        } else {
            showErrorToast(response.msg);
        }
    }

    /**
     * Inflates a custom layout into a Toast, so the gained gold appears centred for the long
     * duration instead of as a plain text toast.
     */
    private void showRewardGetedTip(String gold) {
        View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.reward_get_tip, null);
        TextView rewardNum = (TextView) toastRoot.findViewById(R.id.tv_reward_get_tip);
        rewardNum.setText(gold);
        Toast toast = new Toast(getContext());
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void getPanioMasterGameListCallback(final GetPanioMasterGameResponse response) {
        if (response.code == 0 && response.data != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_PANIO_MASTER);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) response.data.getList());
                    toActivity(PanioMasterGameListActivity.class, bundle);
                }
            }, 100);
        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getPanioMasterGameListError() {

    }

    @Override
    public void unLockPanioMasterGameCallBack(GetUnlockPanioMasterGameResponse response) {

    }

    @Override
    public void unLockPanioMasterGameError() {

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (getPkGameListRequest == null) {
            getPkGameListRequest = new GetPkGameListRequest();
        } else {
            getPkGameListRequest.page = 1;
        }
        iPkPresenter.getPkGameList(getPkGameListRequest);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Subscribe
    public void subGameHonorEvent(GameHonorEvent event) {
        honor_name = event.honor_name;
        honor_icon = event.honor_icon;
        honor_sub_id = event.honor_sub_id;

    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty honor_name means a new honor has not been shown yet; after the dialog is
        // shown the name is set to "", so each honor appears once. The dialog instance is created
        // once and then reused, with its fields overwritten each time.
        if (!StringUtils.isEmpty(honor_name)) {
            ImageLoaderUtils.displayPlaceholderImageByGlide(getContext(), honor_icon, image_honor, R.mipmap.image_quxue_rongyu, R.mipmap.image_quxue_rongyu);
            tv_honor_title.setText("最新获得：" + honor_name);
            if (dialogByQuxueHonorFragment == null) {
                dialogByQuxueHonorFragment = DialogByQuxueHonorFragment.newInstance();
            }
            dialogByQuxueHonorFragment.message = honor_name;
            dialogByQuxueHonorFragment.honor_url = honor_icon;
            dialogByQuxueHonorFragment.honor_sub_id = honor_sub_id;
            DialogHelp.showSpecifiedFragmentDialog(dialogByQuxueHonorFragment, getFragmentManager(), "honor");
            honor_name = "";
        }
    }

    /**
     * Builds a table whose first row is the column header and whose other rows are one game name
     * and honor name per tip entry. Without a successful list reply, the dialog still opens,
     * keeping whatever content it held before.
     */
    private void showTipDialog() {
        if (dialogByChuangguanHonorTipFragment == null) {
            dialogByChuangguanHonorTipFragment = DialogByGameHonorTipFragment.newInstance("");
        }
        if (response != null && response.code == 0) {
            List<GameHonorTipBean> honorTipBeans = new ArrayList<>();
            GameHonorTipBean gameHonorTipBean1 = new GameHonorTipBean();
            gameHonorTipBean1.row_1 = "版块";
            gameHonorTipBean1.row_2 = "荣誉";
            honorTipBeans.add(gameHonorTipBean1);
            // A null tip list leaves the table with only its header row.
            if (response.getData().getHonor_tips().getList() != null) {
                for (HonorTipsBean.ListBean listBean : response.getData().getHonor_tips().getList()) {
                    GameHonorTipBean gameHonorTipBean = new GameHonorTipBean();
                    gameHonorTipBean.row_1 = listBean.getGame_name();
                    gameHonorTipBean.row_2 = listBean.getHonor_name();
                    honorTipBeans.add(gameHonorTipBean);
                }
            }
            dialogByChuangguanHonorTipFragment.setType(1);
            dialogByChuangguanHonorTipFragment.setHonorTipBeans(honorTipBeans);
            dialogByChuangguanHonorTipFragment.setMessage(response.getData().getHonor_tips().getDesc());
        }
        DialogHelp.showSpecifiedFragmentDialog(dialogByChuangguanHonorTipFragment, getFragmentManager(), "gameHonorTip");

    }

    @Subscribe
    public void subRefreshGameListEvent(RefreshGameListEvent event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iPkPresenter.getPkGameList(getPkGameListRequest);
            }
        }, 500);

    }
    @Override
    public void getRecourceCallBack(GetResouceResponse resouceResponse) {

        if(resouceResponse.code==0){
            mResourceHash = resouceResponse.getData().getHash();
            String  update_time= (String) SharedPreferencesUtils.getParam(getContext(),"eye_update_time","");
            // Saving the new time before any download means a download that fails leaves matching
            // times, so the next attempt falls through to the hash check and downloads again if
            // the package is not valid.
            SharedPreferencesUtils.setParam(getContext(),"eye_update_time",resouceResponse.getData().getUpdate_time());
            if(StringUtils.isEmpty(update_time)||StringUtils.isEmpty(resouceResponse.getData().getUpdate_time())||!update_time.equals(resouceResponse.getData().getUpdate_time())){
                downZip(resouceResponse.getData().getUrl_file());

            }else{
                if(CommonUtils.localZipGameResouce(resouceResponse.getData().getHash())){
                    hideProgress();
                    toGame();
                }else{
                    downZip(resouceResponse.getData().getUrl_file());
                }


            }

        }else{
            hideProgress();
            showErrorToast(resouceResponse.msg);
        }
    }

    @Override
    public void getRecourceError() {
        // A network failure of the metadata request closes the progress dialog opened in
        // onGranted.
        hideProgress();
        showErrorToast(getContext().getResources().getString(R.string.net_error));
    }
    /**
     * True only while onLoading progress callbacks are arriving; success, failure and cancelDown
     * set it back to false, and cancelDown acts only while it is true.
     */
    public boolean isDown=false;
    private void downZip(final String url) {
        // This request is made with the fragment, and its result comes back through
        // onRequestPermissionsResult above.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if(isPause){
                    return;
                }
                // A null SD path ends the flow, hiding the progress dialog and showing a toast.
                if (SdCardUtil.getSDPath() != null) {
                    HttpUtils httpUtils = new HttpUtils();
                    // Any earlier package at the target path is deleted before the download
                    // starts, so the file holds only the new transfer.
                    File file1 = new File(G.APP_ZIP + "app-skin-release.apk");
                    if (file1.exists()) {
                        file1.delete();
                    }
                    // The downloaded file is written to the same path toGame later passes to
                    // SkinManager.loadSkin.
                    mDownHandler = httpUtils.download(url,
                            G.APP_ZIP + "app-skin-release.apk", true,
                            new RequestCallBack<File>() {

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    isDown=false;
                                    // The download counts as good only if the local check accepts
                                    // mResourceHash; otherwise the file is deleted so the next try
                                    // starts over.
                                    if (!CommonUtils.localZipGameResouce(mResourceHash)) {
                                        hideProgress();
                                        com.alvolio.music.utils.Toast.makeText(getContext(), "资源加载失败，请重试", Toast.LENGTH_SHORT).show();
                                        File downloaded = new File(G.APP_ZIP + "app-skin-release.apk");
                                        if (downloaded.exists()) {
                                            downloaded.delete();
                                        }
                                        return;
                                    }
                                    // Any exception from toGame, such as during skin loading,
                                    // closes the progress dialog and shows the failure toast
                                    // instead of propagating.
                                    try {
                                        toGame();
                                        hideProgress();
                                    } catch (Exception e) {
                                        hideProgress();
                                        com.alvolio.music.utils.Toast.makeText(getContext(), "资源加载失败，请重试", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }


                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    isDown=false;
                                    hideProgress();
                                    com.alvolio.music.utils.Toast.makeText(getContext(), "资源加载失败，请重试", Toast.LENGTH_SHORT).show();
                                    File file2 = new File(G.APP_ZIP + "app-skin-release.apk");
                                    if (file2.exists()) {
                                        file2.delete();
                                    }
                                }

                                @Override
                                public void onLoading(long total, long current, boolean isUploading) {
                                    super.onLoading(total, current, isUploading);
                                    isDown=true;
                                    // Percent is current*100/total cut to an int; for example
                                    // 512000 of 2048000 bytes shows 25%.
                                    getBaseActivity().setProgerssMessage("加载资源包" + (int) (current * 100f / total) + "%");
                                }
                            });
                } else {
                    hideProgress();
                    UIHelper.showToast(getContext(), "SD卡不存在");
                }
            }

            @Override
            public void onDenied(String permission) {
                // A denial while paused is ignored, so the progress dialog stays open.
                if(isPause){
                    return;
                }
                hideProgress();
                com.alvolio.music.utils.Toast
                        .makeText(
                                getContext(),
                                "没有写入文件权限,请到设置->应用管理 添加本应用的相关权限",
                                0).show();

            }
        });
    }

    /**
     * Needs the package to be at the target path already, because it loads it as a skin before
     * opening any game. Unknown codes only load the skin and open nothing.
     */
    public void toGame() {
        if (curPosintion >= 0 && curPosintion < adapter.getCount()) {
            SkinManager.getInstance().loadSkin(
                    G.APP_ZIP + "app-skin-release.apk");
            PkBean pkBean = adapter.getItem(curPosintion);
            if ("xingzhigame_qinjian".equals(pkBean.uniqueu_code)) {
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_PIANO_GAME);
                Bundle bundle = new Bundle();
                // The item id is parsed to an int and passed to the next screen as gid.
                bundle.putInt("gid", Integer.parseInt(pkBean.id));
                toActivity(ChooseSongPianoKeyActivity.class, bundle);
            } else if ("xingzhigame_tianzi".equals(pkBean.uniqueu_code)) {
                // The word-game and piano-master branches keep a progress dialog open and finish
                // in playWordGameCallback or getPanioMasterGameListCallback.
                showProgress(getResources().getString(R.string.waiting_moment));
                iGuessWordTreePresenter.playWOrdGame(new PlayWordGameRequest());
            } else if ("xingzhigame_puzzle".equals(pkBean.uniqueu_code)) {
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_PUZZLE_GAME);
                toActivity(PuzzleListActivity.class);
            } else if ("xingzhigame_gangqin".equals(pkBean.uniqueu_code)) {
                showProgress(getResources().getString(R.string.waiting_moment));
                mGameListPresenter.getPanioMasterGameList(new GetPanioMasterListRequest());
            } else if ("xingzhigame_pk".equals(pkBean.uniqueu_code)) {
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_PK_MASTER);
                toActivity(PKMasterActivity.class);
            } else if ("xingzhigame_ylj".equals(pkBean.uniqueu_code)) {
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_EYE_COLOR);
                toActivity(EyesColorPowerActivity.class);
            }
        }
    }

    @Subscribe
    public void cancelDown(CancelDownEvent event){
        if(mDownHandler!=null&&isDown){
            mDownHandler.cancel();
            mDownHandler=null;
            isDown=false;
            File file = new File(G.APP_ZIP + "app-skin-release.apk");
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
