/*
 * Binds one book from the other-books list to a row. The row shows its name, a labelled
 * paper-range text and the cover image with a music placeholder. A state icon reflects the bean's
 * mine flag. Clicks go through the adapter's CollectiOnClickListener. The state icon reports the
 * row's adapter position for collecting. A tap on the whole row passes the parsed id, name, range
 * text, image, mine flag and ttype so the book can be opened. The listener comes from the
 * constructor and may be null, and then clicks are ignored.
 */
package com.alvolio.music.modules.eBook.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.eBook.adapter.OthersBookAdapter;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class OthersBookViewHolder extends BaseViewHolder<EBookBean> {

    RelativeLayout rl_all;
    ImageView iv_book_type;
    TextView tv_book_grade;
    TextView tv_book_paper;
    ImageView iv_book_state;
    public OthersBookAdapter.CollectiOnClickListener mListener;

    public OthersBookViewHolder(ViewGroup parent, @LayoutRes int res, OthersBookAdapter.CollectiOnClickListener mListener) {
        super(parent, res);
        rl_all = $(R.id.rl_all);
        iv_book_type = $(R.id.iv_item_others_book_type);
        tv_book_grade = $(R.id.tv_item_others_book_grade);
        tv_book_paper = $(R.id.tv_item_others_book_paper);
        iv_book_state = $(R.id.iv_item_others_book_state);
        this.mListener = mListener;
    }

    @Override
    public void setData(final EBookBean data) {
        super.setData(data);

        tv_book_grade.setText(data.name);
        tv_book_paper.setText("教材版本:" + CommonUtils.GetPaperRange(data.paper_range));
        ImageLoaderUtils.displayPlaceholderImageByGlide(getContext(), data.image, iv_book_type, R.mipmap.ebook_music);
        // A mine value of 0 shows the not-collected icon and 1 shows the collected icon. Any other
        // value leaves the image the view already holds, which on a recycled row comes from its
        // last bind.
        switch (data.mine) {
            case 0:
                iv_book_state.setImageResource(R.mipmap.book_no_collection);
                break;
            case 1:
                iv_book_state.setImageResource(R.mipmap.book_is_collection);
                break;
            default:
                break;
        }
        // The position is read with getAdapterPosition() at click time, so the listener gets the
        // row's current place even after list changes.
        iv_book_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.collectClickListener(getAdapterPosition());
            }
        });

        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same book values shown in the row are sent on, with the String id parsed to
                // an int.
                if (mListener != null)
                    mListener.gotoReadListener(StringUtils.parseInt(data.id)
                            , data.name
                            , CommonUtils.GetPaperRange(data.paper_range)
                            , data.image
                            ,data.mine
                            , data.ttype);


            }
        });


    }
}
