/*
 * Recycler adapter for TestingActivity.Upload items. Every row, whatever its viewType, is built by
 * UploadMusicViewHolder from the item_upload_music layout, while RecyclerArrayAdapter keeps the
 * list itself.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.holder.UploadMusicViewHolder;
import com.alvolio.music.modules.practice.widget.TestingActivity;

public class UploadMusicAdapter extends RecyclerArrayAdapter<TestingActivity.Upload> {

    public UploadMusicAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UploadMusicViewHolder(parent, R.layout.item_upload_music);
    }
}
