/*
 * Turns a TagAdapter into children of the flow layout. setAdapter registers this layout as the
 * adapter's change listener and builds the tags. Every later notifyDataChanged removes all
 * children and asks the adapter for fresh views. A tag click reports its index to
 * OnSelectListener; the layout keeps no selection state of its own.
 */
package com.alvolio.music.common.views.TagFlow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：标签由 TagAdapter 生成，按行排列、放不下换行；点某个标签回调 OnSelectListener.onSelected(位置)。
 * 选中的样式由调用方在数据里记录、notifyDataChanged 后由 getView 画出。
 */
public class TagFlowLayout extends FlowLayout1 implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelected(int position);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registering here is what makes the adapter's notifyDataChanged rebuild this layout.
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Each change rebuilds every tag, so views that getView returned earlier are dropped.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // Each listener keeps the index from this rebuild.
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSelectListener != null) {
                        // The listener is read at click time, so it can be set before or after the
                        // adapter.
                        mOnSelectListener.onSelected(position);
                    }
                }
            });
            // addView converts the tag's params to MarginLayoutParams through FlowLayout1's
            // overrides.
            addView(tagView);
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
