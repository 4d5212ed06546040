/*
 * Binds one ZoneBean record into a recycled list row, choosing between a compact layout (title
 * plus a details button) and a full layout with a category label, badge, delete or teacher marker,
 * text, time, an image grid or video cover, likes and comments. The holder does not change data
 * itself. Taps on likes, comment counts, comment entries, names and delete are posted as events on
 * the shared bus, carrying the holder's type and current adapter position, and a subscriber
 * elsewhere acts on them. Image taps open a full-screen browser through gotoPop, and a video tap
 * starts VideoActivity. Because rows are reused, setData resets most visibility, text and
 * listeners on each call.
 */
package com.alvolio.music.modules.archive.holders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlelix.adapter.BaseViewHolder;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CommentsView;
import com.alvolio.music.common.views.LikesView;
import com.alvolio.music.common.views.MultiImageView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.GrewUpCommintEvent;
import com.alvolio.music.event.GrewUpCommintReplayEvent;
import com.alvolio.music.event.GrewUpDelCommintEvent;
import com.alvolio.music.event.GrewUpToInformationEvent;
import com.alvolio.music.event.SupportEvent;
import com.alvolio.music.modules.archive.beans.CommentsBean;
import com.alvolio.music.modules.archive.beans.ZoneBean;
import com.alvolio.music.modules.archive.beans.ZoneSupportBean;
import com.alvolio.music.modules.archive.event.DelZoneEvent;
import com.alvolio.music.modules.archive.widget.ActionDetailActivity;
import com.alvolio.music.modules.archive.widget.VideoActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.GlideImageEngine;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

/**
 * 在校档案的holder
 */
public class ZoneRecordViewHolder extends BaseViewHolder<ZoneBean> {

    /**
     * View references are looked up once in the constructor so each setData call only rebinds
     * content.
     */
    MultiImageView multiImageView;
    LikesView likeImageView;
    CommentsView commentImageView;
    TextView tv_comment;
    TextView content;
    LinearLayout ll_comment;
    View line1;
    TextView tv_time;
    TextView tv_type;
    TextView image_type;
    TextView tv_good;
    LinearLayout ll_like;
    LinearLayout ll_comment_num;
    ImageView image_support;
    TextView tv_name;
    ImageView image_jiantou;
    TextView tv_delete;
    FrameLayout fl_video;
    ImageView image_video;
    LinearLayout ll_zone;
    TextView tv_action_type;
    /**
     * List mode supplied by the adapter: 3, 4 and 5 hide the author name, 3 lets source-1 rows
     * open activity details, and the value is forwarded in every posted event.
     */
    int type;
    //大图浏览
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;
    /**
     * Settings for the full-screen image browser, read by gotoPop each time it opens.
     */
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    /**
     * The engine handed to the image browser for loading pictures.
     */
    private ImageEngine imageEngine = new GlideImageEngine();
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;

    /**
     * The layout resource must contain every id looked up below, since each is read without a null
     * check.
     */
    public ZoneRecordViewHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res);
        this.type = type;
        multiImageView = $(R.id.multiImageView);
        likeImageView = $(R.id.likeImageView);
        commentImageView = $(R.id.commentImageView);
        tv_comment = $(R.id.tv_comment);
        content = $(R.id.content);
        ll_comment = $(R.id.ll_comment);
        line1 = $(R.id.line1);
        tv_time = $(R.id.tv_time);
        tv_type = $(R.id.tv_type);
        image_type = $(R.id.image_type);
        tv_comment = $(R.id.tv_comment);
        tv_good = $(R.id.tv_good);
        ll_like = $(R.id.ll_like);
        ll_comment_num = $(R.id.ll_comment_num);
        image_support = $(R.id.image_support);
        tv_name = $(R.id.tv_name);
        image_jiantou = $(R.id.image_jiantou);
        tv_delete = $(R.id.tv_delete);
        fl_video = $(R.id.fl_video);
        image_video = $(R.id.image_video);
        ll_zone = $(R.id.ll_zone);
        tv_action_type = $(R.id.tv_action_type);
    }

    @Override
    public void setData(final ZoneBean data) {
        super.setData(data);
        // Rows with source 1 take a separate path: only the title and a "详情" button are shown, and
        // the type label, zone strip, badge, media, likes and comments of the recycled view are
        // hidden or cleared.
        if (data.getSource() == 1) {
            tv_action_type.setVisibility(View.GONE);
            ll_zone.setVisibility(View.GONE);
            tv_type.setVisibility(View.GONE);
            image_type.setVisibility(View.GONE);
            multiImageView.setVisibility(View.GONE);
            fl_video.setVisibility(View.GONE);
            ll_comment.setVisibility(View.GONE);
            image_jiantou.setVisibility(View.GONE);
            likeImageView.setVisibility(View.GONE);
            commentImageView.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            tv_good.setText("");
            tv_comment.setText("");
            ll_like.setOnClickListener(null);
            ll_comment_num.setOnClickListener(null);
            tv_name.setOnClickListener(null);
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setText("详情");

            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(data.getTitle());
        } else {
            // The full layout must make the strip and badge visible again, because an earlier
            // source-1 binding of this recycled view may have hidden them.
            ll_zone.setVisibility(View.VISIBLE);
            image_type.setVisibility(View.VISIBLE);
            // A nonempty tag_name wins; otherwise the label is built from type then sub_type, e.g.
            // tag empty, type "2", sub_type "1" gives "艺术特长-音乐", while type "3" with sub_type "1"
            // gives just "音乐".
            StringBuffer zone_type = new StringBuffer();
            if (!StringUtils.isEmpty(data.getTag_name())) {
                zone_type.append(data.getTag_name());
            } else {
                if (!StringUtils.isEmpty(data.getType())) {
                    if (data.getType().equals("1")) {
                        zone_type.append("艺术欣赏-");
                    } else if (data.getType().equals("2")) {
                        zone_type.append("艺术特长-");
                    }
                }
                if (!StringUtils.isEmpty(data.getSub_type())) {
                    if (data.getSub_type().equals("1")) {
                        zone_type.append("音乐");
                    } else if (data.getSub_type().equals("2")) {
                        zone_type.append("美术");
                    }
                }
            }
            // The badge changes only for sub_type "1" or "2"; any other value leaves the text and
            // background from the previous binding.
            if (!StringUtils.isEmpty(data.getSub_type())) {
                if (data.getSub_type().equals("1")) {
                    image_type.setText("音乐");
                    image_type.setBackgroundResource(R.drawable.test_round_music_blue);
                } else if (data.getSub_type().equals("2")) {
                    image_type.setText("美术");
                    image_type.setBackgroundResource(R.drawable.test_round_art_orange);
                }
            }
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(zone_type.toString());
            // For other modes the name is only rewritten when user_name is nonempty, so an empty
            // name keeps whatever state the recycled view had.
            if (type == 4 || type == 3 || type == 5) {
                tv_name.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(data.getUser_name())) {
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(data.getUser_name());
            }
            // Any is_support value other than 0 counts as already liked.
            if (data.getIs_support() == 0) {
                image_support.setBackgroundResource(R.mipmap.image_un_like);
            } else {
                image_support.setBackgroundResource(R.mipmap.image_is_like);
            }
            //0：非老师
            tv_delete.setText("删除");
            // Delete button rules: a nonzero admin_id shows the "老师上传" label instead, an own
            // record is deletable unless linked to a finished activity, and other users' records
            // hide the button.
            if (StringUtils.parseInt(data.getAdmin_id()) != 0) {
                //1:老师上传的不让删除
                tv_delete.setText("老师上传");
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                // m_student_id must be non-null here, since equals is called on it and compared
                // with the current uid as a string.
                if (data.getM_student_id().equals(AppContext.getUid() + "")) {
                    //2：Activity_id>0且活动已结束 不让删除
                    //3：其他的可以删除
                    if (StringUtils.parseInt(data.getActivity_id()) > 0 && data.isFinish()) {
                        tv_delete.setVisibility(View.GONE);
                    } else {
                        tv_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_delete.setVisibility(View.GONE);
                }
                tv_delete.setText("删除");
            }
            // An activity_id that parses above 0 marks the record as part of an activity.
            if (StringUtils.parseInt(data.getActivity_id()) > 0) {
                tv_action_type.setVisibility(View.VISIBLE);
            } else {
                tv_action_type.setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(data.getContents())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(data.getContents());
            }
            if (!StringUtils.isEmpty(data.getCreate_time())) {
                // create_time holds seconds and is scaled to milliseconds before formatting, e.g.
                // "1500000000" becomes 1500000000000; an empty value leaves the previous text in
                // place.
                tv_time.setText(CommonUtils.parseDateTime6(StringUtils.parseLong(data.getCreate_time()) * 1000));
            }
            // Both media areas are hidden first so at most one of them is shown below.
            multiImageView.setVisibility(View.GONE);
            fl_video.setVisibility(View.GONE);
            ArrayList<String> imageList = null;
            // Only a video ending in ".mp4" (any case) uses the video area; the cover URL is the
            // first comma-separated img entry plus a size suffix, so "a.jpg,b.jpg" loads
            // "a.jpg_400x800.jpg".
            if (!StringUtils.isEmpty(data.getVideo()) && data.getVideo().toLowerCase().endsWith(".mp4")) {
                fl_video.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(data.getImg())) {
                    String[] imgs = data.getImg().split(",");
                    imageList = new ArrayList<>();
                    for (String img : imgs) {
                        imageList.add(img);
                    }
                    String url = imageList.get(0) + "_400x800.jpg";
                    Glide.with(getContext()).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(image_video);
                }
                //视频
                image_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //视频播放
                        Intent intent = new Intent(getContext(), VideoActivity.class);
                        intent.putExtra("image_url", data.getImg());
                        intent.putExtra("video_url", data.getVideo());
                        getContext().startActivity(intent);
                    }
                });
            } else {
                // Without a usable video, every comma-separated img entry fills the grid; an empty
                // img keeps the grid hidden.
                if (!StringUtils.isEmpty(data.getImg())) {
                    String[] imgs = data.getImg().split(",");
                    imageList = new ArrayList<>();
                    for (String img : imgs) {
                        imageList.add(img);
                    }
                    multiImageView.setList(imageList);
                    multiImageView.setVisibility(View.VISIBLE);
                }
            }

            // A final copy is needed for the anonymous listener; in the video branch it holds the
            // cover list, but the grid stays hidden there.
            final ArrayList<String> finalImageList = imageList;
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (finalImageList != null && finalImageList.size() > 0) {
                        gotoPop(getContext(), (ImageView) view, finalImageList, position);
                    }
                }
            });
            // The comment panel and its parts start hidden and are reopened below only when likes
            // or comments exist.
            ll_comment.setVisibility(View.GONE);
            image_jiantou.setVisibility(View.GONE);
            likeImageView.setVisibility(View.GONE);
            commentImageView.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            //有评论和点赞，显示间隔线
            if (data.getComment() != null && data.getComment().size() > 0 && data.getSupport() != null && data.getSupport().size() > 0) {
                line1.setVisibility(View.VISIBLE);
            } else {
                line1.setVisibility(View.GONE);
            }
            tv_good.setText("");
            // Likes open the panel and show their count as text; an empty list leaves the count
            // blank.
            if (data.getSupport() != null && data.getSupport().size() > 0) {
                ll_comment.setVisibility(View.VISIBLE);
                image_jiantou.setVisibility(View.VISIBLE);
                likeImageView.setVisibility(View.VISIBLE);
                likeImageView.setList(data.getSupport());
                tv_good.setText(data.getSupport().size() + "");
            }
            likeImageView.setListener(new LikesView.onItemClickListener() {
                @Override
                public void onItemClick(int type, ZoneSupportBean likesBean) {

                }
            });
            // The likes view is refreshed after its list and listener are set.
            likeImageView.notifyDataSetChanged();

            tv_comment.setText("");
            if (data.getComment() != null && data.getComment().size() > 0) {
                ll_comment.setVisibility(View.VISIBLE);
                image_jiantou.setVisibility(View.VISIBLE);
                commentImageView.setVisibility(View.VISIBLE);
                commentImageView.setList(data.getComment());
                tv_comment.setText(data.getComment().size() + "");
            }
            // getAdapterPosition is read at tap time, so events carry the row's current position
            // rather than the position it had at binding.
            commentImageView.setOnItemClickListener(new CommentsView.onItemClickListener() {
                @Override
                public void onItemClick(int viewId, CommentsBean commentsBean, final TextView tv_name) {
                    int[] comment_location = new int[2];
                    // getLocationOnScreen fills x then y; only the vertical screen coordinate of
                    // the tapped name is sent with the reply event.
                    tv_name.getLocationOnScreen(comment_location);
                    BusProvider.getBusInstance().post(new GrewUpCommintReplayEvent(type, getAdapterPosition(), comment_location[1], commentsBean));
                }

                @Override
                public void onNameClick(CommentsBean commentsBean, int type) {

                }

                @Override
                public void onItemDelClick(CommentsBean commentsBean) {
                    // Comment deletion is posted for the subscriber to perform; nothing is removed
                    // from the list here.
                    BusProvider.getBusInstance().post(new GrewUpDelCommintEvent(type, getAdapterPosition(), commentsBean));
                }
            });
            commentImageView.notifyDataSetChanged();
            // Tapping the comment count posts the count area's vertical screen position along with
            // the row position.
            ll_comment_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示评论
                    int[] comment_location = new int[2];
                    ll_comment_num.getLocationOnScreen(comment_location);
                    BusProvider.getBusInstance().post(new GrewUpCommintEvent(type, getAdapterPosition(), comment_location[1]));
                }
            });
            ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries is_support as it was at binding time, letting the
                    // subscriber decide between liking and unliking.
                    BusProvider.getBusInstance().post(new SupportEvent(type, getAdapterPosition(), data.getIs_support()));
                }
            });
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a name posts profile details only for other users' records; the
                    // current user's own name does nothing.
                    if (!data.getM_student_id().equals(AppContext.getUid() + "")) {
                        String name = data.getUser_name();
                        String fid = data.getM_student_id();
                        String schoolName = data.getSchool_name();
                        String gender = data.getSex();
                        String headUrl = data.getHead_img();
                        BusProvider.getBusInstance().post(new GrewUpToInformationEvent(type, name, fid, schoolName, gender, headUrl));
                    }
                }
            });
        }

        // This listener is set for both layouts, so it must handle source-1 rows and ordinary
        // rows.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A source-1 row opens ActionDetailActivity only in mode 3, with id parsed into
                // "action_id" inside a bundle under the "bundle" key; in other modes it falls
                // through to the delete check.
                if (data.getSource() == 1 && type == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("action_id", StringUtils.parseInt(data.getId()));
                    Intent intent = new Intent(getContext(), ActionDetailActivity.class);
                    intent.putExtra("bundle", bundle);
                    getContext().startActivity(intent);
                } else {
                    // The ownership and admin checks are repeated, so the "老师上传" label or a hidden
                    // button never posts a delete event.
                    if (StringUtils.parseInt(data.getAdmin_id()) == 0 && data.getM_student_id().equals(AppContext.getUid() + "")) {
                        BusProvider.getBusInstance().post(new DelZoneEvent(type, getAdapterPosition()));
                    }
                }
            }
        });


    }

    /**
     * 打开大图浏览
     */
    private void gotoPop(Context context, ImageView imageView, ArrayList<String> imgList, int position) {
        // Opens the browser at the tapped index with the indicator shown and no custom shade,
        // passing the tapped ImageView to show.
        MNImageBrowser.with(context)
                .setTransformType(transformType)  //转场动画
                .setIndicatorType(indicatorType) //指示器类型
                .setIndicatorHide(false)  //是否隐藏指示器
                .setCustomShadeView(null) //自定义蒙层
                .setCurrentPosition(position)  //当前位置
                .setImageEngine(imageEngine)  //图片引擎
                .setImageList(imgList) //图片地址
                .setScreenOrientationType(screenOrientationType)//屏幕方向
                .show(imageView); //传入ImageView
    }
}
