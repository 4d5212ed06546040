/*
 * Shows a dialog with a message, a grid of friend entries and a confirm button that closes it.
 * newInstance puts the message, plus up to two more strings, into the arguments, and updateList
 * supplies the friends; updateList must run before initView, which reads the list's size.
 * onCreateView sizes the window by screen width in dp before the base class builds the content.
 * initData then reads the message from the arguments, and initView fills the message view and the
 * grid adapter.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.modules.pk.adapter.ChuangguanFriendGridAdapter;
import com.alvolio.music.modules.pk.vo.response.GetGameLevelListResponse;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentWithFriendHead extends BaseFragment {
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.gridview_friend)
    GridView gridview_friend;

    private String message;
    private List<GetGameLevelListResponse.DataBean.LevelListBean.FriendDataBean> friendBeanList;
    private ChuangguanFriendGridAdapter adapter;

    /**
     * At least one string is required, since message[0] is read unconditionally; a call with no
     * arguments throws ArrayIndexOutOfBoundsException. Strings beyond the third are ignored.
     */
    public static DialogFragmentWithFriendHead newInstance(
            String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length > 1) {
            args.putString("hint", message[1]);
        }
        if (message.length > 2) {
            args.putString("confirm", message[2]);
        }
        DialogFragmentWithFriendHead fragment = new DialogFragmentWithFriendHead();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0,
                (int) getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        int dp = new DisplayUtil(getContext()).getWidthInDp(getContext());
        // At 800dp or wider the dialog is fixed at 540dp, for example 1080 px at density 2.0;
        // narrower screens get the full width.
        if (dp >= 800) {
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_friend_head;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // This relies on the arguments Bundle that newInstance sets; only the message key is read
        // here.
        message = getArguments().getString("message");
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        adapter = new ChuangguanFriendGridAdapter(getContext(), friendBeanList);
        gridview_friend.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With more than four friends the grid's height is fixed at 140dp; with four or fewer it
        // keeps the height from the layout.
        if (friendBeanList.size() > 4) {
            gridview_friend.getLayoutParams().height = DisplayUtil.dp2px(getContext(), 140f);
        }
    }

    public void updateList(List<GetGameLevelListResponse.DataBean.LevelListBean.FriendDataBean> friendBeanList) {
        // The new list copies the caller's items, so later changes to the caller's list are not
        // seen here; passing null makes addAll throw.
        this.friendBeanList = new ArrayList<GetGameLevelListResponse.DataBean.LevelListBean.FriendDataBean>();
        this.friendBeanList.clear();
        this.friendBeanList.addAll(friendBeanList);
    }
}
