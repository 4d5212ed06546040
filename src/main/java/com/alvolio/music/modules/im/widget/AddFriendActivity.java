/*
 * Lets the signed-in student search for other students to add as friends, and opens a profile or
 * settings screen for a tapped result. initData opens the IM database, reads the numeric uid and
 * sends an empty-key query through the presenter. The presenter answers through getAddFriendList
 * or getAddFriendListError, and both refill the adapter. Searches submitted from the SearchView
 * reuse the same request object, and the first response is kept as the list shown again when the
 * search box is emptied. initData has to run before initView and initEvent, because both use the
 * adapter it creates.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.modules.im.adapter.AddFriendAdapter;
import com.alvolio.music.modules.im.beans.AddFriendBean;
import com.alvolio.music.modules.im.beans.AddFriendFromServerBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.map.AddFriendServerToLocadData;
import com.alvolio.music.modules.im.presenter.GetAddFriendListImp;
import com.alvolio.music.modules.im.presenter.GetAddFriendListPresenter;
import com.alvolio.music.modules.im.view.AddFriendView;
import com.alvolio.music.modules.im.vo.GetAddFriendRequest;
import com.alvolio.music.modules.im.vo.GetAddFriendResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：添加好友
 */
public class AddFriendActivity extends StudentBaseActivity implements
		AddFriendView
{
	@Bind(R.id.al_main)
	AppBarLayout al_main;

	@Bind(R.id.rel_tool_bar)
	RelativeLayout rel_tool_bar;

	@Bind(R.id.recyclerView_add_friend)
	EasyRecyclerView recyclerView_add_friend;

	@Bind(R.id.search)
	SearchView search;

	@Bind(R.id.toolbar_title)
	TextView toolbar_title;

	/**
	 * Reused buffer that moreTomore refills from each server response; it is still empty when
	 * first handed to the adapter in initData.
	 */
	private List<AddFriendBean> addFriendBeanList = new ArrayList<AddFriendBean>();
	/**
	 * Holds the entries with add_status 1 from the first response only; the adapter is refilled
	 * from it whenever the query text becomes empty.
	 */
	private List<AddFriendBean> addFriendBeanListFromServer = new ArrayList<AddFriendBean>();

	private AddFriendAdapter addFriendAdapter;
	private GetAddFriendListPresenter getAddFriendListPresenter;

	/**
	 * Single request instance shared by the initial load and every submitted search; key and uid
	 * are set again before each call.
	 */
	private GetAddFriendRequest request;

	private DbUtils imDB;

	private int uid;

	/**
	 * Counts the responses received, so getAddFriendList can tell the initial empty-key load (1)
	 * from later searches (2 and up).
	 */
	private int time = 0;

	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mToolbar.setFitsSystemWindows(false);
	}

	@Override
	protected void initEvent()
	{

		addFriendAdapter
				.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener()
				{
					@Override
					public void onItemClick(View view, int position)
					{
						// Copies the tapped row's profile fields into the bundle passed to
						// whichever screen is opened.
						String fid = addFriendAdapter.getItem(position)
								.getStudent_id();
						String fname = addFriendAdapter.getItem(position)
								.getName();
						String schoolName = addFriendAdapter.getItem(position)
								.getSchool_name();
						String f_head_url = addFriendAdapter.getItem(position)
								.getHead_img();
						String gender = addFriendAdapter.getItem(position)
								.getSex();
						String vip_id = addFriendAdapter.getItem(position)
								.getVip_id();
						String grade = addFriendAdapter.getItem(position)
								.getGrade();
						int add_status = addFriendAdapter.getItem(position)
								.getAdd_status();

						Bundle bundle = new Bundle();
						bundle.putString("fid", fid);
						bundle.putString("fname", fname);
						bundle.putString("schoolName", schoolName);
						bundle.putString("grade", grade);
						bundle.putString("f_head_url", f_head_url);
						bundle.putString("vip_id", vip_id);
						bundle.putString("gender", gender);

						try
						{
							// Friend records are keyed as uid_fid, so user 12 and student 34 give
							// "12_34". The tapped student's own entry always opens the information
							// screen. An existing record whose state is not "1" opens settings
							// with comeFromType 1, and anything else opens information. A
							// DbException opens no screen.
							FriendsBean friendsBean = imDB.findById(
									FriendsBean.class, uid + "_" + fid);
							if (("" + uid).equals(fid))
							{
								toActivity(FriendInformationActivity.class,
										bundle);
							} else if (friendsBean != null
									&& !"1".equals(friendsBean.getState()))
							{
								bundle.putInt("comeFromType", 1);
								toActivity(FriendSettingActivity.class, bundle);
							} else
							{
								toActivity(FriendInformationActivity.class,
										bundle);
							}
						} catch (DbException e)
						{
							e.printStackTrace();
						}
					}
				});

		search.setOnCloseListener(new SearchView.OnCloseListener()
		{
			@Override
			public boolean onClose()
			{
				// Returning true keeps the SearchView from clearing and collapsing itself when its
				// close button is pressed.
				return true;
			}
		});
		search.setOnQueryTextListener(new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextSubmit(String query)
			{
				// Submitting hides the keyboard and sends the query with the current uid;
				// returning true marks the submit as handled.
				hideSoftInput();
				request.key = query;
				request.uid = uid;
				getAddFriendListPresenter.getAddFriendList(request);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText)
			{
				// Clearing the text restores the saved first-response list without a new request;
				// non-empty edits change nothing until they are submitted.
				if (StringUtils.isEmpty(newText))
				{
					addFriendAdapter.clear();
					addFriendAdapter.addAll(addFriendBeanListFromServer);
				}
				return false;
			}
		});
	}

	@Subscribe
	public void subscribeDeleteFriendEvent(DeleteFriendEvent event)
	{
		// Any DeleteFriendEvent posted on the Otto bus closes this screen.
		finish();
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoftInput()
	{
		// Does nothing without a focused view, since the keyboard is hidden through that view's
		// window token.
		if (null != inputMethodManager)
		{

			View v = getCurrentFocus();
			if (v != null)
			{

				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				search.clearFocus();
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Clearing focus on each resume keeps the expanded search field from holding focus when
		// the screen returns.
		search.clearFocus();
	}

	@Override
	protected void initData()
	{
		super.initData();
		imDB = DBUtil.initIM_DB(this);

		// Integer.valueOf throws NumberFormatException if the stored login uid is not a decimal
		// integer.
		uid = Integer.valueOf(mLoginInfo.uid);

		request = new GetAddFriendRequest();

		getAddFriendListPresenter = new GetAddFriendListImp(this);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		addFriendAdapter = new AddFriendAdapter(this);
		addFriendAdapter.addAll(addFriendBeanList);
		// The first request uses an empty key; its response is counted as time 1 and fills
		// addFriendBeanListFromServer.
		request.key = "";
		request.uid = uid;
		getAddFriendListPresenter.getAddFriendList(request);
	}

	@Override
	protected void initView()
	{
		super.initView();
		recyclerView_add_friend
				.setLayoutManager(new LinearLayoutManager(this));
		recyclerView_add_friend.setItemAnimator(new DefaultItemAnimator());
		recyclerView_add_friend.setAdapter(addFriendAdapter);
		// Opens the search field already expanded instead of as a collapsed icon.
		search.onActionViewExpanded();
	}

	@Override
	protected void initContentView()
	{
		setContentView(R.layout.content_add_friend);
	}

	@Override
	public void initPresenter()
	{

	}

	@Override
	public void getAddFriendList(GetAddFriendResponse response)
	{
		// Rebuilds the displayed list for every response. With time at 1, status-1 entries are
		// also saved for the empty-query view. From time 2 on, every entry is forced to add_status
		// 3 before display, so a second search returning two entries shows both with status 3.
		AddFriendFromServerBean addFriendFromServer = response.data;
		List<AddFriendFromServerBean.ListBean> listBeen = addFriendFromServer
				.getList();
		AddFriendServerToLocadData serverToLocadData = new AddFriendServerToLocadData(
				uid + "", imDB);
		addFriendAdapter.clear();
		addFriendBeanList.clear();
		serverToLocadData.moreTomore(listBeen, addFriendBeanList);
		time++;
		if (time == 1)
		{
			for (AddFriendBean addFriendBean : addFriendBeanList)
			{
				if (addFriendBean.getAdd_status() == 1)
					addFriendBeanListFromServer.add(addFriendBean);
			}
		}
		if (time > 1)
		{
			for (AddFriendBean bean : addFriendBeanList)
			{
				bean.setAdd_status(3);
			}
		}
		addFriendAdapter.addAll(addFriendBeanList);
	}

	@Override
	public void getAddFriendListError()
	{
		// On failure the adapter is emptied, so no stale results are shown next to the toast.
		addFriendAdapter.clear();
		addFriendBeanList.clear();
		addFriendAdapter.addAll(addFriendBeanList);
		showToast("请求出错");
	}
}
