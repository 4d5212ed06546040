// Stand-in for com.lanlelix BGANoramlRefreshViewHolder: a text-and-spinner refresh header for BGARefreshLayout, built in code.
package com.lanlelix.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BGANoramlRefreshViewHolder extends cn.bingoogolapple.refreshlayout.BGARefreshViewHolder {
    private TextView mHeaderStatusTv;
    private ProgressBar mHeaderProgress;
    private final String mPullDownRefreshText = "下拉刷新";
    private final String mReleaseRefreshText = "释放更新";
    private final String mRefreshingText = "加载中...";

    public BGANoramlRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            LinearLayout header = new LinearLayout(mContext);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER);
            int pad = (int) (15 * mContext.getResources().getDisplayMetrics().density);
            header.setPadding(0, pad, 0, pad);
            mHeaderProgress = new ProgressBar(mContext);
            mHeaderProgress.setVisibility(View.GONE);
            header.addView(mHeaderProgress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
            mHeaderStatusTv = new TextView(mContext);
            mHeaderStatusTv.setText(mPullDownRefreshText);
            header.addView(mHeaderStatusTv, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mRefreshHeaderView = header;
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
    }

    @Override
    public void changeToPullDown() {
        mHeaderStatusTv.setText(mPullDownRefreshText);
        mHeaderProgress.setVisibility(View.GONE);
    }

    @Override
    public void changeToReleaseRefresh() {
        mHeaderStatusTv.setText(mReleaseRefreshText);
        mHeaderProgress.setVisibility(View.GONE);
    }

    @Override
    public void changeToRefreshing() {
        mHeaderStatusTv.setText(mRefreshingText);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEndRefreshing() {
        mHeaderStatusTv.setText(mPullDownRefreshText);
        mHeaderProgress.setVisibility(View.GONE);
    }
}
