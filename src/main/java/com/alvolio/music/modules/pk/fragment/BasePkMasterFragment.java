/*
 * Base fragment for one question page in a PK-master game: it splits the question text into text
 * and image chips, and it runs a countdown TimeButton and a rotating icon in step with audio
 * played by the host PKMasterGameActivity's service. The activity drives the page by calling the
 * *UI methods as playback phases change. Each of those methods clears the timer before restarting
 * it, either with the track length or with a fixed three seconds. A Handler-posted runnable tells
 * the activity when the three-second wait ends, and every pause, stop or leave path removes that
 * runnable. Download requests started through the presenter are tracked in urlRequests and
 * cancelled on destroy, and the presenter's callbacks update the status text and the cached files.
 * Subclasses supply the answer type and the download URLs.
 */
package com.alvolio.music.modules.pk.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.net.BaseTag;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.views.FilterView;
import com.alvolio.music.common.views.FlowLayout;
import com.alvolio.music.common.views.TimeButton;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.pk.widget.PKMasterGameActivity;
import com.alvolio.music.modules.practice.beans.AccompanimentAnswer;
import com.alvolio.music.modules.practice.beans.BaseAnswer;
import com.alvolio.music.modules.practice.beans.BaseSingAnswer;
import com.alvolio.music.modules.practice.beans.CooperationAnswer;
import com.alvolio.music.modules.practice.beans.DescriptionBean;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.DuoAnswer;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.presenter.IPracticeDownloadPresenter;
import com.alvolio.music.modules.practice.presenter.PracticeDownloadPresenterImpl;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.utils.Functions;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answer is the question's answer bean. checkIfBackGroundFileExist and loadMp3Callback cast it
 * straight to BaseSingAnswer, while getEndTime, downloadFailUI and downloadMp3ErrorCallback test
 * it with instanceof first.
 */
public abstract class BasePkMasterFragment<Answer extends BaseAnswer> extends
		BaseFragment implements IPracticeDownloadView, TimeButton.TimeCallback {

	/**
	 * download() records and sends whatever tag this holds at the moment of the call, so it must
	 * be set for the URL being fetched before download runs.
	 */
	protected volatile BaseTag currTag;
	protected ImageButton ib_replay;
	protected TimeButton tb_time_remaining;
	protected ImageView iv_rotate;
	protected FlowLayout fl_introduce;
	protected SimpleDraweeView sdv_practice_type;
	protected static final int MUSIC_BACKGROUND = 1;
	protected static final int MUSIC_BANZOU = 2;
	protected boolean banzouLoaded = false;
	/**
	 * Set to true only by loadMp3Callback, when the finished file's tag equals the answer's
	 * background_file.
	 */
	protected volatile boolean backgroundLoaded = false;
	protected boolean isClickStart = false;
	private String typeStr = "";
	/**
	 * Cleared by firstEnterUI after the first automatic start, so the first question starts on its
	 * own at most once.
	 */
	protected boolean isFisrtEnter = true;
	public boolean isEntered = false;
	protected boolean isPaused = false;
	private boolean rotationFlag = true;
	protected boolean isStoped = false;
	protected IPracticeDownloadPresenter iPracticeDownloadPresenter;
	protected volatile String fileName;
	protected String sex;

	/**
	 * Position of this question, set by newInstance. Index 0 gates the automatic start in
	 * firstEnterUI, and the label shows index + 1.
	 */
	protected int index;
	public PKMasterGameActivity mTActivity;
	protected Answer mAnswer;

	protected ObjectAnimator operatingAnim;
	protected PracticeBean practiceBean;
	/**
	 * Posted by waitFiveUI with the same three-second delay as the countdown, so the activity's
	 * waitCallback fires when the countdown runs out, unless releaseRunnable removes it first.
	 */
	protected Runnable waitFiveRunnable = new Runnable() {

		@Override
		public void run() {
			mTActivity.waitCallback();
		}
	};
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
	 * both runnables run there.
	 */
	protected Handler mHandler = new Handler();

	protected boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	Runnable startAnimationRunnable = new Runnable() {

		@Override
		public void run() {
		}
	};
	protected Functions mFunctions;
	protected boolean isClickedReplay = false;

	/**
	 * The bean goes into the arguments under "data", which is the key initData reads back. The
	 * index is set as a field on the instance and is not put into the bundle.
	 */
	public static BasePkMasterFragment newInstance(
			BasePkMasterFragment performanceFragment, PracticeBean practiceBean,
			int id) {
		Bundle args = new Bundle();
		args.putParcelable("data", practiceBean);
		performanceFragment.setArguments(args);
		performanceFragment.setIndex(id);
		return performanceFragment;
	}

	/**
	 * Sizes the countdown and the rotation to the current media player's duration, rounded up to a
	 * whole second. For example, 12345 ms leaves remainder 345 and becomes 13000 ms. The method
	 * does nothing when the activity, the service or the player is null.
	 */
	protected void initTimeAndAnimation() {
		if (mActivity != null) {
			if (null != ((PKMasterGameActivity) mActivity).mTestingService) {
				if (null != ((PKMasterGameActivity) mActivity).mTestingService.getmMediaPlayer()) {
					long mill = ((PKMasterGameActivity) mActivity).mTestingService.getmMediaPlayer()
							.getDuration();
					// 向上取整到整秒
					long remainder = mill % 1000;
					if (remainder > 0)
						mill += 1000 - remainder;
					ib_replay.setVisibility(View.GONE);
					tb_time_remaining.clearTimer();
					if (mTActivity.mTestingService.getmMediaPlayer() == null) {
						tb_time_remaining.setStaticText("下载失败");
						releaseRunnable();
					} else {
						tb_time_remaining.setLength(mill).initText();
						tb_time_remaining.initTimer();
						operatingAnim.setDuration(mill).start();
					}
				}
			}
		}
	}

	/**
	 * Used for the first pass, the second pass and the exam start. Each of these phases gets a
	 * fixed three-second countdown and rotation. If the service has no player, the method shows a
	 * static failure text and drops pending runnables instead.
	 */
	public void initFirstAndSecondAndStartExamTimeAndAnimation() {
		ib_replay.setVisibility(View.GONE);
		tb_time_remaining.clearTimer();
		if (mTActivity.mTestingService.getmMediaPlayer() == null) {
			tb_time_remaining.setStaticText("下载失败");
			releaseRunnable();
		} else {
			tb_time_remaining.setLength(3*1000).initText();
			tb_time_remaining.initTimer();
			operatingAnim.setDuration(3*1000).start();
		}
	}

	protected void clearTimeAndAnimation() {
		tb_time_remaining.clearTimer();
		operatingAnim.cancel();
		operatingAnim.end();
	}

	/**
	 * 如果题目音乐已下载则去播放题目音乐，否则开始下载
	 */
	public void checkIfBackGroundFileExist() {
		// Drops any pending wait runnable before choosing between playing and downloading.
		waitMoment();
		BaseSingAnswer baseSingAnswer = (BaseSingAnswer) mAnswer;
		String url = baseSingAnswer.background_file;
		if (!StringUtils.isEmpty(url)) {
			// The cache path is G.APP_MUSIC plus the name from StringUtils.getHttpFileName, the
			// same naming used by deleteDownloadedFile and loadMp3Callback. A cached file plays at
			// once. Otherwise the page shows the wait text and the activity starts the download.
			File file = new File(G.APP_MUSIC + File.separator
					+ StringUtils.getHttpFileName(url));
			if (file.exists()) {
				mTActivity.realMainAudio(StringUtils.getHttpFileName(url));
			} else {
				tb_time_remaining.setStaticText(this.getString(R.string.wait_moment));
				mTActivity.downloadMusic(url);
			}
		} else {
			showToast("题目音乐为空");
		}
	}

	public void initStr() {
		// Only question types 1 and 2 set typeStr. Any other value leaves it as it was, which is
		// empty at first.
		switch (practiceBean.question_type) {
		case 1:
			typeStr = "单项选择题";
			break;
		case 2:
			typeStr = "多项选择题";
			break;
		}

	}

	public void descriptionAudioUI() {
		initTimeAndAnimation();
	}

	public void waitFiveUI() {
		// The null check on ib_replay skips everything before the views exist, including posting
		// waitFiveRunnable, so waitCallback is not scheduled in that case.
		if (ib_replay != null) {
			ib_replay.setVisibility(View.GONE);
			tb_time_remaining.clearTimer();
			tb_time_remaining.setLength(3 * 1000).initText();
			tb_time_remaining.initTimer();
			operatingAnim.setDuration(3 * 1000).start();
			mHandler.postDelayed(waitFiveRunnable, 3 * 1000);
		}
	}

	/**
	 * 第一段
	 */
	public void firstPassAudioUI() {
		initFirstAndSecondAndStartExamTimeAndAnimation();
	}

	public void realMainAudioUI() {
		initTimeAndAnimation();
	}

	/**
	 * 第二段
	 */
	public void secondPassAudioUI() {
		initFirstAndSecondAndStartExamTimeAndAnimation();
	}

	public void startExamAudioUI() {

		initFirstAndSecondAndStartExamTimeAndAnimation();
	}

	/**
	 * Returns the answer's segment length in milliseconds as (end - start) seconds × 1000. For
	 * example, start "1.5" and end "4.25" give 2.75 s, which becomes 2750. The result is 0 when
	 * mAnswer is null or not a BaseSingAnswer, and the int cast truncates any fraction of a
	 * millisecond.
	 */
	public int getEndTime() {
		Double d = 0D;
		if(null!=mAnswer){
			if (mAnswer instanceof BaseSingAnswer) {
				d = StringUtils.parseDouble(((BaseSingAnswer) mAnswer)
						.end)
						- StringUtils.parseDouble(((BaseSingAnswer) mAnswer)
								.start);
			}
		}
		return (int) (d * 1000);
	}

	/**
	 * Hides replay and stops the countdown but leaves the rotation animator untouched.
	 */
	public void startExamAndWaitUI() {
		ib_replay.setVisibility(View.GONE);
		tb_time_remaining.clearTimer();
	}

	public void endExamUI() {
		operatingAnim.cancel();
		operatingAnim.end();
		tb_time_remaining.setStaticText(R.string.play_done);

	}

	public void setClickedReplay(boolean flag) {
		isClickedReplay = flag;
	}

	// 结束掉定时器和播放动画
	public void releaseHandler() {
		releaseRunnable();
		pauseUI();
		doSomethingAfaterLeaveBySubClass();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * 停止定时器与动画
	 */
	public void pauseUI() {
		// Runnables are removed even when the views are not built yet. The view reset below runs
		// only once ib_replay exists.
		releaseRunnable();
		if (ib_replay != null) {
			// Performance-type pages show replay with a play icon and a waiting text, while all
			// other pages hide replay and show the done text.
			if (null!=mActivity && StringUtils.isPerformance(mActivity.getType())) {
				ib_replay.setVisibility(View.VISIBLE);
				tb_time_remaining.setStaticText("等待播放");
				ib_replay.setBackgroundResource(R.mipmap.icon_play_performance);
			} else {
				ib_replay.setVisibility(View.GONE);
				tb_time_remaining.setStaticText(R.string.play_done);
			}
			operatingAnim.cancel();
			operatingAnim.end();
			// Both reset hooks are empty here and are overridden by subclasses that keep extra
			// playback state.
			resetRecycleViewItemStatus();
			resetSubClassStatus();
		}
	}

	public void resetRecycleViewItemStatus() {

	}

	public void performanceDoneUI() {
		ib_replay.setVisibility(View.VISIBLE);
		tb_time_remaining.setStaticText(R.string.play_done);
	}

	/**
	 * Reacts only when the failed URL belongs to this page's answer. For accompaniment,
	 * cooperation and duo answers, either the background or the banzou file counts. For any other
	 * BaseSingAnswer, only background_file counts. The types are tested in the order written.
	 */
	public void downloadFailUI(String url) {
		boolean isExit = false;
		if (mAnswer instanceof AccompanimentAnswer) {
			AccompanimentAnswer accompanimentAnswer = (AccompanimentAnswer) mAnswer;
			if (url.equals(accompanimentAnswer.background_file)
					|| url.equals(accompanimentAnswer.banzou_file)) {
				isExit = true;
			}
		} else if (mAnswer instanceof CooperationAnswer) {
			CooperationAnswer cooperationAnswer = (CooperationAnswer) mAnswer;
			if (url.equals(cooperationAnswer.background_file)
					|| url.equals(cooperationAnswer.banzou_file)) {
				isExit = true;
			}
		} else if (mAnswer instanceof DuoAnswer) {
			DuoAnswer duoAnswer = (DuoAnswer) mAnswer;
			if (url.equals(duoAnswer.background_file) || url.equals(duoAnswer.banzou_file)) {
				isExit = true;
			}
		} else if (mAnswer instanceof BaseSingAnswer) {
			BaseSingAnswer baseSingAnswer = (BaseSingAnswer) mAnswer;
			if (url.equals(baseSingAnswer.background_file)) {
				isExit = true;
			}
		}
		if (isExit) {
			releaseRunnable();
			// A cancel made by hand is reported through the same failure path, so its flag is
			// consumed here to suppress the network toast exactly once.
			if (mTActivity.cancelDownByHand) {
				mTActivity.cancelDownByHand = false;
			} else {
				showToast("网络异常");
				tb_time_remaining
						.setStaticText(this.getString(R.string.music_reload));
			}
		}
	}

	public void clickFinish() {
		mTActivity.realseMediaPlayer();
		resetRecycleViewItemStatus();
	}

	public void setFunctions(Functions functions) {
		mFunctions = functions;
	}

	public ImageView getNewSharedElement(int position) {
		return null;
	}

	/**
	 * Postpones the activity's enter transition on API 21 and later and does nothing below that.
	 * Nothing in this class resumes the transition.
	 */
	public void rennter(int startPosition, int currentPosition) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getActivity().postponeEnterTransition();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// mActivity is set only for a BaseActivity context, and initData later casts it to
		// PKMasterGameActivity.
		if (context instanceof BaseActivity) {
			mActivity = (BaseActivity) context;
		}
	}

	@Override
	public void initData() {
		mTActivity = (PKMasterGameActivity) mActivity;
		iPracticeDownloadPresenter = new PracticeDownloadPresenterImpl(this);
		// The bean stored by newInstance under "data" is read back here. initContent needs it, so
		// this must run before initView.
		practiceBean = (PracticeBean) getArguments().getParcelable("data");
		LoginInfo loginInfo = mActivity.getLoginInfo();
		// sex and typeStr are filled only when login info is present.
		if(null!=loginInfo){
			sex = loginInfo.sex;
			initStr();
		}
	}

	/**
	 * Same argument setup as the other newInstance, for BaseTestingFragment pages.
	 */
	public static BaseTestingFragment newInstance(
			BaseTestingFragment baseTestingFragment, PracticeBean practiceBean,
			int id) {
		Bundle args = new Bundle();
		args.putParcelable("data", practiceBean);
		baseTestingFragment.setArguments(args);
		baseTestingFragment.setIndex(id);
		return baseTestingFragment;
	}

	protected abstract int getPracticeTypeConstants();

	@Override
	public void initView() {
		sdv_practice_type = (SimpleDraweeView) rootView.findViewById(R.id.sdv_practice_type);
		ib_replay = (ImageButton) rootView.findViewById(R.id.ib_replay);
		tb_time_remaining = (TimeButton) rootView.findViewById(R.id.tb_time_remaining);
		iv_rotate = (ImageView) rootView.findViewById(R.id.iv_rotate);
		fl_introduce = (FlowLayout) rootView.findViewById(R.id.fl_introduce);
		tv_index = (TextView) rootView.findViewById(R.id.tv_index);
		// initContent uses the views found just above and practiceBean, so this call has to stay
		// last.
		initContent();
	}

	protected void initPractice() {
		initSimulation();
	}

	protected void initSimulation() {
	}

	protected abstract void initPerformanceBySubClass();

	@Override
	public void initEvent() {
		// Registers this page so timeEnd clears the timer when the countdown finishes.
		tb_time_remaining.setTimeCallback(this);
		ib_replay.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
			}
		});
	}

	private void initContent() {
		// stype 1 and 2 choose the placeholder icon. Any other value keeps the view's default.
		switch (practiceBean.stype) {
			case 1:
				sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.icon_music_pk_master_type);
				break;
			case 2:
				sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.icon_painting_pk_master_type);
				break;
		}
		tb_time_remaining.setTimebefore("剩余");
		tb_time_remaining.setTimeafter("s");
		// Rotates from 0 to 359 degrees. The duration is set later by whichever phase starts the
		// animator, so one turn spans one countdown.
		operatingAnim = ObjectAnimator.ofFloat(iv_rotate, "rotation", new float[] { 0.0F, 359.0F });
		String tvTypeStr;
		ArrayList<DescriptionBean> contents = analysisContent();
		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		// Index 0 gives the label "1.".
		tvTypeStr = (getIndex() + 1) + ".";
		tv_index.setText(tvTypeStr);
		ArrayList<String> imageUrls = new ArrayList<>();
		//是否添加了乐器类型，只添加一次
		boolean hadAddInstrument=false;
		for (int i = 0; i < contents.size(); i++) {
			switch (contents.get(i).type) {
				case DescriptionBean.TV:
					if(!StringUtils.isEmpty(practiceBean.instrument_type_name)){
						if(!hadAddInstrument){
							String title=practiceBean.instrument_type_name;
							SpannableString spannableString = new SpannableString(title+contents.get(i).content);
							// Colours only the prefix. A five-character name colours characters 0
							// to 4.
							spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)),0,title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							TextView tvInstrumentTitle = (TextView) mInflater.inflate(R.layout.practice_description_tv, fl_introduce, false);
							tvInstrumentTitle.setTextColor(0xffffffff);
							tvInstrumentTitle.setText(spannableString);
							fl_introduce.addView(tvInstrumentTitle);
							hadAddInstrument=true;
						}
						break;
					}
					TextView tvTypeTitle = (TextView) mInflater.inflate(R.layout.practice_description_tv, fl_introduce, false);
					tvTypeTitle.setTextColor(0xffffffff);
					tvTypeTitle.setText(contents.get(i).content);
					fl_introduce.addView(tvTypeTitle);
					break;
				case DescriptionBean.IV:
					// The tag is set to "0" and then to "tag0". A click reloads the image unless
					// something has set the tag to "1". Every image chip gets the same transition
					// name, "image0".
					final FilterView iv = (FilterView) mInflater.inflate(R.layout.practice_description_iv, fl_introduce, false);
					iv.setTag("0");
					fl_introduce.addView(iv);
					final String url = contents.get(i).content;
					imageUrls.add(url);
					ImageLoaderUtils.displayPHeaderByGlide(mActivity,url,iv);
					ViewCompat.setTransitionName(iv, "image0");
					iv.setTag("tag0");
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (iv.getTag() == null || !iv.getTag().toString().equals("1")) {
								ImageLoaderUtils.displayPHeaderByGlide(mActivity,url,iv);
							}
						}
					});
					break;
				default:
					break;
			}
		}
	}

	private ArrayList<DescriptionBean> analysisContent() {
		String res = practiceBean.content;
		String regStr = "<img>(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?</img>";
		String reg = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
		Pattern p = Pattern.compile(regStr);
		Pattern p2 = Pattern.compile(reg);
		Matcher matcher = p.matcher(res);
		ArrayList<DescriptionBean> strs = new ArrayList<>();
		int start = 0;
		while (matcher.find()) {
			String s = res.substring(start, matcher.start());
			// An empty gap between two tags, or before the first tag, adds no text segment.
			if (!StringUtils.isEmpty(s)) {
				strs.add(new DescriptionBean(DescriptionBean.TV, s));
			}
			start = matcher.end();
			String tmp = matcher.group();
			Matcher matcher2 = p2.matcher(tmp);
			if (matcher2.find()) {
				strs.add(new DescriptionBean(DescriptionBean.IV, matcher2.group()));
			}
		}
		// Keeps any text after the last tag.
		if (start < res.length()) {
			strs.add(new DescriptionBean(DescriptionBean.TV, res.substring(start, res.length())));
		}
		// With no tags and no text, the whole content becomes one text segment, so the list is
		// never empty.
		if (strs.size() == 0) {
			strs.add(new DescriptionBean(DescriptionBean.TV, res));
		}
		return strs;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	TextView tv_index;

	public Answer getAnswer() {
		return mAnswer;
	}

	protected abstract void generateDownloadBean(final String uri);

	protected abstract String getDownloadUrl();

	protected abstract String getBanzouUrl();

	public void firstEnterUI(int type) {
		// The preference defaults to true when the key is absent. The automatic start therefore
		// runs only for the first question, on its first entry, on a non-performance page, and
		// after "isfirstpractice" has been stored as false.
		boolean needTu = BaseApplication.getPreferences().getBoolean("isfirstpractice", true);
		// 如果是第一个，且没处理过音频，则播放
		if (index == 0 && isFisrtEnter) {
			if (!StringUtils.isPerformance(type)
					&& !needTu) {
				initTimeAndAnimation();
				isFisrtEnter = false;
			}
		}
	}

	/**
	 * Removing a runnable that is not queued does nothing, so many paths call this freely.
	 */
	protected void releaseRunnable() {
		// 移除waitmusic的runnable
		mHandler.removeCallbacks(waitFiveRunnable);
		// 移除startAnimationRunnable
		mHandler.removeCallbacks(startAnimationRunnable);
	}

	protected void doSomethingAfaterLeaveBySubClass() {
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		if (StringUtils.isPerformance(mActivity
				.getType())) {
		}
		isStoped = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("BaseFragment", TAG + "-onStart");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dropping the runnables here stops waitCallback from reaching the activity while the page
		// is paused.
		isPaused = true;
		releaseRunnable();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelTags();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaves the done text, ends the rotation and drops runnables whenever the page is no
		// longer visible.
		stopMusicAndAnimator();
		isStoped = true;
	}

	/**
	 * Cancels every tracked request. The cancel listener deletes any file left unfinished, and the
	 * list is then emptied so a later destroy finds nothing to cancel.
	 */
	private void cancelTags() {
		final int count = urlRequests.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				iPracticeDownloadPresenter.cancleTag(new OkHttpNetCenter.OnTagCalcelListener() {
					@Override
					public void onTagCalcel(Object tag) {
						deleteDownloadedFile((BaseTag) tag);
					}
				}, urlRequests.get(i));
			}
		}
		urlRequests.clear();
	}

	/**
	 * Removes only the first entry with a matching url and returns at once, so removing from the
	 * list inside the loop never shifts an index that is still used.
	 */
	public void removeTags(BaseTag tag) {
		final int count = urlRequests.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				if (urlRequests.get(i).url.equals(tag.url)) {
					urlRequests.remove(i);
					return;
				}
			}
		}
	}

	protected void stopMusicAndAnimator() {
		tb_time_remaining.setStaticText(R.string.play_done);
		operatingAnim.end();
		releaseRunnable();
	}

	/**
	 * Filled by download, trimmed by removeTags, and cancelled and cleared by cancelTags in
	 * onDestroy.
	 */
	protected List<BaseTag> urlRequests = new ArrayList<BaseTag>();

	@Override
	public void downloadMp3Callback(String url, Object tag) {
		BaseTag singTag = (BaseTag) tag;
        if (singTag.url.equals(practiceBean.upload_answer)) {
		}
	}

	@Override
	public void downloadMp3ErrorCallback(Object tag) {
		// Logs the tag, deletes any partial file, and shows the failure text only when the failed
		// URL is the answer's background file.
		BaseTag t = (BaseTag) tag;
		MyLogUtil.e("BaseTestingFragment", t.toString());
		deleteDownloadedFile(t);
		if (mAnswer instanceof BaseSingAnswer) {
			BaseSingAnswer baseSingAnswer = (BaseSingAnswer) mAnswer;
			if (!StringUtils.isEmpty(baseSingAnswer.background_file)
					&& !StringUtils.isEmpty(t.url)) {
				if (baseSingAnswer.background_file.equals(t.url)) {
					tb_time_remaining.setStaticText("下载失败");
				}
			}
		}
	}

	private void deleteDownloadedFile(final BaseTag t) {
		// A file whose tag is marked downloaded is kept, so checkIfBackGroundFileExist can play it
		// from the cache later.
		if (!t.isDownloaded) {
			File file = new File(G.APP_MUSIC + File.separator
					+ StringUtils.getHttpFileName(t.url));
			if (file.exists())
				file.delete();
		}
	}

	protected DownloadBean downloadBean;

	@Override
	public void loadMp3Callback(DownloadBean downloadBean, String tag) {
		this.downloadBean = downloadBean;
		// The presenter's file name is used when that file exists in the music folder. Otherwise
		// the name is derived from the URL and written back onto the bean.
		if (!StringUtils.isEmpty(downloadBean.fileName)
				&& new File(G.APP_MUSIC + File.separator + downloadBean.fileName).exists()) {
			fileName = downloadBean.fileName;
			BaseSingAnswer answer = (BaseSingAnswer) mAnswer;
			// A background file landing in the cache is what flips backgroundLoaded, and the
			// banzou tag does not.
			if (tag.equals(answer.background_file)) {
				backgroundLoaded = true;
			}
		} else {
			fileName = StringUtils.getHttpFileName(downloadBean.url);
			this.downloadBean.fileName = fileName;
			downloadBean.fileName = fileName;
		}
	}

	protected void download(final String uri) {
		// The tag is recorded before the request starts, so a destroy during the download can
		// still cancel it.
		urlRequests.add(currTag);
		iPracticeDownloadPresenter.downloadMp3New(uri, currTag);
	}

	@Override
	public void timeStart() {
	}

	@Override
	public void timeEnd() {
		tb_time_remaining.clearTimer();
	}

	@Override
	public void timeGo(long time) {

	}

	public void resetSubClassStatus() {
	}

	/*
	 * 等待播放
	 */
	public void waitMoment() {
		// Only drops pending runnables. checkIfBackGroundFileExist calls it before deciding
		// whether to play or download.
		releaseRunnable();
	}
}
