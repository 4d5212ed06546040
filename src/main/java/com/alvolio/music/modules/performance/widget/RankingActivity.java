/*
 * Shows the activity_ranking layout and nothing more: the event and presenter hooks are empty, and
 * initData only calls the base class.
 */
package com.alvolio.music.modules.performance.widget;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

public class RankingActivity extends StudentBaseActivity {
	@Override
	protected void initEvent() {

	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_ranking);
	}

	@Override
	public void initPresenter() {

	}
}
