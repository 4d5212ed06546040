/*
 * Shows a ranking list of SchoolRankingBean entries in a recycler view, where id 0 shows the room
 * header and 1 the region header. The list constructor keeps the list and id both in fields and in
 * the arguments, and initData takes them back from the arguments when the list is empty, then
 * builds the no-data text and fills the adapter. initView attaches that adapter and text, so it
 * relies on initData having run first. With an empty list, the login's student_no chooses between
 * a custom no-data panel and the recycler's own empty view.
 */
package com.alvolio.music.modules.pk.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.modules.pk.adapter.PKBillboardAdapter;
import com.alvolio.music.modules.pk.bean.PKBillboradBean;

import java.util.ArrayList;
import java.util.List;

public class PKBillboardFragment extends StudentBaseFragment {

    @Bind(R.id.recyclerView_pk)
    EasyRecyclerView recyclerView_pk;

    @Bind(R.id.nodata_RL)
    RelativeLayout nodata_RL;
    @Bind(R.id.no_data_tv)
    TextView no_data_tv;
    @Bind(R.id.tv_room)
    TextView tv_room;
    @Bind(R.id.tv_region)
    TextView tv_region;

    private PKBillboardAdapter adapter;
    SpannableString spannableString;
    /**
     * Starts empty, which is what initData tests to tell a recreated fragment from one built with
     * a list.
     */
    private List<PKBillboradBean.SchoolRankingBean> schoolRankingBeanList = new ArrayList<>();
    private int id;

    public PKBillboardFragment() {
    }

    /**
     * 支持带参数的实例化工作（id 对应 0房间,1全部）
     *
     * @param schoolRankingBeanList
     * @param id
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public PKBillboardFragment(List<PKBillboradBean.SchoolRankingBean> schoolRankingBeanList, int id) {
        // Keeps the caller's list by reference, with no copy. A copy of it and the id also go
        // into the arguments, which the system hands back to a fragment it recreates with the
        // no-argument constructor.
        this.schoolRankingBeanList = schoolRankingBeanList;
        this.id = id;
        Bundle args = new Bundle();
        // Wrapping the list in an ArrayList gives a Serializable container, whatever List type the
        // caller passed.
        args.putSerializable("list", new ArrayList<>(schoolRankingBeanList));
        args.putInt("id", id);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pkbillboard;
    }


    @Override
    public void initEvent() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        // A fragment the system recreated starts with an empty list: it takes the list and id
        // back from its arguments.
        if (getArguments() != null && schoolRankingBeanList.isEmpty()) {
            schoolRankingBeanList.addAll((List<PKBillboradBean.SchoolRankingBean>) getArguments().getSerializable("list"));
            id = getArguments().getInt("id");
        }
        spannableString = new SpannableString(getString(R.string.no_pk_data));
        // Colors the characters at index 11 and 12 of the no-data string; the string must be at
        // least 13 characters long or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#41a160")), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 根据id的值来区分是房间 或者是全部区域列表
        adapter = new PKBillboardAdapter(mActivity, id);
        //列表多于三条时，在第四位插入一条第七名的排名项
        PKBillboradBean.SchoolRankingBean seventhRankingBean = new PKBillboradBean.SchoolRankingBean();
        seventhRankingBean.setUsed_time("10");
        seventhRankingBean.setRanking(7);
        // The inserted entry has ranking 7 and used_time "10": with five entries the list grows to
        // six and the new entry sits at index 3. This changes the list shared with the caller.
        if (schoolRankingBeanList.size() > 3) {
            schoolRankingBeanList.add(3, seventhRankingBean);
        }

        //自己处在排名前三时不显示第七名，只显示前三排名
        int user_id = Integer.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        boolean hasUser = false;
        // Runs after the insert, so only the first three real entries are compared and the entry
        // at index 3 is never checked; with three or fewer entries hasUser stays false.
        if (schoolRankingBeanList.size() > 3) {
            for (int i = 0; i < 3; i++) {
                PKBillboradBean.SchoolRankingBean schoolRankingBean = schoolRankingBeanList.get(i);
                if (user_id == Integer.parseInt(schoolRankingBean.getM_student_id())) {
                    hasUser = true;
                    break;
                }
            }
        }
        // Example: if the user matches index 1 of a six-entry list, the adapter gets only indices
        // 0 to 2; otherwise it gets all six, the inserted entry included.
        if (hasUser) {
            adapter.addAll(schoolRankingBeanList.subList(0, 3));
        } else {
            adapter.addAll(schoolRankingBeanList);
        }
    }

    @Override
    public void initView() {
        recyclerView_pk.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView_pk.setItemAnimator(new DefaultItemAnimator());
        recyclerView_pk.setAdapterWithProgress(adapter);
        // Tapping the no-data text opens PersonalActivity and finishes the host activity.
        no_data_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(PersonalActivity.class);
                mActivity.finish();
            }
        });
        no_data_tv.setText(spannableString);

        // The insert only happens above three entries, so a list that was empty is still empty
        // here.
        if (schoolRankingBeanList.size() <= 0) {
            if ("0".equals(AppContext.getInstance().getLoginInfoFromDb().student_no)) {
                nodata_RL.setVisibility(View.VISIBLE);
                recyclerView_pk.setVisibility(View.GONE);
            } else {
                nodata_RL.setVisibility(View.GONE);
                recyclerView_pk.showEmpty();
            }
        } else {
            nodata_RL.setVisibility(View.GONE);
            recyclerView_pk.setVisibility(View.VISIBLE);
        }

        //根据id的值来区分是房间 或者是全部区域列表
        if (id == 0) {
            tv_room.setVisibility(View.VISIBLE);
            tv_region.setVisibility(View.GONE);
        } else if (id == 1) {
            tv_room.setVisibility(View.GONE);
            tv_region.setVisibility(View.VISIBLE);
        }
    }
}
