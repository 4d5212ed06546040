/*
 * Filters the current user's friends by name or pinyin as the user types, and opens a single chat
 * with a tapped friend. initData loads the friend rows once from the local IM database into
 * friendsBeanList. Every text change then calls filterData, which scans that list in memory and
 * replaces the adapter's items, so no database query runs while typing. initView and initEvent use
 * searchFriendAdapter, so initData must have created it first.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.modules.im.adapter.SearchFriendAdapter;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends StudentBaseActivity {

    @Bind(R.id.search)
    SearchView search;

    @Bind(R.id.recyclerView_add_friend)
    EasyRecyclerView recyclerView_add_friend;

    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;

    @Bind(R.id.al_main)
    AppBarLayout al_main;

    private SearchFriendAdapter searchFriendAdapter;

    private DbUtils friendDB;

    /**
     * Starts empty and is replaced in initData. If the query throws, it stays empty, and filtering
     * then finds nothing.
     */
    private List<FriendsBean> friendsBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initView() {
        super.initView();
        search.onActionViewExpanded();
        recyclerView_add_friend.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_add_friend.setItemAnimator(new DefaultItemAnimator());
        recyclerView_add_friend.setAdapter(searchFriendAdapter);
    }

    @Override
    protected void initEvent() {
        searchFriendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                String fid = searchFriendAdapter.getItem(position).getFriend_id();
                String fname;
                if(StringUtils.isEmpty(searchFriendAdapter.getItem(position).getMark_name())){
                    fname = searchFriendAdapter.getItem(position).getFriend_name();
                }else{
                    fname = searchFriendAdapter.getItem(position).getMark_name();
                }
                searchFriendAdapter.getItem(position).getSchool();
                String f_head_url = searchFriendAdapter.getItem(position).getUrl();
                String f_sex = searchFriendAdapter.getItem(position).getGender();
                searchFriendAdapter.getItem(position).getVip_id();
                searchFriendAdapter.getItem(position).getGrade();

                // The chat screen gets the friend id, head url, friend name, mark name and gender.
                Bundle bundle = new Bundle();
                // The friend id is stored as a String but passed as an int. A value that is not a
                // decimal integer makes parseInt throw NumberFormatException.
                bundle.putInt("fid", Integer.parseInt(fid));
                bundle.putString("img_head", f_head_url);
                bundle.putString("fname", searchFriendAdapter.getItem(position).getFriend_name());
                bundle.putString("mark_name", searchFriendAdapter.getItem(position).getMark_name());
                bundle.putString("f_sex",f_sex);
                toActivity(ChatDemoActivity.class, bundle);
            }

        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView run its default submit handling; filtering has
                // already happened on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters synchronously on every change, including empty text, which clears the
                // list.
                filterData(newText);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        friendDB = DBUtil.initIM_DB(this);
        try {
            // Loads rows whose UserID equals the current uid as a string and whose state is "0". A
            // null result becomes an empty list.
            friendsBeanList = friendDB.findAll(Selector.from(FriendsBean.class).where("UserID", "=", "" + AppContext.getUid()).and("state", "=", "0"));
            if (friendsBeanList == null) {
                friendsBeanList = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Created after the friend list is loaded, but starts with no items; only filterData fills
        // it.
        searchFriendAdapter = new SearchFriendAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_friend);
    }

    @Override
    public void initPresenter() {

    }

    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event){
        // Any DeleteFriendEvent closes this screen, whichever friend was deleted.
        finish();
    }

    private void filterData(String filterStr){
        List<FriendsBean> filterDateList = new ArrayList<>();

        // Null or empty filter text skips the scan, so the adapter is cleared and shows nothing.
        if(!TextUtils.isEmpty(filterStr)) {
            filterDateList.clear();
            for(FriendsBean sortModel :friendsBeanList){
                String name;
                // Matches against the mark name when it is non-empty, otherwise the friend name.
                if(StringUtils.isEmpty(sortModel.getMark_name())){
                    name = sortModel.getFriend_name();
                }else {
                    name = sortModel.getMark_name();
                }
                if(name != null) {
                    String allPinyin = sortModel.getAllPinyin();
                    String firstPinyin = sortModel.getFirstPinyin();
                    // A friend matches if the name contains the text as typed, if the full pinyin
                    // starts with or contains the text as typed or lowercased, or if the initials
                    // pinyin starts with it as typed or lowercased. For example, with a
                    // firstPinyin of "zs", typing "ZS" matches through the lowercased check.
                    if (name.indexOf(filterStr.toString()) != -1
                            || allPinyin.startsWith(filterStr
                            .toString())
                            || allPinyin.startsWith(filterStr
                            .toString().toLowerCase())
                            || allPinyin.contains(filterStr
                            .toString().toLowerCase())
                            || allPinyin.contains(filterStr
                            .toString())
                            || firstPinyin.startsWith(filterStr
                            .toString())
                            || firstPinyin.startsWith(filterStr
                            .toString().toLowerCase())) {
                        filterDateList.add(sortModel);
                    }
                }else{
                    // A friend whose chosen name is null ends the method before the adapter is
                    // updated, so the previous results stay shown.
                    return;
                }
            }
        }
        // Replaces the shown results with this pass's matches.
        searchFriendAdapter.clear();
        searchFriendAdapter.addAll(filterDateList);
    }
}
