// Stand-in for com.lanlelix.swipe.BGARefreshViewHolder: the library's refresh header base, on the real bga-refreshlayout one.
package com.lanlelix.swipe;

import android.content.Context;

public abstract class BGARefreshViewHolder extends cn.bingoogolapple.refreshlayout.BGARefreshViewHolder {

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
