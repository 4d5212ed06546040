/*
 * Shows answer options in a grid and lets the player pick them, up to a limit. Each row binds one
 * AnswerOptionBean's text and hides it if the shared selectOptions map already holds that bean. A
 * click hides the option and passes the bean to onSelectWordListener, but only while the map has
 * fewer than optionSize entries. The adapter only reads selectOptions, so the limit and the hidden
 * state depend on entries its owner adds.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.interfaces.OnSelectWordListener;
import com.alvolio.music.modules.pk.bean.AnswerOptionBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;
import java.util.Map;

/**
 * 答题选项
 */
public class AnswerOptionAdapter extends BaseAdapter{
    Context context;
    private List<AnswerOptionBean> optionBeanList;
    /**
     * Shared with the caller, not copied. Its size is compared with optionSize on each click, and
     * its values are searched when a row is bound.
     */
    Map<Integer, AnswerOptionBean> selectOptions;
    LayoutInflater inflater;
    public OnSelectWordListener onSelectWordListener;
    int optionSize;
    public AnswerOptionAdapter(Context context,List<AnswerOptionBean> optionBeanList,Map<Integer, AnswerOptionBean> selectOptions,int optionSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.optionBeanList = optionBeanList;
        this.selectOptions = selectOptions;
        this.optionSize = optionSize;
    }

    public void setOptionBeanList(List<AnswerOptionBean> optionBeanList) {
        this.optionBeanList = optionBeanList;
        notifyDataSetChanged();
    }

    public void setOnSelectWordListener(OnSelectWordListener onSelectWordListener) {
        this.onSelectWordListener = onSelectWordListener;
    }

    @Override
    public int getCount() {
        return optionBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = inflater.inflate(R.layout.gridview_item_answer_option,parent,false);
        }
        final AnswerOptionBean answerOptionBean = optionBeanList.get(position);
        final TextView option_text = ViewHodler.get(convertView, R.id.option_text);
        // The bean keeps the first TextView it was bound to; later binds, including recycled rows,
        // do not overwrite it.
        if(answerOptionBean.getOptionView()==null){
            answerOptionBean.setOptionView(option_text);
        }

        option_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the map holds optionSize entries, further clicks do nothing.
                // onSelectWordListener must be set before the first click, since it is called
                // without a null check.
                if(selectOptions.size()<optionSize) {
                    option_text.setVisibility(View.INVISIBLE);
                    onSelectWordListener.selectWordListener(answerOptionBean);
                }
            }
        });

        option_text.setText(answerOptionBean.getAnswerOption());
        // Recomputed on every bind so a recycled view never keeps another option's visibility;
        // containsValue compares beans with equals.
        option_text.setVisibility(selectOptions.containsValue(answerOptionBean) ? View.INVISIBLE : View.VISIBLE);

        final ViewTreeObserver vto = option_text.getViewTreeObserver();
        // Runs after the next layout pass and then unregisters itself, making the cell a square of
        // its measured width: a cell 90 px wide becomes 90 x 90.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                option_text.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(option_text.getWidth(),option_text.getWidth());
                option_text.setLayoutParams(layoutParams);
            }
        });

        return convertView;

    }
}
