/*
 * Shows one search-history entry as a single text row. The constructor finds text_his once, and
 * setData writes the entry's search_content into it each time the adapter binds a row.
 */
package com.alvolio.music.modules.musicMap.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.SearchShopHisBean;

public class SearchHisHodler extends BaseViewHolder<SearchShopHisBean> {


    TextView text_his;

    public SearchHisHodler(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        text_his=$(R.id.text_his);
    }

    @Override
    public void setData(SearchShopHisBean data) {
        super.setData(data);

        text_his.setText(data.getSearch_content());
    }
}
