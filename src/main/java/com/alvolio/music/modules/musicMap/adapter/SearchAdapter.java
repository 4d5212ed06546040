/*
 * Shows shop search results in a recycler list over the same ResultsBean items as the category
 * list, building a SearchHodler on item_search_shop for each row.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.holder.SearchHodler;

/**
 * 店铺搜索结果，每个店铺带它的课程
 */
public class SearchAdapter extends RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> {
    /**
     * Passed to every SearchHodler, whose constructor takes it as the first argument, unlike
     * CategoryHodler's.
     */
    private Context context;

    public SearchAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHodler(context, parent, R.layout.item_search_shop);
    }
}
