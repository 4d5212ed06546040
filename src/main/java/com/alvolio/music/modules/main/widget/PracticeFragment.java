/*
 * Hosts three child fragment pages under a tab strip. getLayoutId supplies the layout, then
 * initView fills a pager adapter with the pages and links the tabs to the pager. initData and
 * initEvent do nothing.
 */
package com.alvolio.music.modules.main.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.modules.im.widget.DiscussionFragment;
import com.alvolio.music.modules.im.widget.FriendListFragment;
import com.alvolio.music.modules.im.widget.MessageListFragment;

/**
 * 好友与聊天：消息、好友、群聊三个页签（StudentChatActivity 中显示）
 */
public class PracticeFragment extends StudentBaseFragment {
    @Bind(R.id.tab_layout)
    TabLayout tab_layout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private BaseViewPagerFragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_practice;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // 页签按 addFragment 的顺序：消息、好友、群聊
        adapter = new BaseViewPagerFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(new MessageListFragment(), "消息");
        adapter.addFragment(new FriendListFragment(), "好友");
        adapter.addFragment(new DiscussionFragment(), "群聊");
        // With three pages, a limit of 2 keeps every page alive while any one is shown, so
        // switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(adapter);
        // Runs after setAdapter so the tab strip can build its tabs from the pages the adapter
        // already holds.
        tab_layout.setupWithViewPager(viewpager);
    }

    @Override
    public void initEvent() {

    }
}
