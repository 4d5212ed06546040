// Stand-in for com.lanlelix (EasyRecyclerView library) RecyclerArrayAdapter: a list adapter with headers, footers and a load-more footer.
package com.lanlelix.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_HEADER_BASE = -100000;
    private static final int TYPE_FOOTER_BASE = -200000;
    private static final int TYPE_MORE = -300000;

    private static final int MORE_NONE = 0;
    private static final int MORE_IDLE = 1;
    private static final int MORE_LOADING = 2;
    private static final int MORE_NOMORE = 3;
    private static final int MORE_ERROR = 4;

    protected List<T> mObjects;
    protected Context mContext;
    protected ArrayList<ItemView> headers = new ArrayList<>();
    protected ArrayList<ItemView> footers = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    protected OnItemLongClickListener mItemLongClickListener;
    private final Object mLock = new Object();
    private boolean mNotifyOnChange = true;

    private OnLoadMoreListener mLoadMoreListener;
    private View mMoreView;
    private View mNoMoreView;
    private View mErrorView;
    private int mMoreState = MORE_NONE;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, T[] objects) {
        this(context, new ArrayList<T>(Arrays.asList(objects)));
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    public Context getContext() {
        return mContext;
    }

    // ---------- load more ----------

    private View inflate(@LayoutRes int res) {
        return LayoutInflater.from(mContext).inflate(res, new FrameLayout(mContext), false);
    }

    public View setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        mMoreView = inflate(res);
        mLoadMoreListener = listener;
        mMoreState = MORE_IDLE;
        notifyDataSetChanged();
        return mMoreView;
    }

    public View setMore(View view, OnLoadMoreListener listener) {
        mMoreView = view;
        mLoadMoreListener = listener;
        mMoreState = MORE_IDLE;
        notifyDataSetChanged();
        return mMoreView;
    }

    public View setNoMore(@LayoutRes int res) {
        mNoMoreView = inflate(res);
        return mNoMoreView;
    }

    public View setNoMore(View view) {
        mNoMoreView = view;
        return view;
    }

    public View setError(@LayoutRes int res) {
        mErrorView = inflate(res);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeMore();
            }
        });
        return mErrorView;
    }

    public View setError(View view) {
        mErrorView = view;
        return view;
    }

    /** No more pages: the footer shows the no-more view and loading stops. */
    public void stopMore() {
        if (mMoreState == MORE_NONE) return;
        mMoreState = MORE_NOMORE;
        notifyMoreFooter();
    }

    /** Loading a page failed: the footer shows the error view until resumeMore. */
    public void pauseMore() {
        if (mMoreState == MORE_NONE) return;
        mMoreState = MORE_ERROR;
        notifyMoreFooter();
    }

    /** Back to loading pages; asks the listener for the next one. */
    public void resumeMore() {
        if (mMoreState == MORE_NONE) return;
        mMoreState = MORE_IDLE;
        notifyMoreFooter();
    }

    private boolean hasMoreFooter() {
        return mMoreState != MORE_NONE && getCount() > 0;
    }

    private void notifyMoreFooter() {
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    private void onDataAdded(int added) {
        if (mMoreState == MORE_LOADING || mMoreState == MORE_ERROR) {
            mMoreState = added > 0 ? MORE_IDLE : MORE_NOMORE;
        }
    }

    private void bindMoreFooter(FrameLayout container) {
        container.removeAllViews();
        View shown = null;
        switch (mMoreState) {
            case MORE_IDLE:
            case MORE_LOADING:
                shown = mMoreView;
                break;
            case MORE_NOMORE:
                shown = mNoMoreView;
                break;
            case MORE_ERROR:
                shown = mErrorView;
                break;
        }
        if (shown != null) {
            if (shown.getParent() instanceof ViewGroup) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            container.addView(shown);
        }
        if (mMoreState == MORE_IDLE && mLoadMoreListener != null) {
            mMoreState = MORE_LOADING;
            final OnLoadMoreListener listener = mLoadMoreListener;
            container.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMore();
                }
            });
        }
    }

    // ---------- headers and footers ----------

    public void addHeader(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        footers.add(view);
        notifyItemInserted(headers.size() + getCount() + footers.size() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void removeAllFooter() {
        int count = footers.size();
        footers.clear();
        notifyItemRangeRemoved(headers.size() + getCount(), count);
    }

    public ItemView getHeader(int index) {
        return headers.get(index);
    }

    public ItemView getFooter(int index) {
        return footers.get(index);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public void removeHeader(ItemView view) {
        int position = headers.indexOf(view);
        if (position < 0) return;
        headers.remove(position);
        notifyItemRemoved(position);
    }

    public void removeFooter(ItemView view) {
        int position = footers.indexOf(view);
        if (position < 0) return;
        footers.remove(position);
        notifyItemRemoved(headers.size() + getCount() + position);
    }

    // ---------- data ----------

    public void add(T object) {
        synchronized (mLock) {
            mObjects.add(object);
        }
        onDataAdded(1);
        if (mNotifyOnChange) notifyItemInserted(headers.size() + getCount() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        int size = collection == null ? 0 : collection.size();
        if (size > 0) {
            synchronized (mLock) {
                mObjects.addAll(collection);
            }
        }
        onDataAdded(size);
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void add(int index, T object) {
        insert(object, index);
    }

    public void addAll(int index, Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) return;
        synchronized (mLock) {
            mObjects.addAll(index, collection);
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    @SafeVarargs
    public final void addAll(T... items) {
        addAll(items == null ? null : Arrays.asList(items));
    }

    public void insert(T object, int index) {
        synchronized (mLock) {
            mObjects.add(index, object);
        }
        if (mNotifyOnChange) notifyItemInserted(headers.size() + index);
    }

    public void insertAll(T[] objects, int index) {
        insertAll(Arrays.asList(objects), index);
    }

    public void insertAll(Collection<? extends T> objects, int index) {
        synchronized (mLock) {
            mObjects.addAll(index, objects);
        }
        if (mNotifyOnChange) notifyItemRangeInserted(headers.size() + index, objects.size());
    }

    public void update(T object, int pos) {
        synchronized (mLock) {
            mObjects.set(pos, object);
        }
        if (mNotifyOnChange) notifyItemChanged(headers.size() + pos);
    }

    public void remove(T object) {
        int position = mObjects.indexOf(object);
        if (position < 0) return;
        remove(position);
    }

    public void remove(int position) {
        synchronized (mLock) {
            mObjects.remove(position);
        }
        if (mNotifyOnChange) {
            notifyItemRemoved(headers.size() + position);
            notifyItemRangeChanged(headers.size() + position, getItemCount() - headers.size() - position);
        }
    }

    /** Removes the item and redraws the whole list at once, without the remove animation. */
    public void removeWithNoAnimation(int position) {
        synchronized (mLock) {
            mObjects.remove(position);
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mLock) {
            mObjects.clear();
        }
        if (mMoreState != MORE_NONE) mMoreState = MORE_IDLE;
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void sort(Comparator<? super T> comparator) {
        synchronized (mLock) {
            Collections.sort(mObjects, comparator);
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /** Number of data items, without headers and footers. */
    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** Index of the item in the data (without headers), -1 when absent. */
    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    // ---------- RecyclerView.Adapter ----------

    @Override
    public final int getItemCount() {
        return headers.size() + getCount() + footers.size() + (hasMoreFooter() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER_BASE - position;
        int i = position - headers.size();
        if (i < getCount()) return getViewType(i);
        i -= getCount();
        if (i < footers.size()) return TYPE_FOOTER_BASE - i;
        return TYPE_MORE;
    }

    /** View type of data item at position (without headers); 0 unless a subclass says otherwise. */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isHeaderType(int viewType) {
        return viewType <= TYPE_HEADER_BASE && viewType > TYPE_FOOTER_BASE;
    }

    private boolean isFooterType(int viewType) {
        return viewType <= TYPE_FOOTER_BASE && viewType > TYPE_MORE;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(fullSpanParams(parent));
            return new BaseViewHolder(container);
        }
        if (isHeaderType(viewType) || isFooterType(viewType)) {
            ItemView item = isHeaderType(viewType) ? headers.get(TYPE_HEADER_BASE - viewType)
                    : footers.get(TYPE_FOOTER_BASE - viewType);
            View view = item.onCreateView(parent);
            if (view.getLayoutParams() == null) view.setLayoutParams(fullSpanParams(parent));
            return new BaseViewHolder(view);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    private static ViewGroup.LayoutParams fullSpanParams(ViewGroup parent) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return params;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_MORE) {
            bindMoreFooter((FrameLayout) holder.itemView);
            return;
        }
        if (isHeaderType(viewType)) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        if (isFooterType(viewType)) {
            footers.get(position - headers.size() - getCount()).onBindView(holder.itemView);
            return;
        }
        attachClickListeners(holder);
        OnBindViewHolder(holder, position - headers.size());
    }

    private void attachClickListeners(final BaseViewHolder holder) {
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    if (pos >= 0 && pos < getCount() && mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    return pos >= 0 && pos < getCount() && mItemLongClickListener != null
                            && mItemLongClickListener.onItemLongClick(v, pos);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    /** Binds with the item before this one too (null for the first row). */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolderWithPreData(BaseViewHolder holder, int position) {
        holder.setData(getItem(position), position > 0 ? getItem(position - 1) : null);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof android.support.v7.widget.GridLayoutManager) {
            final android.support.v7.widget.GridLayoutManager grid = (android.support.v7.widget.GridLayoutManager) manager;
            final android.support.v7.widget.GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new android.support.v7.widget.GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_MORE || isHeaderType(type) || isFooterType(type)) {
                        return grid.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
        notifyDataSetChanged();
    }
}
