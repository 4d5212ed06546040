/*
 * Shows the user's collected expressions in a four-column grid and deletes the ones the user has
 * checked. initData reads the list from the intent's "bundle" extra and builds the adapter, and
 * initView attaches both to the list view. A tap on the delete label scans each item's checked
 * flag and sends one request to the presenter. The presenter answers through
 * deleteExpressionCallBack or deleteExpressionError. On success the deleted items are posted as an
 * event and the screen closes.
 */
package com.alvolio.music.modules.im.widget;

import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.DeleteExpressionEvent;
import com.alvolio.music.modules.im.adapter.DeleteCollectedExpressionAdapter;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;
import com.alvolio.music.modules.im.presenter.DeleteCollectedExpressionImp;
import com.alvolio.music.modules.im.view.DeleteCollectedExpressionView;
import com.alvolio.music.modules.im.vo.request.DeleteExpressionRequest;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

/**
 * Acts as the view side of DeleteCollectedExpressionImp, which is handed this activity in
 * initPresenter.
 */
public class DeleteCollectedExpressionActivity extends StudentBaseActivity implements DeleteCollectedExpressionView {
    @Bind(R.id.recyclerView_collected_expression)
    EasyRecyclerView mEasyRecyclerView;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.text_delete)
    TextView text_delete;
    /**
     * collecedList holds every shown item, and its checked flags are read at delete time.
     * deleteCollecedList holds the subset sent in the last request.
     */
    ArrayList<CollectExpressionBean.IdsBean> collecedList;
    ArrayList<CollectExpressionBean.IdsBean> deleteCollecedList;
    DeleteCollectedExpressionAdapter mAdapter;
    DeleteCollectedExpressionImp mDeleteCollectedExpressionImp;

    @Override
    protected void initEvent() {
        text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on every tap, so a retry after a network error picks up the current
                // selection rather than the previous one.
                StringBuilder mid = new StringBuilder();
                deleteCollecedList.clear();
                for (CollectExpressionBean.IdsBean idsBean : collecedList) {
                    // An item counts as selected only when getChecked() returns exactly 1.
                    if (idsBean.getChecked() == 1) {
                        mid.append(idsBean.getMd5() + ",");
                        deleteCollecedList.add(idsBean);
                    }
                }

                // Checking the selection first guarantees that mid is non-empty before the
                // trailing comma is trimmed below.
                if (deleteCollecedList.size() <= 0) {
                    showToast("请选择表情");
                } else {
                    showProgress("请稍等...");
                    DeleteExpressionRequest request = new DeleteExpressionRequest();
                    request.uid = mLoginInfo.uid;
                    String midString = mid.toString();
                    // Drops the trailing comma. For md5 values a and b, mid is "a,b,", and the
                    // substring gives "a,b".
                    request.md5 = midString.substring(0, midString.length() - 1);
                    mDeleteCollectedExpressionImp.deleteExpression(request);
                }

            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_delete_collected_expression);

    }

    @Override
    public void initPresenter() {
        mDeleteCollectedExpressionImp = new DeleteCollectedExpressionImp(this);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // Spacing is 5 dp converted to pixels for the current screen density.
        mEasyRecyclerView.getmRecycler().addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(this, 5)));
        mEasyRecyclerView.setLayoutManager(gridLayoutManager);
        mEasyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mEasyRecyclerView.setAdapter(mAdapter);
        // Relies on initData having already set both mAdapter and collecedList.
        mAdapter.addAll(collecedList);


    }

    @Override
    protected void initData() {
        super.initData();
        collecedList = new ArrayList<CollectExpressionBean.IdsBean>();
       deleteCollecedList=new ArrayList<CollectExpressionBean.IdsBean>();
        // Replaces the list created just above with the one passed in the intent.
        collecedList = getIntent().getBundleExtra("bundle").getParcelableArrayList("collecedList");
        // Only the first entry is checked. When its url is empty it is removed, so it is neither
        // shown nor deletable.
        if (StringUtils.isEmpty(collecedList.get(0).getUrl())) {
            collecedList.remove(0);
        }
        mAdapter = new DeleteCollectedExpressionAdapter(this);

    }

    @Override
    public void deleteExpressionCallBack() {
        hideProgress();
        showToast("删除成功");
        //发送事件
        sendEvent(new DeleteExpressionEvent(deleteCollecedList));
        finish();

    }

    @Override
    public void deleteExpressionError() {
        // The progress dialog from the delete tap is dismissed. deleteCollecedList is kept, and
        // the next tap rebuilds it.
        hideProgress();
        showToast("网络异常");

    }

    /**
     * Adds the space to the left and bottom of each cell only, and leaves the top and right
     * offsets at zero.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
        }
    }


}
