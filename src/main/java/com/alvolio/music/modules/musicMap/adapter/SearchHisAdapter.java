/*
 * Lists saved shop searches, creating a SearchHisHodler on item_search_his for each
 * SearchShopHisBean row.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.SearchShopHisBean;
import com.alvolio.music.modules.musicMap.holder.SearchHisHodler;

/**
 * 店铺搜索历史
 */
public class SearchHisAdapter extends RecyclerArrayAdapter<SearchShopHisBean> {

    /**
     * Keeps no context of its own, because SearchHisHodler is built from the parent and the layout
     * alone.
     */
    public SearchHisAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHisHodler(parent, R.layout.item_search_his);
    }
}
