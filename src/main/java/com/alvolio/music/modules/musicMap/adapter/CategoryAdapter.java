/*
 * Shows shop results in a recycler list: the base adapter holds the ResultsBean items, and
 * OnCreateViewHolder creates a CategoryHodler on item_category_shop for each row.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.holder.CategoryHodler;

/**
 * 分类店铺列表
 */
public class CategoryAdapter extends RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> {
    /**
     * Kept so it can be handed to each holder when the holder is created.
     */
    private Context context;

    public CategoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHodler(parent, R.layout.item_category_shop, context);
    }
}
