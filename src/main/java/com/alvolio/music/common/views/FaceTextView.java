/*
 * Shows text in which bracketed tokens naming emoticons are replaced by inline bitmaps sized to
 * the text. setTextString shortens long input and sets one fixed literal unchanged. Any other text
 * is wrapped in a SpannableString, and dealExpression scans it with the bracket pattern. Each
 * token found in one of the application's two static lookup maps is resolved to a mipmap resource
 * and attached as an ImageSpan. With send_status 1, the first four characters are additionally
 * coloured red.
 */
package com.alvolio.music.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class FaceTextView extends TextView {
    /**
     * Matches the shortest bracketed run of non-whitespace. In "hi [smile] [x y]" only "[smile]"
     * matches, because "[x y]" contains a space.
     */
    public static String zhengze = "\\[(\\S+?)\\]"; //正则表达式
    private final static int ZOOM_IN = 0x04;
    private final static int ZOOM_OUT = 0x05;

    private float mScaleFactor = 1f; // 默认情况下不缩放
    private int mZoomMsg = -1;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Field initialisers run after the superclass constructor, so this holds the text size already
     * applied from XML attributes or style.
     */
    private float firstSize = getTextSize();

    public FaceTextView(Context context) {
        super(context);
        initView(context);
    }

    public FaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        });
        mGestureDetector.setOnDoubleTapListener(null);
    }

    public void setTextString(String content, boolean heightAsText, int send_status) {
        parseImageText(content, heightAsText, send_status);
    }

    private void parseImageText(String content, boolean heightAsText, int send_status) {
        String limitString;
        // Content of 300 or more characters keeps only its first 299. For example, a 300-character
        // string loses its last character, while a 299-character string is kept whole.
        if (!StringUtils.isEmpty(content) && content.length() >= 300) {
            limitString = content.substring(0, 299);//接收短信限制字数
        } else {
            limitString = content;
        }
        // This one exact literal is shown as plain text, with no emoticon processing.
        if ("[\u56fe\u7247]".equals(limitString)) {
            setText(limitString);
        } else {
            SpannableString spannableString = new SpannableString(limitString);
            Pattern mPattern = Pattern.compile(zhengze);
            dealExpression(spannableString, mPattern, 0, heightAsText);
            if (send_status == 1) {
                // Colours characters 0 to 3 with the progress_red colour.
                spannableString.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.progress_red)),
                        0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(spannableString);
        }
    }


    //表情转义
    private void dealExpression(SpannableString spannableString, Pattern mPattern
            , int start, boolean heightAsText) {
        // Spans do not alter the characters, so match offsets stay valid while spans are added
        // during the loop.
        Matcher mMatcher = mPattern.matcher(spannableString);
        while (mMatcher.find()) {
            String key = mMatcher.group();
            String resId = "";
            // A token is used directly if it is already a key of fileName2ZhMap; otherwise it is
            // translated through zh2FileNameMap. Unknown tokens stay as text.
            if (BaseApplication.fileName2ZhMap.get(key) != null) {
                resId = key;
            } else {
                if (BaseApplication.zh2FileNameMap.get(key) != null) {
                    resId = BaseApplication.zh2FileNameMap.get(key);
                }
            }
            if (!StringUtils.isEmpty(resId)) {
                // The brackets are stripped to form the mipmap resource name, which is looked up
                // in this application's package.
                int idx = getResources().getIdentifier(resId.replace("[", "").replace("]", ""), "mipmap", getContext().getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), idx);
                Bitmap newBitmap;
                int rawHeigh = bitmap.getHeight();
                int rawWidth = bitmap.getWidth();
                if (!heightAsText) {
                    // The icon becomes a square 30px larger than the text size. For example, text
                    // size 42 gives 72×72.
                    int newHeight = ((int) getTextSize() + 30);
                    int newWidth = ((int) getTextSize() + 30);
                    float heightScale = ((float) newHeight) / rawHeigh;
                    float widthScale = ((float) newWidth) / rawWidth;

                    Matrix matrix = new Matrix();
                    matrix.postScale(widthScale, heightScale);
                    newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                } else {
                    // Here the icon is exactly one text-size square, so it lines up with the
                    // letters.
                    newBitmap = Bitmap.createScaledBitmap(bitmap, (int) getTextSize(), (int) getTextSize(), true);
                }
                ImageSpan imageSpan = new ImageSpan(getContext(), newBitmap);
                // The span covers exactly the matched token, from its start to start plus its
                // length.
                int end = mMatcher.start() + key.length();
                spannableString.setSpan(imageSpan, mMatcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
    }

}
