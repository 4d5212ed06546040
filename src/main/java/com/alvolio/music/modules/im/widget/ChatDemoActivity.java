/*
 * Runs a chat screen for either one friend or one discussion group, chosen by the chatType in the
 * launching intent's "bundle" extra. Local history is read through ChatPresenter and posted to
 * mHander, which fills ChatAdapter, while EmojiAsy turns face tokens into image spans and preloads
 * GIFs on a worker thread. Outgoing text, photos and faces become ChatBean objects that are shown
 * at once with SENDING status and passed to the bound ChatService over a Messenger; the service
 * answers through mHander and the chatReceiver broadcasts, and Otto @Subscribe methods react to
 * app events. The face panel and soft keyboard share the space under the input bar, and leaving by
 * back writes the conversation's list row and any unsent draft to imDB. initPresenter must run
 * before initData, which creates the adapters that initView and initEvent then use.
 */
package com.alvolio.music.modules.im.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.skin_uitls.SkinManager;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ChatMSG;
import com.alvolio.music.common.constants.ChatType;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.MessageSendStatus;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.service.ChatService;
import com.alvolio.music.common.views.ChatEditText;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.AddMemberEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChatProgressEvent;
import com.alvolio.music.event.CollectExpressionEvent;
import com.alvolio.music.event.CreatDisFromFriendSettingEvent;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.event.GetDiscussionDetailEvent;
import com.alvolio.music.event.MessageCallbackEvent;
import com.alvolio.music.event.MessageForwardCallbackEvent;
import com.alvolio.music.event.MessageRedEvent;
import com.alvolio.music.event.MessageRefreshEvent;
import com.alvolio.music.event.ModifyDisMemberNameEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.event.OnChatItemClickEvent;
import com.alvolio.music.event.OnChatItemHeadClickEvent;
import com.alvolio.music.event.OnChatItemLongClickEvent;
import com.alvolio.music.event.OnChatItemSendFailClickEvent;
import com.alvolio.music.event.OnChatShareGameItemClickEvent;
import com.alvolio.music.event.ReceiveMessageEvent;
import com.alvolio.music.event.RemoveDiscussionEvent;
import com.alvolio.music.event.RemovedFromDisEvent;
import com.alvolio.music.event.SendCollectionFaceEvent;
import com.alvolio.music.event.SendGifFaceEvent;
import com.alvolio.music.event.UpdateFriendDesEvent;
import com.alvolio.music.event.UpdateGifList;
import com.alvolio.music.event.ZipDownLoadEvent;
import com.alvolio.music.event.functionEvent.DeleteFaceEvent;
import com.alvolio.music.event.functionEvent.SelectStaticFaceEvent;
import com.alvolio.music.modules.im.adapter.ChatAdapter;
import com.alvolio.music.modules.im.adapter.FaceViewPagerAdapter;
import com.alvolio.music.modules.im.adapter.GifAdapter;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.GifFaceBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.beans.ZipBean;
import com.alvolio.music.modules.im.fragment.CollectExpressionFragment;
import com.alvolio.music.modules.im.fragment.GifFaceFragment;
import com.alvolio.music.modules.im.fragment.StaticFaceFragment;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.holder.ChatViewHolder;
import com.alvolio.music.modules.im.presenter.ChatPresenter;
import com.alvolio.music.modules.im.presenter.PostCollectExpressPresenterImp;
import com.alvolio.music.modules.im.presenter.ZipPresenterImp;
import com.alvolio.music.modules.im.view.CollectExpressionView;
import com.alvolio.music.modules.im.view.ZipView;
import com.alvolio.music.modules.im.vo.request.PostCollectExpressionRequest;
import com.alvolio.music.modules.im.vo.request.ZipRequest;
import com.alvolio.music.modules.im.vo.response.PostCollectionExpressionResponse;
import com.alvolio.music.modules.im.vo.response.ZipResponse;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.main.widget.NewStudentActionActivity;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.modules.pk.presenter.GuessWordTreePresenterImpl;
import com.alvolio.music.modules.pk.presenter.IGuessWordTreePresenter;
import com.alvolio.music.modules.pk.presenter.InviterEnterPKPresenterImp;
import com.alvolio.music.modules.pk.presenter.PanioMasterGameListPresenterImpl;
import com.alvolio.music.modules.pk.view.IPlayWordGameView;
import com.alvolio.music.modules.pk.view.InviterEnterPKView;
import com.alvolio.music.modules.pk.view.PanioMasterListView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMasterListRequest;
import com.alvolio.music.modules.pk.vo.request.InvitedPKRequest;
import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMasterGameResponse;
import com.alvolio.music.modules.pk.vo.response.GetUnlockPanioMasterGameResponse;
import com.alvolio.music.modules.pk.vo.response.InviterEnterPKResponse;
import com.alvolio.music.modules.pk.vo.response.PlayWordGameResponse;
import com.alvolio.music.modules.pk.widget.ChooseSongPianoKeyActivity;
import com.alvolio.music.modules.pk.widget.EyesColorPowerActivity;
import com.alvolio.music.modules.pk.widget.GuessWordTreeActivity;
import com.alvolio.music.modules.pk.widget.KingOfSongsActivity;
import com.alvolio.music.modules.pk.widget.PKMasterActivity;
import com.alvolio.music.modules.pk.widget.PKMasterWaitingActivity;
import com.alvolio.music.modules.pk.widget.PanioMasterGameListActivity;
import com.alvolio.music.modules.pk.widget.PuzzleListActivity;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.BitmapMemoCache;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.FileUtil;
import com.alvolio.music.utils.GlideImageEngine;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MediaUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;
import com.yongchun.library.model.LocalMedia;
import com.yongchun.library.view.ImageSelectorActivity;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 聊天界面
 */
public class ChatDemoActivity extends StudentBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, TextWatcher, ZipView,CollectExpressionView, IPlayWordGameView,PanioMasterListView, InviterEnterPKView {
    public final static int COMPRESS_IMAGE_DONE = 2004;
    /**
     * EMOTION and MORE are the two modes passed to showEmotionLayout: the first shows the face
     * pager in fl_face, the second the extra-actions scroll view sv_more, both inside the same
     * panel.
     */
    public static final int EMOTION = 4000;
    public static final int MORE = 4001;
    private static final int LOAD_MORE_DONE = 2001;
    private static final int LOAD_CHATLIST_DONE = 2000;
    private static final int LOAD_HEAD_IMG = 2002;
    private static final int LOAD_MORE_CHATLIST_DONE = 2003;
    /**
     * Public static copy of the open chat's friend id or discussion id, set in initData, so it can
     * be read without a reference to this activity.
     */
    public static int FID;
    /**
     * Fragment tags for the two removal dialogs shown from chatReceiver; onConfirmClick switches
     * on the same strings to decide which dialog to dismiss, so a tag and its case must stay
     * equal.
     */
    private static final String mNotInDiscussion = "notInDiscussion";
    private static final String mNotFriend = "notFriend";
    /**
     * Long-press menu, built on first use in showPopWindow and reused for every later long press;
     * onPause dismisses it if it is still showing.
     */
    private PopupWindow popupWindow;
    private ClipboardManager myClipboard;
    @Bind(R.id.recyclerView_chat)
    EasyRecyclerView recyclerView_chat;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.viewpage_face)
    ViewPager viewpage_face;
    @Bind(R.id.btn_more)
    ImageView btn_more;
    @Bind(R.id.ll_input)
    LinearLayout ll_input;
    @Bind(R.id.ib_face)
    ImageView ib_face;
    @Bind(R.id.et_content)
    ChatEditText et_content;
    @Bind(R.id.rl_selecet_pic)
    RelativeLayout rl_selecet_pic;
    @Bind(R.id.ib_send)
    TextView ib_send;
    @Bind(R.id.image_to_friend_setting)
    ImageView image_to_friend_setting;
    @Bind(R.id.rl_to_friend_setting)
    RelativeLayout rl_to_friend_setting;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.fl_face)
    FrameLayout fl_face;
    @Bind(R.id.sv_more)
    ScrollView sv_more;
    @Bind(R.id.content_chat_demo)
    LinearLayout content_chat_demo;
    @Bind(R.id.ib_inputmethod)
    ImageView ib_inputmethod;
    /**
     * Holds the rows of recyclerView_chat, oldest first. It is created in initData after the first
     * loadChatList call has already queued its result on mHander, so the adapter exists by the
     * time that result is handled.
     */
    ChatAdapter chatAdapter;
    FaceViewPagerAdapter mFaceViewPagerAdapter;
    GifAdapter mGifAdapter;
    /**
     * Pages of viewpage_face, kept index-aligned with mPackageBeanList: the static face page, the
     * collected face page, then one GifFaceFragment per package added by getZipCallBack.
     */
    List<BaseFragment> faceFragmentList = new ArrayList<>();
    List<PackageBean> mPackageBeanList = new ArrayList<>();  //gif面板背景
    /**
     * Selected face page. It indexes both mPackageBeanList and faceFragmentList, so both must hold
     * an entry at this position whenever setImageFaceTabBg runs.
     */
    int currentPosition = 0;
    @Bind(R.id.rl_emotion)
    RelativeLayout mEmotionLayout;

    /**
     * Matches a bracketed token with no whitespace, non-greedy, so "[face_5]hi[face_6]" gives two
     * matches rather than one match spanning both brackets.
     */
    public static String zhengze = "\\[(\\S+?)\\]";
    /**
     * Popup arrow size in dp; ARROW_WIDTH also sets the face size used by dealExpression.
     */
    private static final int ARROW_HEIGHT = 7;
    private static final int ARROW_WIDTH = 15;
    private static final int WINDOW_CORNERS_RADIUS = 8;
    private View activityRootView;
    private LinearLayout popView;
    /**
     * Adapter position of the last long-pressed message. The popup's click listeners read it when
     * clicked, not when built, so they always act on the most recent long press.
     */
    private int longPressedPosition;
    private LinearLayout ll_copy;
    private LinearLayout ll_forward;
    private LinearLayout ll_delete;
    private LinearLayout ll_collect_expression;
    /**
     * Restored from preferences in initData and set true by showSoftInput. The face button and
     * editor touch handlers use it to choose between a plain hide and the lock, hide, delayed
     * unlock sequence.
     */
    private boolean inputMethodIsShowed;
    private InputMethodManager inputMethodManager;
    /**
     * Preferences file named after SHARE_PREFERENCE_SOFT_INPUT_HEIGHT; it stores both the last
     * positive keyboard height and the keyboard-shown flag.
     */
    private SharedPreferences sp;
    /**
     * Non-null when the screen opens on a message found by search. History is then loaded around
     * that message, and the bean is also passed to the service under "chatBean" in the MSG_BIND
     * bundle.
     */
    private ChatBean chatBeanFromSearchActivity;
    private int chatId;
    /**
     * Either ChatType.CHAT_SINGLE or ChatType.CHAT_DISCUSSION; nearly every branch in the class
     * tests only these two values.
     */
    private int chatType;
    /**
     * The friend's id in a single chat; it also builds the uid_fId conversation and friend keys
     * and is sent as the inviter id when joining a PK room.
     */
    private int fId;
    private String fname;
    private String mark_name;
    private String f_sex;
    private String img_head;
    private ChatPresenter mChatPresenter;

    /**
     * Messenger to ChatService, null until onServiceConnected runs. Every send path calls it
     * directly, so messages can only be sent after the bind has completed.
     */
    private Messenger mMessenger;
    /**
     * In-memory face bitmaps keyed by token, with scaled copies keyed by token plus "new"; sized
     * by initCache.
     */
    private LruCache<String, Bitmap> bitmapMemoryCache;
    private File imgFile;
    /**
     * Set while the watcher restores the text from before an emoji insert, so the onTextChanged
     * call caused by that restore is skipped and clears the flag.
     */
    private boolean resetText;
    private String inputAfterText;
    /**
     * imDB holds messages, friends, discussions, face packages and conversation rows;
     * desktop_red_DB holds the per-user unread counters behind the launcher badge.
     */
    private DbUtils imDB;
    private DbUtils desktop_red_DB;
    private DiscussionBean discussionBean;
    private MessageListBean messageListBean;
    private PostCollectExpressPresenterImp mPostCollectExpressPresenterImp;
    ZipPresenterImp zipPresenterImp;
    /**
     * theLarge is the camera output path returned by MediaUtils.startCamera; onActivityResult
     * derives theThumbnail as a "thumb_" file of the same name in the camera folder.
     */
    private String theThumbnail;
    private String theLarge;
    private IGuessWordTreePresenter iGuessWordTreePresenter;
    private PanioMasterGameListPresenterImpl mGameListPresenter;
    private InviterEnterPKPresenterImp inviterEnterPKPresenterImp;

    /**
     * Sizes the cache in kilobytes to one eighth of the heap limit. With a 256 MB limit, maxMemory
     * is 262144 KB and cacheSize 32768 KB.
     */
    public void initCache() {
        // 获取到可用内存的最大值，使用内存超出这个值会引起OutOfMemory异常。
        // LruCache通过构造函数传入缓存值，以KB为单位。
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 使用最大可用内存值的1/8作为缓存的大小。
        int cacheSize = maxMemory / 8;
        bitmapMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Weighs each entry in KB so it matches the KB budget: a 100 x 100 ARGB_8888
                // bitmap is 40000 bytes and counts as 39.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Stores only a new, non-empty key with a non-null bitmap; an existing entry is kept rather
     * than replaced, so the first bitmap cached under a key wins.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null && !StringUtils.isEmpty(key) && bitmap != null) {
            bitmapMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return bitmapMemoryCache.get(key);
    }


    /**
     * Returns inputStr as a SpannableString with each known face token covered by an image span.
     * The text itself is unchanged, so its length and any copy still contain the bracketed tokens.
     */
    private SpannableString parseImageText(String inputStr, boolean heightAsText) {
        SpannableString spannableString = new SpannableString(inputStr);
        Pattern mPattern = Pattern.compile(zhengze);
        dealExpression(spannableString, mPattern, 0, heightAsText);
        return spannableString;
    }

    /**
     * Walks every bracketed match. A token counts as a face if it is already a file-name key of
     * fileName2ZhMap, or a display name that zh2FileNameMap turns into a file name; any other
     * token stays plain text.
     */
    private void dealExpression(SpannableString spannableString, Pattern mPattern, int start, boolean heightAsText) {
        Matcher mMatcher = mPattern.matcher(spannableString);
        while (mMatcher.find()) {
            String key = mMatcher.group();
            String fileName = "";
            // A key found in fileName2ZhMap is already in resource-name form such as "[face_5]";
            // otherwise the display-name map supplies that form.
            if (BaseApplication.fileName2ZhMap.get(key) != null) {
                fileName = key;
            } else if (BaseApplication.zh2FileNameMap.get(key) != null) {
                fileName = BaseApplication.zh2FileNameMap.get(key);
            }
            if (!StringUtils.isEmpty(fileName)) {
                Bitmap bitmap;
                // The unscaled bitmap is cached under the token itself, so each face resource is
                // decoded at most once while it stays in the cache.
                if (getBitmapFromMemCache(key) != null) {
                    bitmap = getBitmapFromMemCache(key);
                } else {
                    // Strips the brackets to get the mipmap resource name, so "[face_5]" looks up
                    // face_5 in this package's resources.
                    int pic = getResources().getIdentifier(fileName.replace("[", "").replace("]", ""), "mipmap", getPackageName());
                    bitmap = BitmapFactory.decodeResource(getResources(), pic);
                    addBitmapToMemoryCache(key, bitmap);
                }

                int rawHeigh = bitmap.getHeight();
                int rawWidth = bitmap.getWidth();
                int newHeight;
                int newWidth;
                Bitmap newBitmap;

                // The scaled copy is cached under the token plus "new"; once present it is reused
                // whatever heightAsText a later call passes, so the first size cached for a token
                // is the one shown.
                if (getBitmapFromMemCache(key + "new") != null) {
                    newBitmap = getBitmapFromMemCache(key + "new");
                } else {
                    // Without heightAsText the face is drawn ARROW_WIDTH dp plus 30 px square; at
                    // density 3 that is 45 + 30 = 75 px, scaled from the original with separate
                    // width and height factors.
                    if (!heightAsText) {
                        newHeight = DisplayUtil.dp2px(this, ARROW_WIDTH) + 30;
                        newWidth = DisplayUtil.dp2px(this, ARROW_WIDTH) + 30;

                        // 计算缩放比例
                        float heightScale = ((float) newHeight) / rawHeigh;
                        float widthScale = ((float) newWidth) / rawWidth;
                        // 取得想要缩放的matrix参数
                        Matrix matrix = new Matrix();
                        matrix.postScale(widthScale, heightScale);
                        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                    } else {
                        // With heightAsText the face is ARROW_WIDTH dp square, 45 px at density 3,
                        // about the height of a line of text.
                        newBitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtil.dp2px(this, ARROW_WIDTH), DisplayUtil.dp2px(this, ARROW_WIDTH), true);
                    }
                    addBitmapToMemoryCache(key + "new", newBitmap);
                }

                ImageSpan imageSpan = new ImageSpan(this, newBitmap);
                // The span covers exactly the matched token, from the match start to start plus
                // the token's length.
                int end = mMatcher.start() + key.length();
                spannableString.setSpan(imageSpan, mMatcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Turns the server's package list into GifFaceBean rows and extra face pages. For each package
     * the downType stored earlier is carried over from imDB so a fresh response does not reset
     * download state; then each file_path entry of the package's tag becomes one GifFaceBean.
     */
    @Override
    public void getZipCallBack(ZipResponse response) {
        if (response != null && response.data != null) {
            ZipBean zipBean = response.data;
            List<PackageBean> packageBeanList = zipBean.getPackageX();
            List<GifFaceBean> gifFaceBeenList = new ArrayList<>();
            Map<String, Map<String, String>> file_path = zipBean.getFile_path();
            Map<String, Map<String, String>> file_name = zipBean.getFile_name();
            for (PackageBean packageBean : packageBeanList) {
                try {
                    // Package rows are keyed by name; a DbException here only loses the
                    // carried-over downType for that package.
                    PackageBean oldPackage = imDB.findById(PackageBean.class, packageBean.getName());
                    if (oldPackage != null) {
                        packageBean.setDownType(oldPackage.getDownType());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                String gifType = packageBean.getTag();
                // file_path and file_name are both keyed first by the package tag and then by face
                // name.
                Map<String, String> gifPathMap = file_path.get(gifType);
                Map<String, String> gifNameMap = file_name.get(gifType);
                for (Map.Entry<String, String> pathMap : gifPathMap.entrySet()) {
                    String name = pathMap.getKey();
                    GifFaceBean gifFaceBean = new GifFaceBean();
                    gifFaceBean.setName(name);
                    gifFaceBean.setUrl(pathMap.getValue());
                    gifFaceBean.setType(gifType);
                    // A face name is the tag, one separator character, then its index: for tag
                    // "cat" and name "cat_7", substring from 4 gives "7", stored as 7.
                    gifFaceBean.setFaceIndex(Integer.parseInt(name.substring(gifType.length() + 1, name.length())));
                    gifFaceBean.setFileName(gifNameMap.get(name));
                    gifFaceBeenList.add(gifFaceBean);
                }
            }
            // Packages are appended after the two fixed tabs, and fragments are appended below in
            // the same order, so tab i and page i always refer to the same package.
            mPackageBeanList.addAll(packageBeanList);
            setImageFaceTabBg();
            try {
                // Saves packages and faces together; a failure is only printed, and the tabs and
                // pages are still added in memory.
                imDB.saveOrUpdateAll(packageBeanList);
                imDB.saveOrUpdateAll(gifFaceBeenList);
            } catch (DbException e) {
                e.printStackTrace();
            }
            for (PackageBean packageBean : packageBeanList) {
                faceFragmentList.add(new GifFaceFragment(packageBean.getTag(),packageBean));
            }
            mFaceViewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getZipError() {

    }

    /**
     * Ends the collect request started from the long-press menu. When the response carries ids,
     * the first one is posted in a CollectExpressionEvent for other subscribers; with no ids only
     * the toast appears.
     */
    @Override
    public void postCollectExpressionCallBack(PostCollectionExpressionResponse response) {
        hideProgress();
        showToast("收藏成功");
        if (response != null && response.data != null && response.data.getIds() != null && response.data.getIds().size() > 0) {
            sendEvent(new CollectExpressionEvent(response.data.getIds().get(0)));
        }
    }

    @Override
    public void postCollectExpressionError() {
        hideProgress();
        showToast("网络异常");
    }

    @Override
    public void postCollectExpressionAdded() {
        hideProgress();
        showToast("已经收藏过该表情");
    }

    /**
     * Result of asking to join a friend's PK room. room_id 0 opens the PK lobby. Otherwise, when
     * questions came back, they are wrapped in a map keyed by room id and PKMasterWaitingActivity
     * is started on top of PKMasterActivity, so leaving the waiting screen lands in the lobby. A
     * non-zero room with no questions starts nothing.
     */
    @Override
    public void inviterEnterPKCallback(InviterEnterPKResponse response) {
        hideProgress();
        if (response.code == 0) {
            LinkedHashMap<Integer,LinkedHashMap<Integer,ArrayList<PracticeBean>>> map = new LinkedHashMap<>();
            if (response.data.room_id == 0) {
                toActivity(PKMasterActivity.class);
            } else if (response.data.question_list != null && response.data.question_list.size() > 0) {
                CommonUtils.getCountByUmeng(this, UMengType.GOTO_PK_MASTER);
                Bundle bundle = new Bundle();
                LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                // For room 12 the map becomes {12: question_list}, which
                // LoadPracticesResponse.Data carries to the waiting screen under "questions".
                map.put(response.data.room_id,response.data.question_list);
                d.questions = map;
                bundle.putInt("room_id", response.data.room_id);
                bundle.putInt("type", 2);
                bundle.putString("friend_name", fname);
                bundle.putParcelable("questions", d);
                toActivity(PKMasterActivity.class);
                toActivity(PKMasterWaitingActivity.class, bundle);
            }
        } else {
            // A non-zero code shows the server's own message.
            showErrorToast(response.msg);
        }
    }

    @Override
    public void inviterEnterPKError() {
        hideProgress();
        showToast("网络异常");
    }

    /**
     * Worker-thread pass over freshly loaded messages: rebuilds each message's text with face
     * tokens, preloads any GIF picture it finds on disk into BitmapMemoCache, and stores the
     * spanned text on the bean. The beans it edits are the same objects the adapter holds.
     */
    class EmojiAsy extends AsyncTask<String, String, String> {
        List<ChatBean> all_chatBeens;

        public EmojiAsy(List<ChatBean> all_chatBeens) {
            this.all_chatBeens = all_chatBeens;
        }

        @Override
        protected String doInBackground(String... params) {

            for (ChatBean chatBean : all_chatBeens) {
                List<BaseData> ls;
                // A message without content is treated as one empty text item, so it gets an empty
                // span rather than failing in the parser.
                if (chatBean.content == null) {
                    ls = new ArrayList<>();
                    ls.add(new SimpleData());
                } else {
                    ls = MessageUtil.parseMessage(chatBean.content).datas;
                }
                StringBuilder sb = new StringBuilder();
                for (BaseData baseData : ls) {
                    switch (baseData.type) {
                        // Text items are appended as they are, and an empty one adds nothing.
                        case 0://文本
                            sb.append(StringUtils.isEmpty(((SimpleData) baseData).content) ? "" : ((SimpleData) baseData).content);
                            break;
                        case 1://图片
                            // A picture counts as a GIF if its remote filepath or the local
                            // imagePath ends in .gif or .GIF; other pictures add no text.
                            if (((PictureData) baseData).filepath.endsWith(".gif") || ((PictureData) baseData).filepath.endsWith(".GIF") ||
                                    (!StringUtils.isEmpty(chatBean.imagePath) && (chatBean.imagePath.endsWith(".gif") || chatBean.imagePath.endsWith(".GIF")))) {
                                try {
                                    // Lookup order is the local imagePath when set, otherwise the
                                    // URL's file name under G.STORAGEPATH and then under
                                    // G.APP_Gif; startGif searches in the same order.
                                    if (!StringUtils.isEmpty(chatBean.imagePath)) {
                                        File file = new File(chatBean.imagePath);
                                        if (file.exists()) {
                                            saveGifDrawableCache(chatBean, file);
                                        }
                                    } else if (!StringUtils.isEmpty(((PictureData) baseData).filepath)) {
                                        String fileName = CommonUtils.getHttpFileName(((PictureData) baseData).filepath);
                                        File gif = new File(G.STORAGEPATH + fileName);
                                        File package_gif = new File(G.APP_Gif + fileName);
                                        if (gif.exists()) {
                                            saveGifDrawableCache(chatBean, gif);
                                        } else if (package_gif.exists()) {
                                            saveGifDrawableCache(chatBean, package_gif);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 2://表情
                            // Faces are written back as "[face_N]" tokens so parseImageText can
                            // find them through fileName2ZhMap.
                            sb.append("[face_" + ((FaceData) baseData).sysfaceindex + "]");
                            break;
                    }
                }
                // heightAsText false selects the larger face size.
                SpannableString spannableString = parseImageText(sb.toString(), false);
                chatBean.setSpannableString(spannableString);
            }
            return null;
        }
    }

    /**
     * Decodes the GIF only when BitmapMemoCache has no entry for its file name. The key is the
     * bare name, so files with the same name in different folders share one entry.
     */
    private void saveGifDrawableCache(ChatBean chatBean, File file) throws IOException {
        String filename = file.getName();
        if (!BitmapMemoCache.getInstance().giflist.containsKey(filename)) {
            GifDrawable gifDrawable = new GifDrawable(file);
            BitmapMemoCache.getInstance().setGifDrawable(filename, gifDrawable);
        }
    }

    /**
     * Main-thread handler for chat list results. Results are posted here instead of applied
     * directly, which also defers the adapter work until the current call returns; initData calls
     * loadChatList before it creates chatAdapter. It is also the replyTo target handed to
     * ChatService, so the service's progress messages arrive here.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ChatMSG.MSG_CALLBACK_LOAD_DONE: //首次加载本地聊天记录
                    // First load of local history, already sorted oldest first; EmojiAsy is
                    // started before addAll but works on the same bean objects.
                    List<ChatBean> all_chatBeens = (List<ChatBean>) msg.obj;
                    new EmojiAsy(all_chatBeens).execute();
                    chatAdapter.addAll(all_chatBeens);
                    // The first load scrolls to the newest message. The list is sorted by
                    // createTime ascending in sortOldestFirst(), so the newest message is last.
                    recyclerView_chat.getLayoutManager().scrollToPosition(chatAdapter.getCount() - 1);
                    break;
                case LOAD_MORE_CHATLIST_DONE:
                    // Replaces the whole list and shows it from the top.
                    List<ChatBean> chatBeenList = (List<ChatBean>) msg.obj;
                    chatAdapter.clear();
                    chatAdapter.addAll(chatBeenList);
                    recyclerView_chat.getLayoutManager().scrollToPosition(0);
                    break;
                case ChatMSG.MSG_LOAD_CHAT_LIST_FROM_SEARCH: //从搜索结果加载聊天记录
                    // Messages loaded around a search hit are appended and shown from the first
                    // row.
                    List<ChatBean> chatBeensFromSearch = (List<ChatBean>) msg.obj;
                    chatAdapter.addAll(chatBeensFromSearch);
                    recyclerView_chat.getLayoutManager().scrollToPosition(0);
                    break;
                case ChatMSG.MSG_CALLBACK_LOAD_MORE_DONE: //下拉加载更多
                    // Older messages are inserted at position 0, and scrolling to chatBeens.size()
                    // with offset 0 keeps the previously first message at the top: with 20 older
                    // messages, the old first row is now at index 20 and stays in place.
                    List<ChatBean> chatBeens = (List<ChatBean>) msg.obj;
                    new EmojiAsy(chatBeens).execute();
                    chatAdapter.addAll(0, chatBeens);
                    ((LinearLayoutManager) recyclerView_chat.getLayoutManager()).scrollToPositionWithOffset(chatBeens.size(), 0);
                    break;
                case ChatMSG.MSG_UPLOAD_IMAGE_PROGRESS: //更新发送进度
                    // Upload progress sent back by ChatService through the replyTo Messenger.
                    ChatBean progressBean = (ChatBean) msg.obj;
                    dealProgress(progressBean);
                    break;
            }
        }
    };

    /**
     * Builds the outgoing Messenger from the service binder and at once sends MSG_BIND with
     * replyTo set to a Messenger over mHander, so the service knows where to send its replies.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mMessenger = new Messenger(binder);
            Messenger messenger = new Messenger(mHander);
            Message msg = new Message();
            msg.what = ChatMSG.MSG_BIND; //初始化服务端数据
            msg.replyTo = messenger;
            try {
                // Reuses the launching intent's "bundle" extra and adds the search message under
                // "chatBean", or null, so the service receives the same chatType and ids that
                // initData read.
                Bundle bundle = getIntent().getBundleExtra("bundle");
                if (chatBeanFromSearchActivity != null) {
                    bundle.putParcelable("chatBean", chatBeanFromSearchActivity);
                } else {
                    bundle.putParcelable("chatBean", null);
                }
                msg.obj = bundle;
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Plain main-thread handler used only for delayed runnables: GIF restarts and the game-screen
     * launches.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Registers chatReceiver for the service's three broadcast actions and binds ChatService with
     * BIND_AUTO_CREATE; onDestroy undoes both and stops the service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_PROGRESS");
        intentFilter.addAction("ACTION_CALLBACK_SEND_MESSAGE");
        intentFilter.addAction("ACTION_NOT_FRIEND");
        registerReceiver(chatReceiver, intentFilter);
        Intent intent1 = new Intent(this, ChatService.class);
        bindService(intent1, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Builds the long-press menu once, then on every call resets which entries are visible for the
     * pressed message and places the menu centred over focusedView, just above itemView.
     */
    private void showPopWindow(View itemView, View focusedView, final int position) {
        if (popupWindow == null) {
            // An arrow image is appended under the menu items so it points down at the pressed
            // message.
            popView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_chat_long_click_dialog, null);
            ll_copy = (LinearLayout) popView.findViewById(R.id.ll_copy);
            ll_forward = (LinearLayout) popView.findViewById(R.id.ll_forward);
            ll_delete = (LinearLayout) popView.findViewById(R.id.ll_delete);
            ll_collect_expression = (LinearLayout) popView.findViewById(R.id.ll_collect_expression);
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.mipmap.pop_bottom);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(this, ARROW_WIDTH), DisplayUtil.dp2px(this, ARROW_HEIGHT));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            popView.addView(iv, layoutParams);
            popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Outside-touchable and focusable, together with a background drawable, let a tap
            // outside the menu or the back key dismiss it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Collects the long-pressed picture as a face. Height, width and size come from the
            // bean; the URL is the filepath of the last picture item in the content, and md5 is
            // sent empty. The result arrives in postCollectExpressionCallBack or one of the two
            // error callbacks.
            ll_collect_expression.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    PostCollectExpressionRequest request = new PostCollectExpressionRequest();
                    ChatBean chatBean = chatAdapter.getItem(longPressedPosition);
                    request.h = chatBean.image_height+"";
                    request.w = chatBean.image_width+"";
                    request.size = chatBean.image_size+"";
                    request.md5 = "";
                    request.uid = mLoginInfo.uid;
                    List<BaseData> ls = MessageUtil.parseMessage(chatAdapter.getItem(longPressedPosition).content).datas;
                    for (BaseData baseData : ls) {
                        switch (baseData.type) {
                            case 1://图片
                                request.url = ((PictureData) baseData).filepath;
                                break;
                        }
                    }
                    showProgress("请稍等...");
                    mPostCollectExpressPresenterImp.postCollectExpression(request);
                }
            });

            // Forwards the whole bean to ForwardActivity; a MessageForwardCallbackEvent later
            // reloads this chat's history.
            ll_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("chatBean", chatAdapter.getItem(longPressedPosition));
                    toActivity(ForwardActivity.class, bundle);
                }
            });

            // Copies the message as plain text: text items as they are, faces as their display
            // names from fileName2ZhMap, and pictures and other items dropped. For "hi" followed
            // by face 5 the clip is "hi" plus face 5's display name.
            ll_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    StringBuilder stringBuilder = new StringBuilder();
                    List<BaseData> ls = MessageUtil.parseMessage(chatAdapter.getItem(longPressedPosition).content).datas;
                    for (BaseData baseData : ls) {
                        switch (baseData.type) {
                            case 0://文本
                                stringBuilder.append(
                                        StringUtils.isEmpty(((SimpleData) baseData).content) ? "" : ((SimpleData) baseData).content
                                );
                                break;
                            case 2://表情
                                stringBuilder.append(BaseApplication.fileName2ZhMap.get("[face_" + ((FaceData) baseData).sysfaceindex + "]"));
                                break;
                        }
                    }
                    ClipData myClip = ClipData.newPlainText("copy", stringBuilder);
                    myClipboard.setPrimaryClip(myClip);
                }
            });

            // Deletes the row from imDB first and removes it from the adapter only if that
            // succeeded, so a failed delete leaves the message on screen.
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ChatBean chatBean = chatAdapter.getItem(longPressedPosition);
                    try {
                        imDB.delete(chatBean);
                        chatAdapter.remove(longPressedPosition);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        // Dismisses before reshowing so the same window can be placed at the new position.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Default state: copy and forward visible, collect hidden. Delete is never toggled here,
        // so every message offers it.
        ll_copy.setVisibility(View.VISIBLE);
        popView.findViewById(R.id.v_hline).setVisibility(View.VISIBLE);
        ll_forward.setVisibility(View.VISIBLE);
        popView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        popView.findViewById(R.id.v_line_expression).setVisibility(View.GONE);
        ll_collect_expression.setVisibility(View.GONE);
        List<BaseData> ls;
        ls = MessageUtil.parseMessage(chatAdapter.getItem(longPressedPosition).content).datas;
        // Type 1 (picture) swaps copy for collect; types 3 and 6, the game share and PK invite
        // items handled in subscribeOnChatGameShareClickEvent, hide copy and forward, leaving only
        // delete.
        for (BaseData baseData : ls) {
            switch (baseData.type) {
                case 1://图片
                    ll_copy.setVisibility(View.GONE);
                    popView.findViewById(R.id.v_line).setVisibility(View.GONE);
                    ll_collect_expression.setVisibility(View.VISIBLE);
                    popView.findViewById(R.id.v_line_expression).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ll_copy.setVisibility(View.GONE);
                    popView.findViewById(R.id.v_hline).setVisibility(View.GONE);
                    ll_forward.setVisibility(View.GONE);
                    popView.findViewById(R.id.v_line).setVisibility(View.GONE);
                    break;
                case 6:
                    ll_copy.setVisibility(View.GONE);
                    popView.findViewById(R.id.v_hline).setVisibility(View.GONE);
                    ll_forward.setVisibility(View.GONE);
                    popView.findViewById(R.id.v_line).setVisibility(View.GONE);
                    break;
            }
        }
        // Measures with a very large AT_MOST spec so getMeasuredWidth and getMeasuredHeight are
        // valid before the window is shown.
        int heightMeasure = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int widthMeasure = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        popView.measure(widthMeasure, heightMeasure);

        int[] location = new int[2];
        focusedView.getLocationOnScreen(location);
        int[] l = new int[2];

        itemView.getLocationOnScreen(l);

        // x centres the menu on focusedView and y puts its bottom edge on itemView's top. With
        // focusedView at x 200 and 300 wide, and a menu 400 wide, x = 200 + 150 - 200 = 150.
        popupWindow.showAtLocation(itemView, Gravity.NO_GRAVITY, location[0] + focusedView.getWidth() / 2 - popView.getMeasuredWidth() / 2, l[1] - popView.getMeasuredHeight());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @OnClick({R.id.rl_to_friend_setting, R.id.rl_selecet_pic, R.id.rl_camera})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_to_friend_setting:
                // A single chat opens the friend's settings; a discussion opens its detail screen
                // by dis_id.
                if (chatType == ChatType.CHAT_SINGLE) {
                    toFriendSetting(false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("disId", discussionBean.dis_id);
                    toActivity(DiscussionDetailActivity.class, bundle);
                }
                break;
            case R.id.rl_selecet_pic:
                readLocationImage();
                break;
            case R.id.rl_camera:
                camera();
                break;
            default:
                break;
        }
    }

    /**
     * Baseline offset for resetSendMsgRl: a negative screen-minus-frame difference is stored here
     * and subtracted from later differences.
     */
    int lastHeigh = 0;

    /**
     * Raises the input bar above the keyboard with a bottom margin, recomputed on every global
     * layout of the window. The difference used is the screen height minus the bottom of the
     * visible frame.
     */
    private void resetSendMsgRl() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = DisplayUtil.getHeightInPx(ChatDemoActivity.this);
                //键盘的高度
                int heightDifference = screenHeight - rect.bottom;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_input.getLayoutParams();
                int oldBottom = layoutParams.bottomMargin;
                // Example: if the frame bottom once exceeds the screen by 30 px, lastHeigh becomes
                // -30 and the margin 0; when a keyboard later brings the bottom to 1100 on a 1920
                // px screen, the difference is 820 and the margin 820 - (-30) = 850.
                if (heightDifference < 0) {
                    lastHeigh = heightDifference;
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, heightDifference - lastHeigh);
                }

                // Only a changed margin asks for a new layout; otherwise each layout would start another.
                if (layoutParams.bottomMargin != oldBottom) {
                    ll_input.requestLayout();
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Hands results to PermissionsManager so the pending action from camera() or
     * readLocationImage() receives onGranted or onDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Asks for storage and camera permissions first; once granted it starts the camera and keeps
     * the output path in theLarge for onActivityResult. The isPaused checks stop either branch
     * from acting while the screen is paused.
     */
    private void camera() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (!isPaused) {
                            theLarge = MediaUtils.startCamera(ChatDemoActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (!isPaused) {
                            Toast.makeText(ChatDemoActivity.this, "没有读写文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Opens the image selector after storage permissions are granted; its result comes back
     * through onActivityResult under ImageSelectorActivity.REQUEST_IMAGE.
     */
    private void readLocationImage() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (!isPaused) {
                            ImageSelectorActivity.start(ChatDemoActivity.this, 9, 1, false, true, true);
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (!isPaused) {
                            Toast.makeText(ChatDemoActivity.this, "没有读写文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Routes camera results, selector results and request code 5002 into the two dealImageResult
     * overloads; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Codes 0 and 1 take the camera path: a "thumb_" copy of theLarge is written to the
            // camera folder, decoded to read its dimensions and byte size, and sent as a one-item
            // list.
            case 0:
            case 1:
                if (resultCode == RESULT_OK) {
                    String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xzmusic/Camera/";
                    String largeFileName = FileUtil.getFileName(theLarge);
                    String largeFilePath = savePath + largeFileName;
                    theThumbnail = largeFilePath;

                    String thumbFileName = "thumb_" + largeFileName;
                    theThumbnail = savePath + thumbFileName;
                    try {

                        ImageUtils.createImageThumbnail(this, theLarge, theThumbnail, 800, 80);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inPurgeable = true; // 同时设置才会有效
                        options.inInputShareable = true; // 当系统内存不够时候图片自动被回收
                        // inSampleSize 2 decodes at half width and half height, so the recorded
                        // byte size is a quarter of a full decode: a 1000 x 800 thumbnail decodes
                        // as 500 x 400, which is 800000 bytes at 4 bytes per pixel.
                        options.inSampleSize = 2;

                        LocalMedia localMedia = new LocalMedia(theThumbnail);
                        Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getPath(), options);

                        localMedia.setWidth(options.outWidth);
                        localMedia.setHeight(options.outHeight);
                        if (bitmap != null) {
                            localMedia.setSize(bitmap.getByteCount());
                        }
                        // Before Lollipop the bitmap is recycled right away, since only its
                        // measurements were needed.
                        if (bitmap != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            bitmap.recycle();
                        }
                        List<LocalMedia> previewImages = new ArrayList<>();
                        previewImages.add(localMedia);
                        dealImageResult(previewImages);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The selector reports success with REQUEST_IMAGE as its result code, which is what
            // this branch tests.
            case ImageSelectorActivity.REQUEST_IMAGE:
                if (resultCode == ImageSelectorActivity.REQUEST_IMAGE && data != null) {
                    dealImageResult(data);
                }
                break;
            case 5002:
                dealImageResult(data);
                break;
            default:
                break;
        }
    }

    /**
     * Sends each picked image as its own message. Every bean starts as SENDING, is added to the
     * list, has its conversation row saved through mapper2Message, is announced by
     * MessageCallbackEvent and is then passed to ChatService as MSG_UPLOAD_IMAGE. If the database
     * save throws, the bean stays on screen but is not handed to the service.
     */
    private void dealImageResult(List<LocalMedia> listdata) {
        // Only the first file's existence is logged; the loop below still handles every item.
        File file = new File(listdata.get(0).getPath());
        if (file.exists()) {
            Log.d("file", "exists");
        } else {
            Log.d("file", "not_exists");
        }
        for (int i = 0; i < listdata.size(); i++) {
            MsgData msgData = new MsgData();
            msgData.datas.add(new PictureData());
            final ChatBean chatBean = new ChatBean();
            // The content holds one empty PictureData; the local path and dimensions travel on the
            // bean's own fields for the upload.
            chatBean.content = MessageUtil.generateMessageContent(msgData);
            chatBean.uid = Integer.valueOf(mLoginInfo.uid);
            chatBean.timeLog = System.currentTimeMillis();
            chatBean.createTime = System.currentTimeMillis();
            chatBean.message_send_status = MessageSendStatus.SENDING;
            chatBean.headerUrl = mLoginInfo.head_img;
            chatBean.sex = mLoginInfo.sex;
            chatBean.content_type = 1;
            chatBean.imagePath = listdata.get(i).getPath();
            // Names the thumbnail file by the current time in milliseconds under G.IMAGETHUMBNAIL.
            chatBean.image_thumbnail = G.IMAGETHUMBNAIL + "thumb_" + System.currentTimeMillis() + ".jpeg";
            chatBean.image_height = listdata.get(i).getHeight();
            chatBean.image_width = listdata.get(i).getWidth();
            chatBean.image_size = listdata.get(i).getSize();
            if (chatType == ChatType.CHAT_DISCUSSION) {
                chatBean.disId = discussionBean.dis_id;
                chatBean.is_dis = true;
                chatBean.mark_name = discussionBean.dis_name;
                // Discussion ids are uid_disId_timeLog with fromId set to the sender's own uid;
                // single-chat ids are uid_fId_timeLog with fromId set to the friend. For uid 10
                // and friend 25 the id starts "10_25_".
                chatBean.id = mLoginInfo.uid + "_" + chatBean.disId + "_" + chatBean.timeLog;
                chatBean.fromId = chatBean.uid;
            } else if (chatType == ChatType.CHAT_SINGLE) {
                chatBean.fromId = fId;
                chatBean.friend_name = fname;
                chatBean.mark_name = mark_name;
                chatBean.id = mLoginInfo.uid + "_" + fId + "_" + chatBean.timeLog;
                chatBean.fromId = fId;
            }
            try {
                chatAdapter.add(chatBean);
                imDB.saveOrUpdate(mapper2Message(chatBean));
                sendEvent(new MessageCallbackEvent(chatBean));
                // Scrolls toward the newly added last row.
                recyclerView_chat.smoothToPosition(chatAdapter.getCount());
                Message msg = new Message();
                msg.what = ChatMSG.MSG_UPLOAD_IMAGE; //发送图片
                msg.obj = chatBean;
                try {
                    mMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as the list overload for selector results read from the "outputList" extra. A GIF
     * uses its own path as the thumbnail, so no JPEG thumbnail name is made for it.
     */
    private void dealImageResult(Intent data) {

        List<LocalMedia> list = (List<LocalMedia>) data.getSerializableExtra("outputList");
        File file = new File(list.get(0).getPath());
        if (file.exists()) {
            Log.d("file", "exists");
        } else {
            Log.d("file", "not_exists");
        }
        for (int i = 0; i < list.size(); i++) {
            MsgData msgData = new MsgData();
            msgData.datas.add(new PictureData());
            final ChatBean chatBean = new ChatBean();
            chatBean.content = MessageUtil.generateMessageContent(msgData);
            chatBean.uid = Integer.valueOf(mLoginInfo.uid);
            chatBean.timeLog = System.currentTimeMillis();
            chatBean.createTime = System.currentTimeMillis();
            chatBean.message_send_status = MessageSendStatus.SENDING;
            chatBean.sex = mLoginInfo.sex;
            chatBean.content_type = 1;
            chatBean.imagePath = list.get(i).getPath();
            // The suffix test has no dot, so any path ending in gif or GIF qualifies.
            if (chatBean.imagePath.endsWith("gif") || chatBean.imagePath.endsWith("GIF")) {
                chatBean.image_thumbnail = chatBean.imagePath;
            } else {
                chatBean.image_thumbnail = G.IMAGETHUMBNAIL + "thumb_" + System.currentTimeMillis() + ".jpeg";
            }
            chatBean.image_height = list.get(i).getHeight();
            chatBean.image_width = list.get(i).getWidth();
            chatBean.image_size = list.get(i).getSize();
            chatBean.headerUrl = mLoginInfo.head_img;
            if (chatType == ChatType.CHAT_DISCUSSION) {
                chatBean.disId = discussionBean.dis_id;
                chatBean.is_dis = true;
                chatBean.mark_name = discussionBean.dis_name;
                chatBean.id = mLoginInfo.uid + "_" + chatBean.disId + "_" + chatBean.timeLog;
                chatBean.fromId = chatBean.uid;
            } else if (chatType == ChatType.CHAT_SINGLE) {
                chatBean.friend_name = fname;
                chatBean.mark_name = mark_name;
                chatBean.id = mLoginInfo.uid + "_" + fId + "_" + chatBean.timeLog;
                chatBean.fromId = fId;
            }
            try {
                chatAdapter.add(chatBean);
                imDB.saveOrUpdate(mapper2Message(chatBean));
                sendEvent(new MessageCallbackEvent(chatBean));
                recyclerView_chat.smoothToPosition(chatAdapter.getCount());
                Message msg = new Message();
                msg.what = ChatMSG.MSG_UPLOAD_IMAGE; //发送图片
                msg.obj = chatBean;
                try {
                    mMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } catch (DbException e) {
                e.printStackTrace();
                MyLogUtil.e("ChatDemoActivity",e.getLocalizedMessage(),e);
            }
        }
    }

    /**
     * Sends a package GIF chosen in the face panel. The picture item already carries the face's
     * URL with fixed values 150, 150 and 1500, and the bean goes to the service as
     * MSG_SEND_MESSAGE, the same code used for text, rather than MSG_UPLOAD_IMAGE.
     */
    @Subscribe
    public void sendGifFromFaceKeyBoard(SendGifFaceEvent event) {
        GifFaceBean gifFaceBean = event.mGifFaceBean;
        MsgData msgData = new MsgData();
        msgData.datas.add(new PictureData(gifFaceBean.getUrl(),150,150,1500));
        final ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = Integer.valueOf(mLoginInfo.uid);
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        chatBean.message_send_status = MessageSendStatus.SENDING;
        chatBean.sex = mLoginInfo.sex;
        chatBean.content_type = 1;
        // imagePath is the face's local file, so the sender's own row can play it without
        // downloading.
        chatBean.imagePath = gifFaceBean.getFilePath();
        if (chatBean.imagePath.endsWith("gif") || chatBean.imagePath.endsWith("GIF")) {
            chatBean.image_thumbnail = chatBean.imagePath;
        } else {
            chatBean.image_thumbnail = G.IMAGETHUMBNAIL + "thumb_" + System.currentTimeMillis() + ".jpeg";
        }
        chatBean.image_height = 150;
        chatBean.image_width = 150;
        chatBean.image_size = 1500;
        chatBean.headerUrl = mLoginInfo.head_img;
        if (chatType == ChatType.CHAT_DISCUSSION) {
            chatBean.disId = discussionBean.dis_id;
            chatBean.is_dis = true;
            chatBean.mark_name = discussionBean.dis_name;
            chatBean.id = mLoginInfo.uid + "_" + chatBean.disId + "_" + chatBean.timeLog;
            chatBean.fromId = chatBean.uid;
        } else if (chatType == ChatType.CHAT_SINGLE) {
            chatBean.friend_name = fname;
            chatBean.mark_name = mark_name;
            chatBean.id = mLoginInfo.uid + "_" + fId + "_" + chatBean.timeLog;
            chatBean.fromId = fId;
        }
        try {
            chatAdapter.add(chatBean);
            imDB.saveOrUpdate(mapper2Message(chatBean));
            sendEvent(new MessageCallbackEvent(chatBean));
            recyclerView_chat.smoothToPosition(chatAdapter.getCount());
            Message msg = new Message();
            msg.what = ChatMSG.MSG_SEND_MESSAGE; //发送消息
            msg.obj = chatBean;
            try {
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a collected face. Its local copy is expected under G.STORAGEPATH with the URL's file
     * name; for a non-GIF, imagePath is cleared so later lookups fall back to the URL in the
     * content.
     */
    @Subscribe
    public void sendGifFromCollectionFaceKeyBoard(SendCollectionFaceEvent event) {
        CollectExpressionBean.IdsBean gifFaceBean = event.collectBean;
        MsgData msgData = new MsgData();
        msgData.datas.add(new PictureData(gifFaceBean.getUrl(),gifFaceBean.getH(),gifFaceBean.getW(),gifFaceBean.getSize()));
        final ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = Integer.valueOf(mLoginInfo.uid);
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        chatBean.message_send_status = MessageSendStatus.SENDING;
        chatBean.sex = mLoginInfo.sex;
        chatBean.content_type = 1;
        chatBean.imagePath = G.STORAGEPATH + CommonUtils.getHttpFileName(gifFaceBean.getUrl());
        if (chatBean.imagePath.endsWith("gif") || chatBean.imagePath.endsWith("GIF")) {
            chatBean.image_thumbnail = chatBean.imagePath;
        } else {
            chatBean.imagePath = "";
            chatBean.image_thumbnail = G.IMAGETHUMBNAIL + "thumb_" + System.currentTimeMillis() + ".jpeg";
        }
        chatBean.image_height = gifFaceBean.getH();
        chatBean.image_width = gifFaceBean.getW();
        chatBean.image_size = gifFaceBean.getSize();
        chatBean.headerUrl = mLoginInfo.head_img;
        if (chatType == ChatType.CHAT_DISCUSSION) {
            chatBean.disId = discussionBean.dis_id;
            chatBean.is_dis = true;
            chatBean.mark_name = discussionBean.dis_name;
            chatBean.id = mLoginInfo.uid + "_" + chatBean.disId + "_" + chatBean.timeLog;
            chatBean.fromId = chatBean.uid;
        } else if (chatType == ChatType.CHAT_SINGLE) {
            chatBean.friend_name = fname;
            chatBean.mark_name = mark_name;
            chatBean.id = mLoginInfo.uid + "_" + fId + "_" + chatBean.timeLog;
            chatBean.fromId = fId;
        }
        try {
            chatAdapter.add(chatBean);
            imDB.saveOrUpdate(mapper2Message(chatBean));
            sendEvent(new MessageCallbackEvent(chatBean));
            recyclerView_chat.smoothToPosition(chatAdapter.getCount());
            Message msg = new Message();
            msg.what = ChatMSG.MSG_SEND_MESSAGE; //发送消息
            msg.obj = chatBean;
            try {
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops GIF playback in every visible row while the list is dragged; startGif resumes them
     * when scrolling goes idle.
     */
    private void stopGif() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView_chat.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        for (int currentPosition = first; currentPosition <= last; currentPosition++) {
            RecyclerView.ViewHolder v = recyclerView_chat.getmRecycler().findViewHolderForAdapterPosition(currentPosition);
            if (v instanceof ChatViewHolder) {
                ChatViewHolder chatViewHolder = (ChatViewHolder) v;
                if (chatViewHolder != null) {
                    chatViewHolder.tv_chatcontent.stop();
                }
            }
        }
    }

    /**
     * Restarts playback in visible rows and decides again, per picture message, whether the GIF
     * view or the static image with its overlay is shown. For a GIF the placeholder gif_def stays
     * visible until showGif finds the file.
     */
    private void startGif() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView_chat.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        for (int currentPosition = first; currentPosition <= last; currentPosition++) {
            RecyclerView.ViewHolder v = recyclerView_chat.getmRecycler().findViewHolderForAdapterPosition(currentPosition);
            if (v instanceof ChatViewHolder) {
                ChatViewHolder chatViewHolder = (ChatViewHolder) v;
                if (chatViewHolder != null) {
                    chatViewHolder.tv_chatcontent.start();
                    ChatBean data = chatAdapter.getItem(currentPosition);
                    List<BaseData> ls;
                    if (data.content == null) {
                        ls = new ArrayList<>();
                        ls.add(new SimpleData());
                    } else {
                        ls = MessageUtil.parseMessage(data.content).datas;
                    }
                    for (BaseData baseData : ls) {
                        switch (baseData.type) {
                            case 1://图片
                                // Same GIF test as EmojiAsy: either the remote filepath or the
                                // local imagePath ends in .gif or .GIF.
                                if (((PictureData) baseData).filepath.endsWith(".gif") || ((PictureData) baseData).filepath.endsWith(".GIF") ||
                                        (!StringUtils.isEmpty(data.imagePath) && (data.imagePath.endsWith(".gif") || data.imagePath.endsWith(".GIF")))) {
                                    chatViewHolder.iv_chat_item.setVisibility(View.GONE);
                                    chatViewHolder.iv_chat_item_overlay.setVisibility(View.GONE);
                                    chatViewHolder.gif_imageview.setVisibility(View.GONE);
                                    chatViewHolder.gif_def.setVisibility(View.VISIBLE);
                                    try {
                                        if (!StringUtils.isEmpty(data.imagePath)) {
                                            File file = new File(data.imagePath);
                                            if (file.exists()) {
                                                showGif(chatViewHolder, file);
                                            }
                                        } else if (!StringUtils.isEmpty(((PictureData) baseData).filepath)) {
                                            String fileName = CommonUtils.getHttpFileName(((PictureData) baseData).filepath);
                                            File gif = new File(G.STORAGEPATH + fileName);
                                            File package_gif = new File(G.APP_Gif + fileName);
                                            if (gif.exists()) {
                                                showGif(chatViewHolder, gif);
                                            } else if (package_gif.exists()) {
                                                showGif(chatViewHolder, package_gif);
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    chatViewHolder.gif_imageview.setVisibility(View.GONE);
                                    chatViewHolder.gif_def.setVisibility(View.GONE);
                                    chatViewHolder.iv_chat_item.setVisibility(View.VISIBLE);
                                    chatViewHolder.iv_chat_item_overlay.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes a new GifDrawable from the file each time rather than reading BitmapMemoCache, then
     * swaps the placeholder for the GIF view. setBackground needs API 16, hence the NewApi
     * suppression.
     */
    @SuppressLint("NewApi")
    private void showGif(ChatViewHolder chatViewHolder, File gif) throws IOException {
        chatViewHolder.gif_imageview.setVisibility(View.VISIBLE);
        chatViewHolder.gif_def.setVisibility(View.GONE);
        GifDrawable gifDrawable = new GifDrawable(gif);
        chatViewHolder.gif_imageview.setBackground(gifDrawable);
    }

    /**
     * Handles ChatService broadcasts. ACTION_PROGRESS updates an upload's progress;
     * ACTION_CALLBACK_SEND_MESSAGE records the final send status; ACTION_NOT_FRIEND records the
     * failed status and then shows why the message could not be sent.
     */
    private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_PROGRESS":
                    ChatBean chatBean = intent.getParcelableExtra("BC_PROGRESS");
                    dealProgress(chatBean);
                    break;
                case "ACTION_CALLBACK_SEND_MESSAGE":
                    chatBean = intent.getParcelableExtra("BC_CALLBACK_SEND_MESSAGE");
                    dealMessageCallback(chatBean);
                    break;
                case "ACTION_NOT_FRIEND":
                    chatBean = intent.getParcelableExtra("BC_NOT_FRIEND");
                    dealMessageCallback(chatBean);
                    // Each dialog is created once, made non-cancelable and shown under its tag;
                    // onConfirmClick uses the same tag to dismiss it.
                    if (chatBean.is_dis) {
                        if (isNotInDiscussion == null) {
                            isNotInDiscussion = DialogFragmentWithSingleConfirm.newInstance("你已被移出群组，不能发送对话消息");
                            isNotInDiscussion.setOnSingleConfirmClickListener(ChatDemoActivity.this);
                            isNotInDiscussion.setCancelable(false);
                        }
                        DialogHelp.showSpecifiedFragmentDialog(isNotInDiscussion, fragmentManager, mNotInDiscussion);
                    } else {
                        if (isNotYourFriend == null) {
                            isNotYourFriend = DialogFragmentWithSingleConfirm.newInstance("对方已经不是你的好友，需要添加对方为好友，才能给对方发送对话消息");
                            isNotYourFriend.setOnSingleConfirmClickListener(ChatDemoActivity.this);
                            isNotYourFriend.setCancelable(false);
                        }
                        // In a single chat the friend row keyed uid_fromId is also deleted, so
                        // toFriendSetting later falls back to the conversation row for this
                        // friend.
                        try {
                            FriendsBean friendsBean = imDB.findById(FriendsBean.class, chatBean.uid + "_" + chatBean.fromId);
                            if (friendsBean != null) {
                                imDB.deleteById(FriendsBean.class, chatBean.uid + "_" + chatBean.fromId);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        DialogHelp.showSpecifiedFragmentDialog(isNotYourFriend, fragmentManager, mNotFriend);
                    }
                    break;
            }
        }
    };

    /**
     * Copies status, progress and upload flag from the service's copy onto the adapter's own bean,
     * found by getPosition. If that row is on screen, the spinner, overlay and percentage are
     * hidden and the failure mark is shown only for SEND_FAILED. A bean not in the adapter
     * (position below 0) is ignored.
     */
    private void dealMessageCallback(ChatBean chatBean) {
        MyLogUtil.d(TAG, "dealMessageCallback: \n" + chatBean.id + ": " + chatBean.message_send_status);
        int position = chatAdapter.getPosition(chatBean);
        if (position >= 0) {
            ChatBean c = chatAdapter.getItem(position);
            c.message_send_status = chatBean.message_send_status;
            c.progress = chatBean.progress;
            c.isUploaded = chatBean.isUploaded;
            ChatViewHolder chatViewHolder = (ChatViewHolder) recyclerView_chat.getmRecycler().findViewHolderForAdapterPosition(position);
            if (chatViewHolder != null) {
                chatViewHolder.getPb_chat_item_send_status().setVisibility(View.GONE);
                chatViewHolder.getIv_chat_item_overlay().setVisibility(View.GONE);
                chatViewHolder.getTv_progress().setVisibility(View.GONE);

                if (c.message_send_status == MessageSendStatus.SEND_FAILED) { //发送失败
                    chatViewHolder.getSd_send_fail().setVisibility(View.VISIBLE);
                } else {
                    chatViewHolder.getSd_send_fail().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the face panel or the more panel at the keyboard's height, so the input bar stays
     * where the keyboard left it. When no keyboard is up, the last saved height is used, or 250 dp
     * if none was ever saved.
     */
    private void showEmotionLayout(int type) {
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight <= 0) {
            softInputHeight = sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, DisplayUtil.dp2px(this, 250));
        }
        hideSoftInput();
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        mEmotionLayout.setVisibility(View.VISIBLE);
        switch (type) {
            case EMOTION:
                sv_more.setVisibility(View.GONE);
                fl_face.setVisibility(View.VISIBLE);
                break;
            case MORE:
                fl_face.setVisibility(View.GONE);
                sv_more.setVisibility(View.VISIBLE);
                break;
        }
        scrollToBottom();
    }

    /**
     * Does nothing when the panel is already hidden; otherwise hides it and, if asked, brings the
     * keyboard back.
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * 锁定内容高度，防止跳闪
     */
    private void lockContentHeight() {
        // Pins the list at its current pixel height with weight 0, so hiding the keyboard or panel
        // does not stretch it for a frame; unlockContentHeightDelayed restores weight 1
        // afterwards.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView_chat.getLayoutParams();
        params.height = recyclerView_chat.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 释放被锁定的内容高度，防止跳闪
     */
    private void unlockContentHeightDelayed() {
        // The 200 ms delay lets the keyboard and panel swap settle before the list may resize
        // again.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) recyclerView_chat.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    /**
     * 编辑框获取焦点，并显示软件盘
     */
    private void showSoftInput() {
        // Posts the show request so it runs after focus is taken, then records the keyboard as
        // shown in both the field and preferences and scrolls to the newest message.
        et_content.requestFocus();
        et_content.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(et_content, 0);
                inputMethodIsShowed = true;
                sp.edit().putBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, true).apply();
                scrollToBottom();
            }
        });
    }

    private void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    // 判断软件盘是否处于显示状态(软件盘的高度不为0即为显示)
    private boolean isSoftInputShown() {
        // Any non-zero height counts as shown, including a negative one.
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * keyHeight stays 0 in this class, so the root layout listener treats any change of the root's
     * bottom as the keyboard opening or closing.
     */
    private int screenHeight = 0; //屏幕高度
    private int keyHeight = 0; //软件盘高度
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_SHOW = "soft_input_show";

    // 获取软件盘的高度
    private int getSupportSoftInputHeight() {
        // The height is the root view height minus the bottom of the visible frame, less the
        // navigation bar on API 20 and later. Example: root 1920, frame bottom 980 and bar 120
        // give 1920 - 980 - 120 = 820. Every positive result is saved for showEmotionLayout to
        // reuse.
        Rect r = new Rect();
        /*decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
        通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。*/
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算软件键盘的高度
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        /*Android 5.0以上 && 有NavigationBar的情况下
         *NavigationBar高度 + 软键盘高度 = screenHeight - r.bottom*/

        if (softInputHeight < 0) {
            Log.w("TAG", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        return softInputHeight;
    }

    /**
     * 底部虚拟按键栏的高度
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // Bar height is the real display height minus the usable height: 1920 real and 1800 usable
        // give 120, and equal heights give 0. getRealMetrics needs API 17, as the annotation
        // marks.
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * super finishes the screen first; updateMessageDb then writes the conversation row and draft,
     * and MessageRedEvent tells listeners to refresh. The toolbar back icon comes through here
     * too, while screens closed by a bare finish(), such as on DeleteFriendEvent, skip this.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        updateMessageDb();
        BusProvider.getBusInstance().post(new MessageRedEvent());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining window focus restarts GIFs after a 500 ms delay.
        if (hasFocus) {
            Log.d("hasFocus", "显示");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGif();
                }
            }, 500);
        } else {
            Log.d("hasFocus", "隐藏");
        }
    }

    /**
     * Wires the toolbar back icon, face tabs and pages, keyboard and scroll tracking, the send
     * button and the face and more buttons. It reads mGifAdapter and activityRootView, so initData
     * must have run first.
     */
    @Override
    protected void initEvent() {
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                onBackPressed();
            }
        });

        viewpage_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page moves the tab highlight and clicking a tab moves the page, so
                // tab and page both follow currentPosition.
                currentPosition = position;
                setImageFaceTabBg();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mGifAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                viewpage_face.setCurrentItem(position);
                currentPosition = position;
                setImageFaceTabBg();
            }
        });

        activityRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // A bottom that grows by more than keyHeight is read as the keyboard closing,
                // which restarts GIFs after 500 ms; a shrink is only logged.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    Log.d("onLayoutChange", "监听到软键盘弹起");
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    Log.d("onLayoutChange", "监听到软件盘关闭");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startGif();
                        }
                    }, 500);
                }
            }
        });
        // Dragging stops GIFs and an idle list restarts them; while settling they stay stopped
        // until idle.
        recyclerView_chat.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.d("OnScrollListener", "停止...");
                        startGif();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.d("OnScrollListener", "正在滑动...");
                        stopGif();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.d("OnScrollListener", "开始滚动...");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });

        // Touching the list hides the keyboard and panel; a downward drag of at least MOVE_MIN px
        // hides them again. Returning false lets the list still scroll and handle clicks.
        recyclerView_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //点击
                        hideEmotionLayout(false);
                        hideSoftInput();
                        x = (int) event.getX();
                        y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE: //滑动

                        int tem_y = (int) event.getY();
                        // Only y is compared: a drag from y 100 to 160 (60 px) hides them, one
                        // from 100 to 140 does not.
                        if ((tem_y - y) >= MOVE_MIN) {
                            hideSoftInput();
                            if (mEmotionLayout.isShown()) {
                                hideEmotionLayout(false);
                            }
                        }
                        break;
                }
                return false;
            }
        });

        // Rejects text of 500 characters or more and ignores input that is only whitespace.
        // Otherwise the text is parsed into items, wrapped in a SENDING bean with the same id
        // scheme as pictures, shown, cleared from the editor and handed to ChatService. Unlike the
        // picture paths, no conversation row or MessageCallbackEvent is written here.
        ib_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString();
                if (!StringUtils.isEmpty(content) && content.length() >= 500) {
                    showToast("发送文本过长");
                } else if (!content.replaceAll("\\s", "").equals("")) {
                    MsgData msgData = new MsgData();
                    List<BaseData> das = MessageUtil.parseEtContentStr(content);
                    msgData.datas = das;
                    final ChatBean chatBean = new ChatBean();
                    chatBean.content = getContent(msgData);
                    chatBean.uid = Integer.valueOf(mLoginInfo.uid);
                    chatBean.timeLog = System.currentTimeMillis();
                    chatBean.createTime = System.currentTimeMillis();
                    chatBean.message_send_status = MessageSendStatus.SENDING;
                    chatBean.headerUrl = mLoginInfo.head_img;
                    chatBean.sex = mLoginInfo.sex;
                    if (chatType == ChatType.CHAT_DISCUSSION) {
                        chatBean.disId = discussionBean.dis_id;
                        chatBean.is_dis = true;
                        chatBean.mark_name = discussionBean.dis_name;
                        chatBean.disMarkName = discussionBean.dis_name;
                        chatBean.id = mLoginInfo.uid + "_" + chatBean.disId + "_" + chatBean.timeLog;
                        chatBean.fromId = chatBean.uid;
                    } else if (chatType == ChatType.CHAT_SINGLE) {
                        chatBean.friend_name = fname;
                        chatBean.mark_name = mark_name;
                        chatBean.id = mLoginInfo.uid + "_" + fId + "_" + chatBean.timeLog;
                        chatBean.fromId = fId;
                    }
                    chatAdapter.add(chatBean);
                    // Clearing the editor triggers afterTextChanged, which swaps the send button
                    // back to the more button.
                    et_content.setText("");
                    recyclerView_chat.smoothToPosition(chatAdapter.getCount());
                    Message msg = new Message();
                    // Message codes passed through mMessenger must match what ChatService handles.
                    // MSG_SEND_MESSAGE is used for text and GIF-style picture messages, and MSG_UPLOAD_IMAGE
                    // for uploaded images.
                    msg.what = ChatMSG.MSG_SEND_MESSAGE; //发送消息
                    msg.obj = chatBean;
                    try {
                        mMessenger.send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Shows the more panel; when the keyboard is up, the list height is locked across the swap
        // so the list does not jump.
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ib_face.setImageResource(R.drawable.selector_chat_face);
                if (isSoftInputShown()) {
                    lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                    showEmotionLayout(MORE);
                    unlockContentHeightDelayed();//软件盘隐藏后，释放内容高度
                } else {
                    showEmotionLayout(MORE);
                }
            }
        });

        /**
         * 编辑框获取焦点，并显示软件盘
         */
        et_content.setOnTouchListener(new View.OnTouchListener() {
            // On finger-up with the panel open, closes the panel and brings the keyboard back,
            // locking the list height first when the keyboard flag is set; the unlock then runs
            // after two 200 ms delays. Any other touch scrolls to the newest message after 200 ms.
            // Returning false keeps normal editing.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    ib_face.setImageResource(R.drawable.selector_chat_face);
                    if (!inputMethodIsShowed) {
                        hideEmotionLayout(true);//隐藏笑脸，显示软件盘
                    } else {
                        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                        hideEmotionLayout(true);
                        et_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unlockContentHeightDelayed();//软件盘隐藏后，释放内容高度
                            }
                        }, 200L);
                    }
                } else {
                    et_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    }, 200L);
                }
                return false;
            }
        });

        /**
         * 笑脸按钮
         */
        ib_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon toggles between a face and a keyboard glyph to show what the next tap
                // will do.
                if (!fl_face.isShown()) {//没有显示笑脸，则显示--------show start
                    ib_face.setImageResource(R.drawable.selector_chat_inputmethod);
                    if (isSoftInputShown()) {//同时显示软件盘
                        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                        showEmotionLayout(EMOTION);//显示笑脸栏
                        unlockContentHeightDelayed();//软件盘隐藏后，释放内容高度
                    } else {
                        showEmotionLayout(EMOTION);//两者都没显示，直接显示表情布局
                    }
                } else {
                    ib_face.setImageResource(R.drawable.selector_chat_face);
                    if (!inputMethodIsShowed) {
                        hideEmotionLayout(true);//隐藏笑脸，显示软件盘
                    } else {
                        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                        hideEmotionLayout(true);
                        et_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unlockContentHeightDelayed();//软件盘隐藏后，释放内容高度
                            }
                        }, 200L);
                    }
                }
            }
        });

        // The activity is its own TextWatcher, so beforeTextChanged, onTextChanged and
        // afterTextChanged below run for every edit.
        et_content.addTextChangedListener(this);
    }

    /**
     * Smooth-scrolls toward the end of the list.
     */
    private void scrollToBottom() {
        recyclerView_chat.getLayoutManager().smoothScrollToPosition(recyclerView_chat.getmRecycler(), null, chatAdapter.getCount());
    }

    private String getContent(MsgData data) {
        return MessageUtil.generateMessageContent(data);
    }

    /**
     * Reads the full local history of a friend or discussion, sorts it oldest first and posts
     * MSG_CALLBACK_LOAD_DONE to mHander. For a friend the presenter is given the fId field; id is
     * only used for a discussion.
     */
    private void loadChatList(int id, boolean isDis) {
        Message msg = new Message();
        List<ChatBean> list;
        if (isDis) {
            list = mChatPresenter.loadDiscussionChatList(mLoginInfo, id);
        } else {
            list = mChatPresenter.loadFriendChatList(mLoginInfo, fId);
        }
        msg.what = ChatMSG.MSG_CALLBACK_LOAD_DONE;
        list = sortOldestFirst(list);
        msg.obj = list;
        mHander.sendMessage(msg);
    }

    /**
     * Loads history around a search result and posts it as MSG_LOAD_CHAT_LIST_FROM_SEARCH; a
     * DbException leaves the list empty.
     */
    private void loadChatList(ChatBean chatBeanP, boolean isDis) {
        try {
            List<ChatBean> list;
            if (isDis) {
                list = mChatPresenter.loadDisChatListFromSearch(mLoginInfo, chatBeanP);
            } else {
                list = mChatPresenter.loadChatListFromSearch(mLoginInfo, chatBeanP, fId);
            }
            // obtainMessage(what) binds the message to mHander, and sendMessage delivers it with
            // code MSG_LOAD_CHAT_LIST_FROM_SEARCH.
            Message msg = mHander.obtainMessage(ChatMSG.MSG_LOAD_CHAT_LIST_FROM_SEARCH);

            list = sortOldestFirst(list);
            msg.obj = list;
            mHander.sendMessage(msg);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the chat target from the "bundle" extra, starts loading its history, restores any
     * draft and builds the adapters and face tabs. chatType defaults to a single chat. A search
     * hit supplies the friend or discussion through its ChatBean; otherwise the ids come from the
     * bundle's own keys.
     */
    @Override
    protected void initData() {
        super.initData();
        isNeedHide = false;
        initCache();
        mChatPresenter = new ChatPresenter(this);
        // Makes sure the GIF folder exists before getLocalGifNum and the GIF lookups read from it.
        File gifDir = new File(G.APP_Gif);
        if (!gifDir.exists()) {
            gifDir.mkdirs();
        }
        activityRootView = findViewById(R.id.content_chat_demo);
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        imDB = DBUtil.initIM_DB(this);
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        sp = getSharedPreferences(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, MODE_PRIVATE);
        inputMethodIsShowed = sp.getBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, false);
        Intent intent = getIntent();
        chatType = intent.getBundleExtra("bundle").getInt("chatType", ChatType.CHAT_SINGLE);
        chatBeanFromSearchActivity = intent.getBundleExtra("bundle").getParcelable(ChatBean.class.getSimpleName());
        int dealDraftId = 0;
        if (chatType == ChatType.CHAT_SINGLE) {
            //父Activity是SearchActivity
            if (chatBeanFromSearchActivity != null) {
                fId = chatBeanFromSearchActivity.fromId;
                fname = chatBeanFromSearchActivity.friend_name;
                mark_name = chatBeanFromSearchActivity.mark_name;
                loadChatList(chatBeanFromSearchActivity, false);
            }
            //父Activity是好友，讨论组
            else {
                fId = intent.getBundleExtra("bundle").getInt("fid");
                fname = intent.getBundleExtra("bundle").getString("fname");
                mark_name = intent.getBundleExtra("bundle").getString("mark_name");
                f_sex = intent.getBundleExtra("bundle").getString("f_sex");
                loadChatList(fId, false);
            }
            // Published for readers outside this instance as soon as the friend id is known.
            FID = fId;
            img_head = intent.getBundleExtra("bundle").getString("img_head");
            dealDraftId = fId;
        } else if (chatType == ChatType.CHAT_DISCUSSION) {
            if (chatBeanFromSearchActivity != null) {
                FID = chatBeanFromSearchActivity.disId;
                try {
                    // A discussion opened from search is read from imDB by uid_disId, since only
                    // the message was passed in.
                    discussionBean = imDB.findById(DiscussionBean.class, mLoginInfo.uid + "_" + chatBeanFromSearchActivity.disId);
                    loadChatList(chatBeanFromSearchActivity, true);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                discussionBean = intent.getBundleExtra("bundle").getParcelable("disBean");
                FID = discussionBean.dis_id;
                dealDraftId = discussionBean.dis_id;
                loadChatList(discussionBean.dis_id, true);
            }
            // del "1" hides the detail button, the same state hideToDetailButton sets on removal
            // events.
            if (discussionBean != null && "1".equals(discussionBean.del)) {
                image_to_friend_setting.setVisibility(View.GONE);
                rl_to_friend_setting.setVisibility(View.GONE);
            }
        }
        dealDraft(dealDraftId);
        chatAdapter = new ChatAdapter(this);

        mGifAdapter = new GifAdapter(this);
        // The two fixed tabs, static faces then collected faces, come first so their indices match
        // the two fragments added below.
        PackageBean packageBean = new PackageBean();
        packageBean.setGifTabRes(R.mipmap.image_smil);
        mPackageBeanList.add(packageBean);

        PackageBean collectBean = new PackageBean();
        collectBean.setGifTabRes(R.mipmap.image_collect_expression);
        mPackageBeanList.add(collectBean);

        setImageFaceTabBg();
        // Requests the GIF package list; getZipCallBack later appends each package's tab and page.
        zipPresenterImp.getZip(new ZipRequest());

        if (faceFragmentList == null) {
            faceFragmentList = new ArrayList<>();
        }
        faceFragmentList.add(new StaticFaceFragment());
        faceFragmentList.add(new CollectExpressionFragment());
        mFaceViewPagerAdapter = new FaceViewPagerAdapter(getSupportFragmentManager(), this, faceFragmentList);

    }

    @Subscribe
    public void subscribeZipDownLoad(ZipDownLoadEvent zipDownLoadEvent) {
        // Re-marks tabs after a download so packages that now have local files show as available.
        setImageFaceTabBg();
    }

    /**
     * Clears every tab's check, marks packages that have at least one local GIF file, checks the
     * tab at currentPosition and reloads the tab adapter with the whole list.
     */
    private void setImageFaceTabBg() {
        for (PackageBean packageBean : mPackageBeanList) {
            packageBean.setCheck(false);
            if (!StringUtils.isEmpty(packageBean.getTag())) {
                int localNum = getLocalGifNum(packageBean.getTag());
                if (localNum > 0) {
                    packageBean.setHasLocalGif(true);
                }
            }
        }
        mPackageBeanList.get(currentPosition).setCheck(true);
        mGifAdapter.clear();
        mGifAdapter.addAll(mPackageBeanList);
    }

    /**
     * Counts files in G.APP_Gif whose names start with the tag and end in .gif: for tag "cat",
     * "cat_1.gif" counts but "cat_1.png" does not. A missing or unreadable folder lists as null
     * and gives 0.
     */
    private int getLocalGifNum(String gifType) {
        int i = 0;
        File gifDir = new File(G.APP_Gif);
        if (gifDir != null) {
            File[] gifFileList = gifDir.listFiles();
            if (gifFileList != null) {
                for (File file : gifFileList) {
                    String fileName = file.getName();
                    if (!StringUtils.isEmpty(fileName) && file.getName().startsWith(gifType) && file.getName().endsWith(".gif")) {
                        i++;
                    }
                }
            }
        }
        return i;
    }

    /**
     * @param id 好友或讨论组的id
     */
    private void dealDraft(int id) {
        // Looks up the conversation row uid_id_0 for a friend or uid_id_1 for a discussion, so uid
        // 10 and friend 25 give "10_25_0". If it holds a draft, the text goes back into the editor
        // with face tokens, a fixed placeholder for pictures and the "[草稿]" marker from
        // updateMessageDb removed, and the send button is shown.
        try {
            String mId = "";
            if (chatType == ChatType.CHAT_SINGLE) {
                mId = mLoginInfo.uid + "_" + id + "_0";
            } else if (chatType == ChatType.CHAT_DISCUSSION) {
                mId = mLoginInfo.uid + "_" + id + "_1";
            }
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, mId);
            if (messageListBean != null && !StringUtils.isEmpty(messageListBean.getDraft())) {
                List<BaseData> ls = MessageUtil.parseMessage(messageListBean.getDraft()).datas;
                StringBuilder sb = new StringBuilder();
                for (BaseData baseData : ls) {
                    switch (baseData.type) {
                        case 0://文本
                            sb.append(StringUtils.isEmpty(((SimpleData) baseData).content) ? "" : ((SimpleData) baseData).content);
                            break;
                        case 1://图片
                            sb.append("[图片]");
                            break;
                        case 2://表情
                            sb.append("[face_" + ((FaceData) baseData).sysfaceindex + "]");
                            break;
                    }
                }
                et_content.setFaceText(sb.toString().replace("[草稿]", ""));
                btn_more.setVisibility(View.GONE);
                ib_send.setVisibility(View.VISIBLE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private List<ChatBean> sortOldestFirst(List<ChatBean> chatBeens) {
        Collections.sort(chatBeens, new Comparator<ChatBean>() {
            @Override
            public int compare(ChatBean lhs, ChatBean rhs) {
                // Sorts ascending by createTime, oldest first. Equal times keep
                // their relative order because Collections.sort is stable. The list is sorted in
                // place and the same instance is returned.
                return lhs.createTime < rhs.createTime ? -1 : (lhs.createTime == rhs.createTime ? 0 : 1);
            }
        });
        return chatBeens;
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_chat_demo);
    }

    /**
     * Sets the title from the mark name, else the friend name, or the group name for a discussion,
     * and attaches the adapters made in initData. resetSendMsgRl is registered last, once the
     * views are bound.
     */
    @Override
    protected void initView() {
        super.initView();
        if (chatType == ChatType.CHAT_SINGLE) {
            if (StringUtils.isEmpty(mark_name)) {
                toolbar_title.setText(fname);
            } else {
                toolbar_title.setText(mark_name);
            }
        } else if (chatType == ChatType.CHAT_DISCUSSION) {
            toolbar_title.setText(discussionBean.dis_name);
            image_to_friend_setting.setImageResource(R.drawable.selector_discussion_detail);
        }
        viewpage_face.setAdapter(mFaceViewPagerAdapter);

        //recyclerView_chat
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_chat.setLayoutManager(linearLayoutManager);
        recyclerView_chat.setItemAnimator(new DefaultItemAnimator());
        recyclerView_chat.setAdapter(chatAdapter);
        recyclerView_chat.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        recyclerView_chat.setRefreshListener(this);

        //recyclerView
        LinearLayoutManager giflinearLayoutManager = new LinearLayoutManager(this);
        // The GIF tab strip scrolls horizontally under the face pager.
        giflinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(giflinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mGifAdapter);

        resetSendMsgRl();
    }

    /**
     * Creates the presenters with this activity as their view; initData calls zipPresenterImp, so
     * this must run before it.
     */
    @Override
    public void initPresenter() {
        zipPresenterImp = new ZipPresenterImp(this);
        mPostCollectExpressPresenterImp = new PostCollectExpressPresenterImp(this);
        iGuessWordTreePresenter = new GuessWordTreePresenterImpl(this);
        mGameListPresenter = new PanioMasterGameListPresenterImpl(this);
        inviterEnterPKPresenterImp = new InviterEnterPKPresenterImp(this);
    }

    /**
     * Retries a failed message from its row: marks it SENDING, redraws the row and sends it again,
     * as an upload when content_type is 1 and as a plain send otherwise. obtainMessage only
     * supplies the Message object; delivery goes to ChatService through mMessenger.
     */
    @Subscribe
    public void subscribeResendEvent(OnChatItemSendFailClickEvent onChatItemSendFailClickEvent) {
        ChatBean chatBean = chatAdapter.getItem(onChatItemSendFailClickEvent.position);

        chatBean.message_send_status = MessageSendStatus.SENDING;
        chatAdapter.notifyItemChanged(onChatItemSendFailClickEvent.position);
        Message msg;
        if (chatBean.content_type == 1) {
            msg = mHander.obtainMessage(ChatMSG.MSG_UPLOAD_IMAGE); //重发图片
            try {
                msg.obj = chatBean;
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            msg = mHander.obtainMessage(ChatMSG.MSG_SEND_MESSAGE); //重发文本
            try {
                msg.obj = chatBean;
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the conversation-list row for an outgoing message. Its id is uid_disId_1 for a
     * discussion or uid_fromId_0 for a friend, matching the keys dealDraft and updateMessageDb
     * read, and its unread count is 0. The avatar is the discussion's header, the friend's stored
     * URL, or empty when the friend row is missing.
     */
    private MessageListBean mapper2Message(ChatBean chatBean) {
        MessageListBean messageListBean = new MessageListBean();
        messageListBean.id = mLoginInfo.uid + "_" + (chatBean.is_dis ? chatBean.disId + "_1" : chatBean.fromId + "_0");
        messageListBean.content = chatBean.content;
        messageListBean.isRed = 0;
        messageListBean.uid = Integer.valueOf(mLoginInfo.uid);
        messageListBean.fid = chatBean.fromId;
        messageListBean.time = chatBean.timeLog;
        messageListBean.name = fname;
        messageListBean.mark_name = chatBean.mark_name;
        messageListBean.type = chatBean.is_dis ? 1 : 0;
        messageListBean.dis_id = chatBean.disId;
        FriendsBean friendsBean = FriendDBUtil.findFriendById(imDB, String.valueOf(fId));
        messageListBean.imagePath = chatBean.is_dis ? discussionBean.headerUrl : friendsBean == null ? "" : friendsBean.getUrl();
        return messageListBean;
    }

    /**
     * Appends an incoming message only when it belongs to the open friend or discussion. It
     * scrolls only if the list could not scroll further down, so reading older messages is not
     * interrupted.
     */
    @Subscribe
    public void subscribeRMEvent(ReceiveMessageEvent event) {
        if (event.chatBean != null) {
            if (event.chatBean.is_dis) {
                if (chatType == ChatType.CHAT_DISCUSSION && event.chatBean.disId == discussionBean.dis_id) {
                    chatAdapter.add(event.chatBean);
                    if (!recyclerView_chat.getmRecycler().canScrollVertically(1)) {
                        recyclerView_chat.smoothToPosition(chatAdapter.getCount());
                    }
                }
            } else {
                if (chatType == ChatType.CHAT_SINGLE && event.chatBean.fromId == fId) {
                    chatAdapter.add(event.chatBean);
                    if (!recyclerView_chat.getmRecycler().canScrollVertically(1)) {
                        recyclerView_chat.smoothToPosition(chatAdapter.getCount());
                    }
                }
            }
        }
    }

    /**
     * Selection end saved before each edit; onTextChanged reads the inserted text starting here.
     */
    private int cursorPos;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /*从s中的start位置开始的count长度的字符串将被长度为after的文本新内容所替代。
        在这个方法中你最好不要试图修改(替换,移除) 这个TextView中的内容.
        这个count == 0 而 after > 0实际上是一个append操作,因此,添加了 after个字符到从start开始的位置上去.*/
        if (!resetText) {
            cursorPos = et_content.getSelectionEnd();
            // 这里用s.toString()而不直接用s是因为如果用s，
            // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
            // inputAfterText也就改变了，那么表情过滤就失败了
            inputAfterText = s.toString();
        }
    }

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public boolean containsEmoji(String source) {
        // Returns true at the first character that isEmojiCharacter does not accept, and false for
        // an empty string.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    private boolean isEmojiCharacter(char codePoint) {
        // Returns true for characters the editor accepts. A char holds at most 0xFFFF, so what
        // falls outside is control characters other than tab, newline and return, 0xFFFE, 0xFFFF
        // and the surrogate range 0xD800 to 0xDFFF; most emoji are stored as surrogate pairs and
        // land in that gap.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * Checks only insertions of two or more chars. With cursorPos 3 and count 2, chars 3 to 5 are
     * tested, the end clamped to the text length; a hit restores the snapshot taken in
     * beforeTextChanged and moves the cursor to the end.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!resetText) {
            if (count >= 2) {//表情符号的字符长度最小为2
                int ends = cursorPos + count;
                if (ends > s.length()) {
                    ends = s.length();
                }
                if (cursorPos < ends) {
                    CharSequence input = s.subSequence(cursorPos, ends);
                    if (containsEmoji(input.toString())) {
                        // resetText makes the watcher skip the change caused by the setText below;
                        // that skipped call clears the flag again.
                        resetText = true;
                        com.alvolio.music.utils.Toast.makeText(this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        //是表情符号就将文本还原为输入表情符号之前的内容
                        et_content.setText(inputAfterText);
                        CharSequence text = et_content.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            if (text.length() > 0) {
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                }
            }
        } else {
            resetText = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the send button only while the editor has text, otherwise the more button.
        if (s.length() > 0) {
            btn_more.setVisibility(View.GONE);
            ib_send.setVisibility(View.VISIBLE);
        } else {
            ib_send.setVisibility(View.GONE);
            btn_more.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-to-refresh loads messages older than the current first row; with an empty list a stub
     * bean with createTime 0 and fromId fId serves as the anchor.
     */
    @Override
    public void onRefresh() {
        ChatBean chatBean;
        if (chatAdapter.getCount() > 0) {
            chatBean = chatAdapter.getItem(0);
        } else {
            chatBean = new ChatBean();
            chatBean.fromId = fId;
            chatBean.createTime = 0;
        }
        loadMoreChatList(chatBean);
    }

    /**
     * Sorts the older batch oldest first and posts MSG_CALLBACK_LOAD_MORE_DONE so mHander prepends
     * it and keeps the view in place.
     */
    private void loadMoreChatList(ChatBean chatBean) {

        try {
            List<ChatBean> list = null;
            if (chatType == ChatType.CHAT_DISCUSSION) {
                list = mChatPresenter.loadMoreDiscussionChatList(chatBean, mLoginInfo);
            } else if (chatType == ChatType.CHAT_SINGLE) {
                list = mChatPresenter.loadMoreFriendChatList(chatBean, mLoginInfo);
            }
            list = sortOldestFirst(list);
            Message msg = new Message();
            msg.what = ChatMSG.MSG_CALLBACK_LOAD_MORE_DONE;
            msg.obj = list;
            mHander.sendMessage(msg);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除好友
     *
     * @param event
     */
    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event) {
        // Closes the screen when a friend is deleted; finish() is called directly, so no draft is
        // saved.
        finish();
    }

    @Subscribe
    public void subscribeAddMemberEvent(AddMemberEvent event) {
        // Being added back to this discussion shows the detail button again.
        if (chatType == ChatType.CHAT_DISCUSSION && event.discussionBean.id.equals(discussionBean.id)) {
            image_to_friend_setting.setVisibility(View.VISIBLE);
            rl_to_friend_setting.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void subscribeRemovedFromDisEvent(RemovedFromDisEvent event) {
        String id = event.mDiscussionBean.id;
        hideToDetailButton(id);
    }

    @Subscribe
    public void subscribeRemoveDiscussionEvent(RemoveDiscussionEvent event) {
        String id = event.id;
        hideToDetailButton(id);
    }

    /**
     * Hides the detail button only when the id matches the open discussion; ids are compared as
     * strings on discussionBean.id, not on dis_id.
     */
    private void hideToDetailButton(String id) {
        if (chatType == ChatType.CHAT_DISCUSSION && id.equals(discussionBean.id)) {
            image_to_friend_setting.setVisibility(View.GONE);
            rl_to_friend_setting.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes onCreate: unbinds the service, unregisters the receiver and stops ChatService.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mConnection);
        unregisterReceiver(chatReceiver);
        stopService(ChatService.class);
    }

    /**
     * Brings the conversation-list row up to date when leaving. It finds the newest stored message
     * of this chat, takes the row's unread count off the launcher badge, then stores the editor
     * text as a draft or, with no text, the newest message as the preview. With no row yet, one is
     * created only when there is draft text.
     */
    private void updateMessageDb() {
        try {
            ChatBean chatBean = null;
            int id = 0;
            if (chatType == ChatType.CHAT_SINGLE) {
                id = fId;
                // orderBy createTime with true sorts descending, so findFirst returns the newest
                // message.
                chatBean = imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", mLoginInfo.uid).and("fromId", "=", id).orderBy("createTime", true).and("is_dis", "=", 0));
            } else if (chatType == ChatType.CHAT_DISCUSSION) {
                id = discussionBean.dis_id;
                chatBean = imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", mLoginInfo.uid).and("disId", "=", id).orderBy("createTime", true).and("is_dis", "=", 1));
            }
            String mId = "";
            if (chatType == ChatType.CHAT_SINGLE) {
                mId = mLoginInfo.uid + "_" + id + "_0";
            } else if (chatType == ChatType.CHAT_DISCUSSION) {
                mId = mLoginInfo.uid + "_" + id + "_1";
            }
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, mId);
            if (messageListBean != null) {
                try {
                    DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, messageListBean.uid + "");
                    if (desktopRedBean != null) {
                        // Example: messageRed 7 and an unread count of 3 leave messageRed 4; with
                        // friendRed 1, examRed 0, practiceRed 2 and homeworkRed 0 the badge shows
                        // 7.
                        desktopRedBean.messageRed -= messageListBean.isRed;
                        int badgeCount = desktopRedBean.friendRed + desktopRedBean.messageRed + desktopRedBean.examRed + desktopRedBean.practiceRed + desktopRedBean.homeworkRed;
                        CommonUtils.setLunchRed(badgeCount, this);
                        desktop_red_DB.saveOrUpdate(desktopRedBean);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The mark name comes from the group name, else the newest message's mark name,
                // else empty.
                messageListBean.mark_name = discussionBean == null ? (chatBean == null ? "" : chatBean.mark_name) : discussionBean.dis_name;
                messageListBean.isRed = 0;
                if (!StringUtils.isEmpty(et_content.getText().toString())) {
                    MsgData msgData = new MsgData();
                    final String content = et_content.getText().toString();
                    // Preview and draft both get the "[草稿]" prefix that dealDraft strips again;
                    // send_status 1 marks the preview as a draft.
                    List<BaseData> das = MessageUtil.parseEtContentStr("[草稿]" + content);
                    msgData.datas = das;
                    messageListBean.setContent(getContent(msgData));
                    messageListBean.setDraft(getContent(msgData));
                    messageListBean.setSend_status(1);//1为最新消息为草稿
                    imDB.saveOrUpdate(messageListBean);
                    BusProvider.getBusInstance().post(new MessageRedEvent());
                } else {
                    // With no stored messages the preview becomes an encoded single space.
                    if (chatBean == null) {
                        messageListBean.isRed = 0;
                        messageListBean.setDraft("");
                        MsgData msgData = new MsgData();
                        List<BaseData> das = MessageUtil.parseEtContentStr(" ");
                        msgData.datas = das;
                        messageListBean.setContent(getContent(msgData));
                        messageListBean.setSend_status(0);//0为最新消息不是草稿
                        imDB.saveOrUpdate(messageListBean);
                        BusProvider.getBusInstance().post(new MessageRedEvent());
                    } else {
                        final String content = chatBean.content;
                        messageListBean.setContent(content);
                        messageListBean.setDraft("");
                        messageListBean.setSend_status(0);//0为最新消息不是草稿
                        imDB.saveOrUpdate(messageListBean);
                        BusProvider.getBusInstance().post(new MessageRedEvent());
                    }
                }
            } else {
                // No row yet: one is built only for a draft, with the same id scheme as
                // mapper2Message.
                if (!StringUtils.isEmpty(et_content.getText().toString())) {
                    MessageListBean messageListBean1 = new MessageListBean();
                    MsgData msgData = new MsgData();
                    final String content = et_content.getText().toString();
                    List<BaseData> das = MessageUtil.parseEtContentStr("[草稿]" + content);
                    msgData.datas = das;
                    messageListBean1.setContent(getContent(msgData));
                    messageListBean1.setDraft(getContent(msgData));
                    messageListBean1.send_status = 1;
                    if (chatType == ChatType.CHAT_DISCUSSION) {
                        messageListBean1.id = mLoginInfo.uid + "_" + id + "_1";
                        messageListBean1.dis_id = discussionBean.dis_id;
                        messageListBean1.type = 1;
                    } else if (chatType == ChatType.CHAT_SINGLE) {
                        messageListBean1.id = mLoginInfo.uid + "_" + id + "_0";
                    }
                    messageListBean1.isRed = 0;
                    messageListBean1.uid = Integer.valueOf(mLoginInfo.uid);
                    messageListBean1.fid = id;
                    messageListBean1.time = System.currentTimeMillis();
                    messageListBean1.name = discussionBean == null ? fname : discussionBean.dis_name;
                    messageListBean1.imagePath = discussionBean == null ? (chatBean == null ? "" : chatBean.imagePath) : discussionBean.headerUrl;
                    messageListBean1.mark_name = discussionBean == null ? (chatBean == null ? "" : chatBean.mark_name) : discussionBean.dis_name;
                    imDB.saveOrUpdate(messageListBean1);
                    BusProvider.getBusInstance().post(new MessageRedEvent());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeOnChatItemLongClickEvent(OnChatItemLongClickEvent event) {
        // The menu opens for own messages that finished sending and for any received message; own
        // messages still sending or failed get none.
        longPressedPosition = event.position;
        ChatBean chatBean = chatAdapter.getItem(longPressedPosition);
        if (chatBean != null && chatBean.message_send_status == MessageSendStatus.SENDED) {
            showPopWindow(event.parent, event.focusedView, longPressedPosition);
        } else if (chatBean != null && !chatBean.isMine) {
            showPopWindow(event.parent, event.focusedView, longPressedPosition);
        }
    }

    @Subscribe
    public void subscribeOnChatItemHeadClickEvent(OnChatItemHeadClickEvent event) {
        // Ignores a position past the end of the adapter.
        if (event.position < chatAdapter.getCount()) {
            toFriendSetting(chatAdapter.getItem(event.position));
        }
    }


    /**
     * Touch-down point from the list's touch listener; only y feeds the drag test.
     */
    private int x, y; //按下点的坐标
    private static final int MOVE_MIN = 50; //最小移动距离


    @Subscribe
    public void subxcribeMessageRefreshEvent(MessageRefreshEvent event) {
        // Empties the list; type 1 also closes the screen.
        chatAdapter.clear();
        if (event.type == 1) {
            finish();
        }
    }

    @Subscribe
    public void subxcribeMessageForwardCallbackEvent(MessageForwardCallbackEvent event) {
        // After a forward the list is emptied and the full history reloaded from imDB.
        chatAdapter.clear();
        if (chatType == ChatType.CHAT_DISCUSSION) {
            loadChatList(discussionBean.dis_id, true);
        } else {
            loadChatList(fId, false);
        }
    }

    /**
     * Opens the user's own profile, or the friend's settings filled from the friend row uid_fId.
     * Without that row the conversation row uid_fId_0 supplies the same fields, and with neither
     * nothing opens. comeFromType 0 marks a single chat.
     */
    private void toFriendSetting(boolean isMine) {
        if (isMine) {
            toActivity(MyInformationActivity.class);
        } else {
            FriendsBean friendsBean = null;
            try {
                friendsBean = imDB.findById(FriendsBean.class, mLoginInfo.uid + "_" + fId);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (friendsBean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("mark_name", friendsBean.getMark_name());
                bundle.putString("fname", fname);
                bundle.putString("fid", fId + "");
                bundle.putString("f_head_url", friendsBean.getUrl());
                bundle.putString("schoolName", friendsBean.getSchool());
                bundle.putString("vip_id", friendsBean.getVip_id());
                bundle.putString("gender", friendsBean.getGender());
                bundle.putString("grade", friendsBean.getGrade());
                bundle.putInt("comeFromType", 0);
                toActivity(FriendSettingActivity.class, bundle);
            } else {
                MessageListBean messageListBean = null;
                try {
                    messageListBean = imDB.findById(MessageListBean.class, mLoginInfo.uid + "_" + fId + "_0");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (messageListBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mark_name", messageListBean.getMark_name());
                    bundle.putString("fname", fname);
                    bundle.putString("fid", fId + "");
                    bundle.putString("f_head_url", messageListBean.getImagePath());
                    bundle.putString("schoolName", messageListBean.getSchoolName());
                    bundle.putString("vip_id", messageListBean.getVip_id());
                    bundle.putString("gender", messageListBean.getGender());
                    bundle.putString("grade", messageListBean.getGrade());
                    bundle.putInt("comeFromType", 0);
                    toActivity(FriendSettingActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Avatar tap handler. In a single chat it behaves like toFriendSetting(false). In a discussion
     * the sender is looked up by the bean's fromId: a friend opens settings with comeFromType 1,
     * and anyone else opens FriendInformationActivity with the name, avatar and gender carried on
     * the bean.
     */
    private void toFriendSetting(ChatBean chatBean) {
        FriendsBean friendsBean = null;
        if (chatBean.isMine) {
            toActivity(MyInformationActivity.class);
        } else {
            try {
                friendsBean = imDB.findById(FriendsBean.class, mLoginInfo.uid + "_" + fId);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (chatType == ChatType.CHAT_SINGLE) {
                if (friendsBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mark_name", friendsBean.getMark_name());
                    bundle.putString("fname", fname);
                    bundle.putString("fid", fId + "");
                    bundle.putString("f_head_url", friendsBean.getUrl());
                    bundle.putString("schoolName", friendsBean.getSchool());
                    bundle.putString("vip_id", friendsBean.getVip_id());
                    bundle.putString("gender", friendsBean.getGender());
                    bundle.putString("grade", friendsBean.getGrade());
                    bundle.putInt("comeFromType", 0);
                    toActivity(FriendSettingActivity.class, bundle);
                } else {
                    MessageListBean messageListBean = null;
                    try {
                        messageListBean = imDB.findById(MessageListBean.class, mLoginInfo.uid + "_" + fId + "_0");
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (messageListBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mark_name", messageListBean.getMark_name());
                        bundle.putString("fname", fname);
                        bundle.putString("fid", fId + "");
                        bundle.putString("f_head_url", messageListBean.getImagePath());
                        bundle.putString("schoolName", messageListBean.getSchoolName());
                        bundle.putString("vip_id", messageListBean.getVip_id());
                        bundle.putString("gender", messageListBean.getGender());
                        bundle.putString("grade", messageListBean.getGrade());
                        bundle.putInt("comeFromType", 0);
                        toActivity(FriendSettingActivity.class, bundle);
                    }
                }
            } else if (chatType == ChatType.CHAT_DISCUSSION) {
                Bundle bundle = new Bundle();
                try {
                    friendsBean = imDB.findById(FriendsBean.class, mLoginInfo.uid + "_" + chatBean.fromId);

                    if (friendsBean != null) {
                        bundle.putString("mark_name", friendsBean.getMark_name());
                        bundle.putString("fname", chatBean.friend_name);
                        bundle.putString("fid", chatBean.fromId + "");
                        bundle.putString("f_head_url", friendsBean.getUrl());
                        bundle.putString("schoolName", friendsBean.getSchool());
                        bundle.putString("vip_id", friendsBean.getVip_id());
                        bundle.putString("gender", friendsBean.getGender());
                        bundle.putString("grade", friendsBean.getGrade());
                        bundle.putInt("comeFromType", 1);
                        toActivity(FriendSettingActivity.class, bundle);


                    } else {
                        bundle.putString("fid", chatBean.fromId + "");
                        bundle.putString("fname", chatBean.friend_name);
                        bundle.putString("f_head_url", chatBean.headerUrl);
                        bundle.putString("gender", chatBean.sex);
                        toActivity(FriendInformationActivity.class, bundle);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Needs a network connection first. For a game share (type 3) the item's name picks the
     * screen, and most launches require hasSkin while the two URL-based entries do not. For a PK
     * invite (type 6) the sender goes to the PK lobby and the receiver asks to join the room,
     * continuing in inviterEnterPKCallback.
     */
    @Subscribe
    public void subscribeOnChatGameShareClickEvent(OnChatShareGameItemClickEvent event) {
        ChatBean chatBean = chatAdapter.getItem(event.position);
        List<BaseData> ls = MessageUtil.parseMessage(chatBean.content).datas;
        if (!NetUtils.isNetworkConnected(this)) {
            showErrorToast(getResources().getString(R.string.net_error));
        } else {
            for (BaseData l : ls) {
                if (l.type == 3) { //游戏分享
                    if ("看图填字".equals(((GameShareData) l).name)) {
                        if (hasSkin()) {
                            showProgress(getResources().getString(R.string.waiting_moment));
                            // These two launches wait for presenter callbacks:
                            // playWordGameCallback and getPanioMasterGameListCallback open the
                            // game screens.
                            iGuessWordTreePresenter.playWOrdGame(new PlayWordGameRequest());
                        }
                    } else if ("弹弹琴块".equals(((GameShareData) l).name)) {
                        if (hasSkin()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("gid", Integer.valueOf(((GameShareData) l).id));
                            toActivity(ChooseSongPianoKeyActivity.class, bundle);
                        }
                    } else if ("名画收藏家".equals(((GameShareData) l).name)) {
                        if (hasSkin()) {
                            toActivity(PuzzleListActivity.class);
                        }
                    } else if ("大钢琴师".equals(((GameShareData) l).name)) {
                        if (hasSkin()) {
                            showProgress(getResources().getString(R.string.waiting_moment));
                            mGameListPresenter.getPanioMasterGameList(new GetPanioMasterListRequest());
                        }
                    } else if ("PK大师".equals(((GameShareData) l).name)) {
                        if (hasSkin()) {
                            toActivity(PKMasterActivity.class);
                        }
                    } else if ("眼力劲".equals(((GameShareData) l).name)) {
                        if (hasSkin()) {
                            toActivity(EyesColorPowerActivity.class);
                        }
                    } else if ("我是歌王".equals(((GameShareData) l).name)) {
                        if (hasSkin()) {
                            toActivity(KingOfSongsActivity.class);
                        }
                    } else if ("测测我的艺术天分".equals(((GameShareData) l).name)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", ((GameShareData) l).url);
                        toActivity(NewStudentActionActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", ((GameShareData) l).url);
                        toActivity(KnowledgeDetailActivity.class, bundle);
                    }
                } else if (l.type == 6) { //PK邀请
                    if (hasSkin()) {
                        if (chatBean.isMine) {
                            toActivity(PKMasterActivity.class);
                        } else {
                            showProgress("请稍等");
                            InvitedPKRequest request = new InvitedPKRequest();
                            // The room id is parsed from the item's id string, and the inviter is
                            // the open friend fId.
                            request.room_id = StringUtils.parseInt(((GameShareData) l).id);
                            request.inviter_id = fId;
                            inviterEnterPKPresenterImp.inviteEnterPK(request);
                        }
                    }
                }
            }
        }
    }

    /**
     * When local game resources are present, loads the skin package from G.APP_ZIP and returns
     * true; otherwise shows a toast and returns false. The skin is loaded again on every call.
     */
    private boolean hasSkin() {
        boolean skinLoaded;
        if (CommonUtils.localZipEyeResouce()) {
            SkinManager.getInstance().loadSkin(G.APP_ZIP + "app-skin-release.apk");
            skinLoaded = true;
        } else {
            showErrorToast("请到趣学界面加载游戏资源");
            skinLoaded = false;
        }
        return skinLoaded;
    }

    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;
    private ImageEngine imageEngine = new GlideImageEngine();

    /**
     * Opens a full-screen browser over every picture of this chat, newest first, starting at the
     * tapped one. The start index is the last entry whose createTime equals the tapped message's:
     * for times [T3, T2, T, T0] and a tap on T, the index is 2. Each path is the local imagePath,
     * or else the first content item's URL.
     */
    @Subscribe
    public void subscribeOnChatItemClickEvent(OnChatItemClickEvent event) {
        int index = 0;
        List<LocalMedia> list = new ArrayList<>();
        try {
            List<ChatBean> chatBeanList = null;
            if (chatType == ChatType.CHAT_SINGLE) {
                Selector selector = Selector.from(ChatBean.class);
                // Picture messages are those with content_type 1, ordered by createTime descending
                // and then msgId.
                selector.orderBy("createTime", true).orderBy("msgId").where("uid", "=", mLoginInfo.uid).and("fromId", "=", fId).and("content_type", "=", "1");
                chatBeanList = imDB.findAll(selector);
            } else if (chatType == ChatType.CHAT_DISCUSSION) {
                Selector discussionMember = Selector.from(DiscussionMemberBean.class);
                discussionMember.where("dis_id", "=", discussionBean.dis_id);
                List<DiscussionMemberBean> discussionMemberBeanList = imDB.findAll(discussionMember);
                // Member uids are joined as "10,11,12" for the IN clause, so only pictures from
                // current members are listed.
                StringBuilder stringBuilder = new StringBuilder();
                for (DiscussionMemberBean bean : discussionMemberBeanList) {
                    stringBuilder.append(bean.uid).append(",");
                }
                // Removes the trailing comma. With no members, the builder is empty and is left
                // as is.
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                }
                chatBeanList = new ArrayList<>();

                // Joins each picture with its sender's member row to get avatar and names; the
                // numeric ids are concatenated straight into the SQL text.
                String sql = "SELECT cb.*,db.[head_img] head_url,db.[disMakeName],db.[nickName],db.[name],db.nickName,db.dis_id FROM " +
                        TableUtils.getTableName(ChatBean.class) +
                        " cb join " +
                        TableUtils.getTableName(DiscussionMemberBean.class) +
                        " db " +
                        "on db.[dis_id] = cb.[disId] and db.[uid] = cb.[fromId] WHERE cb.disId = " +
                        discussionBean.dis_id + " and cb.[uid] = " + mLoginInfo.uid +
                        " and cb.fromId in (" + stringBuilder + ") and content_type = 1 " +
                        " ORDER BY cb.createTime DESC,msgId";
                Cursor cursor = imDB.execQuery(sql);
                while (cursor.moveToNext()) {
                    ChatBean chatBean = new ChatBean();
                    chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
                    chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
                    chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
                    chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
                    chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
                    chatBean.headerUrl = cursor.getString(cursor.getColumnIndex("head_url"));
                    chatBean.is_dis = cursor.getShort(cursor.getColumnIndex("is_dis")) == 1;
                    chatBean.mark_name = cursor.getString(cursor.getColumnIndex("nickName"));
                    chatBean.friend_name = cursor.getString(cursor.getColumnIndex("name"));
                    chatBean.disId = cursor.getInt(cursor.getColumnIndex("dis_id"));
                    chatBean.sex = cursor.getString(cursor.getColumnIndex("sex"));
                    chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                    chatBeanList.add(chatBean);
                }
                cursor.close();
            }
            long createTime = chatAdapter.getItem(event.position).createTime;
            int count = chatBeanList.size();
            for (int n = 0; n < count; n++) {
                if (createTime == chatBeanList.get(n).createTime) {
                    index = n;
                }
                if (StringUtils.isEmpty(chatBeanList.get(n).imagePath)) {
                    list.add(new LocalMedia(((PictureData) MessageUtil.parseMessage(chatBeanList.get(n).content).datas.get(0)).filepath));
                } else {
                    list.add(new LocalMedia(chatBeanList.get(n).imagePath));
                }
            }
            ArrayList<String> strings = new ArrayList<>();
            for (LocalMedia media : list) {
                strings.add(media.getPath());
            }
            //点击原图
            MNImageBrowser.with(this)
                    .setTransformType(transformType)
                    .setIndicatorType(indicatorType)
                    .setIndicatorHide(false)
                    .setCustomShadeView(null)
                    .setCurrentPosition(index)
                    .setImageEngine(imageEngine)
                    .setImageList(strings)
                    .setScreenOrientationType(screenOrientationType)
                    .show(event.imageView);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeModifyMarkEvent(ModifyMarkEvent event) {
        // An empty mark name falls back to the friend's name, as in initView.
        if (StringUtils.isEmpty(event.markname)) {
            toolbar_title.setText(fname);
        } else {
            toolbar_title.setText(event.markname);
        }
    }

    @Subscribe
    public void subscribeUploadPhotoResponse(UploadPhotoResponse uploadPhotoResponse) {
        // Runs the same path as pull-to-refresh.
        onRefresh();
    }

    DialogFragmentWithSingleConfirm isNotInDiscussion;
    DialogFragmentWithSingleConfirm isNotYourFriend;

    @Override
    public void onConfirmClick(String tag) {
        super.onConfirmClick(tag);
        switch (tag) {
            case mNotFriend:
                if (isNotYourFriend != null && isNotYourFriend.isVisible()) {
                    isNotYourFriend.dismiss();
                }
                break;
            case mNotInDiscussion:
                if (isNotInDiscussion != null && isNotInDiscussion.isVisible()) {
                    isNotInDiscussion.dismiss();
                }
                break;
        }
    }

    @Subscribe
    public void subscribeCreatDisFromFriendSettingEvent(CreatDisFromFriendSettingEvent event) {
        finish();
    }

    @Subscribe
    public void subscribeDeleteEvent(DeleteFaceEvent deleteFaceEvent) {
        // The face panel's delete key sends a KEYCODE_DEL press to the editor, so it behaves like
        // the keyboard's backspace.
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL);
        et_content.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
    }

    /**
     * Inserts a face at the cursor as the text "[id]" covered by an image span sized to the
     * editor's text size plus 30 px; 42 px text gives a 72 x 72 face. The span covers the id's
     * length plus the two brackets, and the raw text is what sending and draft saving later parse.
     */
    @Subscribe
    public void subscribeSelectStaticFaceEvent(SelectStaticFaceEvent selectStaticFaceEvent) {
        FaceBean faceBean = selectStaticFaceEvent.mFaceBean;
        if (faceBean != null) {
            int resId = faceBean.index;

            float textsize = et_content.getTextSize();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            int rawHeigh = bitmap.getHeight();
            int rawWidth = bitmap.getWidth();

            int newHeight = (int) textsize + 30;
            int newWidth = (int) textsize + 30;

            // 计算缩放比例
            float heightScale = ((float) newHeight) / rawHeigh;
            float widthScale = ((float) newWidth) / rawWidth;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(widthScale, heightScale);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);

            ImageSpan imageSpan = new ImageSpan(this, newBitmap);
            SpannableString spannableString = new SpannableString(
                    "[" + faceBean.id + "]");

            spannableString.setSpan(imageSpan, 0, faceBean.id.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Editable editable = et_content.getEditableText();
            int index = et_content.getSelectionStart();
            editable.insert(index, spannableString);
        }

    }

    @Subscribe
    public void subscribeChatProgressEvent(ChatProgressEvent event) {
        dealProgress(event.chatBean);
    }

    /**
     * Updates an on-screen upload: shows the percentage up to 99 and, up to 95, shrinks the
     * overlay to the part not yet uploaded. Example: progress 40 on a 300 px image gives an
     * overlay of 300 x 60 / 100 = 180 px. Rows off screen are skipped.
     */
    private void dealProgress(ChatBean progressBean) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView_chat.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        int currentPosition = chatAdapter.getPosition(progressBean);
        MyLogUtil.e(TAG, "dealProgress: \n" + progressBean.id + ": " + progressBean.message_send_status);
        if (currentPosition >= first && currentPosition <= last && currentPosition >= 0) {
            ChatViewHolder chatViewHolder = (ChatViewHolder) recyclerView_chat.getmRecycler().findViewHolderForAdapterPosition(currentPosition);

            chatViewHolder.getTv_progress().setVisibility(View.VISIBLE);

            if (progressBean.progress <= 99) {
                chatViewHolder.getTv_progress().setText(progressBean.progress + "%");
            }

            if (progressBean.progress <= 95) {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) chatViewHolder.getIv_chat_item_overlay().getLayoutParams();
                rl.height = (int) (chatViewHolder.getIv_chat_item().getHeight() * (100 - progressBean.progress) / 100f);
                chatViewHolder.getIv_chat_item_overlay().setLayoutParams(rl);
            }
        }
    }

    /**
     * Shows a GIF in its row once the file at imagePath exists; only visible rows are touched.
     */
    @Subscribe
    @SuppressLint("NewApi")
    public void SubscribeUpdateGifList(UpdateGifList updateGifList) {

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView_chat.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        int currentPosition = chatAdapter.getPosition(updateGifList.mChatBean);
        if (currentPosition >= first && currentPosition <= last && currentPosition >= 0) {
            ChatViewHolder chatViewHolder = (ChatViewHolder) recyclerView_chat.getmRecycler().findViewHolderForAdapterPosition(currentPosition);
            if (!StringUtils.isEmpty(updateGifList.mChatBean.imagePath)) {
                File file = new File(updateGifList.mChatBean.imagePath);
                if (file.exists()) {
                    try {
                        chatViewHolder.gif_def.setVisibility(View.GONE);
                        GifDrawable gifDrawable = new GifDrawable(file);
                        chatViewHolder.gif_imageview.setVisibility(View.VISIBLE);
                        chatViewHolder.gif_imageview.setBackground(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Subscribe
    public void subscribeModifyDisNameEvent(ModifyDisNameEvent event) {
        // Keeps discussionBean's name in step with the title, since updateMessageDb reads it when
        // writing the conversation row.
        if (chatType == ChatType.CHAT_DISCUSSION
                && event.discussionBean.dis_id == discussionBean.dis_id) {
            discussionBean.dis_name = event.discussionBean.dis_name;
            toolbar_title.setText(event.discussionBean.dis_name);
        }
    }

    @Subscribe
    public void subscribeModifyDisMemberNameEvent(ModifyDisMemberNameEvent event) {
        // The adapter returns the beans it changed for this member; they are saved and the list
        // redrawn.
        List<ChatBean> list = chatAdapter.setNeedHeadUpdate(event.discussionMemberBean);
        try {
            imDB.saveOrUpdateAll(list);
            chatAdapter.notifyDataSetChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeGetDiscussionDetailEvent(GetDiscussionDetailEvent event) {
        // Refreshes avatar, sex and display name of every loaded message from the discussion's
        // member rows. Messages are grouped by fromId first, so each member costs one map lookup
        // instead of a scan of the list.
        if (chatType == ChatType.CHAT_DISCUSSION && event.dis_id == discussionBean.dis_id) {
            try {
                List<DiscussionMemberBean> list = imDB.findAll(Selector.from(DiscussionMemberBean.class).where("dis_id", "=", event.dis_id));
                int count = list.size();
                int itemCount = chatAdapter.getCount();
                ChatBean c;
                Map<Integer, List<ChatBean>> map = new ArrayMap<>();
                for (int i = 0; i < itemCount; i++) {
                    c = chatAdapter.getItem(i);
                    if (map.containsKey(c.fromId)) {
                        map.get(c.fromId).add(c);
                    } else {
                        List<ChatBean> l = new ArrayList<>();
                        l.add(c);
                        map.put(c.fromId, l);
                    }
                }
                List<ChatBean> cs;
                for (int j = 0; j < count; j++) {
                    DiscussionMemberBean dmb = list.get(j);
                    cs = map.get(dmb.uid);
                    if (cs != null) {
                        for (ChatBean chatBean : cs) {
                            chatBean.headerUrl = dmb.head_img;
                            chatBean.sex = String.valueOf(dmb.sex);
                            chatBean.disMarkName = StringUtils.getDisMemberName(dmb);
                        }
                    }
                }
                chatAdapter.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void subscribeUpdateFriendDesEvent(UpdateFriendDesEvent event) {
        // Acts only for the open friend. HEAD and SEX both refresh avatars through updateHead;
        // NAME changes the title only when there is no mark name, which initView prefers over the
        // name.
        if (StringUtils.parseInt(event.mFriendsBean.getFriend_id()) == fId) {
            switch (event.updateType) {
                case UpdateFriendDesEvent.HEAD:
                    updateHead(event);
                    break;
                case UpdateFriendDesEvent.NAME:
                    if (StringUtils.isEmpty(event.mFriendsBean.getMark_name())) {
                        toolbar_title.setText(event.mFriendsBean.getFriend_name());
                    }
                    break;
                case UpdateFriendDesEvent.SEX:
                    updateHead(event);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies name, avatar and gender onto every received message, then redraws the visible rows
     * plus up to two on each side. Example: with 20 items and rows 5 to 12 visible, first becomes
     * 3 and, with 7 rows below, count = 12 - 3 + 2 = 11, so rows 3 to 13 redraw. When count stays
     * 0, as when the last row is visible, the whole list redraws.
     */
    private void updateHead(UpdateFriendDesEvent event) {
        List<ChatBean> list = chatAdapter.getChatBeans();
        if (list != null && list.size() > 0) {
            for (ChatBean chatBean : list) {
                if (!chatBean.isMine) {
                    chatBean.friend_name = event.mFriendsBean.getFriend_name();
                    chatBean.headerUrl = event.mFriendsBean.getUrl();
                    chatBean.sex = event.mFriendsBean.getGender();
                }
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView_chat.getLayoutManager();
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int end = linearLayoutManager.findLastVisibleItemPosition();
            int count = 0;
            if (first != 0) {
                if (first == 1) {
                    first -= 1;
                } else if (first >= 2) {
                    first -= 2;
                }
            }
            if (end != 0) {
                if (list.size() - 1 - end == 1) {
                    count = end - first + 1;
                } else if (list.size() - 1 - end >= 2) {
                    count = end - first + 2;
                }
            }
            if (count == 0) {
                chatAdapter.notifyDataSetChanged();
            } else {
                chatAdapter.notifyItemRangeChanged(first, count);
            }
        }
    }

    @Override
    public void playWordGameCallback(final PlayWordGameResponse response) {
        hideProgress();
        // On success, records a usage count and opens the word game 100 ms later with the response
        // data.
        if (response.code == 0) {
            if (response.data != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.getCountByUmeng(ChatDemoActivity.this, UMengType.GOTO_GUESS_WORD);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", response.data);
                        toActivity(GuessWordTreeActivity.class, bundle);
                    }
                }, 100);
            }
        }
    }

    @Override
    public void getPanioMasterGameListCallback(final GetPanioMasterGameResponse response) {
        hideProgress();
        // On success, opens the piano game list 100 ms later, passing the returned list as a
        // Serializable.
        if (response.code == 0 && response.data != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.getCountByUmeng(ChatDemoActivity.this, UMengType.GOTO_PANIO_MASTER);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) (response.data.getList()));
                    toActivity(PanioMasterGameListActivity.class, bundle);
                }
            }, 100);
        }
    }

    @Override
    public void getPanioMasterGameListError() {

    }

    @Override
    public void unLockPanioMasterGameCallBack(GetUnlockPanioMasterGameResponse response) {

    }

    @Override
    public void unLockPanioMasterGameError() {

    }
}
