/*
 * Lets a student edit either their nickname or their bound student number on one screen, chosen by
 * the "flag" int in the intent's "bundle" extra. initData reads the flag and sets the length
 * limit, initView picks the title and hint, and initEvent wires the counter, the truncation and
 * the submit button, so initData must run before the other two. A tap sends a ModifyInfo through
 * the presenter, and the reply comes back in modifyCallback, which updates the shared login info,
 * posts an event and closes the screen.
 */
package com.alvolio.music.modules.personal.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyStudentNoEvent;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.utils.SimpleTextWatcher;

public class ModifyNameActivity extends StudentBaseActivity implements IModifyInfoView, CustomeEditText.OnClearCallback {
    private static final int NAME = 1;
    private static final int STUDENT_NO = 2;


    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.et_modify)
    CustomeEditText et_modify;
    @Bind(R.id.tv_ensure)
    TextView tv_ensure;
    @Bind(R.id.tv_count)
    TextView tv_count;

    private int flag;   // 1为昵称的界面，2为绑定学号的界面
    private IModifyInfoPresenter iModifyInfoPresenter;

    /**
     * Starts at 16 and is reassigned in initData, so the counter and truncation read 16 for
     * nicknames and 32 for student numbers.
     */
    private int MAX_TEXT_LENGTH = 16;

    @Override
    protected void initEvent() {
        et_modify.setOnClearCallback(this);
        // The counter starts as "0/limit", for example "0/32" for a student number, so the limit
        // must already be set when this runs.
        tv_count.setText("0/" +MAX_TEXT_LENGTH);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_modify.getText().toString();

                // Whitespace is stripped only for the emptiness test: "   " is refused with a
                // toast, while "a b" is sent unchanged, spaces included.
                if (content.replaceAll("\\s", "").length() != 0) {
                    switch (flag) {
                        case NAME:
                            // The uid string is parsed to an int for the request, and the nickname
                            // request uses NAME (1) as its type.
                            iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid), NAME, content));
                            break;
                        case STUDENT_NO:
                            iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid), ModifyInfoConstants.MODIFY_STUDENT_NO
                                    , content));
                            break;
                        // Any other flag value sends nothing and shows no message.
                        default:
                            break;
                    }
                } else {
                    showToast("输入的内容不能为空");
                }

            }
        });
        et_modify.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_modify.getText();
                int len = editable.length();

                // With a 16 limit, typing a 17th character cuts the text back to its first 16,
                // puts the cursor back no further than 16 and shows "16/16" with a toast.
                if (len > MAX_TEXT_LENGTH) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, MAX_TEXT_LENGTH);
                    // Setting the text runs this watcher again with 16 characters, which then goes
                    // to the else branch and keeps the counter at "16/16".
                    et_modify.setText(newStr);
                    editable = et_modify.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        // The old cursor can sit past the cut text, and setting a selection beyond
                        // the text's length would be out of range, so it is moved to the end.
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    tv_count.setText(MAX_TEXT_LENGTH+ "/"+MAX_TEXT_LENGTH);
                    showToast("已经达到可输入字数上限");
                } else {
                    // Below the limit the counter shows the current length, for example "5/16".
                    tv_count.setText(s.length() + "/"+ MAX_TEXT_LENGTH);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // There is no default case, so any other value keeps the 16 limit and leaves the title and
        // hint unset.
        flag = bundle.getInt("flag");
        switch (flag){
            case NAME:
                MAX_TEXT_LENGTH =16;
                break;
            case STUDENT_NO:
                MAX_TEXT_LENGTH = 32;
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_name);
    }

    @Override
    public void initPresenter() {
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
    }

    @Override
    protected void initView() {
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        switch (flag) {
            case NAME:
                toolbar_title.setText(getResources().getString(R.string.modify_name));
                et_modify.setHint(getResources().getString(R.string.name_hint));
                break;
            case STUDENT_NO:
                toolbar_title.setText(getResources().getString(R.string.bound_stu_number));
                et_modify.setHint(getResources().getString(R.string.bound_stu_number_hint));
                break;
        }
        super.initView();
    }

    @Override
    public void modifyCallback(ModifyInfoResponse modifyInfoResponse) {
        // Code 0 means success; any other code shows the server's msg and keeps the screen open
        // for another try.
        if (modifyInfoResponse.code == 0) {
            // The stored value is the field's text at the time the reply arrives.
            String content = et_modify.getText().toString();
            switch (flag) {
                case NAME:
                    mLoginInfo.name = content;
                    sendEvent(new ModifyNameEvent(content));
                    break;
                case STUDENT_NO:
                    mLoginInfo.student_no = content;

                    // Binding a student number also replaces the name and the room and teacher
                    // details with the server's values, and the event carries them to listeners.
                    mLoginInfo.room_id = String.valueOf(modifyInfoResponse.data.room_id);
                    mLoginInfo.room_name = modifyInfoResponse.data.room_name;
                    mLoginInfo.name = modifyInfoResponse.data.name;
                    mLoginInfo.admin_id = modifyInfoResponse.data.admin_id;
                    mLoginInfo.teacher_name = modifyInfoResponse.data.teacher_name;
                    mLoginInfo.art_admin_id = modifyInfoResponse.data.art_admin_id;
                    mLoginInfo.art_teacher_name = modifyInfoResponse.data.art_teacher_name;
                    AppContext.getInstance().updateLoginInfo(mLoginInfo);
                    sendEvent(new ModifyStudentNoEvent(content, modifyInfoResponse.data.room_id,
                            modifyInfoResponse.data.room_name,
                            modifyInfoResponse.data.name,
                            modifyInfoResponse.data.teacher_name));
                    break;
            }
            // The updated login info is saved before the screen closes.
            AppContext.getInstance().updateLoginInfo(mLoginInfo);
            finish();
        } else {
            showToast(modifyInfoResponse.msg);
        }
    }

    @Override
    public void onClear() {

    }
}
