/*
 * Shows a four-slide intro and opens RevisionMainActivity when the user skips, finishes, or taps
 * the get-started view. init adds the slides in a fixed order from four layouts and then calls
 * setFadeAnimation. Skip also shows a short toast, while the next, slide-changed and setup hooks
 * do nothing.
 */
package com.alvolio.music.modules.guide.animations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alvolio.music.R;
import com.alvolio.music.modules.guide.widget.SampleSlide;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;

public class FadeAnimation extends BaseAppIntro  {

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void init(Bundle savedInstanceState) {

		// Slides are shown in the order they are added, from intro to intro4.
		addSlide(SampleSlide.newInstance(R.layout.intro));
		addSlide(SampleSlide.newInstance(R.layout.intro2));
		addSlide(SampleSlide.newInstance(R.layout.intro3));
		addSlide(SampleSlide.newInstance(R.layout.intro4));


		setFadeAnimation();
	}


	/**
	 * Skip, done and getStarted all go through this one launch, so changing the target screen here
	 * changes it for all three.
	 */
	private void loadRevisionMainActivity(){
		Intent intent = new Intent(this, RevisionMainActivity.class);
		startActivity(intent);
	}

	@Override
	public void onSkipPressed() {
		loadRevisionMainActivity();
		// The toast is raised after the activity has been started, using the app context rather
		// than this activity.
		Toast.makeText(getApplicationContext(),getString(R.string.skip),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNextPressed() {
	}

	@Override
	public void onDonePressed() {
        loadRevisionMainActivity();
	}

	@Override
	public void onSlideChanged() {
	}

	/**
	 * Takes a View so a layout can name it in an onClick attribute; the view argument is ignored.
	 */
	public void getStarted(View v){
		loadRevisionMainActivity();
	}

	@Override
	protected void initContentView() {
		
	}

	@Override
	public void initPresenter() {
		
	}

}
