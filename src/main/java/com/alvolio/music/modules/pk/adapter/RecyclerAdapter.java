/*
 * RecyclerView adapter for the candidate characters of a word-answer round. Each bound item hides
 * itself when tapped and hands its bean to OnSelectWordListener, as long as fewer than optionSize
 * answers are chosen. The selectOptions map is shared with the caller, and the adapter only reads
 * it: it drives the visibility of each item and the limit on taps. The adapter also stores each
 * bean's first TextView in the bean itself.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.interfaces.OnSelectWordListener;
import com.alvolio.music.modules.pk.bean.AnswerOptionBean;

import java.util.List;
import java.util.Map;

/**
 * 候选字 (RecyclerView form of AnswerOptionAdapter): a tapped character hides and goes to the
 * listener, until optionSize characters are chosen.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.OptionViewHolder> {

    private Context context;
    private List<AnswerOptionBean> optionBeanList;
    /**
     * Shared map of chosen answers; its size is compared with optionSize, and its values decide
     * which candidates are bound as hidden.
     */
    private Map<Integer, AnswerOptionBean> selectOptions;
    private int optionSize;
    private OnSelectWordListener onSelectWordListener;

    public RecyclerAdapter(Context context, List<AnswerOptionBean> optionBeanList, Map<Integer, AnswerOptionBean> selectOptions, int optionSize) {
        this.context = context;
        this.optionBeanList = optionBeanList;
        this.selectOptions = selectOptions;
        this.optionSize = optionSize;
    }

    public void setOnSelectWordListener(OnSelectWordListener onSelectWordListener) {
        this.onSelectWordListener = onSelectWordListener;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gridview_item_answer_option, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        final AnswerOptionBean answerOptionBean = optionBeanList.get(position);
        final TextView option_text = holder.option_text;
        // Only the first view bound to a bean is stored, so a recycled holder later bound to the
        // same bean does not replace it.
        if (answerOptionBean.getOptionView() == null) {
            answerOptionBean.setOptionView(option_text);
        }
        option_text.setText(answerOptionBean.getAnswerOption());
        // Visibility is set on every bind because holders are reused; a chosen candidate scrolled
        // back into view stays hidden, and an unchosen one reappears.
        option_text.setVisibility(selectOptions.containsValue(answerOptionBean) ? View.INVISIBLE : View.VISIBLE);
        option_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit reads the shared map's current size; this adapter never adds to it, so
                // the listener must record the choice before the next tap for the limit to hold.
                if (selectOptions.size() < optionSize) {
                    option_text.setVisibility(View.INVISIBLE);
                    if (onSelectWordListener != null) {
                        onSelectWordListener.selectWordListener(answerOptionBean);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return optionBeanList == null ? 0 : optionBeanList.size();
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView option_text;

        OptionViewHolder(View itemView) {
            super(itemView);
            option_text = (TextView) itemView.findViewById(R.id.option_text);
        }
    }
}
