/*
 * A feedback form that limits input to 100 characters, keeps a live count and sends the text
 * through a presenter. initPresenter creates FeedbackPresenterImpl with this activity as its view.
 * initEvent attaches the length watcher and the submit click. When the presenter reports success
 * in submitFeedbackCallback, a toast is shown and the activity closes.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.personal.presenter.FeedbackPresenterImpl;
import com.alvolio.music.modules.personal.presenter.IFeedbackPresenter;
import com.alvolio.music.modules.personal.view.IFeedbackView;
import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;
import com.alvolio.music.modules.personal.vo.response.FeedbackResponse;
import com.alvolio.music.utils.SimpleTextWatcher;
import com.alvolio.music.utils.TDevice;
import com.fenbevel.utils.MyLogUtil;

public class FeedbackActivity extends StudentBaseActivity implements IFeedbackView {

    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_done)
    TextView tv_done;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    private IFeedbackPresenter iFeedbackPresenter;
    private static final int MAX_TEXT_LENGTH =100;

    @Override
    protected void initEvent() {
        // For input that grows past the limit, for example pasting to 120 characters, the text is
        // cut to the first 100, the cursor is clamped and the counter shows 100/100.
        et_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLogUtil.e(TAG, "onTextChanged: \ns:" + s + "start:" + start + "before:" + before + "count:" + count);
                Editable editable = et_content.getText();
                int len = editable.length();
                if (len > MAX_TEXT_LENGTH) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, MAX_TEXT_LENGTH);
                    // setText fires this watcher again, but the new length is exactly 100, so that
                    // call takes the else branch and does not loop.
                    et_content.setText(newStr);
                    editable = et_content.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    tv_count.setText(MAX_TEXT_LENGTH + "/" + MAX_TEXT_LENGTH);
                    showToast("已经达到可输入字数上限");
                } else tv_count.setText(s.length() + "/" + MAX_TEXT_LENGTH);
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length text is rejected, so input made only of spaces is still
                // submitted.
                if (et_content.getText().toString().length() == 0){
                    showToast("请填写反馈内容");
                    return;
                }
                // Integer.parseInt throws NumberFormatException if the login uid is not a plain
                // integer. The request also carries the SDK level and app version from TDevice.
                iFeedbackPresenter.submitFeedback(new FeedbackRequest(2,
                        et_content.getText().toString(), Integer.parseInt(mLoginInfo.uid), TDevice.getSDK(), TDevice.getVersionName()));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initPresenter() {
        iFeedbackPresenter = new FeedbackPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        tv_version.setText("设备：Android系统     客户端版本：v" + TDevice.getVersionName());
    }

    /**
     * Called by the presenter on success, and finish closes the form.
     */
    @Override
    public void submitFeedbackCallback(FeedbackResponse feedbackResponse) {
        showToast("提交成功");
        finish();
    }
}
