/*
 * Shows a list of image URLs full screen in a pager, with a "current/total" counter. A
 * ReviewImageLongClickEvent asks for storage permissions, then opens a dialog to save the image or
 * forward it as a chat message. Saving runs in three steps: Glide loads the bitmap, a Runnable
 * posted to a background HandlerThread writes it to the archive, and the main-thread handler
 * reports the result. mRunnable is shared across these steps. It is non-null only while a write is
 * pending or running, and onProgressDismiss and onDestroy use it to cancel.
 */
package com.alvolio.music.modules.archive.widget;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.MessageSendStatus;
import com.alvolio.music.common.views.HomeWorkTakePhotoDialog;
import com.alvolio.music.event.ReviewImageLongClickEvent;
import com.alvolio.music.modules.archive.adapter.SingleAnswerViewPagerSheet;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.widget.ForwardActivity;
import com.alvolio.music.utils.FileUtil;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

import widget.MyViewPager;

public class ExamPreviewPopActivity extends StudentBaseActivity {
    private ArrayList<String> sheet_list;
    private TextView text_pager_num;
    private MyViewPager viewpager_answer;
    private PhotoViewAttacher attacher;
    /**
     * Page to open first, read from the intent; it defaults to 0.
     */
    private int position;
    /**
     * Runs posted Runnables on the background thread started in onCreate.
     */
    private Handler mDLoadHandler;
    private Runnable mRunnable;
    /**
     * Name of the file being saved. The write and the cancel-time delete both use it, so it holds
     * only the latest save.
     */
    private String mFileName;
    /**
     * Created during field initialisation, so it runs on the thread that builds the activity. what
     * is 0 when the write succeeded and 1 when it failed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing mRunnable before the progress is hidden means any later onProgressDismiss
            // finds it null and keeps the saved file.
            mRunnable = null; //保存完后将 Runnable置空
            switch (msg.what) {
                case 0:
                    hideProgressSuccess("图片下载成功");
                    break;
                case 1:
                    hideProgressFailure("图片下载失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Background thread that writes images to storage. It is started once per onCreate. Pending
        // posts are removed and the thread is quit in onDestroy.
        HandlerThread thread = new HandlerThread("MyHandlerThread");
        thread.start();
        // Has no handleMessage; it only serves to post Runnables onto the background looper.
        mDLoadHandler = new Handler(thread.getLooper()) {

        };
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_exam_preview_pop);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing "sheetList" leaves sheet_list null, and initView would then fail on size().
        sheet_list = getIntent().getBundleExtra("bundle").getStringArrayList("sheetList");
        position = getIntent().getBundleExtra("bundle").getInt("position");
    }

    @Override
    public void initView() {
        text_pager_num = (TextView) findViewById(R.id.text_pager_num);
        viewpager_answer = (MyViewPager) findViewById(R.id.viewpager_answer);
        // The counter starts at "1/N". The listener below corrects it when setCurrentItem moves to
        // another page.
        text_pager_num.setText("1/" + sheet_list.size());
        getWindow().getDecorView().setSystemUiVisibility(4871);
        SingleAnswerViewPagerSheet answerViewPagerSheet = new SingleAnswerViewPagerSheet(sheet_list, this);
        viewpager_answer.setAdapter(answerViewPagerSheet);
        viewpager_answer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position + 1 is added as numbers before the string is joined, so index 2 of 5
                // shows "3/5".
                text_pager_num.setText(position + 1 + "/" + sheet_list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This is called after the listener is added, so a start page other than 0 fires
        // onPageSelected. For example, position 2 of 5 shows "3/5"; position 0 fires nothing and
        // keeps "1/5".
        viewpager_answer.setCurrentItem(position);
    }

    @Subscribe
    public void subcribeReviewImage(ReviewImageLongClickEvent event) {
        // Events without an image URL are ignored.
        if (StringUtils.isEmpty(event.imgUrl)) return;
        readLocationImage(event.imgUrl, event.image_height, event.image_width, event.image_size);
    }

    /**
     * Asks for both read and write storage permission. Both callbacks do nothing while the
     * activity is paused, so no dialog or toast appears over another screen.
     */
    private void readLocationImage(final String url, final int height, final int width, final int size) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (!isPaused) {
                            handleSelectPicture(url, height, width, size);
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (!isPaused) {
                            showToast("没有读取文件权限,请到设置->应用管理 添加本应用的相关权限");
                        }
                    }
                });
    }

    private void handleSelectPicture(final String url, final int height, final int width, final int size) {
        HomeWorkTakePhotoDialog.Builder builder = new HomeWorkTakePhotoDialog.Builder(this, "review");
        builder.setTakePhotoClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 1 saves (saveArchiveImage dismisses the dialog itself), 2 forwards and
                // dismisses, 3 only dismisses.
                switch (which) {
                    case 1:
                        saveArchiveImage(dialog, url);
                        break;
                    case 2:
                        transpondImage(url, height, width, size);
                        dialog.dismiss();
                        break;
                    case 3:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    private void saveArchiveImage(DialogInterface dialog, final String url) {
        dialog.dismiss();
        // The file name is the text after the last '/': "a/b/c.jpg" gives "c.jpg". Two URLs ending
        // in the same name therefore map to the same archive file.
        String[] imageName = url.split("/");
        mFileName = imageName[imageName.length - 1];
        // If the file already exists, only a toast is shown and nothing is downloaded.
        if (FileUtil.archiveBitMapExist(mFileName)) {
            showToast("图片已保存");
        } else {
            showProgress("正在下载图片...");
            Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Glide delivers the bitmap on the main thread, so the disk write is wrapped
                    // in a Runnable and moved to the background thread.
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (FileUtil.writeArchiveBitMap(ExamPreviewPopActivity.this, resource, mFileName)) {
                                handler.sendEmptyMessage(0);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    };
                    mDLoadHandler.post(mRunnable);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // mRunnable was never set on this path, so the progress is hidden here
                    // directly.
                    super.onLoadFailed(e, errorDrawable);
                    hideProgress();
                    showErrorToast("图片下载失败");
                }
            });
        }
    }

    private void transpondImage(final String url, final int height, final int width, final int size) {
        MsgData msgData = new MsgData();
        // The forwarded message carries a single picture item built from the image's URL and size.
        msgData.datas.add(new PictureData(url, height, width, size));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        // Integer.valueOf throws NumberFormatException if the stored uid is not numeric.
        chatBean.uid = Integer.valueOf(mLoginInfo.uid);
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        chatBean.message_send_status = MessageSendStatus.SENDING;
        chatBean.sex = mLoginInfo.sex;
        chatBean.content_type = 1;
        chatBean.image_height = height;
        chatBean.image_width = width;
        chatBean.image_size = size;
        chatBean.headerUrl = mLoginInfo.head_img;
        Bundle bundle = new Bundle();
        bundle.putParcelable("chatBean", chatBean);
        // The forward screen receives the message as the parcelable "chatBean", already marked as
        // SENDING.
        toActivity(ForwardActivity.class, bundle);
    }


    @Override
    public void onProgressDismiss() {
        // This acts only while a write is pending. removeCallbacks drops the Runnable only if it
        // has not started, and the archive file named mFileName is then deleted.
        if (mRunnable != null) {
            mDLoadHandler.removeCallbacks(mRunnable);
            FileUtil.delArchiveBitMapExist(mFileName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a write that has not started yet. quit then stops the background looper and
        // discards anything still queued on it.
        if (mRunnable != null) {
            mDLoadHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        mDLoadHandler.getLooper().quit();
    }
}
