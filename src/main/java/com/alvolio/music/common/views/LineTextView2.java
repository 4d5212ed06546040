/*
 * Draws text items two to a row on its own canvas and sizes the view's height to the number of
 * rows. setText splits a string into one-character items and setTexts takes a list. Each builds a
 * paint at textSize dp, stores the items and the height of the first character, then requests a
 * layout and a redraw. init runs from the constructors and before each draw, and sets the padding
 * that both the height and the row positions include. setTestSize re-applies the last string given
 * to setText.
 */
package com.alvolio.music.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alvolio.music.R;

import java.util.List;

/**
 * 自定义文字控件，每行显示两项文字
 */
@SuppressLint("AppCompatCustomView")
public class LineTextView2 extends TextView {
    private Context context;    //上下文

    private TextPaint textPaint;  //画笔

    private String[] texts;  //需要显示的文字组
    private int num;  //需要显示的文字总数

    private int oneWidth; //一个字的宽度
    private int oneHight;   //一个字的高度

    private int viewWidth;  //控件的宽度
    private int viewHight;  //一行的高度

    private int innerSpace;

    private String str;

    /**
     * Text size in dp, converted to pixels each time a setter builds the paint.
     */
    private int textSize = 15;

    private int labelWidth=0;

    public LineTextView2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LineTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        drawText(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is always custom here: the offered width is taken in full and the height
        // comes from the row count.
        int height = measure(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measure(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;
        // Rows are the count divided by two, rounded up and capped at 7. For example, 9 items fail
        // the first three checks and land in num > 8, giving 5 rows. A count of 0 still gets one
        // row's height.
        if ((num > 2) && (num <= 4)) {
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 2;
        } else if (num <= 2) {
            height = oneHight + getPaddingTop() + getPaddingBottom();
        } else if (num > 12) {
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 7;
        } else if (num > 10) {
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 6;
        } else if (num > 8) {
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 5;
        }
        else if (num > 6) {
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 4;
        } else if (num > 4) {
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 3;
        }
        return height;
    }

    private void drawText(Canvas canvas) {
            if(num==0){
                return;
            }
        // The gap between the columns is a fixed 10dp, so the second column starts at labelWidth +
        // 10dp. Only setTexts sets labelWidth, so after only setText it is 0 and the second column
        // starts 10dp from the left padding.
        innerSpace = dip2px(getContext(), 10);

        // oneHight plus half the vertical padding. Each baseline multiplies this by the row number
        // i / 2 + 1.
        int letterY = oneHight + ((viewHight - oneHight) / 2);
        for (int i = 0; i < num; i++) {
            int y = letterY * ((i / 2) + 1);
            if (i % 2 == 0) {
                canvas.drawText(texts[i], getPaddingLeft(), y, textPaint);
            } else if (i % 2 == 1) {
                canvas.drawText(texts[i], getPaddingLeft() + innerSpace+labelWidth, y, textPaint);
            }
        }
    }

    private void init() {
       setPadding(0, dip2px(context, 10), dip2px(context, 10), 0);
       viewWidth = getWidth();
       viewHight = getPaddingBottom() + getPaddingTop() + oneHight;
    }

    /**
     * An empty string is accepted here: num and the row height become 0, and nothing is drawn.
     */
    public void setText(String string){
        if(string != null){
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(context.getResources().getColor(R.color.black));
            textPaint.setTextSize(dip2px(context,textSize));
            str=string;
            num = string.length();

            oneWidth = firstCharBounds("汉").width();
            // Measuring the first character needs at least one character, hence the guard.
            oneHight = num > 0 ? firstCharBounds(string).height() : 0;
            texts = new String[num];
            for (int i = 0; i < num; i++) {
                texts[i] = string.substring(i, i + 1);
            }

            requestLayout();
            invalidate();

        }
    }

    public void setTexts(List<String> texts){
        // Null or empty lists are ignored. The first item must be non-empty for the row-height
        // measurement.
        if(texts != null && texts.size() != 0){
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(context.getResources().getColor(R.color.black));
            textPaint.setTextSize(dip2px(context,textSize));
            num = texts.size();

            oneWidth = firstCharBounds("汉").width();
            oneHight = firstCharBounds(texts.get(0)).height();
            this.texts =texts.toArray(new String[0]);

            labelWidth = (int) textPaint.measureText("选择题：22题");


            requestLayout();
            invalidate();
        }
    }

    /**
     * Rebuilds only from the string last passed to setText, replacing any list set since. If
     * setText was never called, the new size takes effect at the next setter call.
     */
    public void setTestSize(int testSize){
        this.textSize=testSize;
        if(str!=null){
           setText(str);
        }

    }

    /**
     * 依据对应的Paint获得指定文字首个字符的范围
     */
    public Rect firstCharBounds(String str) {
        Rect rect = new Rect();
        // A setter must have created textPaint, and str must be non-empty.
        textPaint.getTextBounds(str, 0, 1, rect);
        return rect;
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
