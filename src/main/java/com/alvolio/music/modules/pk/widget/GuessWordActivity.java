/*
 * Runs one picture-to-word level: initData reads the level number, unlock value and GuessWordBean
 * from the intent bundle and turns its characters into option beans, and initView builds one slot
 * per answer character above a seven-column grid of options. A picked character fills the first
 * empty slot (selectWordListener); answerList, selectAnswerOptions and selectOptions share slot
 * indices and must change together, as clearSlot does. Once all slots are filled judgeAnswer
 * compares the joined slots with the answer, and on a match the whole seconds since initView go on
 * to the end screen.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.interfaces.OnSelectWordListener;
import com.alvolio.music.modules.pk.adapter.RecyclerAdapter;
import com.alvolio.music.modules.pk.bean.AnswerOptionBean;
import com.alvolio.music.modules.pk.bean.GuessWordBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 看图填字: spell the word the picture shows from the characters offered. A right word opens
 * GuessWordEndActivity (which uploads the result); a wrong one clears the slots.
 */
public class GuessWordActivity extends StudentBaseActivity implements OnSelectWordListener {
    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.text_guan)
    TextView text_guan;
    @Bind(R.id.guess_image)
    ImageView guess_image;
    @Bind(R.id.select_answer_LL)
    LinearLayout select_answer_LL;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Level number, shown in the title and handed on to the end screen along with max_unlock.
     */
    private int sort;
    private int max_unlock;
    private GuessWordBean guessWordBean;
    private String answer;
    /**
     * Slot count: the answer's String length, so a two-character answer gives two slots.
     */
    private int optionSize;
    /**
     * Set at the end of initView; judgeAnswer measures the solve time from it.
     */
    private long startTime;

    /**
     * Option beans in the order the adapter shows them; each bean's index is its position here.
     */
    private List<AnswerOptionBean> answerOptionBeens = new ArrayList<>();
    /**
     * Slot index to the option bean filling it, so its size is the count of filled slots. The
     * adapter holds this same map object.
     */
    private Map<Integer, AnswerOptionBean> selectOptions = new HashMap<>();
    /**
     * Slot TextViews, parallel to answerList: entry i of both is slot i.
     */
    private List<TextView> selectAnswerOptions = new ArrayList<>();
    private List<String> answerList = new ArrayList<>();
    private RecyclerAdapter recyclerAdapter;

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        sort = bundle.getInt("sort");
        max_unlock = bundle.getInt("max_unlock");
        guessWordBean = (GuessWordBean) bundle.getSerializable("data");
        // A missing answer counts as empty, giving zero slots.
        answer = guessWordBean.answer == null ? "" : guessWordBean.answer;
        optionSize = answer.length();
        // With no random_char the grid is empty and no slot can be filled.
        List<String> words = guessWordBean.random_char == null ? new ArrayList<String>() : guessWordBean.random_char;
        int index = 0;
        for (String word : CommonUtils.randomList(words)) {
            AnswerOptionBean answerOptionBean = new AnswerOptionBean();
            answerOptionBean.setAnswerOption(word);
            answerOptionBean.setIndex(index);
            index++;
            answerOptionBeens.add(answerOptionBean);
        }
        // The adapter gets the very list and map this activity edits.
        recyclerAdapter = new RecyclerAdapter(this, answerOptionBeens, selectOptions, optionSize);
        recyclerAdapter.setOnSelectWordListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        text_guan.setText("第" + sort + "关");
        ImageLoaderUtils.display(this, guess_image, CommonUtils.getImageUrl(guessWordBean.content));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView.setAdapter(recyclerAdapter);
        initOptionView();
        startTime = System.currentTimeMillis();
    }

    /**
     * One empty slot per character of the answer; tapping a filled slot gives its character back.
     */
    private void initOptionView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        int margin = DisplayUtil.dp2px(this, 10);
        int width = DisplayUtil.dp2px(this, 50);
        for (int i = 0; i < optionSize; i++) {
            RelativeLayout optionRL = (RelativeLayout) inflater.inflate(R.layout.answer_option, null);
            optionRL.setBackgroundResource(R.mipmap.fill_word);
            // Each slot is a square 50dp cell; slots after the first get a 10dp left gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            if (i > 0) {
                layoutParams.leftMargin = margin;
            }
            optionRL.setLayoutParams(layoutParams);
            final TextView option_text = (TextView) optionRL.findViewById(R.id.select_option);
            option_text.setText("");
            selectAnswerOptions.add(option_text);
            answerList.add("");
            // Copied into a final so the click listener knows its own slot.
            final int finalI = i;
            option_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on an empty slot do nothing.
                    if (!StringUtils.isEmpty(answerList.get(finalI))) {
                        clearSlot(finalI);
                    }
                }
            });
            select_answer_LL.addView(optionRL);
        }
    }

    private void clearSlot(int i) {
        selectAnswerOptions.get(i).setText("");
        answerList.set(i, "");
        // The int is boxed, so this removes the slot's map entry; the bean it held, if it has a
        // view, has that view shown again.
        AnswerOptionBean bean = selectOptions.remove(i);
        if (bean != null && bean.getOptionView() != null) {
            bean.getOptionView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void selectWordListener(AnswerOptionBean answerOptionBean) {
        // The character goes into the first empty slot, so a cleared gap is refilled first.
        for (int i = 0; i < answerList.size(); i++) {
            if (StringUtils.isEmpty(answerList.get(i))) {
                answerList.set(i, answerOptionBean.getAnswerOption());
                selectOptions.put(i, answerOptionBean);
                selectAnswerOptions.get(i).setText(answerOptionBean.getAnswerOption());
                break;
            }
        }
        // Judging waits until every slot is filled. With an empty answer there are no slots, so
        // size 0 already equals optionSize and the first pick is judged at once.
        if (selectOptions.size() == optionSize) {
            judgeAnswer();
        }
    }

    private void judgeAnswer() {
        // Slots are joined in slot order: slots 春 and 风 give 春风, which must equal answer exactly.
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : answerList) {
            stringBuilder.append(s);
        }
        if (answer.equals(stringBuilder.toString())) {
            // Whole seconds, truncated: 12,900 ms since startTime gives 12.
            int used_time = (int) ((System.currentTimeMillis() - startTime) / 1000);
            Bundle bundle = new Bundle();
            bundle.putInt("sort", sort);
            bundle.putInt("max_unlock", max_unlock);
            bundle.putString("used_time", String.valueOf(used_time));
            toActivity(GuessWordEndActivity.class, bundle);
            // Finishing keeps this solved level off the back stack.
            finish();
        } else {
            showToast("答案错误，再想想");
            // A wrong word empties every slot, map entries included.
            for (int i = 0; i < answerList.size(); i++) {
                clearSlot(i);
            }
        }
    }

    @Override
    protected void initEvent() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guess_word);
    }

    @Override
    public void initPresenter() {

    }
}
