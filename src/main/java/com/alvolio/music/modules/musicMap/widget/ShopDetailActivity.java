/*
 * Shows one music shop's details: a looping image carousel with a page counter, the address,
 * phone, form of lessons and description, and a list of the shop's courses. initData reads the
 * shop id from the launching intent's "bundle" extra and asks the presenter for both the detail
 * and the course list with one shared request. The presenter answers through the GetShopDetailView
 * callbacks, which store detailBean and courseBean and fill the views through setData and setList.
 * The page listener and the course click set up in initEvent read those fields directly, so they
 * assume the callbacks have already arrived.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.modules.musicMap.adapter.CourseAdapter;
import com.alvolio.music.modules.musicMap.adapter.ViewPageAdapter;
import com.alvolio.music.modules.musicMap.bean.CourseBean;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.bean.ShopDetailBean;
import com.alvolio.music.modules.musicMap.presenter.GetShopDetailPresentImp;
import com.alvolio.music.modules.musicMap.view.GetShopDetailView;
import com.alvolio.music.modules.musicMap.vo.GetShopCourseResponse;
import com.alvolio.music.modules.musicMap.vo.GetShopDetailRequest;
import com.alvolio.music.modules.musicMap.vo.GetShopDetailResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

public class ShopDetailActivity extends StudentBaseActivity implements GetShopDetailView {

    /**
     * Created in initPresenter with this activity as the view that receives its callbacks.
     */
    private GetShopDetailPresentImp getShopDetailPresentImp;
    private CourseAdapter adapter;
    /**
     * 店铺的id
     */
    private String shop_id;

    @Bind(R.id.listview_course)
    MyListView listview_course;

    @Bind(R.id.ll_course_title)
    LinearLayout ll_course_title;

    /**
     * 地址
     */
    @Bind(R.id.text_address)
    TextView text_address;

    /**
     * 电話號碼
     */
    @Bind(R.id.text_phonenumber)
    TextView text_phonenumber;

    /**
     * 课程形式
     */
    @Bind(R.id.text_lessons_type)
    TextView text_lessons_type;

    /**
     * 简介
     */
    @Bind(R.id.text_intro)
    TextView text_intro;

    @Bind(R.id.text_shop_name)
    TextView text_shop_name;

    /**
     * 几分之几
     */
    @Bind(R.id.text_size)
    TextView text_size;

    @Bind(R.id.ll_phone)
    RelativeLayout ll_phone;

    @Bind(R.id.rl_location)
    RelativeLayout rl_location;

    @Bind(R.id.view_pager)
    ViewPager view_pager;


    /**
     * Shop data from the detail callback; null until it arrives, which setData and the phone and
     * location clicks check.
     */
    private ShopDetailBean detailBean;

    ViewPageAdapter viewPageAdapter;

    /**
     * viewpager 当前滑动的页码
     */
    int currentPosition = 1;

    /**
     * 滑动条图片的资源
     */
    SimpleDraweeView[] mImageViews;

    /**
     * Course data from the course callback; setList and the course item click read its list.
     */
    private CourseBean courseBean;

    /**
     * Fills the text views and builds the carousel pages. With n images the page array has n+2
     * slots: real images at 1..n, a copy of the last image at 0, and a copy of the first at n+1.
     * Swiping past either end therefore lands on a look-alike page, which the scroll listener then
     * swaps for the real one. For example, 3 images give 5 pages, with slot 4 repeating image 1
     * and slot 0 repeating image 3. With no images a single page shows the loading picture.
     */
    public void setData() {
        if (detailBean != null) {
            text_shop_name.setText(detailBean.getShop_name());
            text_address.setText(detailBean.getAddr());
            text_phonenumber.setText(detailBean.getContact_number());
            text_intro.setText(detailBean.getDescribe());
            // teach_type counts from 1 against G.teach_type_des, so a value of 2 reads index 1;
            // zero or a negative value leaves the text unchanged.
            if (detailBean.getTeach_type() > 0) {
                text_lessons_type.setText(G.teach_type_des[(detailBean.getTeach_type() - 1)]);
            }
            SimpleDraweeView iv;
            //如果没有图片，显示默认图片
            if (detailBean.getImg().size() > 0) {
                text_size.setText(1 + "/" + detailBean.getImg().size());
                //多两个，是加在首和末尾的占位符
                mImageViews = new SimpleDraweeView[detailBean.getImg().size() + 2];
            } else {
                text_size.setText(1 + "/" + 1);
                mImageViews = new SimpleDraweeView[1];
                iv = (SimpleDraweeView) layoutInflater.inflate(R.layout.viewpage_item_iamge, null);
                iv.setBackgroundResource(R.mipmap.loading);
                mImageViews[0] = iv;
            }
            // i advances for every url, empty or not, so each image's slot equals its 1-based
            // place in the list.
            int i = 1;
            for (String url : detailBean.getImg()) {
                if (!StringUtils.isEmpty(url)) {
                    iv = (SimpleDraweeView) layoutInflater.inflate(R.layout.viewpage_item_iamge, null);
                    // Real pages request a sized variant: the url gets an underscore, then the
                    // pixel sizes DisplayUtil.dp2px gives for 360 and 220 dp joined by x, then
                    // .jpg. The end copies below use the bare url instead.
                    iv.setImageURI(Uri.parse(url + "_" + DisplayUtil.dp2px(this, 360) + "x" + DisplayUtil.dp2px(this, 220) + ".jpg"));
                    mImageViews[i] = iv;

                    //第一次末尾添加一张占位图
                    if (i == 1) {
                        SimpleDraweeView iv2 = (SimpleDraweeView) layoutInflater.inflate(R.layout.viewpage_item_iamge, null);
                        iv2.setImageURI(Uri.parse(url));
                        mImageViews[detailBean.getImg().size() + 1] = iv2;
                    }

                    //最后一次在首位添加一张占位图
                    if (i == detailBean.getImg().size()) {
                        SimpleDraweeView iv1 = (SimpleDraweeView) layoutInflater.inflate(R.layout.viewpage_item_iamge, null);
                        iv1.setImageURI(Uri.parse(url));
                        mImageViews[0] = iv1;
                    }

                }
                i++;
            }
            viewPageAdapter = new ViewPageAdapter(mImageViews);
            view_pager.setAdapter(viewPageAdapter);
            //绕过首位暂留页
            if (detailBean.getImg().size() > 0) {
                // This matches currentPosition's starting value of 1, so the counter and the idle
                // handler agree before any swipe.
                view_pager.setCurrentItem(1);
            }
        }
    }

    /**
     * Shows the course title only when the list has entries, and installs a fresh CourseAdapter on
     * each call; a null bean or list leaves the views unchanged.
     */
    public void setList() {
        if (courseBean != null && courseBean.getList() != null) {

            if (courseBean.getList().size() > 0) {
                ll_course_title.setVisibility(View.VISIBLE);
            }
            adapter = new CourseAdapter(courseBean.getList(), this);
            listview_course.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initEvent() {

        rl_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("latitude", detailBean.getCoordinate().getLatitude());
                    bundle.putDouble("longitude", detailBean.getCoordinate().getLongitude());
                    MusicShopFromServer.ListBean.ResultsBean resultsBean = new MusicShopFromServer.ListBean.ResultsBean();
                    MusicShopFromServer.ListBean.ResultsBean.ObjBean objBean = new MusicShopFromServer.ListBean.ResultsBean.ObjBean();
                    objBean.setHead_img(detailBean.getHead_img());
                    objBean.setShop_name(detailBean.getShop_name());
                    objBean.setAddr(detailBean.getAddr());
                    resultsBean.setObj(objBean);
                    bundle.putSerializable("resultsBean", resultsBean);
                }

            }


        });
        // Asks for confirmation first. The positive button opens the dialer through ACTION_DIAL
        // with tel: plus the contact number, which fills in the number without placing the call;
        // the negative button only closes the dialog.
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean != null) {
                    DialogHelp.getConfirmDialog(ShopDetailActivity.this, "是否拨打" + detailBean.getContact_number() + "?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //用intent启动拨打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + detailBean.getContact_number());
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            }
        });

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page for the idle handler and shows each copy page's counter as the
                // real image it mirrors: with 3 images, page 4 shows 1/3 and page 0 shows 3/3.
                currentPosition = position;
                if (position == detailBean.getImg().size() + 1) {
                    text_size.setText("1/" + detailBean.getImg().size());
                } else if (position == 0) {
                    text_size.setText(detailBean.getImg().size() + "/" + detailBean.getImg().size());
                } else {
                    text_size.setText(position + "/" + detailBean.getImg().size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state. Once a swipe settles on a copy page, the
                // pager jumps without animation to the real page it mirrors, slot n for slot 0 and
                // slot 1 for slot n+1, so the loop looks seamless.
                switch (state) {
                    case 0:
                        int position = currentPosition;
                        // With no images the array holds a single page and no copies, so nothing
                        // is redirected.
                        if (mImageViews.length > 1) { //判断是否还有多张图,当超过一张的时候，开始设置图片到末尾时，跳转到第一张图，匹配滑动历史习惯
                            if (position < 1) {
                                position = detailBean.getImg().size();
                                view_pager.setCurrentItem(position, false);
                            } else if (position > detailBean.getImg().size()) {
                                view_pager.setCurrentItem(1, false);
                            }
                        }
                        break;
                    default:
                        break;

                }
            }
        });

        // position indexes courseBean's list directly; that course's shop_id and _id go to
        // CourseDetailActivity as shop_id and subject_id.
        listview_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", courseBean.getList().get(position).getShop_id());
                bundle.putString("subject_id", courseBean.getList().get(position).get_id());
                toActivity(CourseDetailActivity.class, bundle);
            }
        });
    }

    /**
     * The inflater must exist before either callback reaches setData. This step relies on
     * initPresenter having already created the presenter, and on the launching intent carrying a
     * bundle extra named bundle that holds shop_id.
     */
    @Override
    protected void initData() {
        super.initData();
        layoutInflater = LayoutInflater.from(this);
        shop_id = getIntent().getBundleExtra("bundle").getString("shop_id");
        request = new GetShopDetailRequest();
        request.shop_id = shop_id;
        getShopDetailPresentImp.getShopDetail(request);
        getShopDetailPresentImp.getShopCourseList(request);

    }


    /**
     * Built in initData and passed to both presenter calls; only shop_id is set on it.
     */
    private GetShopDetailRequest request;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_detail);
    }

    @Override
    public void initPresenter() {
        getShopDetailPresentImp = new GetShopDetailPresentImp(this);
    }


    /**
     * Replaces detailBean with the response data and rebuilds all detail text and carousel pages.
     */
    @Override
    public void getShopDetailCallBack(GetShopDetailResponse bean) {
        detailBean = bean.data;
        setData();
    }

    @Override
    public void getShopDetailError() {

    }

    /**
     * Replaces courseBean with the response data and reinstalls the course list.
     */
    @Override
    public void getShopCourseCallBack(GetShopCourseResponse bean) {
        courseBean = bean.data;
        setList();
    }

    @Override
    public void getShopCourseError() {

    }


    /**
     * Set in initData and used by setData to inflate each carousel page.
     */
    LayoutInflater layoutInflater;

}
