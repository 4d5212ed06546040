/*
 * Feedback screen: the user types up to 100 characters into et_content, a counter tracks the
 * length, and tapping tv_done sends the text through IFeedbackPresenter along with the user id,
 * SDK level and app version. initData loads the login info and creates the presenter, and the
 * click handler depends on both. initView fills the device and version label, and initEvent
 * installs the text watcher and the click listener. The presenter answers through
 * submitFeedbackCallback, which shows a toast.
 */
package com.alvolio.music.modules.personal.widget;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.personal.presenter.FeedbackPresenterImpl;
import com.alvolio.music.modules.personal.presenter.IFeedbackPresenter;
import com.alvolio.music.modules.personal.view.IFeedbackView;
import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;
import com.alvolio.music.modules.personal.vo.response.FeedbackResponse;
import com.alvolio.music.utils.SimpleTextWatcher;
import com.alvolio.music.utils.TDevice;
import com.fenbevel.utils.MyLogUtil;

/**
 * 功能/作用：反馈
 */

public class FeedbackFragment extends StudentBaseFragment implements IFeedbackView {
    /**
     * The text watcher enforces this limit, but the counter strings "100/100" and "/100" repeat it
     * as literals, so a new limit means changing those too.
     */
    private static final int MAX_TEXT_LENGTH = 100;

    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_done)
    TextView tv_done;
    @Bind(R.id.tv_version)
    TextView tv_version;

    private IFeedbackPresenter iFeedbackPresenter;
    private LoginInfo mLoginInfo;

    @Override
    public void initEvent() {
        et_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLogUtil.e(TAG,"onTextChanged: \ns:" + s + "start:" + start + "before:" +before + "count:" +count);
                Editable editable = et_content.getText();
                int len = editable.length();

                // Example: pasting into 90 characters to reach 120, with the cursor at 120, keeps
                // the first 100 characters, puts the cursor at 100, shows "100/100" and shows the
                // limit toast.
                if (len > MAX_TEXT_LENGTH) {
                    // setText below replaces the whole content, so the old cursor end is read
                    // before it and clamped afterwards.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, MAX_TEXT_LENGTH);
                    // setText fires this watcher again; that nested call sees exactly 100
                    // characters and takes the else branch.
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
                    tv_count.setText("100/100");
                    showToast("已经达到可输入字数上限");
                } else {
                    tv_count.setText(s.length() + "/100");
                }
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-empty text is sent, even if it is only spaces; Integer.parseInt requires
                // mLoginInfo.uid to be a decimal integer string.
                if (et_content.getText().toString().length() != 0) {
                    iFeedbackPresenter.submitFeedback(new FeedbackRequest(2, et_content.getText().toString(), Integer.parseInt(mLoginInfo.uid), TDevice.getSDK(), TDevice.getVersionName()));
                } else {
                    showToast("请填写反馈内容");
                }
            }
        });
    }

    @Override
    public void initData() {
        mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        iFeedbackPresenter = new FeedbackPresenterImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed_back;
    }

    @Override
    public void initView() {
        tv_version.setText("设备：Android系统     " + "\n" + "版本：v" + TDevice.getVersionName());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void submitFeedbackCallback(FeedbackResponse feedbackResponse) {
        showToast("提交成功");
    }

}
