/*
 * An EditText that shows bracketed emoticon tokens as inline images and keeps the clipboard in
 * text form. Pasted text and text given to setFaceText pass through parseImageText. That method
 * builds a SpannableString, lets dealExpression attach an ImageSpan to each token it can resolve
 * to a mipmap drawable, and inserts the result at the cursor. Copy, cut and select-all go through
 * deal and dealSelectAll. Before writing the clipboard, these rewrite tokens found by
 * StringUtils.face into their values from BaseApplication.fileName2ZhMap. Both BaseApplication
 * maps are static state this view reads but never changes.
 */
package com.alvolio.music.common.views;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatEditText extends EditText {
    /**
     * Log tag taken from the runtime class name, used by the paste log line.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Aliases for the framework menu ids, so they can serve as case labels in the switch of
     * onTextContextMenuItem.
     */
    private static final int ID_COPY = android.R.id.copy;
    private static final int ID_CUT = android.R.id.cut;
    private static final int ID_PASTE = android.R.id.paste;
    private static final int ID_SELECT_ALL = android.R.id.selectAll;
    private static final int ID_START_SELECT = android.R.id.startSelectingText;
    private static final int ID_STOP_SELECT = android.R.id.stopSelectingText;
    /**
     * Token pattern used by parseImageText: a '[', the shortest run of non-space characters, then
     * ']', so "[a][b]" gives two matches rather than one.
     */
    public static String zhengze = "\\[(\\S+?)\\]";
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns true for select-all, copy, cut and paste without calling super, so the framework's
     * own handling of those items does not run; every other id is passed on to super. Cut takes
     * the same path as copy.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean result = true;
        switch (id) {
            case ID_SELECT_ALL:
                dealSelectAll();
                break;
            case ID_COPY:
                deal();
                break;
            case ID_CUT:
                deal();
                break;
            case ID_PASTE:
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the text form of the primary clip is read; a null or empty result falls
                // through to the copy path.
                CharSequence text = cmb.getText();
                if (null != text && text.length() > 0) {
                    MyLogUtil.e(TAG, "onTextContextMenuItem: " + "\n" + text);

                    // Passing false selects the scaling to text size plus 30 pixels in
                    // dealExpression.
                    parseImageText(text.toString(),false);
                } else {
                    // Nothing to paste: behave like copy
                    deal();
                }
                break;
            default:
                result = super.onTextContextMenuItem(id);
                break;
        }

        return result;
    }
    /**
     * Copies the current selection. min and max order the two ends because a selection dragged
     * backwards has its start after its end; for start 7 and end 2 the copied range is 2 to 7.
     */
    private void deal() {
        int min = 0;
        int max = 0;
        min = Math.min(getSelectionStart(), getSelectionEnd());
        max = Math.max(getSelectionStart(), getSelectionEnd());
        String fullText = getText().subSequence(min, max).toString();
        Matcher matcher = StringUtils.face.matcher(fullText);
        // Each match is replaced across the whole copy with String.replace, so repeated identical
        // tokens are all rewritten on the first hit.
        while (matcher.find()) {
            String group = matcher.group();
            fullText = fullText.toString().replace(group, BaseApplication.fileName2ZhMap.get(group));
        }
        // Newer platforms get a ClipData plain-text clip; older ones fall back to the text
        // clipboard with the same string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager c = (ClipboardManager)getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("copy", fullText);
            c.setPrimaryClip(myClip);
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager)getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(fullText);
        }
        // Closes the selection action mode by reflection after copying; a failure to find or call
        // the method is printed and ignored, and the clipboard has already been written.
        try {
            Method method = TextView.class.getMethod("stopTextActionMode",new Class[]{});
            method.invoke(this,new Object[]{});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException ee) {
            ee.printStackTrace();
        } catch (IllegalAccessException eee) {
            eee.printStackTrace();
        }
    }
    /**
     * Same steps as deal but over the whole text, so select-all copies everything at once instead
     * of selecting it.
     */
    private void dealSelectAll() {
        String fullText = getText().toString();
        Matcher matcher = StringUtils.face.matcher(fullText);
        while (matcher.find()) {
            String group = matcher.group();
            fullText = fullText.toString().replace(group, BaseApplication.fileName2ZhMap.get(group));
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager c = (ClipboardManager)getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("copy", fullText);
            c.setPrimaryClip(myClip);
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager)getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(fullText);
        }
        try {
            Method method = TextView.class.getMethod("stopTextActionMode",new Class[]{});
            method.invoke(this,new Object[]{});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException ee) {
            ee.printStackTrace();
        } catch (IllegalAccessException eee) {
            eee.printStackTrace();
        }
    }

    public void setFaceText(String text) {

        parseImageText(text,false);
    }
    /**
     * The spanned text is inserted at getSelectionStart, so it is added at the start of any
     * selection and the selected text remains.
     */
    private void parseImageText(String text,boolean isCopy){
        SpannableString spannableString = new SpannableString(text);
        Pattern mPattern = Pattern.compile(zhengze);
        dealExpression(spannableString, mPattern, 0,isCopy);
        getText().insert(getSelectionStart(), spannableString);
    }


    /**
     * Both callers in this class pass false as the last argument. The start parameter is not read.
     */
    private void dealExpression(SpannableString spannableString, Pattern patten, int start, boolean heightAsText) {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            // Matches "[face_1]" through "[face_71]": one digit from 1 to 9, two digits from 10 to
            // 69, or exactly 70 or 71. Such a token is already a drawable name; any other
            // bracketed token is looked up in zh2FileNameMap.
            Pattern pat=Pattern.compile("\\[face_(([1-9]|[1-6]\\d)|(70|71))\\]");
            Matcher mc=pat.matcher(key);
            String filename;
            if (mc.find()) {
                filename = key;
            } else {
                filename = BaseApplication.zh2FileNameMap.get(key);
            }
            // Tokens with no mapping are skipped and stay as plain text.
            if (filename == null) {
                continue;
            }
            // Strips the brackets to get the resource name, so "[face_12]" becomes "face_12", then
            // looks that name up among this app's mipmap resources.
            int pic=getResources().getIdentifier(filename.replace("[", "").replace("]", ""), "mipmap", getContext().getPackageName());
            Bitmap bitmap=BitmapFactory.decodeResource(getContext().getResources(), pic);
            int rawHeigh = bitmap.getHeight();
            int rawWidth = bitmap.getWidth();
            Bitmap newBitmap = null;
            if(!heightAsText){
                // The target is a square of text size plus 30 pixels. With text size 40 and a 120
                // by 120 source, both scales are 70 / 120, about 0.58.
                int newHeight = (int)(getTextSize())+30;
                int newWidth = (int)(getTextSize())+30;
                float heightScale = newHeight / (float)rawHeigh;
                float widthScale = newWidth / (float)rawWidth;
                Matrix matrix = new Matrix();
                matrix.postScale(widthScale, heightScale);
                newBitmap = newBitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
            }else{
                // Taken only when the last argument is true: a square exactly the text size.
                newBitmap = Bitmap.createScaledBitmap(bitmap, (int)getTextSize(), (int)getTextSize(), true);
            }

            ImageSpan imageSpan = new ImageSpan(getContext(),newBitmap);
            // end equals matcher.end(), so the span covers the whole token, both brackets
            // included.
            int end = matcher.start() + key.length();
            spannableString.setSpan(imageSpan, matcher.start(),end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    /**
     * Deletes the text under one ImageSpan: only the last entry of the array that getSpans returns
     * is touched, and the other indices do nothing. With no image spans nothing is deleted, but
     * the view is still invalidated.
     */
    public void deleteTail() {

        Spanned spanned = this.getEditableText();
        ImageSpan[] imagespans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        for (int i = imagespans.length - 1; i >= 0; i--) {
            if (i == imagespans.length - 1) {
                int start = spanned.getSpanStart(imagespans[i]);
                int end = spanned.getSpanEnd(imagespans[i]);
                Editable et = this.getText();
                et.delete(start, end);
            }
        }
        this.invalidate();
    }
}
