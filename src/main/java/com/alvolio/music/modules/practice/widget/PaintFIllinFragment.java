/*
 * Shows a fill-in-the-blank question as a list of options and checks the user's typed entries
 * against the correct answer. initData parses the answer JSON from practiceBean, decodes earlier
 * entries from '@'-separated base64 segments and hands them to the adapter. initView then attaches
 * that adapter and sizes the spacer from mAnswer, so it relies on initData having run first. The
 * correct-answer string is comma-separated groups of 1-based option indices, and a group such as
 * 2&3 accepts those options' texts in any order among those blanks. A submit event for this page
 * locks editing, marks the entries and shows the score and the correct answer.
 */
package com.alvolio.music.modules.practice.widget;

import android.support.v7.widget.DefaultItemAnimator;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.manager.NoScroolLinearManager;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.views.MyScrollView;
import com.alvolio.music.event.FillInEditSoftEvent;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.adapter.FillInOptionAdapter;
import com.alvolio.music.modules.practice.beans.FillInAnswer;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.UserFillInBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课课练   填空题
 */
public class PaintFIllinFragment extends BaseTestingFragment<FillInAnswer> {

    @Bind(R.id.fl_parent)
    FrameLayout flParent;

    // 软键盘弹出 要滑动的区域高度
    @Bind(R.id.ll_soft_height)
    LinearLayout ll_soft_height;
    // 课课练 display the answer
    @Bind(R.id.tv_right)
    TextView tv_right; // 显示正确答案

    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Created only on the first initData call and reused afterwards, so canEdit reaches it only at
     * creation; after that, only subscribeSubmitEvent changes its edit state.
     */
    private FillInOptionAdapter adapter;
    /**
     * Cleared for activity type 5 before the adapter is first created, which makes that mode
     * read-only.
     */
    private boolean canEdit = true;
    private int keyHeight = 0;
    /**
     * The same list instance is cleared and refilled by disruptOrder and passed to adapter.addAll.
     */
    List<ItemWrapper<FillInAnswer.Item>> wrappers;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paint_fillin;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    /**
     * Returns null, and generateDownloadBean and checkIfBackGroundFileExist have empty bodies, so
     * this class supplies no download URL or parsing.
     */
    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    protected void generateDownloadBean(String json) {

    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        // disruptOrder writes into wrappers, so it must exist before the options are added at the
        // end of this method.
        if (wrappers == null) {
            wrappers = new ArrayList<>();
        }
        List<UserFillInBean> editTextEd = new ArrayList<>();
        // Type 5 reads question_answer and disables editing. Other types read answer and keep
        // editing enabled.
        if (mActivity.getType() == 5) {// 课课练
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, FillInAnswer.class);
            canEdit = false;
            // 从服务器返回的 字段里取出用户答案 放在list里显示
            if (!StringUtils.isEmpty(practiceBean.upload_answer) && !practiceBean.upload_answer.equals("-1")) {
                // An empty upload_answer or "-1" skips this branch. Otherwise the code adds one
                // blank entry per option, so segment i of the stored answer lines up with option
                // i.
                for (int i = 0; i < mAnswer.options.size(); i++) {
                    UserFillInBean userEdBean = new UserFillInBean();
                    userEdBean.textEd = "";
                    editTextEd.add(userEdBean);
                }
                // String.split drops trailing empty segments, and the i < size check ignores
                // surplus ones. For example, with three options, "a@@b" decodes a into entry 0 and
                // b into entry 2 and leaves entry 1 blank; a fourth segment would be ignored.
                String[] editText = practiceBean.upload_answer.split("@");
                for (int i = 0; i < editText.length; i++) {
                    if (i < editTextEd.size() && !StringUtils.isEmpty(editText[i])) {
                        editTextEd.get(i).textEd = decodeBase64(editText[i]);
                    }
                }
                // 标记答对的列表项
                editTextEd = getUserAnswerState(mAnswer.options, editTextEd, mAnswer.correct);
            } else {// 没有用户答案
                // With no stored answer, collection mode 1 fills every blank with correct text
                // marked right. In any other mode editTextEd stays empty.
                if (mTActivity.collection == 1) {// 收藏 展示正确答案
                    for (int i = 0; i < mAnswer.options.size(); i++) {
                        UserFillInBean userEdBean = new UserFillInBean();
                        userEdBean.textEd = "";
                        editTextEd.add(userEdBean);
                    }
                    editTextEd = getCollCorrectAnsw(mAnswer.options, editTextEd, mAnswer.correct);
                }

            }

        } else {//练习
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, FillInAnswer.class);
            //练习 再次设置接口返回的 select 字段 重新展示用户输入的答案
            if (!practiceBean.select.equals("-1")) {
                // Same rebuilding as above, taken from select, where "-1" means nothing was
                // entered. In that case editTextEd stays an empty list.
                for (int i = 0; i < mAnswer.options.size(); i++) {
                    UserFillInBean userEdBean = new UserFillInBean();
                    userEdBean.textEd = "";
                    editTextEd.add(userEdBean);
                }
                String[] userEdit = practiceBean.select.split("@");
                for (int i = 0; i < userEdit.length; i++) {
                    if (i < editTextEd.size() && !StringUtils.isEmpty(userEdit[i])) {
                        editTextEd.get(i).textEd = decodeBase64(userEdit[i]);
                    }
                }
            }
        }
        if (adapter == null) {
            adapter = new FillInOptionAdapter(mActivity, index);
            adapter.setCanEdit(canEdit);
        }
        // Entries are set before the rows are rebuilt. clear then addAll replaces any earlier rows
        // with the freshly wrapped options in their original order.
        adapter.setTextEd(editTextEd);

        adapter.clear();
        adapter.addAll(disruptOrder(mAnswer.options));
    }

    /**
     * 标记答对的列表项
     *
     * @param correctAnsw 正确答案
     */
    private List<UserFillInBean> getUserAnswerState(List<FillInAnswer.Item> options, List<UserFillInBean> textEd, String correctAnsw) {
        // Marks isRight on the passed entries in place and returns the same list. Each index is
        // 1-based into both options and textEd, and both texts go through StringUtils.replaceBlank
        // before comparison. An entry that does not match keeps whatever isRight it already had.
        if (correctAnsw.contains(",")) {
            String[] firstStr = correctAnsw.split(",");
            for (int i = 0; i < firstStr.length; i++) {
                // In an '&' group, each typed entry may match any still-unused correct text of the
                // group. A matched text is removed so it cannot be credited twice. Example: group
                // 2&3 with texts do and re; typed re, do marks both entries, while typed do, do
                // marks only the first.
                if (firstStr[i].contains("&")) {
                    String[] sceondStr = firstStr[i].split("&");
                    List<String> rightList = new ArrayList<>();
                    for (int j = 0; j < sceondStr.length; j++) {
                        int position = StringUtils.parseInt(sceondStr[j]);
                        String rightText = StringUtils.replaceBlank(options.get(position - 1).text);
                        rightList.add(rightText);
                    }
                    // Looks up the user's entry at each position in the group and searches the
                    // remaining correct texts for it.
                    for (int j = 0; j < sceondStr.length; j++) {
                        int position = StringUtils.parseInt(sceondStr[j]);
                        String useAnsw = StringUtils.replaceBlank(textEd.get(position - 1).textEd);
                        if (rightList != null && rightList.size() > 0) {
                            for (int k = 0; k < rightList.size(); k++) {
                                if (rightList.get(k).equals(useAnsw)) {
                                    textEd.get(position - 1).isRight = true;
                                    rightList.remove(k);
                                    break;
                                }
                            }
                        }
                    }

                } else {
                    int position = StringUtils.parseInt(firstStr[i]);
                    String rightText = StringUtils.replaceBlank(options.get(position - 1).text);
                    // Like the '&' branches, this compares the cleaned typed text against the
                    // cleaned correct text.
                    if (StringUtils.replaceBlank(textEd.get(position - 1).textEd).equals(rightText)) {
                        textEd.get(position - 1).isRight = true;
                    }
                }
            }
        } else if (correctAnsw.contains("&")) {
            // Same any-order matching when the whole answer is a single '&' group with no commas.
            String[] sceondStr = correctAnsw.split("&");
            List<String> rightList = new ArrayList<>();
            for (int j = 0; j < sceondStr.length; j++) {
                int position = StringUtils.parseInt(sceondStr[j]);
                String rightText = StringUtils.replaceBlank(options.get(position - 1).text);
                rightList.add(rightText);
            }
            for (int j = 0; j < sceondStr.length; j++) {
                int position = StringUtils.parseInt(sceondStr[j]);
                String useAnsw = StringUtils.replaceBlank(textEd.get(position - 1).textEd);
                if (rightList != null && rightList.size() > 0) {
                    for (int k = 0; k < rightList.size(); k++) {
                        if (rightList.get(k).equals(useAnsw)) {
                            textEd.get(position - 1).isRight = true;
                            rightList.remove(k);
                            break;
                        }
                    }
                }
            }
        } else {
            // A lone index is compared against entry 0, not entry position-1. For example, correct
            // "3" checks textEd[0] against option 3's text.
            int position = StringUtils.parseInt(correctAnsw);
            String rightText = StringUtils.replaceBlank(options.get(position - 1).text);
            String userAnsw = StringUtils.replaceBlank(textEd.get(0).textEd);
            if (rightText.equals(userAnsw)) {
                textEd.get(0).isRight = true;
            }
        }
        return textEd;
    }

    /**
     * 将选项按原顺序包装为列表项
     */
    private List<ItemWrapper<FillInAnswer.Item>> disruptOrder(List<FillInAnswer.Item> options) {
        // Wraps each option with its original index, keeping their order. Because the shared list
        // is cleared and returned, a second call replaces the first call's contents.
        wrappers.clear();
        for (int i = 0; i < options.size(); i++) {
            ItemWrapper<FillInAnswer.Item> itemWrapper = new ItemWrapper<>(i, options.get(i));
            wrappers.add(itemWrapper);
        }
        return wrappers;
    }

    @Override
    public void checkIfBackGroundFileExist() {

    }

    @Override
    public void initView() {
        super.initView();
        // Uses the adapter built in initData; with NoScroolLinearManager, scrolling is left to the
        // surrounding scrollView.
        recyclerView.setLayoutManager(new NoScroolLinearManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);

        // For non-type-5 questions with more than four options, the spacer is given 200dp so the
        // list can be pushed above the soft keyboard. scollLayout scrolls by the same 200dp.
        if (mActivity.getType() != 5) {// 不是课课练
            if (mAnswer.options.size() > 4) {
                ll_soft_height.getLayoutParams().height = DisplayUtil.dp2px(getContext(), 200);
            }
        }

    }

    @Override
    protected void initPerformanceBySubClass() {
        // set the performance
        if (practiceBean.stype == 2 && practiceBean.question_type == 11) {
            // Runs only when stype is 2 and question_type is 11. The right/wrong marker is always
            // hidden there, and tv_result is hidden in collection mode 1.
            tv_right_wrong.setVisibility(View.GONE);
            if (mTActivity.collection == 1) {//收藏
                tv_result.setVisibility(View.GONE);
            } else {
                tv_result.setVisibility(View.VISIBLE);
            }
            // A set_score of 0 shows accuracy as a percentage; any other value shows real_score. A
            // missing value is shown as 0.
            int score = practiceBean.set_score;
            if (score == 0) { // 显示正确率
                if (!StringUtils.isEmpty(practiceBean.accuracy)) {
                    tv_result.setText("正确率: " + practiceBean.accuracy + "%");
                } else {
                    tv_result.setText("正确率: " + 0 + "%");
                }

            } else {  //显示分数
                if (!StringUtils.isEmpty(practiceBean.real_score)) {
                    tv_result.setText("分数: " + practiceBean.real_score + "分");
                } else {
                    tv_result.setText("分数: " + 0 + "分");
                }
            }
            // 课课练 大题结束显示的 正确答案
            tv_right.setVisibility(View.VISIBLE);
            // The correct answer is shown joined with ',' between groups and '&' inside a group,
            // as built by getCorrectAnsw.
            tv_right.setText("正确答案: " + getCorrectAnsw(mAnswer.options, mAnswer.correct));
        }
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {// 课课练
        super.subscribeSubmitEvent(event);
        // Collapses the spacer for every submit event, before the index check. So every page
        // subscribed to the event loses its keyboard room, not only the submitted one.
        ll_soft_height.getLayoutParams().height = 0;
        // Only the event for this page's index locks editing and replaces the entries.
        if (event.index == index) {
            adapter.setCanEdit(false);
            List<UserFillInBean> editText = new ArrayList<>();
            // One blank entry per option, so entries stay aligned with options even when fewer
            // segments arrive.
            for (int i = 0; i < mAnswer.options.size(); i++) {
                UserFillInBean userEdBean = new UserFillInBean();
                userEdBean.textEd = "";
                editText.add(userEdBean);
            }
            // analytical holds the submitted entries as base64 segments. Without an '@', the whole
            // string is decoded into the first entry. When analytical is empty, all entries stay
            // blank and none are marked right.
            if (!StringUtils.isEmpty(event.data.analytical)) {
                if (event.data.analytical.contains("@")) {
                    String[] editTextEd = event.data.analytical.split("@");
                    for (int i = 0; i < editTextEd.length; i++) {
                        if (i < editText.size() && !StringUtils.isEmpty(editTextEd[i])) {
                            editText.get(i).textEd = decodeBase64(editTextEd[i]);
                        }
                    }
                } else {
                    editText.get(0).textEd = decodeBase64(event.data.analytical);
                }
                // 标记答对的列表项
                editText = getUserAnswerState(mAnswer.options, editText, mAnswer.correct);
            }
            adapter.setTextEd(editText);
            // The rows are redrawn from the new entries without rebuilding the wrapped options.
            adapter.notifyDataSetChanged();
            // 课课练 大题结束 设置正确率 显示答案
            tv_result.setVisibility(View.VISIBLE);
            // Accuracy here comes from event.data.score, not from practiceBean as in
            // initPerformanceBySubClass.
            tv_result.setText("正确率: " + event.data.score + "%");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("正确答案: " + getCorrectAnsw(mAnswer.options, mAnswer.correct));
        }

    }

    /**
     * Accepts URL-safe base64 by mapping '-' and '_' back to '+' and '/', then pads with '=' to a
     * multiple of 4. Example: length 6 gives mod4 2, so two '=' are added; length 5 gets three.
     */
    private String decodeBase64(String option_fill_in) {
        String decodeStr = " ";
        option_fill_in = option_fill_in.replace('-', '+').replace('_', '/');
        // 格式长度为4的倍数，不足以=补齐
        int mod4 = option_fill_in.length() % 4;
        if (mod4 > 0) {
            for (int j = 0; j < 4 - mod4; j++) {
                option_fill_in = option_fill_in + "=";
            }
        }
        // On IllegalArgumentException the error is logged and the initial single space is
        // returned. Bytes become text with the platform default charset.
        try {
            byte[] realOption = Base64.decode(option_fill_in, Base64.NO_WRAP);
            decodeStr = new String(realOption);
        } catch (IllegalArgumentException e) {
            MyLogUtil.e("IllegalArgumentException", e.getMessage());
        }
        return decodeStr;
    }

    /**
     * 拼接正确答案文本 用于显示
     *
     * @param correctAnsw 正确答案
     */
    private String getCorrectAnsw(List<FillInAnswer.Item> options, String correctAnsw) {
        // Builds the display text with groups joined by ',' and members of an '&' group joined by
        // '&'. For correct "1,2&3" with option texts A, B, C: i=0 appends A; i=1, j=0 appends
        // ",B&"; j=1 is last and appends C. The result is "A,B&C".
        StringBuilder answStr = new StringBuilder();
        if (correctAnsw.contains(",")) {
            String[] correctIndex = correctAnsw.split(",");
            if (correctIndex != null) {
                for (int i = 0; i < correctIndex.length; i++) {
                    if (correctIndex[i].contains("&")) {
                        String[] itemCorrIndex = correctIndex[i].split("&");
                        for (int j = 0; j < itemCorrIndex.length; j++) {
                            int postion = StringUtils.parseInt(itemCorrIndex[j]);
                            FillInAnswer.Item option = options.get(postion - 1);
                            if (j == 0) {
                                if (i == 0) {
                                    answStr.append(option.text).append("&");
                                } else {
                                    answStr.append(",").append(option.text).append("&");
                                }
                            } else if (j == itemCorrIndex.length - 1) {
                                answStr.append(option.text);
                            } else {
                                answStr.append(option.text).append("&");
                            }
                        }

                    } else {
                        int postion = StringUtils.parseInt(correctIndex[i]);
                        FillInAnswer.Item option = options.get(postion - 1);
                        String text = option.text;
                        if (i == 0) {
                            answStr.append(text);
                        } else {
                            answStr.append(",").append(text);
                        }
                    }
                }
            }

        } else if (correctAnsw.contains("&")) {
            // A single '&' group is joined by '&' only; for example, "1&2" gives "A&B".
            String[] correctIndex = correctAnsw.split("&");
            if (correctIndex != null) {
                for (int i = 0; i < correctIndex.length; i++) {
                    int postion = StringUtils.parseInt(correctIndex[i]);
                    FillInAnswer.Item option = options.get(postion - 1);
                    if (i == correctIndex.length - 1) {
                        answStr.append(option.text);
                    } else {
                        answStr.append(option.text).append("&");
                    }
                }
            }
        } else {
            int postion = StringUtils.parseInt(correctAnsw);
            FillInAnswer.Item option = options.get(postion - 1);
            answStr.append(option.text);
        }

        return answStr.toString();
    }

    /**
     * 收藏时 把正确答案填入各项并标记为答对
     *
     * @param correctAnsw 正确答案
     */
    private List<UserFillInBean> getCollCorrectAnsw(List<FillInAnswer.Item> options, List<UserFillInBean> list, String correctAnsw) {
        // Walks the indices exactly like getCorrectAnsw, but every separator is ','. So "1,2&3"
        // gives "A,B,C", which is then split back into separate texts.
        StringBuilder answStr = new StringBuilder();
        if (correctAnsw.contains(",")) {
            String[] correctIndex = correctAnsw.split(",");
            if (correctIndex != null) {
                for (int i = 0; i < correctIndex.length; i++) {
                    if (correctIndex[i].contains("&")) {
                        String[] itemCorrIndex = correctIndex[i].split("&");
                        for (int j = 0; j < itemCorrIndex.length; j++) {
                            int postion = StringUtils.parseInt(itemCorrIndex[j]);
                            FillInAnswer.Item option = options.get(postion - 1);
                            if (j == 0) {
                                if (i == 0) {
                                    answStr.append(option.text).append(",");
                                } else {
                                    answStr.append(",").append(option.text).append(",");
                                }
                            } else if (j == itemCorrIndex.length - 1) {
                                answStr.append(option.text);
                            } else {
                                answStr.append(option.text).append(",");
                            }
                        }

                    } else {
                        int postion = StringUtils.parseInt(correctIndex[i]);
                        FillInAnswer.Item option = options.get(postion - 1);
                        String text = option.text;
                        if (i == 0) {
                            answStr.append(text);
                        } else {
                            answStr.append(",").append(text);
                        }
                    }
                }
            }

        } else if (correctAnsw.contains("&")) {
            String[] correctIndex = correctAnsw.split("&");
            if (correctIndex != null) {
                for (int i = 0; i < correctIndex.length; i++) {
                    int postion = StringUtils.parseInt(correctIndex[i]);
                    FillInAnswer.Item option = options.get(postion - 1);
                    if (i == correctIndex.length - 1) {
                        answStr.append(option.text);
                    } else {
                        answStr.append(option.text).append(",");
                    }
                }
            }
        } else {
            int postion = StringUtils.parseInt(correctAnsw);
            FillInAnswer.Item option = options.get(postion - 1);
            answStr.append(option.text);
        }
        // Entry i gets the i-th text in the order the indices appear in correctAnsw, not the entry
        // at each index's position. The loop stops at the shorter of the list and the texts, so
        // any extra entries stay blank and unmarked.
        String[] collRight = answStr.toString().split(",");
        for (int i = 0; i < list.size() && i < collRight.length; i++) {
            list.get(i).textEd = collRight[i];
            list.get(i).isRight = true;
        }

        return list;
    }

    @Subscribe
    public void scollLayout(FillInEditSoftEvent fillInEditSoftEvent) {
        // Only positions above 3 scroll. The distance is the event's y plus 200dp, matching the
        // spacer height set in initView.
        if (fillInEditSoftEvent.position > 3) {
            scrollView.scrollBy(0, fillInEditSoftEvent.y + DisplayUtil.dp2px(getContext(), 200));

        }
    }

}
