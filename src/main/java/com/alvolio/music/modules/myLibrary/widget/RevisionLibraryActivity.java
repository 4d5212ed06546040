/*
 * Shows one of two libraries, chosen by the "type" int in the "bundle" extra of the launching
 * intent. It colors the app bar, sets the matching toolbar title and puts the matching fragment
 * into fl_content. initData has to run before initView, because initView switches on the
 * comeInType that initData reads.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

public class RevisionLibraryActivity extends StudentBaseActivity {

	@Bind(R.id.al_main)
	AppBarLayout al_main;
	@Bind(R.id.toolbar_title)
	TextView toolbar_title;/*页面标题*/

	private static final int LIB_TYPE_ERROR = 1;//错题库
	private static final int LIB_TYPE_COLLECTION = 2;//收藏库

	/**
	 * Holds LIB_TYPE_ERROR or LIB_TYPE_COLLECTION. Any other value, including the 0 that getInt
	 * returns when "type" is absent, matches no case in initView, so only the background color is
	 * applied.
	 */
	private int comeInType;//判断进入收藏库还是错题库

	@Override
	protected void initEvent() {
	}

	@Override
	protected void initData() {
		super.initData();
		// The launcher must put a Bundle under "bundle", because "type" is read from it directly.
		Bundle bundleExtra = getIntent().getBundleExtra("bundle");
		comeInType = bundleExtra.getInt("type");
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_revision_library);
	}

	@Override
	public void initPresenter() {
	}

	@Override
	protected void initView() {
		super.initView();
		al_main.setBackgroundColor(ContextCompat.getColor(RevisionLibraryActivity.this,R.color.colorBackground));
		switch (comeInType) {
			case LIB_TYPE_ERROR:
				toolbar_title.setText(R.string.error_library);
				// replace rather than add leaves a single fragment in fl_content. Both library
				// fragments receive the same argument, 1.
				fragmentManager.beginTransaction()
						.replace(R.id.fl_content, ErrorFragment.newInstance(1))
						.commit();
				break;
			case LIB_TYPE_COLLECTION:
				toolbar_title.setText(R.string.collection_library);
				fragmentManager.beginTransaction()
						.replace(R.id.fl_content, SelectionFragment.newInstance(1))
						.commit();
				break;
		}
	}
}
