/*
 * Shows a PK choice dialog with a confirm button, an invite-friend option, a match-opponent option
 * and the stamina cost of a match. initData reads that cost from the app's loaded config and
 * initView shows it. initEvent attaches a click listener to each of the three controls. Each
 * handler dismisses the dialog first, then either reports the confirm to the listener or posts a
 * PkMasterCreatRoomEvent on the shared bus, whose number tells the two options apart.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PkMasterCreatRoomEvent;
import com.alvolio.music.utils.DisplayUtil;

/**
 * PK选择弹窗：邀请好友或匹配对手，包含一个确定操作按钮
 */
public class DialogPKMasterChooseFriendFragment extends BaseFragment {

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    @Bind(R.id.image_invite_friend)
    LinearLayout image_invite_friend;

    @Bind(R.id.image_match_friend)
    ImageView image_match_friend;

    @Bind(R.id.tv_pk_master_power_need)
    TextView tv_pk_master_power_need;//体力消耗

    /**
     * Optional; when it is null the confirm button only dismisses the dialog.
     */
    private OnSingleConfirmClickListener onSingleConfirmClickListener;

    private String powerNeed;

    /**
     * No arguments bundle is set; the listener and room id are supplied afterwards through
     * setters.
     */
    public static DialogPKMasterChooseFriendFragment newInstance() {
        DialogPKMasterChooseFriendFragment fragment = new DialogPKMasterChooseFriendFragment();
        return fragment;
    }

    private int room_id;

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //自定义style，有动画效果
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = this.getDialog().getWindow();
        // 获取window的decorview
        View v = win.getDecorView();
        // 设置左右边距
        v.setPadding((int) this.getResources().getDimension(R.dimen.space_30), 0, (int) this.getResources().getDimension(R.dimen.space_30), 0);

        //获取焦点框的属性
        WindowManager.LayoutParams lp = win.getAttributes();
        //在代码控制dialog大小
        //设置宽高属性
        new DisplayUtil(getContext());
        // 800dp or wider gives a fixed 540dp width; otherwise the dialog fills the width minus
        // padding.
        if (DisplayUtil.getWidthInDp(getContext()) >= 800) {
            // With density 3.0, for example, 540dp becomes 1620 px.
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置属性回传
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_by_pk_master_choose_friend;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the tip dialogs, dismissal happens before the listener call, and the
                // listener gets the tag the fragment was added with.
                dismiss();
                if (onSingleConfirmClickListener != null) {
                    onSingleConfirmClickListener.onConfirmClick(getTag());
                }
            }
        });
        //邀请好友
        image_invite_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // 1 marks the invite choice; subscribers read this number to tell it from the
                // match choice, which posts 2.
                BusProvider.getBusInstance().post(new PkMasterCreatRoomEvent(1));
            }
        });
        //匹配对手
        image_match_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                BusProvider.getBusInstance().post(new PkMasterCreatRoomEvent(2));

            }
        });
    }

    @Override
    public void initData() {
        // Requires the config returned by getGoldPowerConfBean to be loaded with every nested
        // level present; initView expects powerNeed to be set here already.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_pk.getPhysical();
    }

    @Override
    public void initView() {
        // The cost is shown as a deduction, so a value of 5 appears as -5.
        tv_pk_master_power_need.setText("-" + powerNeed);
    }

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }

    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String tag);
    }
}
