/*
 * Offers the 71 built-in static emoticons as four swipeable pages of a seven-column grid. Each
 * page ends with an extra entry that posts DeleteFaceEvent instead of selecting a face. initData
 * builds the pages and the pager adapter, and initView attaches that adapter and links the
 * indicator, so initData must run first.
 */
package com.alvolio.music.modules.im.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.CirclePageIndicator;
import com.alvolio.music.event.functionEvent.DeleteFaceEvent;
import com.alvolio.music.event.functionEvent.SelectStaticFaceEvent;
import com.alvolio.music.modules.im.adapter.StaticFaceAdapter;
import com.alvolio.music.modules.im.adapter.StaticFaceViewPagerAdapter;
import com.alvolio.music.modules.im.beans.FaceBean;

import java.util.ArrayList;
import java.util.List;

public class StaticFaceFragment extends StudentBaseFragment {

    @Bind(R.id.view_pager_static_face)
    ViewPager mViewPager;

    @Bind(R.id.page_indicator)
    CirclePageIndicator page_indicator;

    StaticFaceViewPagerAdapter mStaticFaceViewPagerAdapter;

    List<View> mViewList;

    @Override
    public int getLayoutId() {
        return R.layout.static_face_fragment;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

        List<FaceBean> faceBeen = new ArrayList<>();

        for (int i = 0; i < 71; i++) {
            String id = "face_" + (i + 1);
            // Resources are found by name, face_1 to face_71, in the mipmap folder. getIdentifier
            // returns 0 for a name with no resource, and the bean is still added.
            int resId = getResources().getIdentifier("face_" + (i + 1), "mipmap", mActivity.getPackageName());
            faceBeen.add(new FaceBean(resId, id));
        }

        mViewList = new ArrayList<>();

        for (int i = 0; i < 4; i++) {

            View item_view = LayoutInflater.from(mActivity).inflate(R.layout.static_face_viewpage_item, null);

            EasyRecyclerView recyclerView = (EasyRecyclerView) item_view.findViewById(R.id.recyclerView_face);

            StaticFaceAdapter adapter = new StaticFaceAdapter(mActivity);

            // Pages 0 to 2 take faces 1–20, 21–40 and 41–60, and page 3 takes the remaining 71 -
            // 60 = 11. With the extra entry, a full page has 21 cells, exactly three rows of 7.
            if (i == 3) {

                List<FaceBean> faceBeenList = new ArrayList<>();

                faceBeenList.addAll(faceBeen.subList(i * 20, faceBeen.size()));

                // The click handler below treats this -1 entry as the delete key.
                faceBeenList.add(new FaceBean(-1, ""));

                adapter.addAll(faceBeenList);

            } else {

                List<FaceBean> faceBeenList = new ArrayList<>();

                faceBeenList.addAll(faceBeen.subList(i * 20, (i + 1) * 20));

                faceBeenList.add(new FaceBean(-1, ""));

                adapter.addAll(faceBeenList);
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);
            gridLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(gridLayoutManager);

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // getItem reads from this page's own adapter, so position needs no page
                    // offset.
                    FaceBean faceBean = adapter.getItem(position);
                    if (faceBean.index == -1) {
                        sendEvent(new DeleteFaceEvent());
                    } else {
                        sendEvent(new SelectStaticFaceEvent(faceBean));
                    }
                }
            });

            mViewList.add(item_view);
        }

        mStaticFaceViewPagerAdapter = new StaticFaceViewPagerAdapter(mViewList);
    }

    @Override
    public void initView() {

        mViewPager.setAdapter(mStaticFaceViewPagerAdapter);

        page_indicator.setViewPager(mViewPager);
    }
}
