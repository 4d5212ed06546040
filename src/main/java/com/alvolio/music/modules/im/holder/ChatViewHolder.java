/*
 * Binds one chat message to a list row. setData parses the content into typed parts through
 * MessageUtil and hides every optional view. It then shows and fills a text bubble, a sized
 * picture or GIF, or a game-share card for each part, and finally overlays send progress or a
 * failure marker on the user's own messages. GIF parts are shown from a local file through
 * showGif, found by getLocalGif in two local folders, or requested with a DownGifEvent on the
 * shared bus. Clicks and long clicks on the row's views are posted as bus events carrying the
 * adapter position read when the event fires.
 */
package com.alvolio.music.modules.im.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bubbleview.BubbleImageView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.MessageSendStatus;
import com.alvolio.music.common.views.BubbleImageView1;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.MyTextView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DownGifEvent;
import com.alvolio.music.event.OnChatItemClickEvent;
import com.alvolio.music.event.OnChatItemHeadClickEvent;
import com.alvolio.music.event.OnChatItemLongClickEvent;
import com.alvolio.music.event.OnChatItemSendFailClickEvent;
import com.alvolio.music.event.OnChatShareGameItemClickEvent;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.utils.BitmapMemoCache;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.FaceManager;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChatViewHolder extends BaseViewHolder<ChatBean> {
    private static final String TAG = "ChatViewHolder";
    /**
     * Pixel bounds for the picture bubble, 40dp to 150dp on each side, converted once when the
     * class loads using the application context.
     */
    public static int max_height = DisplayUtil.dp2px(AppContext._context, 150);
    public static int min_height = DisplayUtil.dp2px(AppContext._context, 40);
    public static int max_width = DisplayUtil.dp2px(AppContext._context, 150);
    public static int min_width = DisplayUtil.dp2px(AppContext._context, 40);
    int scrool_status = 2;
    /**
     * Matches bracketed tokens such as the [face_N] markers that setData appends for face parts.
     */
    private Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");
    private FaceManager fm = FaceManager.getInstance();
    public MyTextView tv_chatcontent = $(R.id.tv_chatcontent);
    CircleImageView iv_userhead = $(R.id.iv_userhead);
    RelativeLayout rl_text = $(R.id.rl_text);
    RelativeLayout rl_picture = $(R.id.rl_picture);
    public BubbleImageView1 iv_chat_item = $(R.id.iv_chat_item);
    ContentLoadingProgressBar pb_chat_item = $(R.id.pb_chat_item);
    SimpleDraweeView sd_send_fail = $(R.id.sd_send_fail);
    public BubbleImageView iv_chat_item_overlay = $(R.id.iv_chat_item_overlay);
    TextView tv_progress = $(R.id.tv_progress);
    ContentLoadingProgressBar pb_chat_item_send_status = $(R.id.pb_chat_item_send_status);
    LinearLayout ll_content = $(R.id.ll_content);
    TextView tv_sendtime = $(R.id.tv_sendtime);
    TextView tv_chat_dis_name = $(R.id.tv_chat_dis_name);
    public GifImageView gif_imageview = $(R.id.gif_imageview);
    public ImageView gif_def = $(R.id.gif_def);
    LinearLayout ll_share_game = $(R.id.ll_share_game);
    ImageView image_share_game = $(R.id.image_share_game);
    TextView text_game_name = $(R.id.text_game_name);
    TextView text_game_bill = $(R.id.text_game_bill);
    Context context;

    public int getScrool_status() {
        return scrool_status;
    }

    public void setScrool_status(int scrool_status) {
        this.scrool_status = scrool_status;
    }

    /**
     * The context passed here, not getContext(), is the one the game-share image loads in setData
     * use.
     */
    public ChatViewHolder(ViewGroup parent, @LayoutRes int res, Context context) {
        super(parent, res);
        this.context = context;
    }


    /**
     * Runs on every bind, so it must reset any view an earlier message could have changed; dataPre
     * is the message before this one, or null for the first, and only decides whether the time
     * header shows.
     */
    @Override
    public void setData(final ChatBean data, final ChatBean dataPre) {
        super.setData(data, dataPre);
        List<BaseData> ls;
        // A null content yields a one-element list holding a new SimpleData, so the loop below
        // still runs once.
        if (data.content == null) {
            ls = new ArrayList<>();
            ls.add(new SimpleData());
        } else {
            ls = MessageUtil.parseMessage(data.content).datas;
        }
        // Text and face parts are appended here in order and handed to the text view in one call
        // after the loop, so a message mixing words and faces renders as one string.
        StringBuilder sb = new StringBuilder();
        String timeStr = CommonUtils.parseDateTimeToAlvolio(data.createTime);

        tv_sendtime.setText(timeStr);
        ImageLoaderUtils.displayFriendHeaderByGlide(getContext(), data.headerUrl, data.sex, iv_userhead);

        // The time header appears for the first message and whenever this message was created more
        // than 180 000 after the previous one (three minutes if createTime is in milliseconds);
        // closer messages share the earlier header.
        if (dataPre != null) {
            long time = data.createTime;
            long time_pre = dataPre.createTime;
            if (time - time_pre > 180 * 1000) {
                tv_sendtime.setVisibility(View.VISIBLE);
            } else {
                tv_sendtime.setVisibility(View.GONE);
            }
        } else {
            tv_sendtime.setVisibility(View.VISIBLE);
        }
        // Right or left bubble background by sender; the game-share case below may swap it for a
        // white one on the user's own messages.
        if (data.isMine) {
            rl_text.setBackgroundResource(R.drawable.r_new);

        } else {
            rl_text.setBackgroundResource(R.drawable.l_new);

        }
        // Every optional view is hidden before the parts are processed, so a picture, card or
        // progress indicator from a message bound earlier to this reused row does not stay
        // visible; each case turns on only what it needs.
        rl_text.setVisibility(View.GONE);
        tv_chatcontent.setVisibility(View.GONE);
        rl_picture.setVisibility(View.GONE);
        ll_share_game.setVisibility(View.GONE);
        // The sender's name label is shown only for incoming messages flagged is_dis.
        if (data.is_dis && !data.isMine) {
            tv_chat_dis_name.setVisibility(View.VISIBLE);
            tv_chat_dis_name.setText(data.disMarkName);
        } else {
            tv_chat_dis_name.setVisibility(View.GONE);
        }

        tv_progress.setVisibility(View.GONE);
        pb_chat_item.setVisibility(View.GONE);
        iv_chat_item_overlay.setVisibility(View.GONE);
        gif_imageview.setVisibility(View.GONE);
        pb_chat_item_send_status.setVisibility(View.GONE);
        sd_send_fail.setVisibility(View.GONE);
        gif_def.setVisibility(View.GONE);

        for (BaseData baseData : ls) {
            switch (baseData.type) {
                case 0: // text
                    rl_text.setVisibility(View.VISIBLE);
                    tv_chatcontent.setVisibility(View.VISIBLE);

                    sb.append(StringUtils.isEmpty(((SimpleData) baseData).content) ? "" : ((SimpleData) baseData).content);

                    break;
                case 2: // face
                    rl_text.setVisibility(View.VISIBLE);
                    tv_chatcontent.setVisibility(View.VISIBLE);

                    // Faces are encoded as tokens built from the face index, for example index 12
                    // becomes [face_12].
                    sb.append("[face_" + ((FaceData) baseData).sysfaceindex + "]");

                    break;
                case 1: // picture
                    rl_picture.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) iv_chat_item.getLayoutParams();
                    RelativeLayout.LayoutParams rl_overlay = (RelativeLayout.LayoutParams) iv_chat_item_overlay.getLayoutParams();
                    RelativeLayout.LayoutParams rl_gif = (RelativeLayout.LayoutParams) gif_imageview.getLayoutParams();
                    RelativeLayout.LayoutParams rl_gif_def = (RelativeLayout.LayoutParams) gif_def.getLayoutParams();

                    // Bubble size keeps the image's aspect ratio within the static bounds: the
                    // longer side is taken from the converted image size and clamped to min..max,
                    // then the other side is derived from the ratio and clamped as well. For a 3:1
                    // picture wider than max_width, width becomes max_width and height
                    // max_width/3; if that is at or below min_height it is raised to min_height
                    // and the ratio is no longer kept.
                    float scale = (float) data.image_width / data.image_height;
                    int width = 0, height = 0;
                    int iw = DisplayUtil.dp2px(getContext(), data.image_width);
                    int ih = DisplayUtil.dp2px(getContext(), data.image_height);
                    // A square image, with scale exactly 1, takes this landscape branch.
                    if (scale >= 1) {
                        //宽大于高
                        //计算宽
                        if (max_width > iw && min_width < iw) {
                            width = iw;
                        } else if (max_width <= iw) {
                            width = max_width;
                        } else if (min_width >= iw) {
                            width = min_width;
                        }
                        //计算高
                        height = (int) (width / scale);
                        // The ratio-derived height is clamped; the empty branch leaves a value
                        // strictly inside the bounds as it is.
                        if (max_height > height && min_height < height) {
                            // within range, keep as is
                        } else if (max_height <= height) {
                            height = max_height;
                        } else if (min_height >= height) {
                            height = min_height;
                        }


                    } else {
                        //高大于宽
                        //计算高
                        if (ih < max_height && ih > min_height) {
                            height = ih;
                        } else if (max_height <= ih) {
                            height = max_height;
                        } else if (min_height >= ih) {
                            height = min_height;
                        }

                        //计算宽
                        width = (int) (height * scale);
                        // Portrait case, e.g. a 1:2 image whose height clamps to max_height gets
                        // width max_height/2, and that width is then clamped to the width bounds.
                        if (max_width > width && min_width < width) {
                            // within range, keep as is
                        } else if (max_width <= width) {
                            width = max_width;
                        } else if (min_width >= width) {
                            width = min_width;
                        }
                    }

                    // A part is treated as a GIF when either the remote filepath or the local
                    // imagePath ends in .gif or .GIF; other letter mixes such as .Gif take the
                    // still-image path.
                    if (((PictureData) baseData).filepath.endsWith(".gif") || ((PictureData) baseData).filepath.endsWith(".GIF") || (!StringUtils.isEmpty(data.imagePath) && (data.imagePath.endsWith(".gif") || data.imagePath.endsWith(".GIF")))) {
                        iv_chat_item.setVisibility(View.GONE);
                        iv_chat_item_overlay.setVisibility(View.GONE);

                        // The default image stays visible while the GIF view is sized and set
                        // INVISIBLE, which keeps its layout space; showGif later swaps the two.
                        gif_def.setVisibility(View.VISIBLE);
                        rl_gif.width = width;
                        rl_gif.height = height;
                        gif_imageview.setLayoutParams(rl_gif);
                        rl_gif_def.height = height;
                        gif_def.setLayoutParams(rl_gif_def);


                        gif_imageview.setVisibility(View.INVISIBLE);
                        // Source order is the local imagePath if that file exists, then
                        // getLocalGif's two folders, and only then a download request; with
                        // neither path set nothing is loaded and the default image remains.
                        try {
                            if (!StringUtils.isEmpty(data.imagePath)) {
                                File file = new File(data.imagePath);
                                if (file.exists()) {
                                    showGif(data, file);
                                } else {
                                    if (!StringUtils.isEmpty(((PictureData) baseData).filepath)) {
                                        getLocalGif(data, (PictureData) baseData);
                                    }
                                }
                            } else {
                                if (!StringUtils.isEmpty(((PictureData) baseData).filepath)) {
                                    getLocalGif(data, (PictureData) baseData);
                                }
                            }

                        } catch (IOException e) {
                            // A GIF file that fails to decode is only logged, so the default image
                            // keeps showing.
                            e.printStackTrace();
                        }
                    } else {
                        gif_imageview.setVisibility(View.GONE);
                        gif_def.setVisibility(View.GONE);
                        iv_chat_item.setVisibility(View.VISIBLE);
                        iv_chat_item_overlay.setVisibility(View.VISIBLE);
                        // The picture and its overlay get the same size so the overlay covers
                        // exactly the image.
                        rl.height = height;
                        rl_overlay.height = height;
                        rl.width = width;
                        rl_overlay.width = width;
                        iv_chat_item.setLayoutParams(rl);
                        iv_chat_item_overlay.setLayoutParams(rl_overlay);
                        if (StringUtils.isEmpty(data.imagePath)) {
                            // Without a local file the remote filepath is requested with the
                            // computed size appended, e.g. a 300x200 bubble loads filepath +
                            // "_300x200.jpg".
                            ImageLoaderUtils.display(getContext(), iv_chat_item, ((PictureData) baseData).filepath + "_" + width + "x" + height + ".jpg");
                        } else {
                            ImageLoaderUtils.display(getContext(), iv_chat_item, data.imagePath);
                        }
                    }
                    break;
                case 3: // game share
                    // Own game-share cards use the white right-hand bubble instead of the one set
                    // above.
                    if (data.isMine) {
                        rl_text.setBackgroundResource(R.drawable.r_new_white);
                    }                    rl_text.setVisibility(View.VISIBLE);
                    ll_share_game.setVisibility(View.VISIBLE);
                    text_game_name.setText(((GameShareData) baseData).name);
                    text_game_bill.setText(((GameShareData) baseData).content);
                    // Known game names map to bundled images. One name also replaces the title
                    // with the share's id and loads image_url, and any unlisted name loads
                    // image_url with a default placeholder.
                    if ("看图填字".equals(((GameShareData) baseData).name)) {
                        image_share_game.setImageResource(R.mipmap.image_guess_word_share);
                    } else if ("弹弹琴块".equals(((GameShareData) baseData).name)) {
                        image_share_game.setImageResource(R.mipmap.image_panio_share_to_friend);
                    } else if ("名画收藏家".equals(((GameShareData) baseData).name)) {
                        image_share_game.setImageResource(R.mipmap.image_puzzle_share_to_friend);
                    } else if ("大钢琴师".equals(((GameShareData) baseData).name)) {
                        image_share_game.setImageResource(R.mipmap.image_gangqin_share_to_friend);
                    } else if ("PK大师".equals(((GameShareData) baseData).name)) {
                        image_share_game.setImageResource(R.mipmap.image_invite_pk);
                    }  else if ("眼力劲".equals(((GameShareData) baseData).name)) {
                        image_share_game.setImageResource(R.mipmap.image_eye_color_power_share);
                    }  else if ("我是歌王".equals(((GameShareData) baseData).name)) {
                        image_share_game.setImageResource(R.mipmap.image_sing_king_share);
                    } else if ("测测我的艺术天分".equals(((GameShareData) baseData).name)) {
                        text_game_name.setText(((GameShareData) baseData).id);
                        ImageLoaderUtils.displayPlaceholderImageByGlide(context, ((GameShareData) baseData).image_url, image_share_game, R.mipmap.image_konwage_link);
                    } else {
                        ImageLoaderUtils.displayPlaceholderImageByGlide(context, ((GameShareData) baseData).image_url, image_share_game, R.mipmap.image_konwage_link);
                    }
                    break;
                case 6: // game share (PK invite)
                    // PK invites keep the normal right-hand bubble and set a bundled image only
                    // for the PK game name.
                    if (data.isMine) {
                        rl_text.setBackgroundResource(R.drawable.r_new);
                    }
                    rl_text.setVisibility(View.VISIBLE);
                    ll_share_game.setVisibility(View.VISIBLE);
                    text_game_name.setText(((GameShareData) baseData).name);
                    text_game_bill.setText(((GameShareData) baseData).content);
                    if ("PK大师".equals(((GameShareData) baseData).name)) {
                        image_share_game.setImageResource(R.mipmap.image_invite_pk);
                    }
                    break;
                default:
                    break;
            }
        }

        // Send status is shown only on the user's own messages; incoming ones keep the indicators
        // hidden by the reset above.
        if (data.isMine) {
            MyLogUtil.d(TAG, "message_send_status: \n"+data.id + ": " + data.progress + ":" + data.message_send_status);
            switch (data.message_send_status) {
                // While sending, the progress text shows data.progress as a percentage, e.g. 45
                // becomes "45%". A local GIF has its view shown directly; otherwise the overlay
                // covers the picture during upload.
                case MessageSendStatus.SENDING:
                    if (!StringUtils.isEmpty(data.imagePath) &&  (data.imagePath.endsWith(".gif")||data.imagePath.endsWith(".GIF"))) {
                        gif_imageview.setVisibility(View.VISIBLE);
                        iv_chat_item_overlay.setVisibility(View.GONE);
                    }else {
                        gif_imageview.setVisibility(View.GONE);
                        iv_chat_item_overlay.setVisibility(View.VISIBLE);
                    }
                    pb_chat_item_send_status.setVisibility(View.VISIBLE);
                    tv_progress.setVisibility(View.VISIBLE);
                    tv_progress.setText(data.progress + "%");
                    break;
                case MessageSendStatus.SENDED:
                    tv_progress.setVisibility(View.GONE);
                    pb_chat_item.setVisibility(View.GONE);
                    iv_chat_item_overlay.setVisibility(View.GONE);
                    pb_chat_item_send_status.setVisibility(View.GONE);
                    sd_send_fail.setVisibility(View.GONE);
                    break;
                // A failed send shows the failure marker, whose click handler below posts
                // OnChatItemSendFailClickEvent.
                case MessageSendStatus.SEND_FAILED:
                    tv_progress.setVisibility(View.GONE);
                    pb_chat_item.setVisibility(View.GONE);
                    iv_chat_item_overlay.setVisibility(View.GONE);
                    sd_send_fail.setVisibility(View.VISIBLE);
                    pb_chat_item_send_status.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }


        tv_chatcontent.setSpanText(sb.toString(), data);


        // Listeners are attached again on every bind, and each reads getAdapterPosition when it
        // fires, so the event carries the row's current position rather than the one at bind time.
        ll_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemLongClickEvent(itemView.findViewById(R.id.ll_content), tv_chatcontent, getAdapterPosition()));
                // Returning false leaves the long press unconsumed, so Android still delivers a
                // click on release if the view has a click listener.
                return false;
            }
        });
        iv_chat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown also requires every ancestor to be visible, so a picture inside a hidden
                // container posts no click.
                if (iv_chat_item.isShown()) {
                    BusProvider.getBusInstance().post(new OnChatItemClickEvent(getAdapterPosition(), iv_chat_item));
                }
            }
        });
        gif_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemClickEvent(getAdapterPosition(), gif_imageview));
            }
        });
        // The card's long-click handler below returns false, so a long press on the card posts
        // this click event after the long-click event.
        ll_share_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new OnChatShareGameItemClickEvent(getAdapterPosition()));
            }
        });
        ll_share_game.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemLongClickEvent(itemView.findViewById(R.id.ll_content), ll_share_game, getAdapterPosition()));
                return false;
            }
        });
        iv_userhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemHeadClickEvent(getAdapterPosition()));
            }
        });
        iv_chat_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemLongClickEvent(itemView.findViewById(R.id.ll_content), iv_chat_item, getAdapterPosition()));
                // Returning true consumes the long press, so no click event follows it.
                return true;
            }
        });
        gif_imageview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemLongClickEvent(itemView.findViewById(R.id.ll_content), gif_imageview, getAdapterPosition()));
                return true;
            }
        });
        sd_send_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemSendFailClickEvent(getAdapterPosition()));
            }
        });
    }

    /**
     * Looks for the GIF by its URL file name, first in the general storage folder and then in the
     * app's GIF folder. Only when neither file exists does it post a DownGifEvent with this row's
     * position for a bus subscriber to handle.
     */
    private void getLocalGif(ChatBean data, PictureData baseData) throws IOException {
        String fileName = CommonUtils.getHttpFileName(baseData.filepath);
        File gif = new File(G.STORAGEPATH + fileName);
        File package_gif = new File(G.APP_Gif + fileName);
        if (gif.exists()) {
            showGif(data, gif);
        } else if (package_gif.exists()) {
            showGif(data, package_gif);
        } else {
            downGif(baseData.filepath, data, getAdapterPosition());
        }
    }

    /**
     * Decodes each file name once and keeps the GifDrawable in the shared BitmapMemoCache, so
     * binding the same GIF again reuses the decoded drawable, which is set as the view's
     * background. A decode failure throws IOException, which setData logs.
     */
    @SuppressLint("NewApi")
    private void showGif(ChatBean data, File file) throws IOException {
        gif_imageview.setVisibility(View.VISIBLE);
        gif_def.setVisibility(View.GONE);

        String filename = file.getName();
        if (!BitmapMemoCache.getInstance().giflist.containsKey(filename)) {
            GifDrawable gifDrawable = new GifDrawable(file);
            BitmapMemoCache.getInstance().setGifDrawable(filename, gifDrawable);
        }
        gif_imageview.setBackground(BitmapMemoCache.getInstance().getGifDrawable(filename));
    }

    private void downGif(String path, ChatBean chatBean, int position) {
        BusProvider.getBusInstance().post(new DownGifEvent(path, chatBean, position));
    }

    /**
     * Exposes the progress, overlay, picture and send-state views so code holding this holder can
     * update them without a full rebind.
     */
    public TextView getTv_progress() {
        return tv_progress;
    }

    public BubbleImageView getIv_chat_item_overlay() {
        return iv_chat_item_overlay;
    }

    public BubbleImageView1 getIv_chat_item() {
        return iv_chat_item;
    }

    public ContentLoadingProgressBar getPb_chat_item_send_status() {
        return pb_chat_item_send_status;
    }

    public SimpleDraweeView getSd_send_fail() {
        return sd_send_fail;
    }
}
