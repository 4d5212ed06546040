/*
 * Shows a two-column grid of game entries for one category, given as the "type" argument, under a
 * header with gold, power, honor stars and a countdown. Rows already saved in the local database
 * for the current user and type are shown first. A network refresh through the game-list presenter
 * then replaces them and writes them back. Bus events tell each instance which category is
 * current, so only the matching fragment handles clicks and resume reloads. Clicking an entry
 * fetches its level list through a second presenter and, if it has levels, opens the level tree
 * screen.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lanlelix.decoration.SpaceChuangguanItemDecorationF;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.ChuangguanStarLayout;
import com.alvolio.music.common.views.DialogByChuangguanHonorTipFragment;
import com.alvolio.music.common.views.NewGoldAndPowerLayout;
import com.alvolio.music.event.ChangeGoldEvent;
import com.alvolio.music.event.ChangePawerEvent;
import com.alvolio.music.event.ChuangguanItemClickEvent;
import com.alvolio.music.event.ChuangguanTypeEvent;
import com.alvolio.music.event.CurCGHonorEvent;
import com.alvolio.music.modules.pk.adapter.ChuangguanTypeAdapter;
import com.alvolio.music.modules.pk.bean.ChuangGuanHonorTipBean;
import com.alvolio.music.modules.pk.bean.ChuangGuanTypeBean;
import com.alvolio.music.modules.pk.bean.FameTipBean;
import com.alvolio.music.modules.pk.presenter.GetGameLevelListPresentImp;
import com.alvolio.music.modules.pk.presenter.GetGameListPresentImp;
import com.alvolio.music.modules.pk.view.GetGameLevelListView;
import com.alvolio.music.modules.pk.view.GetGameListView;
import com.alvolio.music.modules.pk.vo.request.GetGameLevelListRequest;
import com.alvolio.music.modules.pk.vo.request.GetThroughGameListRequest;
import com.alvolio.music.modules.pk.vo.response.GetGameLevelListResponse;
import com.alvolio.music.modules.pk.vo.response.GetGameListResponse;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChuangGuanListFragment extends StudentBaseFragment implements SwipeRefreshLayout.OnRefreshListener, GetGameListView, GetGameLevelListView {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private ChuangguanTypeAdapter adapter;

    /**
     * Category this fragment shows, read from the arguments in initData; analytics count 1 as the
     * music game and any other value as the art game.
     */
    private int type;
    /**
     * Currently selected category, replaced by ChuangguanTypeEvent; it starts at 1, so before any
     * event only the fragment of type 1 reacts.
     */
    private int cur_type = 1;

    NewGoldAndPowerLayout gold_power_layout;
    ImageView image_honor;
    TextView tv_daojishi;
    ChuangguanStarLayout chuangguan_star;

    /**
     * Kept in the same order as the adapter rows, because click positions are used as indexes into
     * this list.
     */
    private List<ChuangGuanTypeBean> chuangGuanTypeBeanList;
    GetGameListPresentImp presentImp;
    GetThroughGameListRequest request;
    /**
     * Page sent to the server; refreshes reset it to 1.
     */
    int page = 1;
    /**
     * These flags pick the branch of getGameListCallBack: a refresh replaces the list, a load-more
     * appends to it.
     */
    boolean isRefresh = true;
    boolean isLoadMore = false;

    private GetGameLevelListPresentImp gameLevelListPresentImp;
    private GetGameLevelListRequest gameLevelListRequest;
    /**
     * Saved from the clicked entry so getGameLevelListCallBack can hand them to the tree screen
     * when the level list arrives.
     */
    private String tid;
    private String uniqueu_code;

    private DbUtils imDB;

    /**
     * Last game-list reply, read by the honor tip dialog; while it is null, tapping the honor
     * image does nothing.
     */
    GetGameListResponse response;
    DialogByChuangguanHonorTipFragment dialogByChuangguanHonorTipFragment;

    /**
     * The type travels in the fragment arguments, which initData reads back.
     */
    public static ChuangGuanListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ChuangGuanListFragment fragment = new ChuangGuanListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs adapter and imDB, which initData creates, so initData must run first. Cached rows
        // for this uid and type appear at once, before any network reply.
        try {
            chuangGuanTypeBeanList = imDB.findAll(Selector.from
                    (ChuangGuanTypeBean.class)
                    .where("uid","=",AppContext.getUid())
                    .and("type","=",type));
            if (chuangGuanTypeBeanList == null) {
                chuangGuanTypeBeanList = new ArrayList<>();
            }
            if(chuangGuanTypeBeanList != null &&chuangGuanTypeBeanList.size() > 0 ){
                adapter.addAll(chuangGuanTypeBeanList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Marks the first load as pending so the onResume that follows does not send a second
        // request; the list reply or error clears it.
        firstLoad = true;
        // Offline, nothing is requested and only the cached rows stay on screen.
        if(NetUtils.isNetworkConnected(getContext())){
            recyclerView.startRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chuangguan;
    }

    @Subscribe
    public void subscribeChuangguanItemClickEvent(ChuangguanItemClickEvent event) {
        // Every instance gets the bus event, so only the fragment whose type is the selected
        // category handles it.
        if (cur_type == type) {
            if(ClickUtil.isNotFastClick()) {
                // For any code outside the exempt set, a user without a bound account gets an
                // error toast and no request is sent.
                if (needCheckLock(event.un_code)) {
                    if (!AppContext.isBounded()) {
                        Toast.makeTextError(mActivity, "开通功能需先绑定账号", 0).show();
                        return;
                    }
                }
                // Click positions count the header added in initView, so position 1 maps to list
                // index 0; positions outside the list are ignored.
                int position = event.position - 1;
                if (chuangGuanTypeBeanList.size() > 0) {
                    if (position < chuangGuanTypeBeanList.size()
                            && position >= 0) {
                        showProgress(getResources().getString(R.string.waiting_moment));
                        tid = chuangGuanTypeBeanList.get(position).getTid();
                        uniqueu_code = chuangGuanTypeBeanList.get(position).getUniqueu_code();
                        // The tid is held as a string on the bean and parsed to a number for the
                        // request.
                        gameLevelListRequest.tid = StringUtils.parseInt(tid);
                        gameLevelListPresentImp.getGameLevelList(gameLevelListRequest);
                    }
                }
            }
        }
    }

    // These game codes are open without a bound account
    private boolean needCheckLock(String un_code) {
        // The match is exact and case-sensitive; any other code, unknown ones included, keeps the
        // lock.
        boolean needLock = true;
        if(un_code.equals("xingzhigame_through_yichui")){
            needLock = false;
        }else if(un_code.equals("xingzhigame_through_shensi")){
            needLock = false;
        }else if(un_code.equals("xingzhigame_through_art_yichui")){
            needLock = false;
        }else if(un_code.equals("xingzhigame_through_art_shensi")){
            needLock = false;
        }
       return needLock;
    }


    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void initData() {
        // Creates what onActivityCreated and initView rely on: the adapter, the presenters, both
        // requests and the database handle.
        adapter = new ChuangguanTypeAdapter(getActivity());
        type = getArguments().getInt("type");
        chuangGuanTypeBeanList = new ArrayList<>();
        presentImp = new GetGameListPresentImp(this);
        request = new GetThroughGameListRequest();
        // Ten rows per page, starting at page 1.
        request.limit = 10;
        request.page = page;
        request.type = type;
        imDB = DBUtil.initIM_DB(getActivity());
        gameLevelListPresentImp = new GetGameLevelListPresentImp(this);
        gameLevelListRequest = new GetGameLevelListRequest();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads quietly on return: isHideLoad makes getGameListError skip the failure message,
        // and the firstLoad check avoids repeating the request started in onActivityCreated.
        if (!firstLoad&&cur_type == type) {
            mActivity.setShowErrorToast(false);
            isHideLoad = true;
            isRefresh = true;
            isLoadMore = false;
            page = 1;
            request.page = page;
            presentImp.getGameList(request);
        }
    }

    @Override
    public void initView() {
        // Two columns, with 10 dp spacing passed to the item decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceChuangguanItemDecorationF(DisplayUtil.dp2px(getContext(), 10), DisplayUtil.dp2px(getContext(), 10)));
        recyclerView.setAdapter(adapter);
        recyclerView.hideAll();
        // The header views are assigned only when the adapter creates the header, so the other
        // methods check them for null before use.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View header = LayoutInflater.from(mActivity).inflate(R.layout.head_layout_chuangguan, parent, false);
                gold_power_layout = (NewGoldAndPowerLayout) header.findViewById(R.id.gold_power_layout);
                chuangguan_star = (ChuangguanStarLayout) header.findViewById(R.id.chuangguan_star);
                image_honor = (ImageView) header.findViewById(R.id.image_honor);
                tv_daojishi = (TextView) header.findViewById(R.id.tv_daojishi);
                image_honor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog();
                    }
                });

                // Cached beans hold the fame code in honor_name (set in getGameListCallBack), so
                // this builds the same file name subCGHonor uses, for example code X gives
                // G.APP_ZIP + "cg/X_2x.png".
                if (chuangGuanTypeBeanList != null) {
                    if (chuangGuanTypeBeanList.size() > 0) {
                        String file_name = chuangGuanTypeBeanList.get(0).getHonor_name() + "_2x.png";
                        File file = new File(G.APP_ZIP + "cg/" + file_name);
                        Glide.with(getContext())
                                .load(file)
                                .into(image_honor);
                    }
                }
                // Gold and power start from the shared game bean; the bus handlers below keep them
                // current.
                gold_power_layout.setFragmentManager(getFragmentManager());
                gold_power_layout.setText_gold(AppContext.getInstance().getGameBean().user_gold);
                gold_power_layout.setText_power(AppContext.getInstance().getGameBean().user_power);
                return header;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Explicit pull-to-refresh: unlike onResume it leaves isHideLoad false, so a failure is
        // shown to the user.
        mActivity.setShowErrorToast(false);
        isRefresh = true;
        isHideLoad = false;
        isLoadMore = false;
        page = 1;
        request.page = page;
        presentImp.getGameList(request);

    }

    @Override
    public void getGameListCallBack(GetGameListResponse getGameListResponse) {
        // Stored before any branch, so the tip dialog works even when the list is empty.
        response = getGameListResponse;
        firstLoad = false;
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            // No data or an empty list shows the empty view and leaves the cache as it was.
            if (getGameListResponse.getData() != null && getGameListResponse.getData().getList().size() > 0) {
                String honor_name = getGameListResponse.getData().getFame().getFame_name();
                String honor_code = getGameListResponse.getData().getFame().getFame_code();
                // subCGHonor in the fragment of the same type receives this and reloads the honor
                // image.
                sendEvent(new CurCGHonorEvent(type, honor_name, honor_code));
                float starNum = StringUtils.parseFloat(getGameListResponse.getData().getFame().getStar_num());
                if (chuangguan_star != null) {
                    chuangguan_star.setStarNum(starNum);
                }
                if (tv_daojishi != null) {
                    tv_daojishi.setText("距离本次排行结束还有" + getGameListResponse.getData().getRest_time());
                }
                // Clearing both the backing list and the adapter keeps click positions matching
                // the rows.
                chuangGuanTypeBeanList.clear();
                chuangGuanTypeBeanList.addAll(getGameListResponse.getData().getList());
                adapter.clear();
                adapter.addAll(chuangGuanTypeBeanList);
                try {
                    // Each bean gets the id uid + "_" + its unique code (uid 7 and code abc give
                    // "7_abc"), so the same entry keeps the same id on every save. The fame code
                    // goes into honor_name for the header image.
                    for(ChuangGuanTypeBean chuangGuanTypeBean : chuangGuanTypeBeanList){
                        ChuangGuanTypeBean cb = chuangGuanTypeBean;
                        cb.setUid(AppContext.getUid()+"");
                        cb.setId(AppContext.getUid()+"_"+cb.getUniqueu_code());
                        cb.setType(type);
                        cb.setHonor_name(getGameListResponse.getData().getFame().getFame_code());
                    }
                    // A database failure is only logged; the rows already shown stay on screen.
                    imDB.saveOrUpdateAll(chuangGuanTypeBeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                recyclerView.showEmpty();
            }
        }
        // Appends the new page to both lists and saves the whole list again; an empty page stops
        // the load-more footer.
        if (isLoadMore) {
            if (getGameListResponse.getData() != null && getGameListResponse.getData().getList().size() > 0) {
                chuangGuanTypeBeanList.addAll(getGameListResponse.getData().getList());
                adapter.addAll(getGameListResponse.getData().getList());
                try {
                    for(ChuangGuanTypeBean chuangGuanTypeBean : chuangGuanTypeBeanList){
                        ChuangGuanTypeBean cb = chuangGuanTypeBean;
                        cb.setUid(AppContext.getUid()+"");
                        cb.setId(AppContext.getUid()+"_"+cb.getUniqueu_code());
                        cb.setType(type);
                        cb.setHonor_name(getGameListResponse.getData().getFame().getFame_code());
                    }
                    imDB.saveOrUpdateAll(chuangGuanTypeBeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                adapter.stopMore();
            }
        }
    }

    @Override
    public void getGameListError() {
        // Skipped when the fragment is detached, because getResources throws then.
        if (isAdded()) {
            if(!isHideLoad) {
                hideProgressFailure(getResources().getString(R.string.net_error));
            }
            firstLoad = false;
            recyclerView.setRefreshing(false);
            // The empty view appears only if no cached or earlier rows exist; otherwise they stay
            // visible.
            if (chuangGuanTypeBeanList != null && chuangGuanTypeBeanList.size() <= 0) {
                recyclerView.showEmpty();
            }
            if (isLoadMore) {
                adapter.stopMore();
            }
        }
    }

    @Override
    public void getGameLevelListCallBack(GetGameLevelListResponse response) {
        // Counts the entry in analytics under the music or art game, depending on this fragment's
        // type.
        if(type == 1) {
            CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_CHUANGGUAN_MUSIC_GAME);
        }else{
            CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_CHUANGGUAN_ART_GAME);
        }
        int mine_level = response.getData().getMine_level();
        // max_level is just the number of levels returned, so an empty list gives 0, and the check
        // below then opens no screen.
        int max_level = response.getData().getLevel_list().size();
        int mine_unlock_level = response.getData().getMine_unlock_level();
        List<GetGameLevelListResponse.DataBean.LevelListBean> levelListBeanList = response.getData().getLevel_list();
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("uniqueu_code",uniqueu_code);
        bundle.putInt("mine_level", mine_level);
        bundle.putInt("max_level", max_level);
        bundle.putInt("mine_unlock_level", mine_unlock_level);
        bundle.putInt("cg_type",type);
        // The whole level list is passed along, so the tree screen can show it without asking the
        // server again.
        bundle.putSerializable("levelListBeanList", (Serializable) levelListBeanList);
        if (levelListBeanList.size() > 0) {
            toActivity(ChuangGuanTreeActivity.class, bundle);
        } else {
            showErrorToast("暂无关卡");
        }
    }

    @Override
    public void getGameLevelListError() {

    }

    @Subscribe
    public void chuangguanTypeEvent(ChuangguanTypeEvent event) {
        // Every instance stores the new category, so at most one fragment matches its own type at
        // a time.
        cur_type = event.cur_type;
    }

    @Subscribe
    public void changPowerEvent(ChangePawerEvent event) {
        // The new value is read from the shared game bean, not from the event; before the header
        // exists there is nothing to update.
        if (gold_power_layout != null) {
            gold_power_layout.setText_power(AppContext.getInstance().getGameBean().user_power);
        }
    }

    @Subscribe
    public void changGoldEvent(ChangeGoldEvent event) {
        if (gold_power_layout != null) {
            gold_power_layout.setText_gold(AppContext.getInstance().getGameBean().user_gold);
        }
    }
    @Subscribe
    public void subCGHonor(CurCGHonorEvent event){
        // Only the fragment of the event's type reacts. Disk caching is off, so each honor change
        // reads the file again rather than a cached copy.
        if(event.type == type){
            if(image_honor != null) {
                String file_name = event.honor_code + "_2x.png";
                File file = new File(G.APP_ZIP + "cg/"+file_name);
                Glide.with(getContext())
                        .load(file)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(image_honor);
            }
        }
    }

    /**
     * True from onActivityCreated until the first list reply or error; while true, onResume sends
     * no request.
     */
    public boolean firstLoad = false;
    /**
     * When true, getGameListError shows no failure message; onResume sets it and onRefresh clears
     * it.
     */
    public boolean isHideLoad = false;


    private void showTipDialog(){
        // Needs a list reply with code 0; the dialog object is created once and reused on later
        // taps.
        if(response != null && response.code == 0){
            if (dialogByChuangguanHonorTipFragment == null) {
                dialogByChuangguanHonorTipFragment = DialogByChuangguanHonorTipFragment.newInstance("");
            }
            List<ChuangGuanHonorTipBean> honorTipBeans = new ArrayList<>();
            // The first row holds the column titles: name, star-up requirement and stars lost on
            // failure.
            ChuangGuanHonorTipBean guanHonorTipBean = new ChuangGuanHonorTipBean();
            guanHonorTipBean.honhrName = "名号";
            guanHonorTipBean.upHonor = "升星要求";
            guanHonorTipBean.dropHonor = "失败降星";
            honorTipBeans.add(guanHonorTipBean);
            // One row follows for each fame tip; a null tip list leaves only the title row.
            if(response.getData().getFame_tips().getList() != null){
                for(FameTipBean.ListBean listBean : response.getData().getFame_tips().getList()){
                    ChuangGuanHonorTipBean guanHonorTipBean2 = new ChuangGuanHonorTipBean();
                    guanHonorTipBean2.honhrName = listBean.getFame_name();
                    guanHonorTipBean2.upHonor = listBean.getCombo_request();
                    guanHonorTipBean2.dropHonor = listBean.getLoss_star();
                    honorTipBeans.add(guanHonorTipBean2);
                }
            }
            dialogByChuangguanHonorTipFragment.setHonorTipBeans(honorTipBeans);
            dialogByChuangguanHonorTipFragment.setMessage(response.getData().getFame_tips().getDesc());
            DialogHelp.showSpecifiedFragmentDialog(dialogByChuangguanHonorTipFragment, getFragmentManager(), "cgHonorTip");
        }
    }
}
