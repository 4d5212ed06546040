/*
 * Shows a practice item that may offer several pieces to choose from, with a horizontal strip for
 * picking one and a panel of rich content for the chosen piece. initData parses the answer JSON
 * into answerList and picks mAnswer. initView decides which parts are visible from the activity
 * type and the list size. The item click listener set in initEvent switches the selection and
 * posts MultipleMusicEvent. setContent2 turns the piece's sub_content into text, image and video
 * views. Event-bus handlers hide the strip after a submit and mark which piece was uploaded.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.views.FilterView;
import com.alvolio.music.common.views.FlowLayout;
import com.alvolio.music.common.views.HorizontalListView;
import com.alvolio.music.event.MultipleMusicEvent;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.event.UploadMultipleMusicEvent;
import com.alvolio.music.modules.archive.widget.VideoActivity;
import com.alvolio.music.modules.practice.adapter.MultipleMusicAdapter;
import com.alvolio.music.modules.practice.beans.CooperationAnswer;
import com.alvolio.music.modules.practice.beans.DescriptionBean;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SingFragment extends BaseTestingFragment<CooperationAnswer> {

    @Bind(R.id.ll_hlv_music)
    LinearLayout ll_hlv_music;
    @Bind(R.id.multiple_music_content)
    FlowLayout multiple_music_content;
    @Bind(R.id.hlv_music)
    HorizontalListView hlv_music;

    /**
     * This stays null unless custom_select is "1"; in that case it holds every parsed piece, and
     * the list position is what custom_select_index refers to.
     */
    List<CooperationAnswer> answerList;
    MultipleMusicAdapter adapter;

    @Override
    protected int getPracticeTypeConstants() {
        return 5;
    }

    @Override
    protected String getDownloadUrl() {
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String url) {
        downloadBean = new DownloadBean(url, fileName, 5);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cooperation;
    }

    @Override
    public void initData() {
        super.initData();
        // custom_select "1" means the answer holds a list of pieces; any other value means one
        // CooperationAnswer object is parsed straight into mAnswer.
        if (!StringUtils.isEmpty(practiceBean.custom_select) && "1".equals(practiceBean.custom_select)) {
            // The list is parsed only while answerList is null, so if initData runs again it keeps
            // the existing list and the sub_select flags on it.
            if (answerList == null) {
                if (mActivity.getType() == 5) {
                    parseNoHeaderJArray(practiceBean.question_answer);
                } else {
                    parseNoHeaderJArray(practiceBean.answer);
                }
            }
            if (answerList != null && answerList.size() > 0) {
                //按 sub_id 查找乐曲，找不到时取第一个
                if (mActivity.getType() == 5) {
                    boolean hasFindAnswer = false;
                    for (CooperationAnswer answer : answerList) {
                        // Both ids go through parseInt, so for example "07" and "7" count as the
                        // same piece.
                        if (StringUtils.parseInt(answer.sub_id) == StringUtils.parseInt(practiceBean.sub_id)) {
                            hasFindAnswer = true;
                            mAnswer = answer;
                            practiceBean.custom_select_index = answerList.indexOf(answer);
                            break;
                        }
                    }
                    if (!hasFindAnswer) {
                        mAnswer = answerList.get(0);
                        practiceBean.custom_select_index = 0;
                    }

                } else {
                    // Outside type 5, the piece at the stored custom_select_index is used, which
                    // needs that index to be within the list.
                    mAnswer = answerList.get(practiceBean.custom_select_index);
                }

                // sub_select marks the chosen piece; the click handler clears it on all pieces
                // before setting it on the new one.
                mAnswer.sub_select = 1;
                // An existing custom_select_id is kept, so only a first visit fills both ids from
                // the chosen piece.
                if (StringUtils.isEmpty(practiceBean.custom_select_id)) {
                    practiceBean.custom_select_id = mAnswer.sub_id;
                    practiceBean.custom_select_id2 = mAnswer.sub_id;
                }
            } else {
                ll_hlv_music.setVisibility(View.GONE);
            }
        } else {
            if (mActivity.getType() == 5) {
                mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, CooperationAnswer.class);
            } else {
                mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, CooperationAnswer.class);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // For type 5 the strip is shown only when collection is 1 and there are at least two
        // pieces. The content panel follows mAnswer, so mAnswer must already be set by initData.
        if (mActivity.getType() == 5) {
            if (mTActivity.collection == 1) {
                if (answerList != null && answerList.size() > 1) {
                    ll_hlv_music.setVisibility(View.VISIBLE);
                    adapter = new MultipleMusicAdapter(answerList, getContext());
                    hlv_music.setAdapter(adapter);
                } else {
                    ll_hlv_music.setVisibility(View.GONE);
                }
            } else {
                ll_hlv_music.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(mAnswer.sub_content)) {
                multiple_music_content.setVisibility(View.VISIBLE);
                setContent2(mAnswer.sub_content);
            } else {
                multiple_music_content.setVisibility(View.GONE);
            }

        } else {
            //title为answers的第一个
            if (answerList != null && answerList.size() > 0) {
                if (!StringUtils.isEmpty(answerList.get(0).sub_content)) {
                    multiple_music_content.setVisibility(View.VISIBLE);
                    setContent2(answerList.get(0).sub_content);
                } else {
                    multiple_music_content.setVisibility(View.GONE);
                }
                if (answerList.size() <= 1) {
                    ll_hlv_music.setVisibility(View.GONE);
                } else {
                    ll_hlv_music.setVisibility(View.VISIBLE);
                    adapter = new MultipleMusicAdapter(answerList, getContext());
                    hlv_music.setAdapter(adapter);
                }
            } else {
                ll_hlv_music.setVisibility(View.GONE);
                multiple_music_content.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        hlv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the piece that is already selected does nothing, so no event is
                // posted for it.
                if (practiceBean.custom_select_index != position) {
                    practiceBean.custom_select_index = position;
                    for (CooperationAnswer answer : answerList) {
                        answer.sub_select = 0;
                    }
                    mAnswer = answerList.get(position);
                    // custom_select_id follows the click only when select is "-1";
                    // custom_select_id2 always tracks the latest click.
                    if (!StringUtils.isEmpty(practiceBean.select) && "-1".equals(practiceBean.select)) {
                        practiceBean.custom_select_id = answerList.get(position).sub_id;
                    }
                    practiceBean.custom_select_id2 = answerList.get(position).sub_id;
                    // If the new piece has empty sub_content, the panel keeps the previous piece's
                    // views.
                    if (!StringUtils.isEmpty(answerList.get(position).sub_content)) {
                        setContent2(answerList.get(position).sub_content);
                    }
                    setWXJP();
                    answerList.get(position).sub_select = 1;
                    adapter.updateList(answerList);
                    // The list is refreshed after sub_select is moved, so the adapter draws the
                    // new selection before other listeners hear of it.
                    sendEvent(new MultipleMusicEvent());
                }
            }
        });
    }

    @Override
    protected void initPerformanceBySubClass() {
    }

    @Override
    protected String getBanzouUrl() {
        return mAnswer.banzou_file;
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        // Once submitted, the piece strip is hidden so the choice can no longer be changed.
        super.subscribeSubmitEvent(event);
        ll_hlv_music.setVisibility(View.GONE);
    }

    /**
     * Replaces answerList with a new list. A JSON array adds one CooperationAnswer per element,
     * and a single JSON object adds one entry. Any other JSON value leaves the list empty, and
     * initData then hides the strip.
     */
    private void parseNoHeaderJArray(String strByJson) {
        JsonParser parser = new JsonParser();
        answerList = new ArrayList<>();
        if (parser.parse(strByJson).isJsonArray()) {
            JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement element : jsonArray) {
                CooperationAnswer answer = gson.fromJson(element, CooperationAnswer.class);
                answerList.add(answer);
            }
        } else if (parser.parse(strByJson).isJsonObject()) {
            Gson gson = new Gson();
            CooperationAnswer answer = gson.fromJson(strByJson, CooperationAnswer.class);
            answerList.add(answer);
        }

    }


    @Subscribe
    public void subUploadMultipleMusicEvent(UploadMultipleMusicEvent event) {
        // Only the event for this fragment's practice index is used. The matching piece gets
        // sub_singed 1 and every other piece gets 0, so at most one id is marked as sung.
        if (practiceBean.index == event.index && answerList != null) {
            for (CooperationAnswer answer : answerList) {
                if (answer.sub_id.equals(event.custom_id)) {
                    answer.sub_singed = 1;
                } else {
                    answer.sub_singed = 0;
                }
            }
            // adapter exists only when initView found two or more pieces.
            if (adapter != null) {
                adapter.updateList(answerList);
            }
        }
    }


    /**
     * Rebuilds the content panel from scratch. The old views are removed, and then one view per
     * piece from analysisContent2 is added in text order.
     */
    public void setContent2(String text) {
        ArrayList<DescriptionBean> content = analysisContent2(text);
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        multiple_music_content.removeAllViews();
        for (int i = 0; i < content.size(); i++) {
            switch (content.get(i).type) {
                case DescriptionBean.TV:
                    // Each view is inflated with attachToRoot false to take the panel's layout
                    // params, then added by hand.
                    TextView tv = (TextView) mInflater.inflate(R.layout.practice_description_tv2, multiple_music_content, false);
                    String nameContent = content.get(i).content;
                    tv.setText(nameContent);
                    multiple_music_content.addView(tv);
                    break;
                case DescriptionBean.IV:
                    final FilterView imageView = (FilterView) mInflater.inflate(R.layout.practice_description_iv, multiple_music_content, false);
                    // Every image view gets the tag "0".
                    imageView.setTag("0");
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    multiple_music_content.addView(imageView);
                    String url = content.get(i).content;
                    // The image is requested with a fixed suffix added to the URL, not from the
                    // bare URL.
                    ImageLoaderUtils.displayPHeaderByGlide(mActivity, url + "_200x180.jpg", imageView);
                    break;
                case DescriptionBean.VD:
                    final String url_video = content.get(i).content;
                    FrameLayout videoImage = (FrameLayout) mInflater.inflate(R.layout.practice_description_vd, multiple_music_content, false);
                    videoImage.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            Intent intent = new Intent(getContext(), VideoActivity.class);
                            // The video screen gets the piece's URL and an empty image_url.
                            intent.putExtra("image_url", "");
                            intent.putExtra("video_url", url_video);
                            getContext().startActivity(intent);
                        }
                    });
                    multiple_music_content.addView(videoImage);

                    break;

            }


        }

    }

    // 把文本拆成文字(0)、图片(1)、视频(2)片段
    private ArrayList<DescriptionBean> analysisContent2(String text) {
        // The outer pattern finds each URL wrapped in img or video tags, the tag-specific patterns
        // tell which kind it is, and httpP then takes the bare URL out of the tags. For
        // "ab<img>U</img>cd", where U is a matching URL, the result is text "ab", image U, then
        // text "cd".
        String res = text;
        String imageOrVideoStr = "(<img>|<video>)(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?(</img>|</video>)";
        String videoStr = "<video>(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?</video>";
        String imageStr = "<img>(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?</img>";
        String reg = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";

        Pattern imageOrVideoP = Pattern.compile(imageOrVideoStr);
        Pattern videoP = Pattern.compile(videoStr);
        Pattern imageP = Pattern.compile(imageStr);
        Pattern httpP = Pattern.compile(reg);

        Matcher matcher = imageOrVideoP.matcher(res);
        ArrayList<DescriptionBean> strs = new ArrayList<>();
        int start = 0;
        while (matcher.find()) {
            // The text between the previous match's end and this match's start becomes a text
            // piece. Empty gaps, such as two adjacent tags, add nothing.
            String s = res.substring(start, matcher.start());
            if (!StringUtils.isEmpty(s)) {
                strs.add(new DescriptionBean(DescriptionBean.TV, s));
            }
            start = matcher.end();
            String tmp = matcher.group();
            Matcher matcherImage = imageP.matcher(tmp);
            if (matcherImage.find()) {
                String imageS = matcherImage.group();
                Matcher matcherHttp = httpP.matcher(imageS);
                if (matcherHttp.find()) {
                    strs.add(new DescriptionBean(DescriptionBean.IV, matcherHttp.group()));
                }
            }
            Matcher matcherVideo = videoP.matcher(tmp);
            if (matcherVideo.find()) {
                String imageS = matcherVideo.group();
                Matcher matcherHttp = httpP.matcher(imageS);
                if (matcherHttp.find()) {
                    strs.add(new DescriptionBean(DescriptionBean.VD, matcherHttp.group()));
                }
            }
        }
        // Trailing text after the last tag is kept. If the text ends with a tag, start equals the
        // length and nothing is added.
        if (start < res.length()) {
            strs.add(new DescriptionBean(DescriptionBean.TV, res.substring(start, res.length())));
        }

        // With no tags, the whole string is already one text piece. This branch is reached only
        // for an empty string, which gives a single empty text piece.
        if (strs.size() == 0) {
            strs.add(new DescriptionBean(DescriptionBean.TV, res));
        }
        return strs;
    }

}
