/*
 * Shows one drawing-expression practice question and manages the learner's uploaded picture of it,
 * along with any teacher image and text remark. The upload runs as a chain of callbacks. A tap on
 * image_up_load or tv_re_upload asks for permissions, opens a dialog to choose camera or gallery,
 * and starts that activity. onActivityResult resolves a file path, upLoadFile compresses and
 * uploads it, uploadCallback submits the returned server path as the answer, and
 * upLoadPaintExpressCallback refreshes the view. State shared across these steps: request (built
 * in initData, completed with upload_answer later), theLarge (camera path kept between launch and
 * result), imageUrls (preview list) and practiceBean.upload_answer (the current answer).
 */
package com.alvolio.music.modules.practice.widget;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.net.upload.UploadPresenterImpl;
import com.alvolio.music.common.views.HomeWorkTakePhotoDialog;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.modules.archive.beans.ImageBean;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.modules.practice.beans.PaintExpressionAnswer;
import com.alvolio.music.modules.practice.presenter.ExpressPaintAnswerPresenterImpl;
import com.alvolio.music.modules.practice.view.IUploadPaintExpressView;
import com.alvolio.music.modules.practice.vo.request.UploadPaintExpressAnswerRequest;
import com.alvolio.music.modules.practice.vo.response.ExpressPaintAnswerResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.yongchun.library.model.LocalMedia;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The base class is typed by PaintExpressionAnswer, which initData parses into mAnswer. The two
 * interfaces receive the results of the file-upload presenter and the answer-submit presenter.
 */
public class PaintExpressionFragment extends BaseTestingFragment<PaintExpressionAnswer> implements IUploadView,IUploadPaintExpressView {

    @Bind(R.id.ll_sing_answer)
    LinearLayout ll_sing_answer;

    @Bind(R.id.fl_paint_expression)
    FrameLayout fl_paint_expression;

    @Bind(R.id.ll_up_load)
    LinearLayout ll_up_load;

    @Bind(R.id.image_paint_expression)
    ImageView image_paint_expression;

    @Bind(R.id.image_up_load)
    ImageView image_up_load;

    @Bind(R.id.image_teacher_paint_expression)
    ImageView image_teacher_paint_expression;

    @Bind(R.id.tv_pingyu)
    TextView tv_pingyu;

    @Bind(R.id.tv_evaluate)
    TextView tv_evaluate;

    @Bind(R.id.tv_re_upload)
    TextView tv_re_upload;

    private IUploadPresenter iUploadPresenter;
    /**
     * Created once in initData with paper_id and qid. uploadCallback fills upload_answer and sends
     * it, so the same object is reused for every re-upload.
     */
    private UploadPaintExpressAnswerRequest request;
    private ExpressPaintAnswerPresenterImpl paintAnswerPresenter;

    /**
     * The images the preview dialog can page through: the question's option images from
     * getPaintOptionImage plus, at the end, the learner's uploaded image.
     */
    private ArrayList<String> imageUrls;

    /**
     * Path of the last image picked or photographed, set just before each upload starts.
     */
    private String local_image;
    private String theThumbnail;

    /**
     * A Handler built with no Looper argument posts to the looper of the thread that creates the
     * fragment. The upload failure callback sends message 1 here with a 500 ms delay, so the error
     * toast runs on this thread and not on whichever thread reports the failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showErrorToast("上传失败");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paint_expression;
    }

    /**
     * Reads paper_id from the string "practice_id" inside the intent's Bundle extra named
     * "bundle", so the launching intent must carry that Bundle. When the activity type is 5, the
     * answer is parsed from question_answer; for every other type it is parsed from answer.
     */
    @Override
    public void initData() {
        super.initData();
        iUploadPresenter = new UploadPresenterImpl(this);
        paintAnswerPresenter = new ExpressPaintAnswerPresenterImpl(this);
        request = new UploadPaintExpressAnswerRequest();
        request.paper_id = mTActivity.getIntent().getBundleExtra("bundle").getString("practice_id");
        request.qid = practiceBean.qid;
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, PaintExpressionAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, PaintExpressionAnswer.class);
        }
    }

    /**
     * Chooses between two layouts. One has an uploaded image, shown with a re-upload link and an
     * optional teacher image. The other has no upload, shown with the "not uploaded" label and the
     * upload button. Offline questions and teacher remarks are then layered on top.
     */
    @Override
    public void initView() {
        super.initView();

        fl_paint_expression.setVisibility(View.VISIBLE);
        ll_sing_answer.setVisibility(View.GONE);

        imageUrls = getPaintOptionImage();

        // An empty value or the literal "-1" both count as no upload. For example, upload_answer
        // "-1" takes the else branch and shows the upload button.
        if (!StringUtils.isEmpty(practiceBean.upload_answer) && !"-1".equals(practiceBean.upload_answer)) {
            //显示上传图片的缩略图
            ll_up_load.setVisibility(View.GONE);
            tv_re_upload.setVisibility(View.VISIBLE);
            tv_right_wrong.setVisibility(View.GONE);
            image_paint_expression.setVisibility(View.VISIBLE);
            // The click handler opens the preview only when the tag is "1"; any other tag makes a
            // click reload the image. The tag starts at "0" here.
            image_paint_expression.setTag("0");
            ImageLoaderUtils.displayPHeaderByGlide(mActivity, practiceBean.upload_answer, image_paint_expression);
            if (!StringUtils.isEmpty(practiceBean.teacher_image_remark)) {
                image_teacher_paint_expression.setVisibility(View.VISIBLE);
                Glide.with(mActivity)
                        .load(practiceBean.teacher_image_remark)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(image_teacher_paint_expression);
            } else {
                image_teacher_paint_expression.setVisibility(View.GONE);
            }
        } else {
            //没有上传图片
            tv_re_upload.setVisibility(View.GONE);
            tv_right_wrong.setText("未上传");
            tv_right_wrong.setVisibility(View.VISIBLE);
            image_paint_expression.setVisibility(View.GONE);
            image_teacher_paint_expression.setVisibility(View.GONE);
            ll_up_load.setVisibility(View.VISIBLE);
        }
        // Runs after the branch above. For offline_type "1" it hides both upload controls whatever
        // the upload state, so the learner cannot upload or re-upload.
        if (!StringUtils.isEmpty(practiceBean.offline_type) && "1".equals(practiceBean.offline_type)) {
            ll_up_load.setVisibility(View.GONE);
            tv_re_upload.setVisibility(View.GONE);
        }

        // The remark label and text are only made visible here. Without a remark they keep
        // whatever visibility the layout gives them.
        if (!StringUtils.isEmpty(practiceBean.teacher_remark)) {
            tv_pingyu.setVisibility(View.VISIBLE);
            tv_evaluate.setVisibility(View.VISIBLE);
            tv_evaluate.setText(practiceBean.teacher_remark);
        }

    }

    /**
     * @解释
     * 设置点击事件
     */
    @Override
    public void initEvent() {
        super.initEvent();

        image_paint_expression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check matters because the tag is set only in the upload branch of
                // initView and in the success callback.
                if (image_paint_expression.getTag() != null && image_paint_expression.getTag().toString().equals("1")) {
                    //预览图片
                    if (!imageUrls.contains(practiceBean.upload_answer)) {
                        imageUrls.add(practiceBean.upload_answer);
                    }
                    showPreviewDialog(image_paint_expression, imageUrls, imageUrls.size() - 1);
                } else {
                    //重新加载
                    ImageLoaderUtils.displayPHeaderByGlide(mActivity, practiceBean.upload_answer, image_paint_expression);
                }
            }
        });

        image_up_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readLocationImage();
            }
        });

        tv_re_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readLocationImage();
            }
        });
    }

    /**
     * This question type supplies no accompaniment URL, download URL or practice-type constant.
     * These base-class hooks return null or 0, or do nothing.
     */
    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    protected void initPerformanceBySubClass() {

    }

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    protected void generateDownloadBean(String path) {

    }

    @Override
    public void checkIfBackGroundFileExist() {

    }


    /**
     * Requests read storage, camera and write storage together. The isPaused checks keep the
     * dialog and the toast from appearing once the fragment is paused, even if the permission
     * answer arrives later.
     */
    private void readLocationImage() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getBaseActivity(), new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPaused) {
                    handleSelectPicture();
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

    /**
     * PermissionsManager resolves the action registered in readLocationImage, calling onGranted or
     * onDenied, when it is given the results here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void handleSelectPicture() {
        HomeWorkTakePhotoDialog.Builder dialogBuilder = new HomeWorkTakePhotoDialog.Builder(getContext());
        dialogBuilder.setTakePhotoClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog reports 1 for taking a photo, which maps to goToSelectPicture(1). It
                // reports 2 for choosing from the gallery, which maps to goToSelectPicture(0). Any
                // other value only dismisses the dialog.
                switch (which) {
                    case 1:
                        goToSelectPicture(1);
                        break;
                    case 2:
                        goToSelectPicture(0);
                        break;
                }
                dialog.dismiss();

            }
        });
        dialogBuilder.create().show();

    }

    /**
     * Absolute path the camera is told to write to. It is set before the camera starts and read
     * when the request-code-1 result returns.
     */
    private String theLarge;
    List<ImageBean> imageBeanList = new ArrayList<>();

    /**
     * Type 0 opens ImageSelectorActivity, whose result comes back under
     * ImageSelectorActivity.REQUEST_IMAGE. Type 1 starts the system camera with request code 1 and
     * a fixed output file.
     */
    private void goToSelectPicture(int type) {
        switch (type) {
            case 0: // 选取照片
                List<LocalMedia> localMediaList = new ArrayList<>();
                int size = imageBeanList.size();
                for (int i = 0; i < imageBeanList.size(); i++) {
                    if (i < size - 1) {
                        localMediaList.add(new LocalMedia(imageBeanList.get(i).image_path));
                    }
                }
                ImageSelectorActivity.start(this, 1, 1, false, true, true);
                break;
            case 1: // 拍照
                // savePath stays empty when external storage is not mounted. The empty check below
                // then stops with a toast before any camera intent is built.
                String savePath = "";
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    savePath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            + "/zhixue/Camera/";
                    File savedir = new File(savePath);
                    if (!savedir.exists()) {
                        savedir.mkdirs();
                    }
                }
                // 没有挂载SD卡，无法保存文件
                if (StringUtils.isEmpty(savePath)) {
                    UIHelper.showToast(getContext(), "无法保存照片，请检查SD卡是否挂载");
                    return;
                }
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                        .format(new Date());
                // Names the file with the current time to the second, for example "zhixue_"
                // followed by fourteen digits and ".jpg".
                String fileName = "zhixue_" + timeStamp + ".jpg";// 照片命名
                File out = new File(savePath, fileName);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getContext(), "com.alvolio.music.fileprovider", out);
                } else {
                    uri = Uri.fromFile(out);
                }
                // Kept as a plain path because the camera returns no data when EXTRA_OUTPUT is
                // set. onActivityResult reads the file location from here.
                theLarge = savePath + fileName;// 该照片的绝对路径
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
            case 1:
                // Only successful results are handled.
                if (resultCode == Activity.RESULT_OK) {
                    String image_path = "";
                    // Request code 0 carries a content URI, which ImageUtils.getImagePath turns
                    // into a file path. Request code 1 uses the path chosen before the camera
                    // started.
                    if (requestCode == 0) {
                        Uri uri = data.getData();
                        if (image_path != null) {
                            //获取地址
                            image_path = ImageUtils.getImagePath(uri, getBaseActivity());
                        }
                    } else if (requestCode == 1) {
                        image_path = theLarge;
                    }
                    // The progress indicator opens before the upload. Success or failure is
                    // reported later through the presenter callbacks or the delayed handler
                    // message.
                    showProgress("正在上传图片...");
                    local_image = image_path;
                    upLoadFile(image_path);
                }
                break;
            case ImageSelectorActivity.REQUEST_IMAGE://图片选择器
                if (resultCode == ImageSelectorActivity.REQUEST_IMAGE && data != null) {
                    // The selector returns a serialized list under "outputList". Only its first
                    // entry is uploaded.
                    List<LocalMedia> pathList = (List<LocalMedia>) data.getSerializableExtra("outputList");
                    showProgress("正在上传图片...");
                    local_image = pathList.get(0).getPath();
                    upLoadFile(pathList.get(0).getPath());
                }
                break;
        }
    }

    /**
     * Nothing happens if the path does not name an existing file. Otherwise Tiny compresses the
     * image with default options and reports the output path in its callback. The upload starts
     * only if that output file exists.
     */
    private void upLoadFile(String path) {
        final File file = new File(path);
        if (file != null && file.exists()) {
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile) {
                    File file = new File(outfile);
                    if (file.exists()) {
                        //进行上传操作
                        iUploadPresenter.upload(file, new ProgressListener() {
                            @Override
                            public void onProgress(long currentBytes, long contentLength, boolean done, Object tag) {

                            }

                            @Override
                            public void failed() {
                                handler.sendEmptyMessageDelayed(1, 500);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * @解释
     * 图片上传回调
     */
    @Override
    public void uploadCallback(UploadPhotoResponse uploadPhotoResponse) {
        if (uploadPhotoResponse != null) {
            String image = uploadPhotoResponse.img_path;
            request.upload_answer = image;
            paintAnswerPresenter.uploadPaintExpressAnswer(request);
        }
    }

    /**
     * The tagged upload variants are not used by this fragment's upload, so both callbacks do
     * nothing.
     */
    @Override
    public void uploadWithTagCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void uploadWithTagCallbackError(Object tag) {

    }

    /**
     * @解释
     * 上传图片回调的模块
     */
    @Override
    public void upLoadPaintExpressCallback(ExpressPaintAnswerResponse response) {
        if (response != null) {
            if (response.code == 0) {

                // Swaps the old upload URL for the new one so the list holds only the current
                // upload. The new one is appended last, which the preview's size() - 1 index
                // relies on.
                if (!StringUtils.isEmpty(practiceBean.upload_answer) && imageUrls.contains(practiceBean.upload_answer)) {
                    imageUrls.remove(practiceBean.upload_answer);
                }

                // Both upload_answer and select take the new path, so later taps and re-uploads
                // work on the new image.
                practiceBean.upload_answer = request.upload_answer;
                practiceBean.select = request.upload_answer;
                imageUrls.add(practiceBean.upload_answer);
                image_paint_expression.setVisibility(View.VISIBLE);
                // The teacher image is hidden after a new upload, and a placeholder shows until
                // Glide loads the new URL.
                image_teacher_paint_expression.setVisibility(View.GONE);
                image_paint_expression.setImageResource(R.mipmap.image_loading_new);
                ll_up_load.setVisibility(View.GONE);
                tv_re_upload.setVisibility(View.VISIBLE);
                tv_right_wrong.setVisibility(View.GONE);
                // Resetting the tag to "0" means a tap before loading finishes reloads the image
                // instead of opening the preview.
                image_paint_expression.setTag("0");
                ImageLoaderUtils.displayPHeaderByGlide(mActivity, practiceBean.upload_answer, image_paint_expression);

            } else {
                showErrorToast(response.msg);
            }
        }
    }

    /**
     * A failed answer submission is not handled here.
     */
    @Override
    public void upLoadPaintExpressError() {

    }
}
