/*
 * Runs one scored singing round inside the shared testing fragment. initData parses the answer and
 * reads the stamina cost. The upload button sends the user's result (practiceBean.select) with the
 * question id, and the response fills a result dialog with score and rank. That dialog's buttons
 * lead three ways: retry behind a stamina confirmation; share, which renders an image on a worker
 * thread and passes the saved file to the handler; or finish, which posts a list-refresh event and
 * closes the activity. rank and my_score hold the last successful upload's values for the share
 * image and the friend-share message.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.common.views.SingKingResuleDialog;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.GameHonorEvent;
import com.alvolio.music.event.RefKingSongListEvent;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.pk.presenter.UploadSingKingPresentImp;
import com.alvolio.music.modules.pk.vo.request.UploadSingKingResuleRequest;
import com.alvolio.music.modules.pk.vo.response.UploadSingKingResponse;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.SingKingAnswer;
import com.alvolio.music.modules.practice.view.IUploadSingKingView;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;

public class SingKingFragment extends
        BaseTestingFragment<SingKingAnswer> implements IUploadSingKingView, OnClickCancleListener {
    @Bind(R.id.tv_uplod)
    TextView tv_uplod;
    UploadSingKingPresentImp uploadSingKingPresentImp;
    UploadSingKingResuleRequest resuleRequest;
    /**
     * Built once in initView and reused; each successful upload overwrites its fields before
     * showing it again.
     */
    SingKingResuleDialog.Builder dialog;
    private DialogFragmentWithPowerConfirm mUsePowerDialog;// 扣除体力的dialog
    public String USEPOWER = "USEPOWER";
    private String powerNeed;
    int rank;
    int my_score;

    /**
     * Returns the fixed type number 7; generateDownloadBean passes the same 7, so the two have to
     * be changed together.
     */
    @Override
    protected int getPracticeTypeConstants() {
        return 7;
    }

    /**
     * Dereferences mAnswer, which initData fills from practiceBean.answer; a null mAnswer here
     * throws.
     */
    @Override
    protected String getDownloadUrl() {
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String zipUrl) {
        downloadBean = new DownloadBean(zipUrl, fileName, 7);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sing_king;
    }

    @Override
    protected String getBanzouUrl() {
        return mAnswer.banzou_file;
    }

    /**
     * super.initData runs first, and the lines after it read practiceBean and mTActivity and
     * overwrite mAnswer with the deserialized answer.
     */
    @Override
    public void initData() {
        super.initData();
        // The stamina cost is read through a chain of config objects, so any null link throws; it
        // stays a String and is only concatenated into dialog text.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_sing.getPhysical();
        mAnswer = JsonUtils.deserialize(practiceBean.answer, SingKingAnswer.class);
        uploadSingKingPresentImp = new UploadSingKingPresentImp(this);
        resuleRequest = new UploadSingKingResuleRequest();
        // sing_id is set once here, while the result field is filled anew on every upload click.
        resuleRequest.sing_id = StringUtils.parseInt(mTActivity.sing_id);
    }

    @Override
    public void initView() {
        // Puts the play controls into their not-yet-sung state; the upload click handler repeats
        // the same steps after stopping playback.
        super.initView();
        tv_index.setVisibility(View.GONE);
        sdv_practice_type.setVisibility(View.GONE);
        tv_practice_type.setVisibility(View.GONE);
        iv_start_exam.setEnabled(true);
        ib_replay.setBackgroundResource(R.mipmap.image_new_play);
        ib_replay.setVisibility(View.VISIBLE);
        tb_time_remaining.setVisibility(View.VISIBLE);
        iv_rotate.setVisibility(View.GONE);
        tb_time_remaining.setStaticText(R.string.play_done);
        tv_longclick.setText("开始演唱");
        tv_my_record.setText("请先演唱");


        dialog = new SingKingResuleDialog.Builder(getContext());
        dialog.setTakePhotoClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //再唱一次
                if (which == 1) {//再挑战
                    // The result dialog is dismissed before the stamina confirmation is shown, so
                    // the two dialogs are not on screen together.
                    dialog.dismiss();
                    showUsePowerDialog();
                } else if (which == 2) {//分享给朋友
                    showProgress("正在生成图片，请稍后...");
                    // This Handler belongs to the click thread, so the runnable runs there after
                    // 100 ms; only the image rendering and saving move to the new thread, and
                    // their result comes back through the handler field.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Overwrites the shared fileName field with a path built from the
                            // current millisecond count, i.e. STORAGEPATH followed by the number
                            // and ".png"; the handler later shares whatever path fileName holds.
                            fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                            new Thread(new Runnable() {
                                public void run() {
                                    generateShareBitmap();
                                }
                            }).start();
                        }
                    }, 100);

                } else if (which == 3) {
                    //完成
                    BusProvider.getBusInstance().post(new RefKingSongListEvent());
                    // The refresh event is posted before the activity finishes.
                    dialog.dismiss();
                    mTActivity.finish();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tv_uplod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A select of "-1" means there is no result yet; the stamina dialog's OK sets it
                // back to "-1", so after a retry the upload is refused until a new result exists.
                if ("-1".equals(practiceBean.select)) {
                    showErrorToast("请先演唱");
                } else {
                    // Stops the runnable, the media player and pending messages before uploading,
                    // then restores the same control state initView sets.
                    releaseRunnable();
                    mTActivity.realseMediaPlayer();
                    mTActivity.removeCallbacksAndMessages();
                    mTActivity.collectionErrorClickRecord();
                    tv_index.setVisibility(View.GONE);
                    sdv_practice_type.setVisibility(View.GONE);
                    tv_practice_type.setVisibility(View.GONE);
                    iv_start_exam.setEnabled(true);
                    ib_replay.setBackgroundResource(R.mipmap.image_new_play);
                    ib_replay.setVisibility(View.VISIBLE);
                    tb_time_remaining.setVisibility(View.VISIBLE);
                    iv_rotate.setVisibility(View.GONE);
                    tb_time_remaining.setStaticText(R.string.play_done);
                    myRecordStatus();
                    tv_longclick.setText("开始演唱");
                    showProgress("请稍等");
                    // The result is sent as "qid:select", e.g. qid 12 and select "85" give
                    // "12:85"; the answer arrives in uploadSingKinCallback.
                    resuleRequest.result = mTActivity.qid + ":" + practiceBean.select;
                    uploadSingKingPresentImp.uploadSingKingResult(resuleRequest);

                }
            }
        });
    }

    @Override
    protected void initPerformanceBySubClass() {

    }


    /**
     * Only code 0 counts as success; any other code shows the server's msg. On success the dialog
     * gets the song name, history best, this score and rank, with rank 0 when the response has no
     * my_rank, and rank and my_score are kept for sharing.
     */
    @Override
    public void uploadSingKinCallback(UploadSingKingResponse resultResponse) {
        if (resultResponse.code == 0) {
            dialog.name = mTActivity.song_name;
            dialog.score = resultResponse.getData().getHistory_max_score();
            dialog.my_score = resultResponse.getData().getScore();
            my_score = resultResponse.getData().getScore();
            if (resultResponse.getData().getMy_rank()!= null) {
                rank = resultResponse.getData().getMy_rank().getRanking();
                dialog.my_rank = resultResponse.getData().getMy_rank().getRanking();
            } else {
                rank = 0;
                dialog.my_rank = 0;
            }
            dialog.create().show();
            // The honor event is sent only when a non-empty honor name comes back.
            if (!StringUtils.isEmpty(resultResponse.getData().getHonor_name())) {
                sendEvent(new GameHonorEvent(resultResponse.getData().getHonor_name(), resultResponse.getData().getHonor_icon(), resultResponse.getData().getHonor_sub_id()));
            }
        } else {
            showErrorToast(resultResponse.msg);
        }
    }

    @Override
    public void uploadSingKinError() {
    }

    /**
     * Runs on the worker thread started by the share button. It inflates the share layout
     * off-screen, fills title and score, renders it at 640 by 360 dp and saves it to fileName; the
     * save reports through handler, and an IOException sends message 1 instead.
     */
    private void generateShareBitmap() {
        View mView = mTActivity.getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);
        TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
        SpannableString spannableString = new SpannableString("我在声乐园+学生端中，趣学我是歌王完成《" + mTActivity.song_name + "》");
        // The fixed prefix up to and including the opening bracket is 20 characters, so the first
        // span colours prefix characters 2 to 8 and the second starts at 20 and covers exactly the
        // song name; a 4-character name gives 20 to 24, leaving the closing bracket uncoloured.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 20, mTActivity.song_name.length() + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
        ImageView image_game_bg = (ImageView) mView.findViewById(R.id.image_game_bg);
        image_game_bg.setBackgroundResource(R.mipmap.img_game_sing_king);
        TextView tv_my_rank = (TextView) mView.findViewById(R.id.tv_my_rank);
        tv_my_rank.setText("《" + mTActivity.song_name + "》：" + my_score + "分");
        mView.setDrawingCacheEnabled(true);
        // An inflated view that is not attached has no size; measuring with EXACTLY specs and
        // laying it out gives it 640 by 360 dp so the drawing cache has pixels to capture.
        mView.measure(
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(getContext(), 640), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(getContext(), 360), View.MeasureSpec.EXACTLY)
        );
        mView.layout(0, 0,
                mView.getMeasuredWidth(),
                mView.getMeasuredHeight());

        mView.buildDrawingCache();
        Bitmap bitmap = mView.getDrawingCache();
        try {
            ImageUtils.saveImageToSD(getContext(), fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Message 0 to this handler means the image has been saved. It hides progress and opens the
     * native share for fileName; any other means the save failed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any what other than 0, including the 1 sent on IOException, ends in the failure
            // progress state and no share.
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            hideProgress();
            ShareUtil.shareNativeImage(getContext(), fileName);
        }
    };

    /**
     * Otto subscriber: builds a chat message whose game share data carries rank from the last
     * successful upload (0 before any, or when none was returned). It wraps the message in a
     * bundle with fromType 1 and opens ForwardToAllActivity.
     */
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent = new Intent(getContext(), ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData data = new MsgData();
        GameShareData gameShareData = new GameShareData("我是歌王", "", "我在第" + rank + "名，快来挑战我吧", "", "");
        data.datas.add(gameShareData);
        ChatBean bean = new ChatBean();
        bean.content = MessageUtil.generateMessageContent(data);
        bean.uid = AppContext.getUid();
        // timeLog and createTime each call currentTimeMillis separately, so they can differ by a
        // millisecond.
        bean.timeLog = System.currentTimeMillis();
        bean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", bean);
        bundle.putInt("fromType", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void showUsePowerDialog() {
        // Both the message and the dialog value come from powerNeed as read in initData.
        String msg = "每次需消耗" + powerNeed + "个";
        String dialogMsg = powerNeed;
        setPowerDialog(msg, dialogMsg);
        DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog, getFragmentManager(), USEPOWER);
    }

    /**
     * The dialog is created only on the first call, so the text from that call stays; each call
     * replaces the OK listener, and cancel always goes to onClickCancle here.
     */
    private void setPowerDialog(String msg, String dialogMsg) {
        if (mUsePowerDialog == null) {
            mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance(msg, dialogMsg);
            mUsePowerDialog.setCancelable(false);
            mUsePowerDialog.setTag(USEPOWER);
            mUsePowerDialog.setOnClickCancleListener(this);
        }

        mUsePowerDialog.setOnClickOkListener(new OnClickOkListener() {
            @Override
            public void onCLickOk(String tag) {
                // Clears the result and the local wave path so a new attempt starts empty, then
                // refreshes the record controls.
                practiceBean.select = "-1";
                practiceBean.local_wave_path = "";
                myRecordStatus();
            }
        });
    }

    /**
     * Cancelling the stamina confirmation refreshes the list and closes the activity, the same as
     * the finish button.
     */
    @Override
    public void onClickCancle(String tag) {
        BusProvider.getBusInstance().post(new RefKingSongListEvent());
        mTActivity.finish();
    }
}
