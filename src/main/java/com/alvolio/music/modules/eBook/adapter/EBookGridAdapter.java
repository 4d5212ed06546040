/*
 * Supplies item_ebook views to an AdapterView for a list of EBookBean. Each view has a cover sized
 * from a caller width and a title fixed at 32dp high. The title is the book name, prefixed by a
 * differently colored paper-range label unless the range maps to the unrestricted label. Each view
 * carries a touch listener that presses it down and, on release, reports its bean to the listener
 * set through setListener. setBookList swaps the list and refreshes, and count and item lookups
 * treat a null list as empty.
 */
package com.alvolio.music.modules.eBook.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/***
 * 电子书GridView
 */
public class EBookGridAdapter extends BaseAdapter {
    private List<EBookBean> bookList;
    private Context mContext;
    private int IvWidth;
    private LayoutInflater layoutInflater;
    private onBookClickListener mListener;

    public EBookGridAdapter(Context mContext, List<EBookBean> list, int width) {
        IvWidth = width;
        this.bookList = list;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setBookList(List<EBookBean> bookList) {
        this.bookList = bookList;
        notifyDataSetChanged();
    }

    public List<EBookBean> getBookList() {
        return bookList;
    }

    @Override
    public int getCount() {
        return bookList == null ? 0 : bookList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; otherwise list.get decides what happens for an
        // out-of-range position.
        return bookList == null ? null : bookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a new view instead of reusing convertView, so each view's touch
        // listener belongs to this position's bean alone.
        final EBookBean bean = bookList.get(position);
        View view = layoutInflater.inflate(R.layout.item_ebook, null);
        final LinearLayout ll_book = ViewHodler.get(view, R.id.ll_book);
        final ImageView eBookType = ViewHodler.get(view, R.id.iv_item_mine_ebook_type);
        TextView bookName = ViewHodler.get(view, R.id.tv_item_mine_ebook_grade);
        eBookType.getLayoutParams().width = IvWidth;
        // Height follows width in the ratio 375 to 272 with integer division, for example width
        // 136 gives 51000/272 = 187.
        eBookType.getLayoutParams().height = IvWidth * 375 / 272;
        // dp2px turns 32dp into pixels for the device density, so the title box keeps the same dp
        // height on every screen.
        bookName.getLayoutParams().height = DisplayUtil.dp2px(mContext, 32);

        // GetPaperRange maps the bean's paper_range to a label. Only the 不限 label leaves the plain
        // name.
        String range = CommonUtils.GetPaperRange(bean.paper_range);
        if ("不限".equals(range)) {
            bookName.setText(bean.name);
        } else {
            // Two spaces separate the label from the name. For a two-character label, the span
            // covers indices 0 to 2, so only the label is recolored, and the exclusive flags stop
            // text inserted at its edges from taking the color.
            String rangeName = range + "  " + bean.name;
            SpannableString spannableString = new SpannableString(rangeName);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_overlay)), 0, range.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bookName.setText(spannableString);
        }
        ImageLoaderUtils.displayPlaceholderImageByGlide(mContext, bean.image, eBookType, R.mipmap.ebook_music);
        // Consumes every touch event. DOWN scales the item to 0.95 and dims the cover to 0.7, and
        // CANCEL undoes both without reporting.
        ll_book.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ll_book.setScaleX((float) 0.95);
                        ll_book.setScaleY((float) 0.95);
                        eBookType.setAlpha((float) 0.7);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ll_book.setScaleX(1);
                        ll_book.setScaleY(1);
                        eBookType.setAlpha(1);
                        break;

                    // Restores scale and alpha before calling the listener, and it reports even if
                    // the finger has moved off the item.
                    case MotionEvent.ACTION_UP:
                        ll_book.setScaleX(1);
                        ll_book.setScaleY(1);
                        eBookType.setAlpha(1);
                        if (mListener != null) {
                            mListener.BookClickListener(bean);
                        }
                        break;
                }
                return true;
            }
        });
        return view;
    }

    public void setListener(onBookClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the bean of the released grid item.
     */
    public interface onBookClickListener {
        void BookClickListener(EBookBean bean);
    }

}
