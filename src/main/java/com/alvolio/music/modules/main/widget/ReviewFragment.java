/*
 * Shows a three-column grid of nine review units with their accuracy figures, lets the student
 * choose a question count and a textbook edition, grade and term, and starts a practice session
 * for the tapped unit. initData reads the type and login info from the arguments, seeds the
 * selection from the login's grade and semester, and asks the presenter for accuracy data.
 * initView builds the grid and header text from those selection fields, and initEvent needs the
 * adapter that initView creates. The two picker popups write the shared selection fields, and both
 * presenter requests read them. The presenter's callbacks either fill the adapter or open
 * TestingActivity, and a bus event re-requests the accuracy data.
 */
package com.alvolio.music.modules.main.widget;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.event.UpdateReviewAndExamEvent;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.main.adapter.ReviewUnitAdapter;
import com.alvolio.music.modules.main.presenter.GetReviewQuestionPresenterImpl;
import com.alvolio.music.modules.main.presenter.IGetReviewQuestionPresenter;
import com.alvolio.music.modules.main.view.IGetReviewQuestionView;
import com.alvolio.music.modules.main.vo.request.GetReviewAvgRequest;
import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;
import com.alvolio.music.modules.main.vo.response.GetReviewAccuracyResponse;
import com.alvolio.music.modules.main.vo.response.GetReviewQuestionResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ReviewItemDecoration;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReviewFragment extends StudentBaseFragment implements ReviewUnitAdapter.OnUnitItemClickListener, IGetReviewQuestionView {

	@Bind(R.id.main)
	LinearLayout parent;
	@Bind(R.id.recyclerview_review_unit)
	RecyclerView unitRecyclerView;
	@Bind(R.id.lin_review_question)
	LinearLayout lin_review_question;
	@Bind(R.id.tv_review_question_num)
	TextView questionNum;
	@Bind(R.id.lin_review_grade)
	LinearLayout lin_review_grade;
	@Bind(R.id.tv_review_grade)       //年级显示
	TextView gradeSemester;
	@Bind(R.id.img_review_question)
	ImageView questionDownUp;
	@Bind(R.id.img_review_grade)
	ImageView gradeDownUp;

	private ReviewUnitAdapter mAdapter;
	private int reviewType;
	private LoginInfo mLoginInfo;
	/**
	 * Fallback question counts, used when the config supplies none; whichever array is in use is
	 * indexed by selectedNumberIndex.
	 */
	private int[] numberDatas = new int[]{10, 20, 30, 40};
	/**
	 * Filled from the config's review_num_arr; it stays null when that list is null or empty, and
	 * then numberDatas is used everywhere.
	 */
	private  int[] netNumberDatas;
	private  String[] pagerDatas;
	private String[] gradeDatas;
	private String[] termDatas;
	/**
	 * Labels for the nine grid cells; a cell's position picks the unit string sent with the
	 * question request.
	 */
	private String[] unitDatas = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
	private int selectedNumberIndex = 0;
	/**
	 * The value -2 marks "not chosen yet"; initData replaces all three values. selectedPager holds
	 * an edition code from dealSelectedPager, not a wheel row.
	 */
	private int selectedPager = -2;
	private int selectedGrade = -2;
	private int selectedTerm = -2;

	SelectPopupWindow1 selectPopupWindow1;
	private IGetReviewQuestionPresenter iGetReviewQuestionPresenter;

	/**
	 * Packs the type and login info under the keys "type" and "loginInfo", which initData reads
	 * back.
	 */
	public static ReviewFragment newInstance(int type, LoginInfo loginInfo) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putParcelable("loginInfo",loginInfo);
		ReviewFragment fragment = new ReviewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_review;
	}

	@Override
	public void initEvent() {
		mAdapter.setClickListener(this);
	}

	@Override
	public void initData() {
		reviewType = getArguments().getInt("type");
		mLoginInfo = getArguments().getParcelable("loginInfo");

		// A type of 1 selects the music edition list, and later the music analytics event and
		// edition mapping; any other value selects the art ones.
		if (reviewType == 1) {

			pagerDatas =  getResources().getStringArray(R.array.paper_range_music);
		} else {
			pagerDatas =  getResources().getStringArray(R.array.paper_range_art);
		}
		gradeDatas = getResources().getStringArray(R.array.choose_grade_personal);
		termDatas = getResources().getStringArray(R.array.choose_term_personal);

		List<String> numList = AppContext.getInstance().getGoldPowerConfBean().data.conf.review_num_arr;
		if(numList!=null&&numList.size()>0){
			netNumberDatas = new int[numList.size()];
			for(int i = 0;i<numList.size();i++){
				// Each config entry is parsed as a decimal integer; a non-numeric entry throws
				// NumberFormatException here.
				netNumberDatas[i] = Integer.parseInt(numList.get(i));
			}
		}
		// Edition code 1 is row 0 in both the music and the art mapping of dealSelectedPager.
		selectedPager = 1;
		int useGrade = mLoginInfo.grade;

		// A grade outside 1–9 falls back to 4; for example, a login grade of 0 starts the
		// selection at grade 4.
		if (useGrade >= 1 && useGrade <= 9) {

			selectedGrade = useGrade;
		} else {
			//默认选择四年级
			selectedGrade = 4;
		}

		int useSeme = mLoginInfo.semester;

		// A semester other than 1 or 2 starts on term 1.
		if (useSeme >= 1 && useSeme <= 2) {

			selectedTerm = useSeme;
		} else {
			selectedTerm = 1;
		}

		iGetReviewQuestionPresenter = new GetReviewQuestionPresenterImpl(this);

		// The first accuracy request uses the seeded selection, and the progress dialog is shown
		// after the request is issued.
		iGetReviewQuestionPresenter.getReviewAvg(new GetReviewAvgRequest(selectedGrade, selectedTerm, reviewType, selectedPager));
		showProgress(getResources().getString(R.string.wait_moment));
	}

	@Override
	public void initView() {
		int screenHeight = DisplayUtil.getHeightInPx(mActivity);
		// Sizes three grid rows to fill the screen minus a fixed offset. With a 1920 px screen and
		// dp2px(115) returning 345, each cell is (1920 − 345) / 3 = 525 px high.
		int itemHeight = (screenHeight - DisplayUtil.dp2px(mActivity, 115)) / 3;
		GridLayoutManager gridManager = new GridLayoutManager(getContext(), 3);
		unitRecyclerView.setLayoutManager(gridManager);
		mAdapter = new ReviewUnitAdapter(unitDatas,itemHeight);
		unitRecyclerView.addItemDecoration(new ReviewItemDecoration());
		unitRecyclerView.setAdapter(mAdapter);
		StringBuilder gradeTips = new StringBuilder();
		// Builds the header from fixed labels: edition code 1 gives one label and any other code
		// the second. The grade label comes from getGradeString, and term 1 versus any other term
		// picks the semester label.
		if(selectedPager == 1){
			gradeTips.append("苏少版 ");
		}else{
			gradeTips.append("人教版 ");
		}
		gradeTips.append(getGradeString(selectedGrade));
		if(selectedTerm==1){
			gradeTips.append("上学期");
		}else{
			gradeTips.append("下学期");
		}
		gradeSemester.setText(gradeTips.toString());
		// Shows the first count of whichever array the picker will use, for example 10 when no
		// config list exists.
		if(netNumberDatas==null){
			questionNum.setText("练习量: "+numberDatas[0]+"题");
		}else{
			questionNum.setText("练习量: "+netNumberDatas[0]+"题");
		}
	}

	@Override
	public void setOnItemClickListener(int position) {
		//除了第一单元是免费的，其他单元都是需要绑定账号的
		if(position>0&& !AppContext.isBounded()){
			Toast.makeTextError(mActivity,"开通功能需先绑定账号",0).show();
			return;
		}
		// The count index is only ever set from the wheel, so it selects from the same array that
		// is read below.
		if (selectedNumberIndex == -1) {
			showToast("没有选择数量");
		} else if (selectedGrade == -2) {
			showToast("没有选择年级和学期");
		} else {
			int questionNum;
			if(netNumberDatas == null){
				questionNum = numberDatas[selectedNumberIndex];
			}else{
				questionNum = netNumberDatas[selectedNumberIndex];
			}

			// The request carries the cell's label rather than its position; for example, tapping
			// the fifth cell (position 4) sends "5".
			iGetReviewQuestionPresenter.getReviewQuestion(
					new GetReviewQuestionRequest(
							selectedGrade,
							selectedTerm,
							questionNum,
							unitDatas[position],
							reviewType,selectedPager));
		}
	}

	@OnClick({R.id.lin_review_question, R.id.lin_review_grade})
	public void tabOnClick(View v) {
		// Both rows share this handler, and the view id decides which picker opens.
		switch (v.getId()) {
			case R.id.lin_review_question:
				showSelectedNumber();
				break;
			case R.id.lin_review_grade:
				showSelectedGrade();
				break;
		}
	}


	private void showSelectedNumber() {
		// The arrow shows "up" while the popup is open; onDismiss switches it back to "down".
		questionDownUp.setBackgroundResource(R.mipmap.review_up);
		selectPopupWindow1 = new SelectPopupWindow1(mActivity);
		if(netNumberDatas == null){
			// The wheel is registered under the same title that the OK handler reads back. It
			// starts on the previous choice, or on row 0 if the index is -1.
			selectPopupWindow1.addWheelView("", StringUtils.int2StrArray(numberDatas), selectedNumberIndex == -1 ? 0 : selectedNumberIndex);
		}else{
			selectPopupWindow1.addWheelView("", StringUtils.int2StrArray(netNumberDatas), selectedNumberIndex == -1 ? 0 : selectedNumberIndex);
		}
		selectPopupWindow1.setType("选择题量");
		selectPopupWindow1.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
			@Override
			public void dismiss() {
				selectPopupWindow1.dismiss();
				// The stored index is a row in the same array the wheel displayed, so the label
				// below matches what was picked.
				selectedNumberIndex = selectPopupWindow1.getValues().get("");
				if(netNumberDatas == null){
					questionNum.setText("练习量: "+String.valueOf(numberDatas[selectedNumberIndex]) + "题");
				}else{
					questionNum.setText("练习量: "+String.valueOf(netNumberDatas[selectedNumberIndex]) + "题");
				}

			}
		});
		selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
			@Override
			public void dismiss() {
				selectPopupWindow1.dismiss();
			}
		});

		selectPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the host window to full opacity whenever the popup closes, whether
				// through OK, cancel or any other dismissal.
				setBackgroundAlpha(1f);
				questionDownUp.setBackgroundResource(R.mipmap.review_down);
			}
		});
	}

	private void showSelectedGrade() {
		gradeDownUp.setBackgroundResource(R.mipmap.review_up);

		int pager = 0;
		// The wheel starts on the row whose edition code matches the current selection; otherwise
		// it starts on the first.
		for (int i = 0; i < pagerDatas.length; i++) {
			// Reverse lookup through the edition mapping. For music with selectedPager 6, this
			// stops at row 3.
			if (dealSelectedPager(i) == selectedPager) {
				pager = i;
				break;
			}
		}
		int grade = selectedGrade;
		int term = selectedTerm;
		selectPopupWindow1 = new SelectPopupWindow1(mActivity);
		selectPopupWindow1.addWheelView("教材版本", pagerDatas, pager);
		selectPopupWindow1.addWheelView("年级", gradeDatas, StringUtils.dealGradeIndex(grade));
		// Terms 1 and 2 become wheel rows 0 and 1.
		selectPopupWindow1.addWheelView("学期", termDatas, term - 1);
		selectPopupWindow1.setType("");
		selectPopupWindow1.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
			@Override
			public void dismiss() {
				selectPopupWindow1.dismiss();
				Map<String, Integer> valuesMap = selectPopupWindow1.getValues();
				// The selection changes and a new request is sent only when all three wheels
				// reported a value.
				if (valuesMap != null && valuesMap.containsKey("教材版本") && valuesMap.containsKey("学期") && valuesMap.containsKey("年级")) {
					int pagerIndex = valuesMap.get("教材版本");
					int termIndex = valuesMap.get("学期");
					int gradeIndex = valuesMap.get("年级");
					// Converts wheel rows back to codes. For example, art edition row 2 becomes
					// code 4, grade row 6 becomes grade 1, and term row 1 becomes term 2.
					selectedPager = dealSelectedPager(pagerIndex);
					selectedGrade = dealSelectedGrade(gradeIndex);
					selectedTerm = termIndex + 1;
					// Unlike initView, this header text is built from the displayed array labels.
					gradeSemester.setText(pagerDatas[pagerIndex] + " " + gradeDatas[gradeIndex] + termDatas[termIndex]);
					// Re-requests accuracy for the new edition, grade and term; the chosen
					// question count is kept.
					iGetReviewQuestionPresenter.getReviewAvg(new GetReviewAvgRequest(selectedGrade, selectedTerm, reviewType, selectedPager));
					showProgress(getResources().getString(R.string.wait_moment));
				}
			}
		});
		selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
			@Override
			public void dismiss() {
				selectPopupWindow1.dismiss();
			}
		});

		selectPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
				gradeDownUp.setBackgroundResource(R.mipmap.review_down);
			}
		});
	}

	public void setBackgroundAlpha(float bgAlpha) {
		// Changing the attributes object alone has no effect; setAttributes must be called to
		// apply the new alpha to the activity's window.
		WindowManager.LayoutParams lp = getBaseActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getBaseActivity().getWindow().setAttributes(lp);
	}

	private int dealSelectedPager(int pagerIndex) {
		// Music maps rows 0–4 to codes 1, 2, 3, 6, 8, and any other type maps rows 0–5 to codes 1,
		// 2, 4, 5, 8, 9. Any row outside the switch yields code 1.
		int pager = 1;
		if (reviewType == 1) {
			switch (pagerIndex) {
				case 0:
					pager = 1;
					break;
				case 1:
					pager = 2;
					break;
				case 2:
					pager = 3;
					break;
				case 3:
					pager = 6;
					break;
				case 4:
					pager = 8;
					break;
			}
		} else {
			switch (pagerIndex) {
				case 0:
					pager = 1;
					break;
				case 1:
					pager = 2;
					break;
				case 2:
					pager = 4;
					break;
				case 3:
					pager = 5;
					break;
				case 4:
					pager = 8;
					break;
				case 5:
					pager = 9;
					break;
			}
		}

		return pager;
	}

	private int dealSelectedGrade(int gradeIndex) {
		// Rows 0–5 map to grades 4–9 and rows 6–8 to grades 1–3; any other row returns 0.
		int grade = 0;

		switch (gradeIndex) {
			case 0:
				grade = 4;
				break;
			case 1:
				grade = 5;
				break;
			case 2:
				grade = 6;
				break;
			case 3:
				grade = 7;
				break;
			case 4:
				grade = 8;
				break;
			case 5:
				grade = 9;
				break;
			case 6:
				grade = 1;
				break;
			case 7:
				grade = 2;
				break;
			case 8:
				grade = 3;
				break;
		}
		return grade;
	}

	private String getGradeString(int gradeIndex) {
		// Codes 4–9 give the first- through sixth-year labels, and codes 1–3 give the seventh-
		// through ninth-year labels. Any other value keeps the default label.
		String grade = "一年级";
		switch (gradeIndex) {
			case 1:
				grade = "七年级";
				break;
			case 2:
				grade = "八年级";
				break;
			case 3:
				grade = "九年级";
				break;
			case 4:
				grade = "一年级";
				break;
			case 5:
				grade = "二年级";
				break;
			case 6:
				grade = "三年级";
				break;
			case 7:
				grade = "四年级";
				break;
			case 8:
				grade = "五年级";
				break;
			case 9:
				grade = "六年级";
				break;
		}
		return grade;
	}

	@Override
	public void getReviewQuestionCallback(GetReviewQuestionResponse reviewQuestionResponse) {
		// A null response is ignored without any message.
		if (reviewQuestionResponse != null) {
			// TestingActivity's data expects questions grouped by key, so the returned list is
			// stored under reviewType as its only entry.
			LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> map = new LinkedHashMap<>();
			if (reviewQuestionResponse.data != null) {
				// A non-empty question list records the analytics event for the review type and
				// then opens the testing screen with the review id as the practice id.
				if (reviewQuestionResponse.data.questions.size() > 0) {
					if (reviewType == 1) {
						CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_REVIEW_MUSIC);
					} else {
						CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_REVIEW_ART);
					}

					Bundle bundle = new Bundle();
					LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
					map.put(reviewType, reviewQuestionResponse.data.questions);
					d.questions = map;
					bundle.putString("practice_id", String.valueOf(reviewQuestionResponse.data.review_id));
					//巩固练习type请求为：8
					bundle.putInt("type", 8);
					bundle.putParcelable("questions", d);
					bundle.putBoolean("showStart",true);
					toActivity(TestingActivity.class, bundle);
				} else {
					showErrorToast("暂无此类题目");
				}
			} else {
				showErrorToast("数据解析异常");
			}
		}
	}

	@Override
	public void getReviewAvgCallback(GetReviewAccuracyResponse reviewAccuracyResponse) {
		// The adapter is updated only for code 0 with a non-empty list; otherwise the grid keeps
		// its previous values.
		if(reviewAccuracyResponse.code==0){
			if (reviewAccuracyResponse.data.list != null && reviewAccuracyResponse.data.list.size() > 0) {
				mAdapter.setList(reviewAccuracyResponse.data.list);
			}
		}
	}

	/**
	 * Otto delivers UpdateReviewAndExamEvent here while the fragment is registered with the bus.
	 * It re-requests accuracy for the current selection without showing the progress dialog.
	 */
	@Subscribe
	public void updateData(UpdateReviewAndExamEvent event){
		iGetReviewQuestionPresenter.getReviewAvg(new GetReviewAvgRequest(selectedGrade, selectedTerm,
				reviewType,selectedPager));
	}
}
