/*
 * Binds one student growth record to a list row, choosing the row's layout by the record's
 * rt_type. setData first writes the shared timestamp and the category badge. It then hides every
 * type-specific section and resets the progress ring, and only after that lets a single rt_type
 * case show and fill its own section. Archive rows (rt_type 1) show text plus either a video cover
 * that starts VideoActivity or an image grid whose taps open a full-screen browser through
 * gotoPop. Practice rows (rt_type 5) also fill the question-number strip through getNumList.
 */
package com.alvolio.music.modules.archive.holders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlelix.adapter.BaseViewHolder;
import com.github.lzyzsd.circleprogress.DonutProgress2;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.alvolio.music.R;
import com.alvolio.music.common.views.LineTextView2;
import com.alvolio.music.common.views.MultiImageView;
import com.alvolio.music.modules.archive.beans.StudentGrowUpBean;
import com.alvolio.music.modules.archive.widget.VideoActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.GlideImageEngine;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentGrowUpViewHolder extends BaseViewHolder<StudentGrowUpBean> {

    private int type;

    /**
     * These browser settings, together with imageEngine, are read by gotoPop each time the
     * full-screen image browser is opened.
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;

    private ImageEngine imageEngine = new GlideImageEngine();

    /**
     * Field initializers like this one run after super(parent, res) returns and before the
     * constructor body assigns type.
     */
    LinearLayout ll_pic_type = $(R.id.ll_pic_type);

    LinearLayout ll_chuqin_type = $(R.id.ll_chuqin_type);

    LinearLayout ll_score_type = $(R.id.ll_score_type);

    LinearLayout ll_practice_type = $(R.id.ll_practice_type);

    TextView tv_content = $(R.id.tv_content);

    ImageView image_chuqin = $(R.id.image_chuqin);
    TextView text_state = $(R.id.text_state);

    TextView text_chuqin_course = $(R.id.text_chuqin_course);
    TextView text_chuqin_teacher = $(R.id.text_chuqin_teacher);
    TextView text_chuqin_time = $(R.id.text_chuqin_time);

    TextView image_type = $(R.id.image_type);
    TextView tv_time = $(R.id.tv_time);
    TextView tv_tag = $(R.id.tv_tag);

    DonutProgress2 dp_progress = $(R.id.dp_progress);
    TextView practice_name = $(R.id.practice_name);
    TextView accuracy_num = $(R.id.accuracy_num);

    MultiImageView multiImageView = $(R.id.multiImageView);
    ImageView image_video = $(R.id.image_video);
    FrameLayout fl_video = $(R.id.fl_video);


    LineTextView2 practice_num=$(R.id.practice_num);

    ImageView image_chuangguan=$(R.id.image_chuangguan);

    TextView tv_defen = $(R.id.tv_defen);

    LinearLayout ll_activity_info=$(R.id.ll_activity_info);
    TextView tv_activity_is=$(R.id.tv_activity_is);
    TextView tv_activity_tag=$(R.id.tv_activity_tag);

    TextView tv_del=$(R.id.tv_del);
    public StudentGrowUpViewHolder(ViewGroup parent, int res,int type) {
        super(parent, res);
         this.type=type;
    }


    @Override
    public void setData(StudentGrowUpBean data) {
        super.setData(data);

        // create_time is parsed and multiplied by 1000, so the stored value is treated as seconds
        // and passed to the formatter as milliseconds.
        String time = CommonUtils.parseDateTime6(StringUtils.parseLong(data.create_time) * 1000);
        tv_time.setText(time);
        // Only stype "1", "2" and "3" set a badge background and label; an empty stype gets a text
        // label with no background change.
        if (!StringUtils.isEmpty(data.stype)) {
            switch (data.stype) {
                case "1":  //音乐
                    image_type.setBackgroundResource(R.mipmap.act_music);
                    image_type.setText("音乐");
                    break;
                case "2": //美术
                    image_type.setBackgroundResource(R.mipmap.act_art);
                    image_type.setText("美术");
                    break;
                case "3": // 综合
                    image_type.setBackgroundResource(R.mipmap.act_complex);
                    image_type.setText("综合");
                    break;

            }
        } else {
            image_type.setText("暂无");
        }
        // Every type-specific section starts hidden on each bind, so only the branch chosen by
        // rt_type below makes its own section visible.
        ll_pic_type.setVisibility(View.GONE);
        ll_chuqin_type.setVisibility(View.GONE);
        ll_score_type.setVisibility(View.GONE);
        ll_practice_type.setVisibility(View.GONE);
        multiImageView.setVisibility(View.GONE);
        fl_video.setVisibility(View.GONE);
        image_chuangguan.setVisibility(View.GONE);
        ll_activity_info.setVisibility(View.GONE);

        tv_del.setVisibility(View.GONE);
        dp_progress.setVisibility(View.GONE);
        // The ring is cleared to an empty bottom text, max 0 and progress 0 before any case fills
        // it; cases 4, 5 and 7 then set their own max and progress.
        dp_progress.setInnerBottomText("");
        dp_progress.setMax(0);
        dp_progress.setProgress(0);
        // The name colour is restored here because cases 6 and 7 set it to a different colour.
        practice_name.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        accuracy_num.setVisibility(View.GONE);
        practice_num.setVisibility(View.GONE);
      switch (data.rt_type)
              {
                  case 1 :  //1.学生档案
                      tv_tag.setText("学生档案");

                      // An empty admin_id or "0" leaves tv_del hidden; any other value makes it
                      // visible and uses it as a source label instead of a button.
                      if(StringUtils.isEmpty(data.admin_id)||data.admin_id.equals("0"))
                      {
                          tv_del.setVisibility(View.GONE);
                      }else{
                          tv_del.setVisibility(View.VISIBLE);
                          tv_del.setText("来自老师");
                      }

                      // The info block appears when there is an activity id or a tag name; the
                      // activity marker inside it depends only on the activity id.
                      if(data.getActivity_id()!=0||!StringUtils.isEmpty(data.tag_name))
                      {
                          ll_activity_info.setVisibility(View.VISIBLE);
                      }

                      if(data.getActivity_id()!=0)
                      {
                          tv_activity_is.setVisibility(View.VISIBLE);
                      }else{
                          tv_activity_is.setVisibility(View.GONE);
                      }

                      if(!StringUtils.isEmpty(data.tag_name))
                      {
                          tv_activity_tag.setText(data.tag_name);
                      }

                      ll_pic_type.setVisibility(View.VISIBLE);
                      if (StringUtils.isEmpty(data.contents)) {
                          tv_content.setVisibility(View.GONE);
                      } else {
                          tv_content.setText(data.contents);
                          tv_content.setVisibility(View.VISIBLE);

                      }

                      multiImageView.setVisibility(View.GONE);
                      fl_video.setVisibility(View.GONE);
                      // imageList stays null when img_arr is empty; in the video branch it is
                      // built only to pick the cover, and the grid stays hidden.
                      ArrayList<String>  imageList=null;
                      // The video path is taken only for a non-empty URL ending in ".mp4",
                      // ignoring case; any other video value falls through to the image grid.
                      if (!StringUtils.isEmpty(data.getVideo())&&data.getVideo().toLowerCase().endsWith(".mp4")) {

                          fl_video.setVisibility(View.VISIBLE);
                          if (!StringUtils.isEmpty(data.img_arr)) {

                              String[] imgs = data.img_arr.split(",");
                              imageList = new ArrayList<String>();
                              for (String img : imgs) {
                                  imageList.add(img);
                              }
                              // The cover is the first image entry with a size suffix added, e.g.
                              // img_arr "a.jpg,b.jpg" gives "a.jpg_400x800.jpg".
                              String url=imageList.get(0)+"_400x800.jpg";
                              Glide.with(getContext())
                                      .load(url)
                                      .asBitmap()
                                      .diskCacheStrategy(DiskCacheStrategy.ALL)
                                      .into(image_video);
                          }
                          // A new listener is set on every bind, replacing the one from the row's
                          // previous data, so a click always opens this record's video.
                          image_video.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  Intent intent=new Intent(getContext(), VideoActivity. class);
                                  // The whole comma-separated img_arr string is passed on, not the
                                  // split list.
                                  intent.putExtra("image_url",data.img_arr);
                                  intent.putExtra("video_url",data.getVideo());
                                  getContext().startActivity(intent);

                              }
                          });

                      } else {

                          if (!StringUtils.isEmpty(data.img_arr)) {

                              // String.split drops trailing empty strings, so "a.jpg,b.jpg,"
                              // yields two entries, while "a.jpg,,b.jpg" keeps an empty middle
                              // entry.
                              String[] imgs = data.img_arr.split(",");
                              imageList = new ArrayList<String>();
                              for (String img : imgs) {
                                  imageList.add(img);
                              }

                              multiImageView.setList(imageList);
                              multiImageView.setVisibility(View.VISIBLE);
                          }
                      }
                      // A final copy is needed so the anonymous listener can capture the list; it
                      // holds whatever this bind built, possibly null.
                      final ArrayList<String> finalImageList = imageList;
                      multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                          @Override
                          public void onItemClick(View view, int position) {

                              // The browser opens only when this bind produced a non-empty list; a
                              // null list (no img_arr) makes taps do nothing.
                              if(finalImageList!=null &&finalImageList.size()>0)
                                  gotoPop(getContext(), (ImageView) view, finalImageList,position);
                          }
                      });



                      break;

                  case 2 :
                      tv_tag.setText("出勤记录");

                      // class_time is scaled from seconds to milliseconds in the same way as
                      // create_time before being formatted as a date.
                      String class_time = CommonUtils.parseDateTimeYMD(StringUtils.parseLong(data.class_time) * 1000);

                      ll_chuqin_type.setVisibility(View.VISIBLE);

                      // Only state 1 and state 0 set the label, its colour and the icon.
                      if (data.state == 1) {
                          text_state.setText("已出勤");
                          text_state.setTextColor(Color.parseColor("#3DD8C2"));
                          image_chuqin.setBackgroundResource(R.mipmap.image_chuqin);
                      } else if (data.state == 0) {
                          text_state.setText("未出勤");
                          text_state.setTextColor(Color.parseColor("#FB8091"));
                          image_chuqin.setBackgroundResource(R.mipmap.image_weichuqin);
                      }

                      // course is placed into the lesson label as it stands, with no parsing.
                      text_chuqin_course.setText("课程：第" + data.course + "节课");
                      if (!StringUtils.isEmpty(data.teacher_name)) {
                          text_chuqin_teacher.setText("考勤老师：" + data.teacher_name);
                      } else {
                          text_chuqin_teacher.setText("考勤老师：");
                      }
                      text_chuqin_time.setText("上课时间："+class_time);


                      break;

                  case 3 :
                      tv_tag.setText("得分记录");
                      ll_score_type.setVisibility(View.VISIBLE);
                      SpannableString spannableString=new SpannableString("请前往学业档案查看打分详情");
                      // The span covers indices 3 to 6 of the fixed string, colouring four
                      // characters after the first three.
                      spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3EA7E5")),3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                      tv_defen.setText(spannableString);
                      break;

                  case 4 :
                      tv_tag.setText("考试记录-"+data.tag_name);
                      ll_practice_type.setVisibility(View.VISIBLE);
                      image_chuangguan.setVisibility(View.GONE);
                      dp_progress.setVisibility(View.VISIBLE);
                      practice_name.setText(data.exam_name);
                      dp_progress.setSuffixText("分");

                      // A total of zero or less falls back to a 100-point scale, e.g. total_score
                      // 0 with score "85.5" gives max 100 and progress 85.
                      if(data.total_score<=0)
                         dp_progress.setMax(100);
                      else
                         dp_progress.setMax(data.total_score);
                      // The cast to int drops the fractional part, so a score of 92.9 shows as 92.
                      dp_progress.setProgress((int)StringUtils.parseDouble(data.score));

                      break;

                  case 5 :
                      tv_tag.setText("练习记录");
                      ll_practice_type.setVisibility(View.VISIBLE);
                      dp_progress.setVisibility(View.VISIBLE);
                      image_chuangguan.setVisibility(View.GONE);

                      practice_name.setText(data.name);
                      dp_progress.setSuffixText("分");

                      // Same fallback as the exam case, but based on the homework total instead of
                      // total_score.
                      if(data.homework_total_score<=0)
                         dp_progress.setMax(100);
                      else
                         dp_progress.setMax(data.homework_total_score);
                      dp_progress.setProgress((int)StringUtils.parseDouble(data.score));

                      // Only practice rows update practice_num. Other cases leave it hidden by
                      // the reset above.
                      getNumList(data);

                      break;

                  case 6 :
                      tv_tag.setText("闯关记录");
                      // The challenge badge replaces the ring in this case; accuracy is shown as
                      // text.
                      ll_practice_type.setVisibility(View.VISIBLE);
                       image_chuangguan.setVisibility(View.VISIBLE);
                      dp_progress.setVisibility(View.GONE);
                      accuracy_num.setVisibility(View.VISIBLE);

                      practice_name.setTextColor(Color.parseColor("#4a4a4a"));
                    // For title "A" and level 3, content is "\"A\"3关 " and the span below covers
                    // indices 3 to 5, colouring only "3关" and leaving the quotes, title and
                    // trailing space uncoloured.
                    String content="\""+data.title+"\""+data.level+"关 ";

                      SpannableString spannableString1=new SpannableString(content);
                      String startS="\""+data.title+"\"";
                      String endS=data.level+"关";
                      spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.test_item_option_bg)),startS.length(), startS.length()+endS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                      practice_name.setText(spannableString1);
                      accuracy_num.setText("准确率:" + data.accuracy + "%");

                      // data.type values 8 to 13 each pick a badge image; any other value sets no
                      // background in this bind.
                      switch (data.type)
                      {
                          case 8:
                              image_chuangguan.setBackgroundResource(R.mipmap.image_yichuidingying);
                              break;
                          case 9:
                              image_chuangguan.setBackgroundResource(R.mipmap.image_shensishulv);
                              break;
                          case 10:
                              image_chuangguan.setBackgroundResource(R.mipmap.image_caicaicai);
                              break;
                          case 11:
                              image_chuangguan.setBackgroundResource(R.mipmap.image_zhaoguanlian);
                              break;
                          case 12:
                              image_chuangguan.setBackgroundResource(R.mipmap.image_yanchangdashi);
                              break;
                          case 13:
                              image_chuangguan.setBackgroundResource(R.mipmap.image_jiezoudaren);
                              break;
                      }


                      break;

                  case 7 :

                      tv_tag.setText("复习记录");
                      ll_practice_type.setVisibility(View.VISIBLE);
                      dp_progress.setVisibility(View.VISIBLE);
                      image_chuangguan.setVisibility(View.GONE);
                      accuracy_num.setVisibility(View.VISIBLE);
                      practice_name.setText("进行了复习练习，题量"+data.review_question_num+"题");
                      accuracy_num.setText("准确率:"+data.accuracy+"%");
                      // Here the ring shows accuracy as a percentage on a fixed 100 scale rather
                      // than a score against a total.
                      dp_progress.setSuffixText("%");
                      dp_progress.setMax(100);
                      dp_progress.setProgress(data.accuracy);
                      dp_progress.setInnerBottomTextSize(DisplayUtil.sp2px(getContext().getResources(),13));
                      dp_progress.setInnerBottomText("");
                      practice_name.setTextColor(Color.parseColor("#4a4a4a"));
                      break;


              }

    }

    /**
     * Shows the question-number strip only when question_num is non-empty, passing each
     * comma-separated piece to practice_num in order.
     */
    private void getNumList(StudentGrowUpBean data)
    {
        if(!StringUtils.isEmpty(data.question_num))
        {
            String[] texts=data.question_num.split(",");
            List<String> stringList=new ArrayList<>();
            for (int i=0;i<texts.length;i++) {
                stringList.add(texts[i]);
            }
            practice_num.setVisibility(View.VISIBLE);
            practice_num.setTexts(stringList);
        }else{
            practice_num.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the full-screen browser over the given list, starting at the tapped position and using
     * the clicked ImageView as the view it opens from; it uses the holder's transform, indicator
     * and orientation fields and the Glide engine.
     */
    private void gotoPop(Context context, final ImageView imageView, final ArrayList<String> images, final int current) {
        MNImageBrowser.with(context)
                .setTransformType(transformType)
                .setIndicatorType(indicatorType)
                .setIndicatorHide(false)
                .setCustomShadeView(null)
                .setCurrentPosition(current)
                .setImageEngine(imageEngine)
                .setImageList(images)
                .setScreenOrientationType(screenOrientationType)
                .show(imageView);
    }

}
