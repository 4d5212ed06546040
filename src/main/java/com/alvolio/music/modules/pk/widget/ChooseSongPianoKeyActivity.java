/*
 * Lists the songs of game gid and starts a play or a ranking view for the chosen song. initData
 * reads gid from the "bundle" extra and the power cost from the app config, then asks
 * GetPanioMusicPresenterImp for songs; getMusicCallback fills both panioMusicBeans and the list
 * labels in the same order. Tapping a song selects it and shows a power-confirm dialog. Confirming
 * deducts the cost through AppContext and opens PlayPanioGameActivity, while the bill button opens
 * PainoGameBillActivity for the currently selected song.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;
import com.alvolio.music.modules.pk.presenter.GetPanioMusicPresenterImp;
import com.alvolio.music.modules.pk.view.PanioMusicView;
import com.alvolio.music.modules.pk.vo.GetPanioMusicRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹弹琴块选歌: the songs of game gid; a song is played in PlayPanioGameActivity once its power is
 * paid, and the ranking of the chosen song opens in PainoGameBillActivity.
 */
public class ChooseSongPianoKeyActivity extends StudentBaseActivity implements PanioMusicView, OnClickOkListener {
    /**
     * Used both as the dialog's own tag and as the fragment tag when it is shown, so both places
     * name the same dialog.
     */
    private static final String USEPOWER = "usePower";

    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.text_bill)
    TextView text_bill;
    @Bind(R.id.listview_song)
    ListView listview_song;

    private int gid;
    /**
     * Power cost kept as the config string: it is shown as text in the dialog and parsed with
     * StringUtils.parseInt when deducted.
     */
    private String powerNeed;
    private List<PanioMusicBean> panioMusicBeans = new ArrayList<>();
    /**
     * Song used by both the ranking button and the play confirmation; it defaults to the first
     * loaded song and changes on every list tap.
     */
    private PanioMusicBean selectedBean;
    private GetPanioMusicPresenterImp presenterImp;
    private DialogFragmentWithPowerConfirm mUsePowerDialog;

    @Override
    protected void initData() {
        super.initData();
        gid = getIntent().getBundleExtra("bundle").getInt("gid");
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_qinjian.physical;
        showProgress(getResources().getString(R.string.waiting_moment));
        GetPanioMusicRequest request = new GetPanioMusicRequest();
        request.gid = gid;
        // presenterImp must already exist here; it is created in initPresenter.
        presenterImp.getPanioMusicData(request);
    }

    @Override
    protected void initEvent() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("currentPanioMusic", selectedBean);
                bundle.putInt("gid", gid);
                toActivity(PainoGameBillActivity.class, bundle);
            }
        });
        listview_song.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match panioMusicBeans because the adapter labels are built from the
                // same response list in the same order.
                selectedBean = panioMusicBeans.get(position);
                // The dialog is built once and reused; its message is fixed at creation, which
                // holds because powerNeed is only set in initData.
                if (mUsePowerDialog == null) {
                    mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance("每首需消耗" + powerNeed + "个", powerNeed);
                    mUsePowerDialog.setCancelable(false);
                    mUsePowerDialog.setTag(USEPOWER);
                    mUsePowerDialog.setOnClickOkListener(ChooseSongPianoKeyActivity.this);
                }
                DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog, fragmentManager, USEPOWER);
            }
        });
    }

    @Override
    public void onCLickOk(String tag) {
        // A confirm with no song chosen does nothing and deducts no power.
        if (selectedBean == null) {
            return;
        }
        // The cost is taken from the locally held power before the game opens.
        AppContext.getInstance().removeUserPawer(StringUtils.parseInt(powerNeed));
        Bundle bundle = new Bundle();
        bundle.putSerializable("panioMusicBean", selectedBean);
        bundle.putInt("gid", gid);
        toActivity(PlayPanioGameActivity.class, bundle);
    }

    @Override
    public void getMusicCallback(GetPanioMusicResponse response) {
        hideProgress();
        // A null response only hides the progress; the list keeps whatever it showed before.
        if (response == null) {
            return;
        }
        if (response.code != 0) {
            showErrorToast(response.msg);
            return;
        }
        // The old songs are cleared before the new ones are added, so a repeated load does not
        // duplicate rows or shift positions.
        panioMusicBeans.clear();
        List<String> names = new ArrayList<>();
        if (response.data != null) {
            panioMusicBeans.addAll(response.data);
            for (PanioMusicBean bean : response.data) {
                // Label example: a song "A" with max_score "95" shows as "A    最高分: 95", with the
                // score passed through StringUtils.parseInt.
                names.add(bean.getName() + "    最高分: " + StringUtils.parseInt(bean.getMax_score()));
            }
        }
        if (panioMusicBeans.size() > 0) {
            // Preselecting the first song means the ranking button has a song to send as soon as
            // the list loads.
            selectedBean = panioMusicBeans.get(0);
        }
        listview_song.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void getMusicError() {
        hideProgressFailure("加载失败");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_choose_song_piano_key);
    }

    @Override
    public void initPresenter() {
        presenterImp = new GetPanioMusicPresenterImp(this);
    }
}
