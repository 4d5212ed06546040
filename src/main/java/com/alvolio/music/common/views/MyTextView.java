/*
 * Renders chat text in which bracketed tokens such as "[name]" are replaced by emoticon images,
 * and keeps animated ones moving. setSpanText stores a ChatBean and calls parseText, which counts
 * recognised tokens and then either sets plain text, attaches animated GIF spans from a shared
 * cache, or, for ten or more tokens, builds static bitmap spans through parseImageText and
 * dealExpression and stores that result on the bean. start and run form a Handler loop that
 * redraws the view every SPEED milliseconds in the GIF case, and stop cancels it.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.utils.BitmapMemoCache;
import com.alvolio.music.utils.FaceManager;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

public class MyTextView extends TextView implements Runnable
{

    /**
     * Matches the shortest run of non-whitespace between square brackets, e.g. "[smile]" inside
     * "hi[smile]!"; parseImageText compiles it.
     */
    public static String zhengze = "\\[(\\S+?)\\]";
    
    ChatBean chatBean;
    /**
     * Per-view LRU of decoded and scaled emoticon bitmaps, weighed in kilobytes; dealExpression
     * fills it.
     */
    private LruCache<String, Bitmap> bitmapMemoryCache;
    
    /**
     * Created lazily in start and cleared in stop; run reposts itself only while this is non-null.
     */
    private Handler handler;
    /**
     * Redraw interval in milliseconds for the animated GIF spans.
     */
    private final int SPEED = 100;
    private String myText;
    /**
     * isText is set when no token is recognised and isFaceMax when ten or more are; either flag
     * keeps start and run from looping.
     */
    private boolean isText = false;
    private boolean isFaceMax = false;
    
    public MyTextView(Context context) { 
        super(context);
        spanInfoList = new ArrayList<SpanInfo>();
        initCache();
    }

    
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs); 
        spanInfoList = new ArrayList<SpanInfo>();
        initCache();
    }

    
    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); 
        spanInfoList = new ArrayList<SpanInfo>();
        initCache();
    } 

    /**
     * Counts recognised emoticons first, then picks one of three renderings: plain text for none,
     * GIF spans for one to nine, static bitmap spans for ten or more.
     */
    private void parseText(final String inputStr)
    {

        final SpannableString spanString = new SpannableString(inputStr);
        myText = inputStr;
        int num = 0;// 字符串中表情个数
        Pattern mPattern2 = Pattern.compile("\\[(\\S+?)\\]");
        Matcher mMatcher2 = mPattern2.matcher(inputStr);
        while (mMatcher2.find())
        {
            final String key = mMatcher2.group();
            String keyN = "";
            // Normalises a match to a file-name key: a token already in fileName2ZhMap is used as
            // is, otherwise zh2FileNameMap translates it; unknown tokens leave keyN empty and are
            // not counted.
            if (BaseApplication.fileName2ZhMap.get(key) != null)
            {
                keyN = key;
            }
            else if (BaseApplication.zh2FileNameMap.get(key) != null)
            {
                keyN = BaseApplication.zh2FileNameMap.get(key);
            }
            if (!StringUtils.isEmpty(keyN))
            {
                num++;
            }
        }

        if(num <= 0)
        {
            isText = true;
            setText(myText);
        }
        else
        {


         //正则表达式，匹配文本中 [xxx] 形式的表情标识
         Pattern mPattern = Pattern.compile("\\[(\\S+?)\\]");
         Matcher mMatcher = mPattern.matcher(inputStr);
         // E.g. "[a][b]" with both tokens known gives num 2 and takes the GIF path; twelve known
         // tokens take the static path below.
         if(num < 10)
         {

             isText = false;
             isFaceMax = false;
             //循环关于这个表情符号的正则匹配
             while (mMatcher.find())
             {
                 //获取到表情符号对应的图片名字，其实就是在整个文本中表情的标识
                 final String key = mMatcher.group();
                 String keyN = "";
                 if (BaseApplication.fileName2ZhMap.get(key) != null)
                 {
                     keyN = key;
                 }
                 else if (BaseApplication.zh2FileNameMap.get(key) != null)
                 {
                     keyN = BaseApplication.zh2FileNameMap.get(key);
                 }

                 if (!StringUtils.isEmpty(keyN))
                 {
                     // 属于表情符号
                     //获取表情资源，key是表情符号对应的图片名字，value是图片的资源id
                     Integer resId = FaceManager.mFaceMap.get(keyN);
                     //开始表情替换
                     //判断是否在资源目录中有这个资源
                     if (resId != null)
                     {
                         try
                         {
                             // 将资源转化为一个Drawable
                             ImageSpan span;
                             // GIF drawables live in the shared BitmapMemoCache singleton keyed by
                             // file name, so their bounds (text size plus 30 px, e.g. 70 px for 40
                             // px text) are set only by the view that creates the entry first.
                             if (!BitmapMemoCache.getInstance().giflist.containsKey(keyN))
                             {
                                 float size = getTextSize() + 30;
                                 GifDrawable mSmile = new GifDrawable(getContext().getResources(), resId);
                                mSmile.setBounds(0, 0, (int) size, (int) size);

                                BitmapMemoCache.getInstance().setGifDrawable(keyN, mSmile);
                             }
                                span = new ImageSpan(BitmapMemoCache.getInstance().getGifDrawable(keyN), ImageSpan.ALIGN_BOTTOM);
                                // The span covers exactly the bracketed token, so its characters
                                // are drawn as the image.
                                int end = mMatcher.start() + key.length();
                                spanString.setSpan(span, mMatcher.start(), end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                         }
                         catch (IOException e)
                         {
                             // A GIF that fails to load gets no span, and its token stays visible
                             // as text.
                             e.printStackTrace();
                         }

                     }
                 }
             }

             setText(spanString);
         }
        else
        {
            isFaceMax = true;
            // The built SpannableString is kept on the ChatBean, so rendering the same message
            // again reuses it instead of decoding bitmaps; chatBean is set by setSpanText before
            // this runs.
            if(chatBean.getSpannableString() != null)
            {
                setText(chatBean.getSpannableString());
            }
            else
            {
                SpannableString spannableString = parseImageText(myText, false);
                chatBean.setSpannableString(spannableString);
                setText(chatBean.getSpannableString());
            }
        }
        }
    }

    /**
     * E.g. a 256 MB heap limit gives 262144 KB and a cache of 32768 KB; sizeOf reports each bitmap
     * in KB so entries count against that limit.
     */
    public void initCache() {
        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = memClass / 8;

        bitmapMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }

        };

    }

    /**
     * Keeps the first bitmap stored under a key; later puts for the same key are ignored.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            bitmapMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return bitmapMemoryCache.get(key);
    }

    /**
     * heightAsText picks the scaled size: false gives text size plus 30 px, true gives exactly the
     * text size.
     */
    private SpannableString parseImageText(String inputStr, boolean heightAsText)
    {
        SpannableString spannableString = new SpannableString(inputStr);
        Pattern mPattern = Pattern.compile(zhengze);
        dealExpression(spannableString, mPattern, 0, heightAsText);
        return spannableString;
    }

    private void dealExpression(SpannableString spannableString, Pattern patten, int start, boolean heightAsText)
    {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find())
        {
            String key = matcher.group();
            String keyN = "";
            if(BaseApplication.fileName2ZhMap.get(key) != null)
            {
                keyN = key;
            }
            else if(BaseApplication.zh2FileNameMap.get(key) != null)
            {
                keyN = BaseApplication.zh2FileNameMap.get(key);
            }



            if(!StringUtils.isEmpty(keyN))
            {


                Bitmap bitmap;// 原始表情图片
                // Two cache entries per token: the decoded original under the token itself and the
                // scaled copy under the token plus "new".
                if (getBitmapFromMemCache(key) != null) {
                bitmap = getBitmapFromMemCache(key);
                } else {
                    // The image is looked up by name among mipmap resources after stripping the
                    // brackets, e.g. "[smile]" becomes "smile".
                    int pic = getResources().getIdentifier(keyN.replace("[", "").replace("]", ""), "mipmap",
                            getContext().getPackageName());

                    bitmap = BitmapFactory.decodeResource(
                            getContext().getResources(), pic);
                    addBitmapToMemoryCache(key, bitmap);
                }
                int rawHeigh = bitmap.getHeight(), rawWidth = bitmap.getWidth();
                Bitmap newBitmap;// 缩放后的图片
                if (getBitmapFromMemCache(key + "new") != null) {
                    newBitmap = getBitmapFromMemCache(key + "new");
                } else {
                    if (!heightAsText) {

                        // E.g. text size 40 and a 120x120 source give a scale of 70/120, about
                        // 0.583, on both axes, producing a 70x70 bitmap.
                        int newHeigh = (int) getTextSize() + 30;
                        int newWidth = (int) getTextSize() + 30;
                        float heightScale = (float) newHeigh / rawHeigh;
                        float widthScale = (float) newWidth / rawWidth;
                        Matrix matrix = new Matrix();// 缩放图片的矩阵对象
                        matrix.postScale(widthScale, heightScale);
                        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                    } else {
                        newBitmap = Bitmap.createScaledBitmap(bitmap, (int) getTextSize(), (int) getTextSize(), true);
                    }
                    addBitmapToMemoryCache(key + "new", newBitmap);
                }
                ImageSpan span = new ImageSpan(getContext(), newBitmap);
                int end = matcher.start() + key.length();
                spannableString.setSpan(span, matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
    }


    private ArrayList<SpanInfo> spanInfoList = null;
    /**
     * Entry point: stores the bean used by the many-emoticon path and renders source; call start
     * afterwards to animate GIF spans.
     */
    public void setSpanText(String source, ChatBean chatBean)
    {
        this.chatBean = chatBean;
        parseText(source);
    }


    /**
     * Cancels pending redraws; start must be called again to resume them.
     */
    public void stop()
    {
        if(handler != null)
        {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    public void start()
    {
        // Plain text and static bitmap spans need no redraw loop.
        if(isText || isFaceMax)
        {

        }
        else
        {
            if(handler == null)
            {
                handler = new Handler();
            }
            handler.post(this);
        }
    }

    @Override
    public void run()
    {
        if(isText || isFaceMax)
        {

        }
        else
        {
            // Redrawing every SPEED ms lets the GIF frames advance; once the window loses focus
            // the callback is not reposted and the loop ends until start runs again.
            if(super.hasWindowFocus())
            {
                postInvalidate();
                if(handler != null)
                    handler.postDelayed(this, SPEED);
            }
        }
    }


}
