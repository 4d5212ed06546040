/*
 * TextView that turns bracketed tokens such as "[name]" in a SpannableString into inline images.
 * setTextString hands the string to dealExpression, which finds each token and looks up a matching
 * resource name in two maps held by BaseApplication. It then loads and scales that mipmap and sets
 * an ImageSpan over the token before the text is shown.
 */
package com.alvolio.music.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.TextView;

import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class QAFaceTextView extends TextView {
    private float mScaleFactor = 1.0f;

    private ScaleGestureDetector mScaleDetector;

    private GestureDetector mGestureDetector;

    private int mZoomMsg = -1;

    private static final int ZOOM_IN = 0x04;

    private static final int ZOOM_OUT = 0x05;

    private float firstSize = getTextSize();

    /**
     * Matches a '[' followed by one or more non-whitespace characters, taken lazily, then a ']'.
     * Lazy matching keeps "[a][b]" as two tokens rather than one.
     */
    public static String zhengze = "\\[(\\S+?)\\]";

    public QAFaceTextView(Context context) {
        super(context);
        initView(context);
    }

    public QAFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QAFaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        });
        mGestureDetector.setOnDoubleTapListener(null);
    }

    public void setTextString(SpannableString text, boolean heightAsText) {
        parseImageText(text, heightAsText);
    }

    private void parseImageText(SpannableString inputStr, boolean heightAsText) {
        // The input is changed in place: spans are added to the caller's object before setText.
        SpannableString spannableString = inputStr;
        Pattern mPattern;
        mPattern = Pattern.compile(zhengze);
        dealExpression(spannableString, mPattern, 0, heightAsText);
        setText(spannableString);
    }

    private void dealExpression(SpannableString spannableString, Pattern mPattern, int start, boolean heightAsText) {
        Matcher mMatcher = mPattern.matcher(spannableString);
        while (mMatcher.find()) {
            String key = mMatcher.group();
            String fileName = "";
            // The key includes its brackets. If it is already a key of fileName2ZhMap it is used
            // as the file name; otherwise zh2FileNameMap translates it. A token found in neither
            // map is left as plain text.
            if (BaseApplication.fileName2ZhMap.get(key) != null) {
                fileName = key;
            } else if (BaseApplication.zh2FileNameMap.get(key) != null) {
                fileName = BaseApplication.zh2FileNameMap.get(key);
            }

            if (StringUtils.isEmpty(fileName)) continue;

            // The brackets are stripped to form a mipmap resource name, which is looked up in this
            // app's package.
            int pic = getResources().getIdentifier(fileName.replace("[", "").replace("]", ""), "mipmap", getContext().getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), pic);
            int rawHeigh = bitmap.getHeight();
            int rawWidth = bitmap.getWidth();
            Bitmap newBitmap;
            // Without heightAsText the image becomes a square 30 px larger than the text size, for
            // example 70 by 70 for a text size of 40. With heightAsText the square equals the text
            // size.
            if (!heightAsText) {
                int newHeight = (int) getTextSize() + 30;
                int newWidth = (int) getTextSize() + 30;
                float heightScale = ((float) newHeight / rawHeigh);
                float widthScale = ((float) newWidth / rawWidth);
                Matrix matrix = new Matrix();
                matrix.postScale(widthScale, heightScale);
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
            } else {
                newBitmap = Bitmap.createScaledBitmap(bitmap, (int) getTextSize(), (int) getTextSize(), true);
            }

            ImageSpan imageSpan = new ImageSpan(getContext(), newBitmap);
            // Adding key.length() to the match start gives the match end, so the span covers the
            // whole token, brackets included.
            int end = mMatcher.start() + key.length();
            spannableString.setSpan(imageSpan, mMatcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
