/*
 * Binds a list of score detail entries, nested inside the student archive score response, to a
 * RecyclerView, creating one AcademicDetailViewHolder per row from the item_academic_detail
 * layout.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.holders.AcademicDetailViewHolder;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;

public class AcademicDetailAdapter extends RecyclerArrayAdapter<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.DetailBean> {

    public AcademicDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder class and the same layout.
        return new AcademicDetailViewHolder(parent, R.layout.item_academic_detail);
    }
}
