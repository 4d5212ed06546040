/*
 * Shows the members of one discussion group, filters them as the user types, and opens a
 * friend-settings or profile screen for a tapped member. initPresenter must run before initData.
 * initData reads disId and size from the launching intent, opens the IM database and fills the
 * adapter with the presenter's full member list. Typing schedules a delayed search on a background
 * executor, and only the latest text is sent to the presenter. The presenter's
 * loadDisMemberByTextCallback then replaces the adapter contents.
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
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.adapter.AllDisMemberAdapter;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.presenter.AllDisMemberPresenterImpl;
import com.alvolio.music.modules.im.presenter.IAllDisMemberPresenter;
import com.alvolio.music.modules.im.view.IAllDisMemberView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AllDisMemberActivity extends StudentBaseActivity implements
		IAllDisMemberView
{

	@Bind(R.id.al_main)
	AppBarLayout al_main;

	@Bind(R.id.rel_tool_bar)
	RelativeLayout rel_tool_bar;

	@Bind(R.id.search)
	SearchView search;

	@Bind(R.id.recyclerView_all_member)
	EasyRecyclerView recyclerView_all_member;

	@Bind(R.id.toolbar_title)
	TextView toolbar_title;

	private AllDisMemberAdapter allDisMemberAdapter;
	private IAllDisMemberPresenter iAllDisMemberPresenter;

	private int disId;
	private DbUtils im_db;

	/**
	 * Latest non-empty query text; a delayed search task runs only if its own text still equals
	 * this value.
	 */
	private String currentSearchTip;

	/**
	 * Runs debounced search tasks. It is shut down in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutor = Executors
			.newScheduledThreadPool(10);

	/**
	 * Member count read from the intent, used only in the toolbar title.
	 */
	private int size;

	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mToolbar.setFitsSystemWindows(false);
	}

	@Override
	protected void onDestroy()
	{
		// shutdownNow drops searches still waiting out their delay, so none run after the screen
		// is gone.
		scheduledExecutor.shutdownNow();
		super.onDestroy();
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoftInput()
	{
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
	protected void initEvent()
	{

		search.setOnCloseListener(new SearchView.OnCloseListener()
		{
			@Override
			public boolean onClose()
			{
				// Returning true keeps the SearchView open with its text when the close button is
				// pressed.
				return true;
			}
		});

		search.setOnQueryTextListener(new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextSubmit(String query)
			{
				hideSoftInput();
				// Returning false after hiding the keyboard leaves submit to the SearchView's
				// default handling; the search itself is driven by text changes.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText)
			{
				// An emptied field schedules nothing, so the list keeps showing the last filtered
				// result.
				if (newText != null && newText.length() > 0)
				{
					currentSearchTip = newText;
					showSearchTip(newText);
				}
				return false;
			}
		});

		allDisMemberAdapter
				.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener()
				{
					@Override
					public void onItemClick(View view, int position)
					{
						DiscussionMemberBean discussionMemberBean = allDisMemberAdapter
								.getItem(position);

						Bundle bundle = new Bundle();
						try
						{
							// Friend records are keyed by the signed-in uid and the member uid, so
							// uids 5 and 9 give "5_9". A found record opens settings with its
							// stored profile and comeFromType 1. Otherwise the profile screen gets
							// the member's own name, avatar and sex. A DbException opens neither
							// screen.
							FriendsBean friendsBean = im_db.findById(
									FriendsBean.class, AppContext.getUid()
											+ "_" + discussionMemberBean.uid);

							if (friendsBean != null)
							{
								bundle.putString("mark_name", friendsBean
										.getMark_name());
								bundle.putString("fname", discussionMemberBean.name);

								bundle.putString("fid", discussionMemberBean.uid
										+ "");
								bundle.putString("f_head_url",
										friendsBean.getUrl());
								bundle.putString("schoolName",
										friendsBean.getSchool());
								bundle.putString("vip_id",
										friendsBean.getVip_id());
								bundle.putString("gender",
										friendsBean.getGender());
								bundle.putString("grade",
										friendsBean.getGrade());
								bundle.putInt("comeFromType", 1);

								toActivity(FriendSettingActivity.class, bundle);
							} else
							{
								bundle.putString("fid",
										String.valueOf(discussionMemberBean.uid));
								bundle.putString("fname",
										discussionMemberBean.name);
								bundle.putString("f_head_url",
										discussionMemberBean.head_img);
								bundle.putString("gender",
										String.valueOf(discussionMemberBean.sex));
								toActivity(FriendInformationActivity.class,
										bundle);
							}
						} catch (DbException e)
						{
							e.printStackTrace();
						}
					}
				});

	}

	public void showSearchTip(String newText)
	{

		// Debounces typing by 500 ms. Typing "a" and then "ab" 100 ms later schedules two tasks,
		// and only the second, whose text still matches currentSearchTip, queries the presenter.
		schedule(new SearchTipThread(newText), 500);
	}

	@Override
	public void loadDisMemberByTextCallback(
			List<DiscussionMemberBean> discussionMemberBeanList)
	{
		// Replaces the shown members with the presenter's filtered list instead of appending to
		// them.
		allDisMemberAdapter.clear();
		allDisMemberAdapter.addAll(discussionMemberBeanList);

	}

	class SearchTipThread implements Runnable
	{
		String newText;

		public SearchTipThread(String newText)
		{
			this.newText = newText;
		}

		@Override
		public void run()
		{
			// A stale task finds that its text differs from the current query and exits without a
			// request.
			if (newText != null && newText.equals(currentSearchTip))
			{
				iAllDisMemberPresenter.loadDisMemberByText(disId,
						currentSearchTip);
			}
		}
	}

	public ScheduledFuture<?> schedule(Runnable command, long delayTimeMills)
	{
		// The returned future is the handle for cancelling one pending search; showSearchTip does
		// not keep it.
		return scheduledExecutor.schedule(command, delayTimeMills,
				TimeUnit.MILLISECONDS);
	}

	@Override
	protected void initData()
	{
		super.initData();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both values come from a Bundle extra named "bundle" on the launching intent; a missing
		// int key reads as 0.
		disId = getIntent().getBundleExtra("bundle").getInt("disId");
		size = getIntent().getBundleExtra("bundle").getInt("size");

		im_db = DBUtil.initIM_DB(this);

		allDisMemberAdapter = new AllDisMemberAdapter(this);
		// The initial list is the return value of loadAllDisMember, not a callback.
		allDisMemberAdapter.addAll(iAllDisMemberPresenter
				.loadAllDisMember(disId));
	}

	@Override
	protected void initContentView()
	{
		setContentView(R.layout.activity_all_dis_member);
	}

	@Override
	public void initPresenter()
	{
		iAllDisMemberPresenter = new AllDisMemberPresenterImpl(this);
	}

	@Override
	protected void initView()
	{
		super.initView();
		// The title shows the member count, so a size of 12 appends "(12)" to the all_member
		// string.
		toolbar_title.setText(getResources().getString(R.string.all_member)
				+ "(" + size + ")");
		search.onActionViewExpanded();
		recyclerView_all_member
				.setLayoutManager(new LinearLayoutManager(this));
		recyclerView_all_member.setItemAnimator(new DefaultItemAnimator());
		recyclerView_all_member.setAdapter(allDisMemberAdapter);
		recyclerView_all_member.setRefreshingColorResources(
				R.color.colorPrimary, R.color.colorPrimaryDark,
				R.color.colorPrimaryLight, R.color.colorAccent);
	}
}
