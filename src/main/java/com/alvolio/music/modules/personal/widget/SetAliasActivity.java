/*
 * Lets the user type an alias of at most 16 characters and shows a live "length/16" counter
 * beneath the field. initEvent wires up the behaviour. A text watcher trims any overflow and
 * updates the counter. The ensure button only checks that something other than whitespace was
 * entered and shows a toast when it is empty. initContentView supplies the layout and initView
 * tints the app bar.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.utils.SimpleTextWatcher;

public class SetAliasActivity extends BaseActivity implements CustomeEditText.OnClearCallback {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.et_alias)
    CustomeEditText et_alias;
    @Bind(R.id.tv_ensure)
    TextView tv_ensure;
    @Bind(R.id.tv_count)
    TextView tv_count;
    /**
     * This is the upper bound on characters kept in et_alias and also the denominator of the
     * counter text, for example "5/16".
     */
    private static final int MAX_TEXT_LENGTH = 16;

    @Override
    protected void initEvent() {
        et_alias.setOnClearCallback(this);
        tv_count.setText("0/"+MAX_TEXT_LENGTH);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name =  et_alias.getText().toString();
                // Every whitespace character is removed before measuring, so an entry of only
                // spaces such as "   " has length 0 and is reported as empty; a non-empty entry
                // triggers nothing further here.
                String newname = name.replaceAll("\\s","");
                int num = newname.length();
                if (num == 0){
                    showToast("输入的内容不能为空");
                }
            }
        });
        et_alias.addTextChangedListener(new SimpleTextWatcher(){

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The watcher reads the field's current text instead of s. If it holds more
                    // than 16 characters, say 20 after a paste, it keeps the first 16, rewrites
                    // the field and restores the cursor to its old end or to 16 if it lay beyond.
                    // setText fires this watcher again, but the text then has exactly 16
                    // characters, so only the else branch runs.
                    Editable editable = et_alias.getText();
                    int len = editable.length();
                    if (len > MAX_TEXT_LENGTH){
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, MAX_TEXT_LENGTH);
                        et_alias.setText(newStr);
                        // The text is fetched again after setText so that the selection is set on
                        // the text now shown in the field.
                        editable = et_alias.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                        tv_count.setText(MAX_TEXT_LENGTH+"/"+MAX_TEXT_LENGTH);
                        showToast("已经达到可输入字数上限");
                    }else {
                        tv_count.setText(s.length()+"/"+MAX_TEXT_LENGTH);
                    }
                }
            }
        );
    }



    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this,R.color.colorBackground));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_set_alias);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClear() {

    }
}
