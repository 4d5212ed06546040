/*
 * Binds a list of EBookBean entries to RecyclerView rows from the item_ebook layout. Each row gets
 * a cover sized from a caller-given width and shows either a fixed image for the add-book entry or
 * a cover loaded with Glide. setBookList replaces the list and refreshes, and getItemCount reports
 * zero until a list is set. Each row's container shrinks and dims while pressed, and on release it
 * passes that row's bean to whatever listener setListener holds at that moment.
 */
package com.alvolio.music.modules.eBook.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/***
 * 我的电子书书架
 */
public class EBookAdapter extends RecyclerView.Adapter<EBookAdapter.ViewHolder> {
    private List<EBookBean> bookList;
    private Context mContext;
    /**
     * Cover width in pixels from the caller. It is also the title width and the base for the cover
     * height.
     */
    private int IvWidth;
    private OnMineBookClickListener mListener;

    public EBookAdapter(Context mContext, int width) {
        this.mContext = mContext;
        IvWidth = width;
    }

    /**
     * Only the reference is stored. Later edits to the same list appear only after another notify.
     */
    public void setBookList(List<EBookBean> bookList) {
        this.bookList = bookList;
        notifyDataSetChanged();
    }

    public List<EBookBean> getBookList() {
        return bookList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_ebook, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (bookList != null && bookList.size() > 0) {
            // A non-recyclable holder stays with its row, so the touch listener that captured this
            // row's bean is not moved to another position.
            holder.setIsRecyclable(false);
            final EBookBean bean = bookList.get(position);
            holder.typeView.getLayoutParams().width = IvWidth;
            // Integer division keeps the 375:272 proportion: width 272 gives 375, and width 200
            // gives 75000/272 = 275.
            holder.typeView.getLayoutParams().height = IvWidth * 375 / 272;
            // Only an entry whose name equals this exact label gets the local image and centered
            // overlay-colored text. The isEmpty check comes first so equals is never called on a
            // null name.
            if (!StringUtils.isEmpty(bean.name) && bean.name.equals("添加书籍")) {
                holder.typeView.setImageResource(R.mipmap.ebook_no_book);
                holder.bookGrade.setGravity(Gravity.CENTER);
                holder.bookGrade.setTextColor(ContextCompat.getColor(mContext, R.color.black_overlay));
            } else {
                // Both branches set gravity and color, so a holder rebound to the other kind of
                // entry does not keep the previous style.
                ImageLoaderUtils.displayPlaceholderImageByGlide(mContext, bean.image, holder.typeView, R.mipmap.ebook_music);
                holder.bookGrade.setGravity(Gravity.LEFT);
                holder.bookGrade.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
            holder.bookGrade.getLayoutParams().width = IvWidth;
            holder.bookGrade.setText(bean.name);
            // A new listener replaces the old one on every bind, so it always captures the bean
            // just bound.
            holder.ll_book.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every event, so the view's own click handling never
                    // runs. MOVE is ignored, and the pressed look lasts until UP or CANCEL.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            holder.ll_book.setScaleX((float) 0.95);
                            holder.ll_book.setScaleY((float) 0.95);
                            holder.typeView.setAlpha((float) 0.7);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            holder.ll_book.setScaleX(1);
                            holder.ll_book.setScaleY(1);
                            holder.typeView.setAlpha(1);
                            break;
                        // UP restores the look and then reports the bean. No bounds check is made,
                        // so lifting a finger that has moved off the row still reports it.
                        case MotionEvent.ACTION_UP:
                            holder.ll_book.setScaleX(1);
                            holder.ll_book.setScaleY(1);
                            holder.typeView.setAlpha(1);
                            if (mListener != null) {
                                mListener.onMineBookListener(bean);
                            }
                            break;
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return bookList == null ? 0 : bookList.size();
    }

    /**
     * Looks up the cover image, the name text and the pressable container once, when the holder is
     * created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView typeView;
        TextView bookGrade;
        LinearLayout ll_book;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_book = (LinearLayout) itemView.findViewById(R.id.ll_book);
            typeView = (ImageView) itemView.findViewById(R.id.iv_item_mine_ebook_type);
            bookGrade = (TextView) itemView.findViewById(R.id.tv_item_mine_ebook_grade);
        }
    }

    public void setListener(OnMineBookClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the released row's bean, and the add-book entry is included.
     */
    public interface OnMineBookClickListener {
        void onMineBookListener(EBookBean bean);
    }

}
