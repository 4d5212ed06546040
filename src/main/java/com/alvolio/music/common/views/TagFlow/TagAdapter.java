/*
 * Supplies tag data to TagFlowLayout and builds one view per item through getView.
 * notifyDataChanged calls the single registered listener, which TagFlowLayout sets to itself in
 * setAdapter so that all tags get rebuilt.
 */
package com.alvolio.music.common.views.TagFlow;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据源：每条数据由 getView 生成一个标签视图；数据改了调 notifyDataChanged 重建标签。
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The given list itself is kept, so changes made to it show up on the next rebuild.
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into a new list, so later changes to the array are not seen.
        mTagDatas = new ArrayList<T>();
        for (T data : datas) {
            mTagDatas.add(data);
        }
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as empty.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        // Before any layout has registered, there is no listener and this does nothing.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout1 parent, int position, T t);
}
