/*
 * Shows one art or music activity, fetched by id, and lets the user either join it or open the
 * existing records for it. initData reads action_id and asks the detail presenter for the data.
 * getDetailCallBack fills the views and stores the time window, the type and the tags for the
 * user's grade in fields. Clicking join checks that window and then loads the label configuration.
 * getArchivesLabelCallBack then passes the labels and the stored fields on to
 * PublishGrawRecordActivity. A PublishZoneEvent closes the screen.
 */
package com.alvolio.music.modules.archive.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.modules.archive.adapter.ActivityJoinGradeAdapter;
import com.alvolio.music.modules.archive.adapter.ActivityJoinSchoolAdapter;
import com.alvolio.music.modules.archive.baseview.ArchivesLabelView;
import com.alvolio.music.modules.archive.baseview.GetActivityDetailView;
import com.alvolio.music.modules.archive.beans.ArtActivityBean;
import com.alvolio.music.modules.archive.beans.LabelBeanNew;
import com.alvolio.music.modules.archive.event.PublishZoneEvent;
import com.alvolio.music.modules.archive.presenter.ArchivesLabelPresenterImpl;
import com.alvolio.music.modules.archive.presenter.GetActivityDetailPresenterImpl;
import com.alvolio.music.modules.archive.vo.ArchivesLabelResponse;
import com.alvolio.music.modules.archive.vo.GetActivityDetailRequest;
import com.alvolio.music.modules.archive.vo.GetActivityDetailResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.GlideImageEngine;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionDetailActivity extends BaseActivity implements ArchivesLabelView, GetActivityDetailView {
    /**
     * These fields are filled by ActionDetailActivity$$ViewBinder.bind and nulled by its unbind,
     * so any field added or renamed here must also change there.
     */
    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tv_join)
    TextView tv_join;
    @Bind(R.id.tv_join_detail)
    TextView tv_join_detail;
    @Bind(R.id.iv_action_stype)
    TextView iv_action_stype;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.tv_action_time)
    TextView tv_action_time;
    @Bind(R.id.iv_action_img)
    ImageView iv_action_img;
    @Bind(R.id.image_place)
    ImageView image_place;
    @Bind(R.id.tv_action_content)
    TextView tv_action_content;
    @Bind(R.id.tv_action_unit)
    TextView tv_action_unit;
    @Bind(R.id.tv_action_address)
    TextView tv_action_address;
    @Bind(R.id.tv_action_date)
    TextView tv_action_date;
    @Bind(R.id.tv_jion_type)
    TextView tv_jion_type;
    @Bind(R.id.gv_classes)
    MyGridView gv_classes;
    @Bind(R.id.gv_grade)
    MyListView gv_grade;
    @Bind(R.id.tv_action_limit)
    TextView tv_action_limit;
    @Bind(R.id.text_stype)
    TextView text_stype;

    /**
     * mPresenter fetches the label configuration for the join flow. mLabelList is only set after a
     * callback with code 0, and gotoNextActivity does nothing while it is null.
     */
    private ArchivesLabelPresenterImpl mPresenter;
    private List<List<LabelBeanNew>> mLabelList;
    /**
     * Sent unchanged as "type" to the publish screen.
     */
    private int ACTION_TYPE = 1;
    private GetActivityDetailPresenterImpl mDetailPresenter;
    private GetActivityDetailRequest mRequest;
    /**
     * Stays 0 until the detail arrives, then holds bean.stype, where 1 means music and any other
     * value means art. gotoNextActivity will not continue when it is -1.
     */
    private int action_stype = 0;
    private int action_id;
    private int stage;
    /**
     * These four come from the tags of the grade that matches the logged-in user. If no grade
     * matches, they keep their defaults (0 and null) and are sent to the publish screen that way.
     */
    private int action_tag = 0;
    private String action_type;
    private String action_type3;
    private String action_typeS;
    /**
     * Both are milliseconds converted from server seconds in getDetailCallBack, and both are 0
     * until then.
     */
    private long evaluation_upload_etime;
    private long start_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before the request is sent, so loadImage can add to it when the detail returns.
        imageList = new ArrayList<>();
        // Needs an extra named "bundle" that holds "action_id". If the bundle is absent this
        // throws, and a missing key yields id 0. mRequest and mDetailPresenter are created in
        // initPresenter, so that method must run before this one.
        action_id=getIntent().getBundleExtra("bundle").getInt("action_id");
        mRequest.id = action_id;
        mDetailPresenter.getDetail(mRequest);
        // The dialog is closed by getDetailCallBack or by getDetailCallBackError, whichever one
        // arrives.
        showProgress(getResources().getString(R.string.wait_moment));
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wall clock is compared with the stored millisecond bounds. For example, with
                // start_time 1600000000000 and cur_time one second earlier, the not-started toast
                // shows. Before the detail arrives both bounds are 0, so any click lands in the
                // ended branch. Only a time inside the window goes on to load labels.
                long cur_time = System.currentTimeMillis();
                if (cur_time < start_time) {
                    showErrorToast("活动暂未开始");
                } else if (cur_time > evaluation_upload_etime) {
                    // getDetailCallBack also greys the button, but only when the deadline had
                    // already passed at load time. This covers a deadline that passes while the
                    // screen is open.
                    tv_join.setBackgroundResource(R.drawable.bg_test_miss_answer_grey_press_20);
                    showErrorToast("活动已结束");
                } else {
                    getLabelConf();
                }
            }
        });
        tv_join_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FilteredMineGrowUpActivity for this activity's id. come_type is always 1
                // from this screen.
                Bundle bundle = new Bundle();
                bundle.putInt("action_id", action_id);
                bundle.putInt("come_type", 1);
                toActivity(FilteredMineGrowUpActivity.class, bundle);
            }
        });
        iv_action_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageList holds the URL added by loadImage, and the browser starts at position
                // 0. With no image URL the click does nothing.
                if(imageList!=null&&imageList.size()>0){
                    MNImageBrowser.with(ActionDetailActivity.this)
                            //切换动画
                            .setTransformType(transformType)
                            //指示器样式
                            .setIndicatorType(indicatorType).setIndicatorHide(false)
                            //自定义Footer
                            .setCustomShadeView(null)
                            //当前显示的位置
                            .setCurrentPosition(0)
                            //加载引擎
                            .setImageEngine(imageEngine)
                            //显示的图片
                            .setImageList(imageList)
                            //屏幕方向
                            .setScreenOrientationType(screenOrientationType)
                            //显示
                            .show(iv_action_img);
                }

            }
        });
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_action_detail);
    }

    @Override
    public void initPresenter() {
        // Both presenters take this activity as their view and report back through the callback
        // methods below. mRequest is reused, and its id is set in initData.
        mPresenter = new ArchivesLabelPresenterImpl(this);
        mRequest = new GetActivityDetailRequest();
        mDetailPresenter = new GetActivityDetailPresenterImpl(this);
    }

    @Override
    public void getArchivesLabelCallBack(ArchivesLabelResponse response) {
        hideProgress();
        // Only code 0 continues. Any other code just closes the dialog and shows no message.
        if (response.code == 0) {
            mLabelList = response.data;
            gotoNextActivity();
        }
    }

    @Override
    public void getArchivesLabelCallBackError() {
        hideProgress();
        // On failure the dialog is closed, an error toast shows and the user stays on this screen.
        Toast.makeTextError(this, "获取配置失败", Toast.LENGTH_SHORT).show();
    }

    private void getLabelConf() {
        // The dialog opened here is closed in either of the two label callbacks.
        showProgress(getResources().getString(R.string.wait_moment));
        mPresenter.getArchivesLabel();
    }

    private void gotoNextActivity() {
        // Packs the stored detail fields and the labels for the publish screen. The Serializable
        // cast requires the runtime list object to implement Serializable, or it throws.
        if (mLabelList != null && action_stype != -1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("labelList", (Serializable) mLabelList);
            bundle.putInt("type", ACTION_TYPE);
            bundle.putInt("action_stype", action_stype);
            bundle.putInt("action_tag", action_tag);
            bundle.putInt("action_id", action_id);
            bundle.putString("action_type1", action_type);
            bundle.putString("action_type3", action_type3);
            bundle.putString("action_typeS", action_typeS);
            toActivity(PublishGrawRecordActivity.class, bundle);
        }
    }

    @Override
    public void getDetailCallBack(GetActivityDetailResponse response) {
        hideProgress();
        // Any non-zero code skips filling the views and shows the server's msg instead.
        if (response.code == 0) {
            ArtActivityBean bean = response.data;
            //活动阶段
            stage = bean.stage;
            //活动类型  1音乐 其他美术
            action_stype = bean.stype;
            //活动标题
            tv_action_title.setText(bean.title);
            //活动类型视图可见
            text_stype.setVisibility(View.VISIBLE);
            if (action_stype == 1) {
                text_stype.setText("音乐");
                text_stype.setBackgroundResource(R.drawable.test_round_music_blue);
            } else {
                text_stype.setText("美术");
                text_stype.setBackgroundResource(R.drawable.test_round_art_orange);
            }
            //创建时间
            tv_action_time.setText(CommonUtils.parseDateTime6(bean.create_time * 1000L));
            //图片加载
            loadImage(bean);
            //活动内容
            tv_action_content.setText(bean.content);
            //主办单位
            tv_action_unit.setText(bean.organizer);
            //地点
            tv_action_address.setText(bean.address);
            //作品上传限制时间
            evaluation_upload_etime = bean.evaluation_upload_etime * 1000L;
            //活动开始时间
            start_time = bean.stime * 1000L;
            //开始和结束时间
            tv_action_date.setText(CommonUtils.parseDateTime6(bean.stime * 1000L) + " 至 " + CommonUtils.parseDateTime6(bean.etime * 1000L));
            //参与类型  1 学校 其他班级
            if (bean.otype == 1) {
                // An otype of 1 shows iv_action_stype and lists the names one per row. Any other
                // value hides it and lays the names out in three columns.
                iv_action_stype.setVisibility(View.VISIBLE);
                tv_jion_type.setText("参与学校");
                //参与的学校或班级
                gv_classes.setNumColumns(1);
            } else {
                iv_action_stype.setVisibility(View.GONE);
                tv_jion_type.setText("参与班级");
                //参与的学校或班级
                gv_classes.setNumColumns(3);
            }
            // Both cases use the same adapter over bean.room_names; only the column count differs.
            gv_classes.setAdapter(new ActivityJoinSchoolAdapter(this, bean.room_names));

            //活动参与的年级
            if (bean.grades != null) {
                for (ArtActivityBean.GradesBean gradesBean : bean.grades) {
                    // Compares each grade from the detail, parsed to an int, with the logged-in
                    // user's grade as converted by StringUtils.getGradeInt. The login info is read
                    // again on every pass. Because of the break below, only the first match is
                    // used.
                    if (StringUtils.parseInt(gradesBean.getGrade()) ==  StringUtils.getGradeInt(AppContext.getInstance().getLoginInfoFromDb().grade)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Tags are read by position: the first sets action_type, the second sets
                        // action_tag as an int and the third sets action_type3. Any later tags are
                        // ignored. Names are joined with "-", so tags named A, B, C give "A-B-C",
                        // and a single tag gives "A".
                        for (int i = 0; i < gradesBean.getTags().size(); i++) {
                            switch (i) {
                                case 0:
                                    action_type = gradesBean.getTags().get(i).getTag_id();
                                    String tag_name = gradesBean.getTags().get(i).getTag_name();
                                    stringBuilder.append(tag_name);
                                    break;
                                case 1:
                                    action_tag = StringUtils.parseInt(gradesBean.getTags().get(i).getTag_id());
                                    String tag_name1 = gradesBean.getTags().get(i).getTag_name();
                                    stringBuilder.append("-").append(tag_name1);
                                    break;
                                case 2:
                                    action_type3 = gradesBean.getTags().get(i).getTag_id();
                                    String tag_name3 = gradesBean.getTags().get(i).getTag_name();
                                    stringBuilder.append("-").append(tag_name3);
                                    break;
                            }

                        }
                        //活动成长记录类型分类
                        action_typeS = stringBuilder.toString();
                        break;
                    }
                }
                // The adapter lists every grade, whether or not one matched the user. It is only
                // set when grades is non-null.
                gv_grade.setAdapter(new ActivityJoinGradeAdapter(this, bean.grades));
            }
            //作品提交时间
            tv_action_limit.setText(CommonUtils.parseDateTime6(bean.stime * 1000L) + " 至 " + CommonUtils.parseDateTime6(bean.evaluation_upload_etime * 1000L));
            long cur = System.currentTimeMillis();
            // If the deadline had already passed when the detail loads, the join button is greyed
            // at once. A click still shows the ended toast.
            if (cur > bean.evaluation_upload_etime * 1000L) {
                tv_join.setBackgroundResource(R.drawable.bg_test_miss_answer_grey_press_20);
            }
        } else {
            Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadImage(ArtActivityBean bean) {
        // An empty URL hides both the image and the placeholder. imageList then stays empty, so
        // tapping the image does nothing.
        if (StringUtils.isEmpty(bean.img_url)) {
            iv_action_img.setVisibility(View.GONE);
            image_place.setVisibility(View.GONE);
        } else {
            //加载图片 gif或普通图片
            imageList.add(bean.img_url);
            iv_action_img.setVisibility(View.VISIBLE);
            // The extension check ignores case, so ".GIF" also loads as a GIF. A URL such as
            // "a.gif?x=1" does not end with ".gif", so it is loaded as a bitmap.
            if (bean.img_url.toLowerCase().endsWith(".gif")) {
                Glide.with(this).load(bean.img_url)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GifDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure normally. The
                                // placeholder stays visible, because only onResourceReady hides
                                // it.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Hides the placeholder once the image is ready. Returning false
                                // lets Glide still put the resource into iv_action_img.
                                image_place.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(iv_action_img);
            } else {
                // Works like the GIF branch but decodes a still bitmap. Both branches cache
                // everything on disk.
                Glide.with(this).load(bean.img_url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                image_place.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(iv_action_img);
            }
        }
    }

    /**
     * Hides the wait dialog opened in initData and shows an error message on failure.
     */
    @Override
    public void getDetailCallBackError() {
        hideProgress();
        Toast.makeTextError(this, "获取活动详情失败", Toast.LENGTH_SHORT).show();
    }
    /**
     * These three settings and imageEngine configure MNImageBrowser in the image click handler:
     * default transition, a number indicator, default orientation, and loading through Glide.
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;

    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;

    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;

    private ImageEngine imageEngine = new GlideImageEngine();

    /**
     * Created in initData and filled by loadImage.
     */
    private ArrayList<String> imageList;
    @Subscribe
    public void subscribePublishZoneEvent(PublishZoneEvent event) {
        // Any PublishZoneEvent that is received closes this screen, whatever it contains.
        finish();
    }
}
