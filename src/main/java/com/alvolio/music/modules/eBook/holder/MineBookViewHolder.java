/*
 * Binds one of the user's own books to a list row. The row shows the book name, a labelled
 * paper-range text, the unit name last read if one exists, and the cover image with a music
 * placeholder. Clicks are passed back through the adapter's DelClickListener. The delete icon
 * reports the row's adapter position. A tap on the whole row passes the parsed id, name, range
 * text, image, mine flag and ttype so the book can be opened. The listener is set once at
 * construction and may be null, and then clicks do nothing.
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
import com.alvolio.music.modules.eBook.adapter.MineBookAdapter;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class MineBookViewHolder extends BaseViewHolder<EBookBean> {

    RelativeLayout rl_all;
    ImageView iv_book_type;
    TextView tv_book_grade;
    TextView tv_book_paper;
    TextView tv_book_record;
    ImageView iv_book_del;
    public MineBookAdapter.DelClickListener mListener;

    /**
     * Child views are looked up once here by id, so each later bind only fills them.
     */
    public MineBookViewHolder(ViewGroup parent, @LayoutRes int res, MineBookAdapter.DelClickListener listener) {
        super(parent, res);
        rl_all = $(R.id.rl_all);
        iv_book_type = $(R.id.iv_item_mine_book_type);
        tv_book_grade = $(R.id.tv_item_mine_book_grade);
        tv_book_paper = $(R.id.tv_item_mine_book_paper);
        tv_book_record = $(R.id.tv_item_mine_book_record);
        iv_book_del = $(R.id.iv_item_mine_book_del);
        mListener = listener;
    }

    @Override
    public void setData(final EBookBean data) {
        super.setData(data);
        tv_book_grade.setText(data.name);
        tv_book_paper.setText("教材版本:" + CommonUtils.GetPaperRange(data.paper_range));
        // The last-read unit is looked up for this book id on every bind.
        String record = CommonUtils.getCurEBookReadUnitName(getContext(), data.id);
        // An empty record hides the history line with GONE, so a recycled row never keeps another
        // book's history text.
        if (!StringUtils.isEmpty(record)) {
            tv_book_record.setVisibility(View.VISIBLE);
            tv_book_record.setText("历史记录:" + record);
        } else {
            tv_book_record.setVisibility(View.GONE);
        }

        ImageLoaderUtils.displayPlaceholderImageByGlide(getContext(), data.image, iv_book_type, R.mipmap.ebook_music);
        // Listeners are replaced on every bind. The delete callback reads getAdapterPosition() at
        // click time rather than capturing a position, so it reflects where the row is when
        // tapped.
        iv_book_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.delClickListener(getAdapterPosition());
            }
        });

        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The String id is parsed to an int, and the range is passed through GetPaperRange
                // in the same way as the displayed text.
                if (mListener != null)
                    mListener.gotoReadListener(StringUtils.parseInt(data.id)
                            , data.name
                            , CommonUtils.GetPaperRange(data.paper_range)
                            , data.image
                            , data.mine, data.ttype);
            }
        });
    }
}
