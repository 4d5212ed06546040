/*
 * Binds the answer options of a practice question to PracticeOptionViewHolder rows and keeps the
 * selection state those rows share. Each new holder gets this adapter, the collection value, this
 * adapter as its play click listener and the current image preview listener. Play clicks and image
 * clicks from the holders are forwarded to listeners set by the owning screen. The checked
 * positions, the previous single and multiple selections, the played position and the scaling
 * flags live here as fields with getters and setters.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.SingleAnswer;
import com.alvolio.music.modules.practice.holder.PracticeOptionViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PracticeOptionAdapter extends RecyclerArrayAdapter<ItemWrapper<SingleAnswer.Item>>
        implements PracticeOptionViewHolder.OnPlayClickListener, PracticeOptionViewHolder.OnImagePreivewListener {

    /**
     * Refers only to the most recently created holder; each OnCreateViewHolder call overwrites it.
     */
    private PracticeOptionViewHolder practiceOptionViewHolder;

    private PracticeOptionViewHolder.OnImagePreivewListener mOnImagePreivewListener;

    /**记录选中的position*/
    private Set<Integer> checkedItems = new HashSet<>();
    /**
     * 多选的情况下之前选择的记录
     */
    private List<Integer> mMultiPrevSelected;

    /**
     * The listener is handed to holders when they are created, so it has to be set before the list
     * creates its rows; holders created earlier keep the old value.
     */
    public void setOnImagePreivewListener(PracticeOptionViewHolder.OnImagePreivewListener onImagePreivewListener) {
        this.mOnImagePreivewListener = onImagePreivewListener;
    }

    /**
     * Passed into each PracticeOptionViewHolder at creation.
     */
    public int collection;

    public PracticeOptionAdapter(Context context, int collection) {
        super(context);
        this.collection = collection;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        practiceOptionViewHolder = new PracticeOptionViewHolder(parent, R.layout.item_practice_option, this, collection);
        practiceOptionViewHolder.setOnPlayClickListener(this);
        practiceOptionViewHolder.setOnImagePreivewListener(mOnImagePreivewListener);
        return practiceOptionViewHolder;
    }

    private OnRadioButtonClickListener onRadioButtonClickListener;

    public void setOnRadioButtonClick(OnRadioButtonClickListener onRadioButtonClickListener) {
        this.onRadioButtonClickListener = onRadioButtonClickListener;
    }

    @Override
    public void onPlayClick(int index, boolean isChecked) {
        // Forwards straight to the screen's listener, which must be set with setOnRadioButtonClick
        // before any play click arrives.
        onRadioButtonClickListener.OnRadioButtonClick(index, isChecked);
    }

    public void removeCheckedPosition(int position) {
        // Set has only remove(Object), so the int is boxed and the matching value is removed, not
        // the element at an index.
        checkedItems.remove(position);
    }

    public void clearCheckedItems() {
        checkedItems.clear();
    }

    /**
     * -1 means no option is marked as playing; the value is only stored and returned here.
     */
    private int mPlayCheckPosition = -1;

    private int mPrevSelected = -1;

    @Override
    public void onImageClick(int index, ImageView imageView, String url) {
        // Forwards to the listener set through setOnImagePreivewListener, which must be set before
        // an image is tapped.
        mOnImagePreivewListener.onImageClick(index, imageView, url);
    }

    public interface OnRadioButtonClickListener {
        void OnRadioButtonClick(int index, boolean isChecked);
    }

    /**
     * Returns the live set, so changes made by the caller also change the adapter's state.
     */
    public Set<Integer> getCheckedItems() {
        return checkedItems;
    }

    public void addCheckedPosition(int mCheckPosition) {
        checkedItems.add(mCheckPosition);
    }

    /**
     * The set ignores duplicates, so adding an index that is already checked leaves it unchanged.
     */
    public void addCheckedPositions(List<Integer> indexs) {
        checkedItems.addAll(indexs);
    }

    public int getmPlayCheckPosition() {
        return mPlayCheckPosition;
    }

    public void setmPrevSelected(int mPrevSelected) {
        this.mPrevSelected = mPrevSelected;
    }

    public List<Integer> getMultiPrevSelected() {
        return mMultiPrevSelected;
    }

    public void setMultiPrevSelected(List<Integer> multiPrevSelected) {
        this.mMultiPrevSelected = multiPrevSelected;
    }

    public int getmPrevSelected() {
        return mPrevSelected;
    }

    public void setmPlayCheckPosition(int mPlayCheckPosition) {
        this.mPlayCheckPosition = mPlayCheckPosition;
    }

    /**
     * 是否可以缩放图片
     */
    public boolean canScale = false;

    /**
     * 缩放图片位置
     */
    public int scalePosition = -1;
}
