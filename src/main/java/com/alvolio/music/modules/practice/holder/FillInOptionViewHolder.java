/*
 * Binds one fill-in blank of a question: a numbered radio button and an EditText. When the adapter
 * allows editing, the field is cleared, filtered and refilled from the adapter's per-position
 * UserFillInBean list. Otherwise it shows the stored answer read-only and colours it right or
 * wrong. Gaining focus posts a FillInEditSoftEvent with the field's screen y, and every text
 * change posts a PaintFillInAnswEvent with testIndex, position and text on the bus. A TextWatcher
 * undoes multi-character inserts that contain emoji, using fields shared across its callbacks.
 */
package com.alvolio.music.modules.practice.holder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.FillInEditSoftEvent;
import com.alvolio.music.event.PaintFillInAnswEvent;
import com.alvolio.music.modules.practice.adapter.FillInOptionAdapter;
import com.alvolio.music.modules.practice.beans.FillInAnswer;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.UserFillInBean;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

public class FillInOptionViewHolder extends BaseViewHolder<ItemWrapper<FillInAnswer.Item>> {

    public LinearLayout ll_option;
    public RadioButton rb_option;
    public EditText et_item;
    /**
     * cursorPos and inputAfterText hold the cursor and the text captured just before each edit, so
     * an emoji insert can be undone to that state.
     */
    private int cursorPos;
    private String inputAfterText;
    /**
     * True only while the watcher writes the old text back itself; the nested callbacks see it and
     * skip their checks.
     */
    private boolean resetText;
    private TextWatcher textWatcher;
    /**
     * 第几题
     */
    public int testIndex;

    /**
     * Supplies isCanEdit and the UserFillInBean list indexed by adapter position.
     */
    FillInOptionAdapter adapter;

    public FillInOptionViewHolder(ViewGroup parent, @LayoutRes int resId, int testIndex, FillInOptionAdapter adapter) {
        super(parent, resId);
        this.testIndex = testIndex;
        this.adapter = adapter;
        init();
    }

    private void init() {
        rb_option = (RadioButton) $(R.id.rb_option);
        ll_option = (LinearLayout) $(R.id.ll_option);
        et_item = (EditText) $(R.id.et_item);
    }

    @Override
    public void setData(ItemWrapper<FillInAnswer.Item> data) {
        super.setData(data);
        // The old watcher captured the previous row's position, so it must go before the setText
        // calls below; otherwise it would post that row's answer as empty.
        if (textWatcher != null) {
            et_item.removeTextChangedListener(textWatcher);
        }

        // Captured once for the listeners, so every event reports the position at bind time.
        final int position = getAdapterPosition();

        rb_option.setText(String.valueOf(getAdapterPosition() + 1));
        rb_option.setBackgroundResource(R.drawable.practice_option_item_rb_selector);
        rb_option.setTextColor(Color.parseColor("#70CABE"));
        FillInAnswer.Item item = data.item;
        //答题
        if (adapter.isCanEdit()) {

            //可以编辑
            et_item.setEnabled(true);
            setEditTextInput(et_item);
            // Cleared before restoring so a recycled view never keeps another row's text. No
            // watcher is attached yet, so nothing is posted.
            et_item.setText("");
            rb_option.setChecked(false);

            // A non-empty list is read at position, so it must hold an entry for every blank.
            if (adapter.getTextEd() != null && adapter.getTextEd().size() > 0) {
                String text_Ed = adapter.getTextEd().get(position).textEd;
                if (!StringUtils.isEmpty(text_Ed)) {
                    et_item.setText(text_Ed);
                    et_item.setSelection(text_Ed.length());
                    rb_option.setChecked(true);
                    rb_option.setTextColor(getContext().getResources().getColor(android.R.color.white));
                }
            }

        } else {
            et_item.setEnabled(false);
            // TYPE_NULL together with disabling keeps the soft keyboard closed in review mode.
            et_item.setInputType(InputType.TYPE_NULL);
            et_item.setBackgroundResource(R.drawable.et_underline_unselected);
            //不能编辑
            if (adapter.getTextEd() != null && adapter.getTextEd().size() != 0) {
                UserFillInBean bean = adapter.getTextEd().get(position);
                if (StringUtils.isEmpty(bean.textEd)) {
                    et_item.setText("未填写答案");
                } else {
                    //去掉空格
                    String nonBlank = StringUtils.replaceBlank(bean.textEd);
                    et_item.setText(nonBlank);
                }
                if (bean.isRight) {
                    et_item.setTextColor(ContextCompat.getColor(getContext(), R.color.test_item_option_bg));
                    rbState(rb_option, true);
                } else {
                    et_item.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
                    rbState(rb_option, false);
                }
            } else {
                // With no stored answers, the blank shows as unanswered and is marked wrong.
                et_item.setText("未填写答案");
                et_item.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
                rbState(rb_option, false);
            }

        }

        // Listeners are set on every bind; the previous text watcher is removed first, so one
        // view carries a single watcher.
        et_item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus marks the option as chosen and posts the field's on-screen y
                // (index 1 of the location) with the position.
                if (hasFocus) {
                    rb_option.setChecked(true);

                    rb_option.setTextColor(getContext().getResources().getColor(android.R.color.white));
                    int[] eidt_location = new int[2];
                    v.getLocationOnScreen(eidt_location);
                    BusProvider.getBusInstance().post(new FillInEditSoftEvent(eidt_location[1], position));
                } else {
                    // On losing focus, the radio stays checked only if the field holds text.
                    if (StringUtils.isEmpty(et_item.getText().toString())) {
                        rb_option.setChecked(false);
                        rb_option.setTextColor(getContext().getResources().getColor(R.color.test_item_option_bg));
                    } else {
                        rb_option.setChecked(true);
                        rb_option.setTextColor(getContext().getResources().getColor(android.R.color.white));
                    }
                }
            }
        });

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipped during a write-back, so the snapshot still holds the text from before
                // the emoji.
                if (!resetText) {
                    cursorPos = et_item.getSelectionEnd();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // Single-character inserts skip the check; an emoji takes at least two UTF-16
                    // chars.
                    if (count >= 2) {
                        //处理表情和符号
                        int ends = cursorPos + count > s.length() ? s.length() : cursorPos + count;
                        // ends is clamped to the text length. For example, cursorPos 3, count 2
                        // and length 5 give ends 5, so chars 3 to 4 are checked.
                        if (cursorPos < ends) {
                            CharSequence input = s.subSequence(cursorPos, ends);
                            if (StringUtils.containsEmoji(input.toString())) {
                                // Set before setText so the nested onTextChanged only clears the
                                // flag and beforeTextChanged keeps the old snapshot.
                                resetText = true;
                                Toast.makeText(getContext(), "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                et_item.setText(inputAfterText);
                                CharSequence text = et_item.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change posts the current text for this testIndex and position, including a
                // restore or a clear.
                if (!StringUtils.isEmpty(s.toString())) {
                    BusProvider.getBusInstance().post(new PaintFillInAnswEvent(testIndex, position, s.toString()));
                } else {
                    BusProvider.getBusInstance().post(new PaintFillInAnswEvent(testIndex, position, ""));
                }

            }
        };
        et_item.addTextChangedListener(textWatcher);
    }

    /**
     * 显示正确和错误
     */
    private void rbState(RadioButton rb, boolean rightOrWorng) {
        // White text in both cases. A right answer gets the pressed background at 1.2 scale; a
        // wrong one gets the wrong background at normal scale.
        rb.setTextColor(getContext().getResources().getColor(android.R.color.white));
        if (rightOrWorng) {
            rb.setScaleY(1.2f);
            rb.setScaleX(1.2f);
            rb.setBackgroundResource(R.drawable.practice_option_item_pressed);
        } else {
            rb.setScaleY(1f);
            rb.setScaleX(1f);
            rb.setBackgroundResource(R.drawable.practice_analysis_wrong);
        }
    }

    public void setEditTextInput(EditText editText) {
        // Returning "" drops an insert made only of spaces, tabs or line breaks; returning null
        // keeps the input. A deletion has an empty source, which isEmpty reports as true, and
        // replacing it with "" leaves the deletion unchanged.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (isEmpty(source.toString())) {
                    return "";
                }
                return null;
            }
        };

        // Both filters run on each edit; the length filter caps the field at 20 characters.
        editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    /**
     * True for an empty string or one made only of spaces, tabs, CR and LF. "  a" gives false, and
     * any other whitespace counts as content.
     */
    public boolean isEmpty(String input) {
        boolean isSpace = true;

        for (int i = 0; i < input.length(); i++) {
            char temp = input.charAt(i);
            //空格、制表符、回车符、换行符 是且都是
            if (temp != ' ' && temp != '\t' && temp != '\r' && temp != '\n') {
                isSpace = false;
                break;
            }
        }

        return isSpace;
    }
}
