/*
 * The activity works in three stages: read the launch bundle, collect local picture paths, then
 * publish. mLocalPictures and the row of thumbnails in ll_pictures are kept in step: adding a
 * picture appends to both, and tapping a thumbnail removes from both. Publishing disables the
 * button, then uploads the pictures one at a time. Each successful uploadCallback appends a URL to
 * mUploaded and calls uploadNext again, until the counts match and createArchives is sent. Each
 * failure path, and creatSuccess, re-enables the button.
 */
package com.alvolio.music.modules.archive.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.yongchun.library.model.LocalMedia;
import com.yongchun.library.view.ImageSelectorActivity;
import com.alvolio.music.R;
import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.net.upload.UploadPresenterImpl;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.modules.archive.baseview.CreatArchivesView;
import com.alvolio.music.modules.archive.event.PublishZoneEvent;
import com.alvolio.music.modules.archive.presenter.CreateArchivesPresenterImpl;
import com.alvolio.music.modules.archive.vo.CreateArchivesRequest;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布成长记录：文字加最多 9 张图片。图片逐张上传（upload），全部传完后以逗号连接的地址调用 createArchives；
 * 成功后发 PublishZoneEvent 并关闭。由 ActionDetailActivity 报名活动时打开（bundle 带 type 1、活动 id 和该年级的
 * 标签 action_type1/action_tag/action_type3、科目 action_stype），也由成长空间和旧版成长记录界面打开（只选音乐或美术）。
 */
public class PublishGrawRecordActivity extends StudentBaseActivity implements CreatArchivesView, IUploadView {

    /**
     * This cap is checked both before the selector opens and again for each returned image.
     */
    private static final int MAX_PICTURES = 9;

    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_action_type)
    TextView tv_action_type;
    @Bind(R.id.text_music)
    TextView text_music;
    @Bind(R.id.text_paint)
    TextView text_paint;
    @Bind(R.id.ll_pictures)
    LinearLayout ll_pictures;
    @Bind(R.id.image_add)
    ImageView image_add;
    @Bind(R.id.tv_publish)
    TextView tv_publish;

    private CreateArchivesPresenterImpl mPresenter;
    private UploadPresenterImpl mUploadPresenter;
    /**
     * 1：报名活动的作品；其他：普通成长记录。
     */
    private int mType;
    private int mActionId;
    /**
     * These defaults are what an ordinary record sends: music as the subject, with "0" for e_type
     * and tag, and 0 for the activity id and type3.
     */
    private String mSubType = "1";
    /**
     * mEType and mTagId are strings because they are copied as-is into the request.
     */
    private String mEType = "0";
    private String mTagId = "0";
    private int mType3;
    private String mTypeName;
    private List<String> mLocalPictures = new ArrayList<>();
    /**
     * mUploaded holds the server URLs in the same order as mLocalPictures. Its size is also the
     * index of the next file to upload.
     */
    private List<String> mUploaded = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_publish_graw_record);
    }

    @Override
    public void initPresenter() {
        mPresenter = new CreateArchivesPresenterImpl(this);
        mUploadPresenter = new UploadPresenterImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing bundle leaves every field at its default, which gives an ordinary music
        // record.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // getInt returns 0 for a missing key, so a bundle without "type" also counts as an
            // ordinary record.
            mType = bundle.getInt("type");
            if (mType == 1) {
                mActionId = bundle.getInt("action_id");
                // action_stype 1 maps to "1" (music), and any other value, including a missing
                // one, maps to "2".
                mSubType = bundle.getInt("action_stype") == 1 ? "1" : "2";
                // An empty or absent action_type1 falls back to "0", which keeps e_type from ever
                // being null.
                mEType = StringUtils.isEmpty(bundle.getString("action_type1")) ? "0" : bundle.getString("action_type1");
                // An absent action_tag reads as 0 and therefore becomes "0".
                mTagId = bundle.getInt("action_tag") + "";
                mType3 = StringUtils.parseInt(bundle.getString("action_type3"));
                mTypeName = bundle.getString("action_typeS");
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The check reads mType, so initData must have run before this.
        if (mType == 1) {
            // 活动作品的科目和标签由活动决定
            text_music.setVisibility(View.GONE);
            text_paint.setVisibility(View.GONE);
            tv_action_type.setVisibility(View.VISIBLE);
            tv_action_type.setText(mTypeName);
        } else {
            tv_action_type.setVisibility(View.GONE);
            // Selecting music up front matches the default mSubType, so the highlighted label and
            // the value sent never disagree.
            setSubType("1");
        }
    }

    /**
     * The selected state is kept exclusive: exactly one of the two labels is selected after each
     * call.
     */
    private void setSubType(String subType) {
        mSubType = subType;
        text_music.setSelected("1".equals(subType));
        text_paint.setSelected("2".equals(subType));
    }

    @Override
    protected void initEvent() {
        text_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubType("1");
            }
        });
        text_paint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubType("2");
            }
        });
        image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check compares against the current list. Once thumbnails are removed, the
                // button works again.
                if (mLocalPictures.size() >= MAX_PICTURES) {
                    showToast("最多选择" + MAX_PICTURES + "张图片");
                    return;
                }
                // The selector is offered only the remaining room. For example, with 4 pictures
                // already chosen it may return at most 5 more.
                ImageSelectorActivity.start(PublishGrawRecordActivity.this, MAX_PICTURES - mLocalPictures.size(),
                        ImageSelectorActivity.MODE_MULTIPLE, true, true, false);
            }
        });
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything else, including a cancelled selector or null data, is ignored.
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == ImageSelectorActivity.REQUEST_IMAGE && data != null) {
            List<LocalMedia> list = (List<LocalMedia>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
            if (list != null) {
                for (LocalMedia media : list) {
                    // The cap is enforced again for each returned item, and paths whose file no
                    // longer exists are skipped. For example, with 7 chosen and 4 returned, only 2
                    // are added.
                    if (mLocalPictures.size() < MAX_PICTURES && new File(media.getPath()).exists()) {
                        addPicture(media.getPath());
                    }
                }
            }
        }
    }

    /**
     * The list entry and its thumbnail are added together, so the list order matches the order in
     * which pictures were added.
     */
    private void addPicture(final String path) {
        mLocalPictures.add(path);
        final ImageView imageView = new ImageView(this);
        // Each thumbnail is a 70dp square with a 5dp right margin, converted to pixels for this
        // screen.
        int size = DisplayUtil.dp2px(this, 70);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = DisplayUtil.dp2px(this, 5);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 新图片放在添加按钮之前（按钮不在 ll_pictures 里时放在最后）
        int index = ll_pictures.indexOfChild(image_add);
        ll_pictures.addView(imageView, index < 0 ? ll_pictures.getChildCount() : index, params);
        Glide.with(this).load(new File(path)).into(imageView);
        // 点图片把它移除
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first entry equal to this path, and removeView drops
                // this exact thumbnail.
                mLocalPictures.remove(path);
                ll_pictures.removeView(imageView);
            }
        });
    }

    private void publish() {
        // A post must have text or at least one picture. Whitespace-only text counts as empty.
        if (StringUtils.isEmpty(et_content.getText().toString().trim()) && mLocalPictures.isEmpty()) {
            showToast("请输入内容或添加图片");
            return;
        }
        // The button stays disabled until one of the failure paths or creatSuccess re-enables it,
        // which blocks a second publish from starting mid-upload.
        tv_publish.setEnabled(false);
        showProgress("发布中");
        // Clearing here means that a retry after a failure uploads every picture again from the
        // first one.
        mUploaded.clear();
        uploadNext();
    }

    /**
     * 逐张上传，全部完成后创建记录。
     */
    private void uploadNext() {
        // Trace with 3 pictures: sizes 0<3, so file 0 is uploaded. Each callback adds a URL and
        // calls back here, which uploads files 1 and 2. At 3==3 the request is built. With no
        // pictures, the request is built right away with an empty file list.
        if (mUploaded.size() < mLocalPictures.size()) {
            mUploadPresenter.upload(new File(mLocalPictures.get(mUploaded.size())), null);
            return;
        }
        // The URLs are joined in upload order with no trailing comma. For example, u0, u1 and u2
        // become "u0,u1,u2".
        StringBuilder files = new StringBuilder();
        for (String url : mUploaded) {
            if (files.length() > 0) {
                files.append(",");
            }
            files.append(url);
        }
        CreateArchivesRequest request = new CreateArchivesRequest(et_content.getText().toString().trim(), mSubType, mTagId, 0, files.toString());
        // These three fields are set after construction. For an ordinary record they carry the
        // defaults "0", 0 and 0.
        request.e_type = mEType;
        request.activity_id = mActionId;
        request.type3 = mType3;
        mPresenter.createArchives(request);
    }

    @Override
    public void uploadCallback(UploadPhotoResponse response) {
        // An upload counts as successful only when a non-empty image path comes back. Anything
        // else stops the chain, and nothing is created.
        if (response != null && !StringUtils.isEmpty(response.img_path)) {
            mUploaded.add(response.img_path);
            uploadNext();
        } else {
            // The override below also re-enables the button, so every failure message leaves the
            // screen ready to retry.
            hideProgressFailure("上传失败");
            tv_publish.setEnabled(true);
        }
    }

    @Override
    public void uploadWithTagCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {
    }

    @Override
    public void uploadWithTagCallbackError(Object object) {
    }

    @Override
    public void hideProgressFailure(String s) {
        // Funnelling through this override ties re-enabling the button to each failure message
        // shown through it.
        super.hideProgressFailure(s);
        tv_publish.setEnabled(true);
    }

    @Override
    public void creatSuccess(CallbackBaseResponse response) {
        hideProgress();
        tv_publish.setEnabled(true);
        // A reply counts as success only when it is non-null with code 0. Only then is the
        // PublishZoneEvent sent and the screen closed.
        if (response != null && response.code == 0) {
            showToast("发布成功");
            sendEvent(new PublishZoneEvent());
            finish();
        } else {
            // When the reply is non-null, the server's own message is shown; a null reply falls
            // back to a fixed text.
            showErrorToast(response == null ? "发布失败" : response.msg);
        }
    }

    @Override
    public void creatFailure() {
        // On a transport failure the screen stays open and keeps the chosen pictures and text, so
        // the user can publish again.
        hideProgress();
        tv_publish.setEnabled(true);
        showErrorToast("发布失败");
    }
}
