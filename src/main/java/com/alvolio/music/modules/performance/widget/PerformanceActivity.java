/*
 * Presents practice and exam performance records as two tabs over a view pager and shows a red-dot
 * indicator on a tab when a pending UDP message carries that tab's code. The message list arrives
 * with the launching intent and is checked in initView. It shrinks as HideRedPointThread
 * runnables, posted to the pager 500 ms after a tab is selected, reselected or the activity
 * resumes, hide a dot and remove that tab's code. UDPEvent posts turn dots back on without
 * changing the list. The selected tab position is kept across instance-state save and restore.
 */
package com.alvolio.music.modules.performance.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragmentActivity;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.modules.performance.adapter.PerformancePagerAdapter;

import java.util.ArrayList;

public class PerformanceActivity extends BaseFragmentActivity {

	@Bind(R.id.al_main)
	AppBarLayout al_main;
	@Bind(R.id.tab_layout)
	TabLayout mTablayout;
	@Bind(R.id.viewpager)
	ViewPager mViewPager;
	/**
	 * These are the first argument of RecordFragment.newInstance for the practice tab and the exam
	 * tab.
	 */
	private static final int PER_TYPE_PRACTICE = 1;//练习演奏
	private static final int PER_TYPE_EXAM = 1005;//考试演奏
	private static final String POSITION = "position";
	/**
	 * Messages handed over by the launcher. Code 201 belongs to tab 0 and code 202 to tab 1. Only
	 * main-thread code reads or changes the list, because the HideRedPointThread objects are
	 * posted to the pager and never started.
	 */
	private ArrayList<UDPMessage> udpMessages;

	@Override
	protected void initEvent() {
		mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The custom view is the tab_item layout installed in setupViewPager. Its text1
				// child's selected flag is toggled so it tracks which tab is selected.
				View selected = tab.getCustomView().findViewById(android.R.id.text1);
				selected.setSelected(true);
				mViewPager.setCurrentItem(tab.getPosition());
				// postDelayed runs this object's run() on the main thread after 500 ms. It is used
				// only as a Runnable.
				mViewPager.postDelayed(new HideRedPointThread(tab.getPosition()), 500);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				View selected = tab.getCustomView().findViewById(android.R.id.text1);
				selected.setSelected(false);
				mViewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// Reselecting also clears the dot, which covers a message that arrived while the
				// tab was already showing.
				mViewPager.postDelayed(new HideRedPointThread(tab.getPosition()), 500);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle bundleExtra = getIntent().getBundleExtra("bundle");
		// containsValue and deleteFromList iterate this list directly, so the launcher must supply
		// it under "udpMessages".
		udpMessages = bundleExtra.getParcelableArrayList("udpMessages");
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_performance);
	}

	@Override
	public void initPresenter() {

	}

	@Override
	protected void setFunctionsForFragment(BaseTestingFragment fragment, int position) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears tab 0's dot and code 201 500 ms after every resume, whichever tab is current. Tab
		// 1's dot is cleared only by selecting or reselecting it.
		mViewPager.postDelayed(new HideRedPointThread(0), 500);
	}

	@Override
	protected void initView() {
		super.initView();
		al_main.setBackgroundColor(ContextCompat.getColor(this,R.color.colorBackground));
		// This call must come first, because it installs the custom tab views whose ctv_indicator
		// the checks below make visible.
		setupViewPager(mViewPager);
		// 201：练习演奏有新消息，202：考试演奏有新消息
		if (containsValue(201)) {
			View telephony = mTablayout.getTabAt(0).getCustomView();
			telephony.findViewById(R.id.ctv_indicator).setVisibility(View.VISIBLE);

		}
		if (containsValue(202)) {
			View telephony = mTablayout.getTabAt(1).getCustomView();
			telephony.findViewById(R.id.ctv_indicator).setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Scans the whole list for any message with the given code. For example, codes [201, 305] give
	 * true for 201 and false for 202; an empty list gives false.
	 */
	private boolean containsValue(int code) {
		boolean isContains = false;
		for (int i = 0; i < udpMessages.size(); i++) {
			if (udpMessages.get(i).code == code) {
				isContains = true;
			}
		}
		return isContains;
	}

	private void deleteFromList(int code) {
		// Walks backwards so that removing index i does not shift entries not yet visited. With
		// codes [201, 202, 201] and code 201, it removes index 2 and then index 0, leaving [202].
		for (int i = udpMessages.size() - 1; i >= 0; i--) {
			if (udpMessages.get(i).code == code) {
				udpMessages.remove(i);
			}
		}
	}

	private void setupViewPager(ViewPager viewPager) {
		// The order of addFragment fixes the tab positions: practice is tab 0 and exam is tab 1,
		// matching codes 201 and 202.
		PerformancePagerAdapter adapter = new PerformancePagerAdapter(this,getSupportFragmentManager());
		adapter.addFragment(RecordFragment.newInstance(PER_TYPE_PRACTICE, null), getString(R.string.practice_performance));
		adapter.addFragment(RecordFragment.newInstance(PER_TYPE_EXAM, null), getString(R.string.exam_performance));
		viewPager.setAdapter(adapter);
		// setupWithViewPager builds the tabs from the adapter, so custom views can only be set
		// after this call.
		mTablayout.setupWithViewPager(viewPager);
		for (int i = 0; i < mTablayout.getTabCount(); i++) {
			TabLayout.Tab tab = mTablayout.getTabAt(i);
			// Only the first tab starts with text1 marked selected, since the pager opens on page
			// 0. Both branches install the same tab_item layout.
			if (i == 0) {
				tab.setCustomView(R.layout.tab_item);
				View selected = tab.getCustomView().findViewById(android.R.id.text1);
				selected.setSelected(true);
			} else {
				tab.setCustomView(R.layout.tab_item);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The selected tab index is stored under POSITION and reapplied to the pager in
		// onRestoreInstanceState.
		outState.putInt(POSITION, mTablayout.getSelectedTabPosition());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int position = savedInstanceState.getInt(POSITION);
		mViewPager.setCurrentItem(position);
	}

	@Subscribe
	public void subscribeUDPEvent(UDPEvent udpEvent) {
		// This only turns dots on. The event's message is not added to udpMessages, so
		// containsValue never sees it. Codes other than 201 and 202 are ignored.
		switch (udpEvent.udpMessage.code) {
			case 201:
				View telephony0 = mTablayout.getTabAt(0).getCustomView();
				telephony0.findViewById(R.id.ctv_indicator).setVisibility(View.VISIBLE);
				break;
			case 202:
				View telephony1 = mTablayout.getTabAt(1).getCustomView();
				telephony1.findViewById(R.id.ctv_indicator).setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Extends Thread but runs only through postDelayed on the main thread. run hides the indicator
	 * of tab index and drops that tab's code from udpMessages: index 0 drops 201 and index 1 drops
	 * 202. Any other index only hides the dot.
	 */
	class HideRedPointThread extends Thread {

		private int index;

		public HideRedPointThread(int index) {
			this.index = index;
		}

		@Override
		public void run() {
			super.run();
			View mTablayout0 = PerformanceActivity.this.mTablayout.getTabAt(index).getCustomView();
			mTablayout0.findViewById(R.id.ctv_indicator).setVisibility(View.INVISIBLE);
			if (index == 0) {
				deleteFromList(201);
			} else if (index == 1) {
				deleteFromList(202);
			}
		}
	}

}
