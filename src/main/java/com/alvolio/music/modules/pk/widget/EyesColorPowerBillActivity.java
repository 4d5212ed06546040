/*
 * Shows a ranking screen with the logged-in student's rank and profile in a header above the
 * ranked list. initData opens the IM database, parses the login uid, and reads the two
 * Serializable entries "userInfo" and "rankInfo" from the intent's "bundle" extra. initView fills
 * the header and attaches EyesColorPowerBillAdapter, and initEvent wires the close icon and the
 * list taps. A tap looks up a friendship record keyed by the login uid and the tapped id.
 * Depending on that record, it opens either the profile screen or the friend-settings screen.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.widget.FriendInformationActivity;
import com.alvolio.music.modules.im.widget.FriendSettingActivity;
import com.alvolio.music.modules.pk.adapter.EyesColorPowerBillAdapter;
import com.alvolio.music.modules.pk.bean.EyeColorPowerBillBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

public class EyesColorPowerBillActivity extends StudentBaseActivity  {

    @Bind(R.id.activity_eys_color_power_bill)
    LinearLayout activity_eys_color_power_bill;

    @Bind(R.id.text_user_name)
    TextView text_user_name;

    @Bind(R.id.text_user_school)
    TextView text_user_school;

    @Bind(R.id.text_user_bill)
    TextView text_user_bill;

    @Bind(R.id.iv_click)
    ImageView iv_click;

    @Bind(R.id.image_head)
    CircleImageView image_head;

    @Bind(R.id.listview_eys_color_power_bill)
    ListView listview_eys_color_power_bill;

    /**
     * The item-click handler reads tapped entries back through this adapter, so it must be set in
     * initView before any tap.
     */
    EyesColorPowerBillAdapter mAdapter;

    private List<EyeColorPowerBillBean.BillInfo> mRankList;
    private EyeColorPowerBillBean.useInfo mUseInfo;
    /**
     * The uid is parsed once and used both to build the database key and to detect a tap on one's
     * own entry.
     */
    private int uid;
    private DbUtils imDB;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity_eys_color_power_bill.setSystemUiVisibility(4871);
    }

    @Override
    protected void initData() {
        super.initData();
        this.imDB = DBUtil.initIM_DB(this);
        // Integer.valueOf throws NumberFormatException when the login uid is not numeric.
        this.uid = Integer.valueOf(mLoginInfo.uid).intValue();
        Intent intent = getIntent();
        // If the intent has no "bundle" extra, this is null and the next line throws
        // NullPointerException.
        Bundle bundle = intent.getBundleExtra("bundle");
        mUseInfo = (EyeColorPowerBillBean.useInfo)bundle.getSerializable("userInfo");
        // The cast is unchecked, so a wrong element type surfaces only when the adapter or click
        // handler reads an item.
        mRankList = (List<EyeColorPowerBillBean.BillInfo>) bundle.getSerializable("rankInfo");
    }

    @Override
    protected void initView() {
        super.initView();
        // Name, school and avatar come from mLoginInfo. mUseInfo supplies only the rank.
        ImageLoaderUtils.setImageBg(this,mLoginInfo.sex,mLoginInfo.head_img,image_head);
        text_user_name.setText("姓名：" + mLoginInfo.name);
        // An empty school name shows the "not bound" text in place of the school.
        if (StringUtils.isEmpty(mLoginInfo.school_name)) {
            text_user_school.setText("学校：未绑定");
        } else {
            text_user_school.setText("学校：" + mLoginInfo.school_name);
        }
        // An empty cnt means the student has no rank. Otherwise cnt "12" yields "第12名".
        if(StringUtils.isEmpty(mUseInfo.cnt)) {
            text_user_bill.setText("未上榜");
        }else {
            text_user_bill.setText("第"+ mUseInfo.cnt + "名");
        }
        // The adapter gets the login uid as well as the list.
        mAdapter = new EyesColorPowerBillAdapter(mRankList,this, mLoginInfo.uid);
        listview_eys_color_power_bill.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        iv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_eys_color_power_bill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to adapter items because no header or footer views are
                // added to this list.
                EyeColorPowerBillBean.BillInfo bean = (EyeColorPowerBillBean.BillInfo)mAdapter.getItem(position);
                String fid = bean.getM_student_id();
                String fname = bean.getName();
                String schoolName = bean.getSchool_name();
                String f_head_url = bean.getHead_img();
                String gender = bean.getSex();
                Bundle bundle = new Bundle();
                bundle.putString("fid", fid);
                bundle.putString("fname", fname);
                bundle.putString("schoolName", schoolName);
                bundle.putString("f_head_url", f_head_url);
                bundle.putString("gender", gender);
                try
                {
                    // The key joins the two ids with an underscore, so uid 100 and fid "205" give
                    // "100_205". The lookup runs before the own-entry check, so a DbException
                    // stops even a tap on one's own row.
                    FriendsBean friendsBean = imDB.findById(FriendsBean.class, uid + "_" + fid);
                    // A tap on one's own entry always opens the profile screen.
                    if (("" + uid).equals(fid)) {
                        toActivity(FriendInformationActivity.class, bundle);
                    } else if ((friendsBean == null) || ("1".equals(friendsBean.getState())))
                    {
                        // With no stored friendship, or a record whose state is "1", the profile
                        // screen opens.
                        toActivity(FriendInformationActivity.class, bundle);
                    }
                    else
                    {
                        // Any other stored state opens the settings screen, with comeFromType 1
                        // passed along.
                        bundle.putInt("comeFromType", 1);
                        toActivity(FriendSettingActivity.class, bundle);
                    }
                }
                catch (DbException e)
                {
                    // On a database error, no screen opens and only the stack trace is printed.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_eyes_color_power_bill);
    }

    /**
     * No presenter is needed because all data arrives through the intent and the login info.
     */
    @Override
    public void initPresenter() {
    }
}
