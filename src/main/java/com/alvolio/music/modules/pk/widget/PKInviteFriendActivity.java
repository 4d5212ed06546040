/*
 * Shows a friend list for PK invitations inside R.id.content under a recolored app bar, and opens
 * AddFriendActivity from the add-new-friend row. initData creates the list fragment and initView
 * adds it, so initData must run before initView or the transaction is handed a null fragment.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.modules.im.widget.AddFriendActivity;
import com.alvolio.music.modules.im.widget.PKInviteFriendListFragment;

public class PKInviteFriendActivity extends BaseActivity {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.rl_add_new_friend)
    RelativeLayout rl_add_new_friend;

    PKInviteFriendListFragment friendListFragment;


    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        fragmentManager.beginTransaction().add(R.id.content, friendListFragment).commit();
    }


    @Override
    public void initPresenter() {

    }


    protected void initData() {
        super.initData();
        // A new fragment is created each time initData runs, and initView adds whichever instance
        // is current.
        friendListFragment = new PKInviteFriendListFragment();
    }

    protected void initEvent() {
        rl_add_new_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(AddFriendActivity.class);
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pkinvite_friend);
    }
}
