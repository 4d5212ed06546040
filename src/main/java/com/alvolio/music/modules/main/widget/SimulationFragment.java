/*
 * Screen listing mini-games, with pull-to-refresh, a gold and power header and per-row reward
 * claiming. onRefresh sends a page request through iPkPresenter, and getPkGameListCallback fills
 * the adapter. A row tap arrives as a PKItemClickEvent on the Otto bus, which asks for storage
 * permissions and then branches on the row's uniqueu_code. Some branches open a screen at once,
 * while others ask a presenter and open the screen from playWordGameCallback or
 * getPanioMasterGameListCallback. A reward claim stores its row index in rewardPosition so
 * getRewardCallBack can update that row.
 */
package com.alvolio.music.modules.main.widget;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.lanlelix.EasyRecyclerView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.views.GoldAndPowerLayout;
import com.alvolio.music.common.views.LongClickImageView;
import com.alvolio.music.event.ChangeGoldEvent;
import com.alvolio.music.event.ChangePawerEvent;
import com.alvolio.music.event.PKItemClickEvent;
import com.alvolio.music.modules.main.adapter.PkAdapter;
import com.alvolio.music.modules.main.beans.PkBean;
import com.alvolio.music.modules.main.holder.PkViewHolder;
import com.alvolio.music.modules.main.presenter.IPkPresenter;
import com.alvolio.music.modules.main.presenter.PkPresenterImpl;
import com.alvolio.music.modules.main.view.IPkView;
import com.alvolio.music.modules.main.vo.request.GetGameRewardRequest;
import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;
import com.alvolio.music.modules.main.vo.response.GetGameRewardResponse;
import com.alvolio.music.modules.main.vo.response.GetPkGameListResponse;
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
import com.alvolio.music.modules.pk.widget.GuessWordTreeActivity;
import com.alvolio.music.modules.pk.widget.PanioMasterGameListActivity;
import com.alvolio.music.modules.pk.widget.PuzzleListActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.NetUtils;

import java.io.Serializable;

public class SimulationFragment extends StudentBaseFragment implements IPkView, SwipeRefreshLayout.OnRefreshListener, PkViewHolder.OnRewardReceiveListener, IPlayWordGameView, PanioMasterListView {
    /**
     * Filled by SimulationFragment$$ViewBinder and set back to null on unbind.
     */
    @Bind(R.id.recyclerView_pk)
    EasyRecyclerView recyclerView_pk;
    @Bind(R.id.iv_no_data)
    LongClickImageView iv_no_data;
    @Bind(R.id.gold_power_layout)
    GoldAndPowerLayout goldAndPowerLayout;


    private PkAdapter adapter;
    /**
     * Created on the first refresh and reused afterwards; its page decides whether a response
     * replaces or appends rows.
     */
    private GetPkGameListRequest getPkGameListRequest;
    private IPkPresenter iPkPresenter;
    private GetGameRewardRequest mRewardRequest;
    /**
     * Adapter index of the row whose reward claim is in flight; only one is held, so a second
     * claim before the first reply overwrites it.
     */
    private int rewardPosition;//以便于更新
    private IGuessWordTreePresenter iGuessWordTreePresenter;
    private PanioMasterGameListPresenterImpl mGameListPresenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the list's refresh once the activity exists; the request itself is sent by
        // onRefresh, registered in initEvent.
        recyclerView_pk.startRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simulation;
    }

    /**
     * Otto delivers row taps here; event.position is the adapter index that onGranted reads later.
     */
    @Subscribe
    public void subscribePKItemClickEvent(PKItemClickEvent event) {
        startActivityForPromisstion(event.position);
    }

    @Override
    public void initEvent() {
        recyclerView_pk.setRefreshListener(this);

        // A long press on the no-data image only swaps visibility back to the list; no reload is
        // started.
        iv_no_data.setLongClickListener(new LongClickImageView.LongClickListener() {
            @Override
            public void longClick() {
                recyclerView_pk.setVisibility(View.VISIBLE);
                iv_no_data.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result so the pending PermissionsResultAction gets onGranted or
        // onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Needs storage read and write before any game opens. Two codes open an activity directly, two
     * show progress and wait for a presenter callback, and an unknown code does nothing.
     */
    public void startActivityForPromisstion(final int position) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // A grant that arrives while isPause is set is dropped, so no screen
                        // opens.
                        if (isPause)
                            return;
                        // Looked up when the grant arrives, so it is whatever row sits at that
                        // index by then.
                        final PkBean pkBean = adapter.getItem(position);
                        // Without a network connection only the error toast shows, for every game
                        // code.
                        if (!NetUtils.isNetworkConnected(getContext())) {
                            showErrorToast(getResources().getString(R.string.net_error));
                        } else if ("xingzhigame_qinjian".equals(pkBean.uniqueu_code)) {
                            CommonUtils.getCountByUmeng(getContext(),
                                    UMengType.GOTO_PIANO_GAME);
                            Bundle bundle = new Bundle();
                            // Integer.parseInt throws NumberFormatException if the row id is not a
                            // plain integer.
                            bundle.putInt("gid", Integer.parseInt(pkBean.id));
                            toActivity(ChooseSongPianoKeyActivity.class, bundle);
                        } else if ("xingzhigame_tianzi".equals(pkBean.uniqueu_code)) {
                            // On failure this progress is closed by hideProgressFailure in
                            // playWordGameCallback.
                            showProgress(getResources().getString(R.string.waiting_moment));
                            //请求猜词游戏进入key
                            iGuessWordTreePresenter.playWOrdGame(new PlayWordGameRequest());
                        } else if ("xingzhigame_puzzle".equals(pkBean.uniqueu_code)) {
                            CommonUtils.getCountByUmeng(getContext(),
                                    UMengType.GOTO_PUZZLE_GAME);
                            toActivity(PuzzleListActivity.class);
                        } else if ("xingzhigame_gangqin".equals(pkBean.uniqueu_code)) {
                            // On failure getPanioMasterGameListCallback reports response.msg
                            // through showErrorToast.
                            showProgress(getResources().getString(R.string.waiting_moment));
                            //请求钢琴小达人游戏列表
                            mGameListPresenter.getPanioMasterGameList(new GetPanioMasterListRequest());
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
        adapter = new PkAdapter(mActivity, this);
        mRewardRequest = new GetGameRewardRequest();
        // Each presenter gets this fragment as its view, so their results come back through the
        // callback methods below.
        iPkPresenter = new PkPresenterImpl(this);
        iGuessWordTreePresenter = new GuessWordTreePresenterImpl(this);
        mGameListPresenter = new PanioMasterGameListPresenterImpl(this);
    }

    @Override
    public void initView() {
        // Seeds the header from the cached game bean; updataGold and updataPower keep it current
        // afterwards.
        goldAndPowerLayout.setFragmentManager(getFragmentManager());
        goldAndPowerLayout.setText_gold(AppContext.getInstance().getGameBean().getUser_gold());
        goldAndPowerLayout.setText_power(AppContext.getInstance().getGameBean().getUser_power());
        recyclerView_pk.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView_pk.setItemAnimator(new DefaultItemAnimator());
        recyclerView_pk.setAdapterWithProgress(adapter);
    }

    /**
     * 获取小游戏列表成功的回调
     *
     * @param getPkGameListResponse
     */
    @Override
    public void getPkGameListCallback(GetPkGameListResponse getPkGameListResponse) {
        // The refresh indicator stops whatever the result.
        recyclerView_pk.setRefreshing(false);
        // Page 1 replaces all rows, while any later page appends. For example, a refresh that
        // brings 5 games clears the old rows and leaves exactly 5.
        if (getPkGameListRequest.page == 1) {
            if (getPkGameListResponse.code == 0) {
                adapter.clear();
                adapter.addAll(getPkGameListResponse.getData().getList());
            } else {
                recyclerView_pk.showEmpty();
                showToast(getPkGameListResponse.msg);
            }
        } else {
            if (getPkGameListResponse.code == 0) {
                adapter.addAll(getPkGameListResponse.getData().getList());
            } else {
                // A failing later page appends a null item instead of showing the empty view.
                adapter.add(null);
            }
        }
        // Also covers a successful but empty page 1: code 0 with an empty list clears the adapter,
        // adds nothing, leaves a count of 0 and shows empty.
        if (adapter.getCount() == 0) {
            recyclerView_pk.showEmpty();
        }
    }

    @Override
    public void getPkGameListError() {
        // A failed request only stops the spinner, and rows already shown stay.
        recyclerView_pk.setRefreshing(false);
    }

    /**
     * 获取游戏奖励成功的回调
     *
     * @param response
     */
    @Override
    public void getRewardCallBack(GetGameRewardResponse response) {
        // On code 0 the stored total from mine_gold_num replaces the global gold, add_gold is
        // shown in the tip, and the claimed row's waitting_reward becomes "0". The bean is passed
        // as the payload so only that row rebinds.
        if (response.code == 0) {
            hideProgressSuccess("领取成功");
            AppContext.getInstance().updateGameGold(Integer.parseInt(response.data.mine_gold_num));
            showRewardGetedTip(response.data.add_gold);
            //更新adapter内部数据
            PkBean bean = adapter.getItem(rewardPosition);
            bean.setWaitting_reward("0");
            adapter.notifyItemChanged(rewardPosition, bean);
        } else {
            // Any non-zero code counts as failure; neither the row nor the gold changes.
            hideProgressFailure("领取失败");
        }
    }

    @Override
    public void getRewardError() {
        hideProgressFailure("领取失败");
    }

    /**
     * 下拉刷新的回调
     */
    @Override
    public void onRefresh() {
        // The first refresh creates the request, and later ones reset page to 1 so the callback
        // replaces rather than appends.
        if (getPkGameListRequest == null) {
            getPkGameListRequest = new GetPkGameListRequest();
        } else {
            getPkGameListRequest.page = 1;
        }
        iPkPresenter.getPkGameList(getPkGameListRequest);
    }

    /**
     * itemview上 领取按钮监听
     *
     * @param uniqueu_code
     * @param position
     */
    @Override
    public void onReceive(String uniqueu_code, int position) {
        // The reward reply carries no row index, so the index is stored before the request goes
        // out.
        rewardPosition = position;
        showProgress("正在获取奖励...");
        // One request object is reused for every claim, with only its uniqueu_code rewritten.
        mRewardRequest.uniqueu_code = uniqueu_code;
        iPkPresenter.getGameReward(mRewardRequest);
    }

    /*更新金币*/
    @Subscribe
    public void updataGold(ChangeGoldEvent changeGoldEvent) {
        // The event carries no value; the current gold is read from AppContext.
        goldAndPowerLayout.setText_gold(AppContext.getInstance().getGameBean().user_gold);
    }

    /*更新power*/
    @Subscribe
    public void updataPower(ChangePawerEvent changePawerEvent) {
        goldAndPowerLayout.setText_power(AppContext.getInstance().getGameBean().user_power);
    }

    @Override
    public void playWordGameCallback(PlayWordGameResponse response) {
        // Both code 0 and non-null data are needed, and the data travels to GuessWordTreeActivity
        // as a Serializable under "data".
        if (response.code == 0 && response.data != null) {
            CommonUtils.getCountByUmeng(getContext(),
                    UMengType.GOTO_GUESS_WORD);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", response.data);
            toActivity(GuessWordTreeActivity.class, bundle);
        } else {
            hideProgressFailure("进入游戏失败");
        }
    }

    private void showRewardGetedTip(String gold) {
        // Inflated without a parent, then shown as a custom long toast centred on screen.
        View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.reward_get_tip, null);
        TextView rewardNum = (TextView) toastRoot.findViewById(R.id.tv_reward_get_tip);
        rewardNum.setText(gold);
        Toast toast = new Toast(getContext());
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler();

    @Override
    public void getPanioMasterGameListCallback(final GetPanioMasterGameResponse response) {
        if (response.code == 0 && response.data != null) {
            // The new screen opens 100 ms later through the handler rather than inside this
            // callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils
                            .getCountByUmeng(getContext(),
                                    UMengType.GOTO_PANIO_MASTER);
                    Bundle bundle = new Bundle();
                    // The list is cast to Serializable, so a list type that is not Serializable
                    // throws ClassCastException here.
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

    /**
     * Required by PanioMasterListView; this screen takes no action on unlock results.
     */
    @Override
    public void unLockPanioMasterGameCallBack(GetUnlockPanioMasterGameResponse response) {

    }

    @Override
    public void unLockPanioMasterGameError() {

    }

}
