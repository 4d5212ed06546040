/*
 * Shows one downloadable GIF sticker package: a preview with a download control until the
 * package's GIFs are on disk, then a paged four-column grid of them. initData reads the expected
 * face rows from the IM database and sets gifNum. Both initData and initView compare gifNum with
 * the number of matching GIF files and choose the download panel state from the package's
 * downType. Tapping the download text posts DownGifZipEvent, and the result comes back through
 * downFail or downSuccess, filtered by gifType. Success animates a progress bar and then builds
 * the grid, where each tap posts SendGifFaceEvent.
 */
package com.alvolio.music.modules.im.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CirclePageIndicator;
import com.alvolio.music.event.DownGifZipEvent;
import com.alvolio.music.event.DownGifZipFailEvent;
import com.alvolio.music.event.DownGifZipSuccessEvent;
import com.alvolio.music.event.SendGifFaceEvent;
import com.alvolio.music.event.ZipDownLoadEvent;
import com.alvolio.music.modules.im.adapter.GifFaceAdapter;
import com.alvolio.music.modules.im.adapter.StaticFaceViewPagerAdapter;
import com.alvolio.music.modules.im.beans.GifFaceBean;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

@SuppressLint("ValidFragment")
public class GifFaceFragment extends StudentBaseFragment {

    @Bind(R.id.view_pager_static_face)
    ViewPager mViewPager;

    @Bind(R.id.page_indicator)
    CirclePageIndicator page_indicator;

    @Bind(R.id.text_download)
    TextView text_download;

    @Bind(R.id.text_face_des)
    TextView text_face_des;

    @Bind(R.id.image_face)
    ImageView image_face;

    @Bind(R.id.progress_max_image)
    ImageView progress_max_image;

    @Bind(R.id.rl_download)
    RelativeLayout rl_download;

    @Bind(R.id.progress_image)
    ImageView progress_image;

    /**
     * packageBean must be non-null, since its tag and zip URL are read here. The tag becomes the
     * GIF file-name prefix and the database type key, and every instance uses the same folder,
     * G.APP_Gif.
     */
    @SuppressLint("ValidFragment")
    public GifFaceFragment(String gifType, PackageBean packageBean) {

        this.gifType = gifType;

        this.currentPackageBean = packageBean;

        this.gifStartName = packageBean.getTag();

        this.gifFilePath = G.APP_Gif;

        this.url = packageBean.getZip();
    }

    StaticFaceViewPagerAdapter mStaticFaceViewPagerAdapter;

    List<View> mViewList;

    String gifType;

    String gifStartName;

    String gifFilePath;

    PackageBean currentPackageBean;

    String url;

    /**
     * Number of face rows found in the database, which is the number of GIF files expected on
     * disk; it stays 0 until initData finds rows.
     */
    int gifNum;

    /**
     * Database rows for this package in faceIndex order, as loaded by initData.
     */
    List<GifFaceBean> gifFaceBeanList;

    /**
     * Rows whose name starts with the tag and whose GIF opened, rebuilt on each initGifRes call;
     * the grid pages are cut from this list.
     */
    List<GifFaceBean> mGifFaceBeanList;

    DbUtils imDb;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gif_face;
    }

    @Override
    public void initEvent() {
        // Hides the button and shows the spinner at once; the panel changes again only when a
        // result event for this gifType arrives.
        text_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_download.setVisibility(View.GONE);
                progress_image.setVisibility(View.VISIBLE);
                sendEvent(new DownGifZipEvent(gifStartName, url, gifType, currentPackageBean));
            }
        });
    }

    @Override
    public void initData() {
        imDb = DBUtil.initIM_DB(mActivity);

        try {

            // Reads only rows whose type column equals the package tag, ordered by faceIndex, so
            // initGifRes pairs the nth matching row with file tag_n.gif.
            gifFaceBeanList = imDb.findAll(Selector.from(GifFaceBean.class).where("type", "=", gifStartName).orderBy("faceIndex", false));

            // With no rows the method returns before gifNum is set or any view changes, so the
            // views keep their current state.
            if (gifFaceBeanList == null || gifFaceBeanList.size() <= 0)
                return;

            gifNum = gifFaceBeanList.size();

            List<PackageBean> packageList = imDb.findAll(PackageBean.class);

            if (packageList == null)
                return;

            if (packageList.size() <= 0)
                return;

        } catch (DbException e) {
            // A database error is only printed, and the code below still runs with whatever gifNum
            // held before the failure.
            e.printStackTrace();
        }

        int i = getLocalGifNum();

        if (rl_download == null)
            return;

        // Equal counts mean every expected GIF is already on disk, so the panel is hidden and the
        // grid built.
        if (i == gifNum) {//全部下载了

            rl_download.setVisibility(View.GONE);
            text_download.setVisibility(View.GONE);

            initGifRes();

        } else {
            // When files are missing, downType picks the panel: 0 shows the download button, 1
            // shows the spinner without the button, 2 counts the files again, and 3 shows the
            // retry text with a failure message. Any other value leaves the views as they are.
            if (currentPackageBean.getDownType() == 0) {
                rl_download.setVisibility(View.VISIBLE);
                text_download.setVisibility(View.VISIBLE);
            } else if (currentPackageBean.getDownType() == 1) {
                rl_download.setVisibility(View.VISIBLE);
                text_download.setVisibility(View.GONE);
                progress_image.setVisibility(View.VISIBLE);
            } else if (currentPackageBean.getDownType() == 2) {
                int num = getLocalGifNum();

                if (num == gifNum) {
                    rl_download.setVisibility(View.GONE);
                    text_download.setVisibility(View.GONE);
                    initGifRes();
                } else {
                    rl_download.setVisibility(View.VISIBLE);
                    text_download.setVisibility(View.VISIBLE);
                }
            } else if (currentPackageBean.getDownType() == 3) {
                text_download.setVisibility(View.VISIBLE);
                text_download.setText("重新下载");
                text_face_des.setText("下载失败");
                rl_download.setVisibility(View.VISIBLE);
                progress_image.setVisibility(View.GONE);
                progress_max_image.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Counts the entries in the shared GIF folder whose names start with gifType and end in
     * ".gif". listFiles returns null when the folder is missing or is not a directory, which gives
     * 0.
     */
    private int getLocalGifNum() {
        int i = 0;
        File gifDir = new File(gifFilePath);
        File gifFileList[] = gifDir.listFiles();
        if (gifFileList != null) {
            for (File file : gifFileList) {

                String fileName = file.getName();

                if (!StringUtils.isEmpty(fileName)) {
                    if (file.getName().startsWith(gifType) && file.getName().endsWith(".gif")) {
                        i++;
                    }
                }
            }
        }
        return i;
    }


    @Subscribe
    public void downFail(DownGifZipFailEvent event) {
        // Every subscribed package fragment receives this event, so only the one whose gifType
        // matches shows the retry text and failure message and hides both progress images.
        if (gifType.equals(event.gifType)) {
            text_download.setVisibility(View.VISIBLE);
            text_download.setText("重新下载");
            text_face_des.setText("下载失败");
            rl_download.setVisibility(View.VISIBLE);
            progress_image.setVisibility(View.GONE);
            progress_max_image.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void downSuccess(DownGifZipSuccessEvent event) {
        if (gifType.equals(event.gifType)) {
            progress_max_image.setVisibility(View.VISIBLE);
            // Grows the progress bar from zero to 107dp wide over one second. initGifRes runs when
            // the animation ends, so the grid appears only once the bar is full.
            createWidthAnimator(progress_max_image, 0, DisplayUtil.dp2px(mActivity, 107f));
        }
    }

    private void initGifRes() {

        mViewList = new ArrayList<>();

        mGifFaceBeanList = new ArrayList<>();

        try {

            // This return inside the try leaves the whole method, so with no rows neither the
            // pager nor ZipDownLoadEvent is set up.
            if (gifFaceBeanList == null || gifFaceBeanList.size() <= 0)
                return;

            int i = 1;

            for (GifFaceBean gifFaceBean : gifFaceBeanList) {

                // i counts only matching rows, so with tag "cat" the first three matching rows get
                // cat_1.gif, cat_2.gif and cat_3.gif, in list order.
                if (gifFaceBean.getName().startsWith(gifStartName)) {
                    gifFaceBean.setFilePath(gifFilePath + gifStartName + "_" + i + ".gif");
                    // GifDrawable throws when the file cannot be opened; the catch below then ends
                    // the loop, so only the rows before the failing one reach the grid.
                    gifFaceBean.setGifDrawable(new GifDrawable(new File(gifFilePath + gifStartName + "_" + i + ".gif")));

                    i++;

                    mGifFaceBeanList.add(gifFaceBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pageNum;

        int faceNum = mGifFaceBeanList.size();

        // Each page holds 8 faces, rounded up. For example, 19 faces give 19 / 8 + 1 = 3 pages
        // holding 8, 8 and 3, while 16 faces give exactly 2 pages, and 0 faces give 0 pages and an
        // empty pager.
        if (faceNum % 8 == 0)
            pageNum = faceNum / 8;
        else
            pageNum = faceNum / 8 + 1;


        for (int i = 0; i < pageNum; i++) {

            View item_view = LayoutInflater.from(mActivity).inflate(R.layout.gif_face_viewpage_item, null);

            EasyRecyclerView recyclerView = (EasyRecyclerView) item_view.findViewById(R.id.recyclerView_face);

            GifFaceAdapter adapter = new GifFaceAdapter(mActivity);

            List<GifFaceBean> faceBeenList = new ArrayList<>();

            // The last page ends at the number of faces actually loaded.
            if (i == pageNum - 1)
                faceBeenList.addAll(mGifFaceBeanList.subList(i * 8, faceNum));
            else
                faceBeenList.addAll(mGifFaceBeanList.subList(i * 8, (i + 1) * 8));

            adapter.addAll(faceBeenList);

            // With four columns, a full page of 8 shows two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position counts within this page only, so the captured faceBeenList, not
                    // mGifFaceBeanList, maps the tap to a face.
                    sendEvent(new SendGifFaceEvent(faceBeenList.get(position)));
                }
            });

            mViewList.add(item_view);
        }

        mStaticFaceViewPagerAdapter = new StaticFaceViewPagerAdapter(mViewList);

        mViewPager.setAdapter(mStaticFaceViewPagerAdapter);
        page_indicator.setViewPager(mViewPager);

        mViewPager.setVisibility(View.VISIBLE);
        page_indicator.setVisibility(View.VISIBLE);
        text_download.setVisibility(View.GONE);
        rl_download.setVisibility(View.GONE);
        progress_image.setVisibility(View.GONE);

        // Posted each time the grid is built, whether from initView, initData or the end of the
        // progress animation.
        sendEvent(new ZipDownLoadEvent());
    }

    @Override
    public void initView() {
        // Makes the same state choice as initData but without reading the database, so it relies
        // on gifNum and gifFaceBeanList already being set. While gifNum is 0 and no matching file
        // exists, the counts match and initGifRes returns early on the empty list.
        int i = getLocalGifNum();

        if (i == gifNum) {//全部下载了

            if (rl_download != null)
                rl_download.setVisibility(View.GONE);

            text_download.setVisibility(View.GONE);

            initGifRes();

        } else {
            if (currentPackageBean.getDownType() == 0) {
                rl_download.setVisibility(View.VISIBLE);
                text_download.setVisibility(View.VISIBLE);
            } else if (currentPackageBean.getDownType() == 1) {
                rl_download.setVisibility(View.VISIBLE);
                text_download.setVisibility(View.GONE);
                progress_image.setVisibility(View.VISIBLE);
            } else if (currentPackageBean.getDownType() == 2) {
                int num = getLocalGifNum();

                if (num == gifNum) {
                    rl_download.setVisibility(View.GONE);
                    text_download.setVisibility(View.GONE);
                    initGifRes();
                } else {
                    rl_download.setVisibility(View.VISIBLE);
                    text_download.setVisibility(View.VISIBLE);
                }
            } else if (currentPackageBean.getDownType() == 3) {
                text_download.setVisibility(View.VISIBLE);
                text_download.setText("重新下载");
                text_face_des.setText("下载失败");
                rl_download.setVisibility(View.VISIBLE);
                progress_image.setVisibility(View.GONE);
                progress_max_image.setVisibility(View.GONE);
            }
        }

        // Runs after the state branch above, so the package name text replaces any failure text
        // set there.
        if (currentPackageBean != null) {
            //显示PNG大图
            ImageLoaderUtils.displayPreviewImageByGlide(getContext(), currentPackageBean.getPng().getBig(), image_face);
            text_face_des.setText(currentPackageBean.getName() + "表情包");
        }
    }

    /**
     * 创建宽动画
     */
    public void createWidthAnimator(final View target, final int start, final int end) {
        // Each frame writes the animated int into the view's layout width and reapplies the params
        // so the view is laid out again; target must already have layout params.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (Integer) animator.getAnimatedValue();
                target.getLayoutParams().width = value;
                target.setLayoutParams(target.getLayoutParams());
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the progress animation finishes after a successful download, and
                // builds the grid from the files now on disk.
                initGifRes();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }
}
