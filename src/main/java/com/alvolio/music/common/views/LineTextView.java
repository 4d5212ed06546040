/*
 * Lays out short text items in a grid of three columns and draws them itself on the canvas.
 * setText splits a string into one-character items and setTexts takes a list. Both build the
 * paint, record the item count, the row height and a fixed column width, then ask for a new layout
 * and a redraw. onMeasure turns the item count into a number of rows. onDraw first re-applies
 * padding through init, so the row height it uses includes that padding. Nothing is drawn until a
 * setter has supplied at least one item.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.alvolio.music.R;

import java.util.List;

public class LineTextView extends AppCompatTextView {
    private Context context;
    private TextPaint textPaint;
    private String[] texts;
    private int num;
    private int oneWidth;
    private int oneHight;

    private int viewWidth;
    private int viewHight;

    private String str;
    private int lines;

    private int innerSpace;
    private int labelWidth=0;
    public LineTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LineTextView(Context context, AttributeSet attrs) {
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
        // Up to three items fit in one row, so the standard TextView measurement is kept. Above
        // that, the full offered width is taken and the height comes from measure().
        if (num<=3){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else {
            int height = measure(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Rows are the item count divided by three, rounded up, and each row is oneHight plus top and
     * bottom padding. For example, 10 items fall in the num > 9 branch and give 4 rows. Any count
     * above 18 gets 7 rows.
     */
    private int measure(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;
        if (num > 18) {
            lines = 7;
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 7;
        } else if (num > 15) {
            lines = 6;
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 6;
        } else if (num > 12) {
            lines = 5;
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 5;
        } else if (num > 9) {
            lines = 4;
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 4;
        } else if (num > 6) {
            lines = 3;
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 3;
        } else if (num > 3) {
            lines = 2;
            height = (oneHight + getPaddingTop() + getPaddingBottom()) * 2;
        } else {
            lines = 1;
            height = oneHight + getPaddingTop() + getPaddingBottom();
        }

        return height;
    }

    private void drawText(Canvas canvas) {
        if(num==0){
            return;
        }
        // The width left after three columns of labelWidth is split into two equal gaps. For
        // example, viewWidth 900 and labelWidth 200 give innerSpace 150, so the columns start at
        // 0, 350 and 700 plus the left padding.
        innerSpace = (int) ((viewWidth - (3 * labelWidth))/2f);

        int letterX = getPaddingLeft();
        // letterY is oneHight plus half the vertical padding, and the baseline of row r is letterY
        // times (r + 1). With oneHight 40 and 30px of padding, rows sit at 55, 110 and 165.
        int letterY = oneHight + ((viewHight - oneHight) / 2);
        for (int i = 0; i < num; i++) {
            // Item i goes in row i / 3 and column i % 3.
            int y = letterY * ((i / 3) + 1);
            if (i % 3 == 0) {
                canvas.drawText(texts[i], getPaddingLeft(), y, textPaint);
            } else if (i % 3 == 1) {
                canvas.drawText(texts[i], getPaddingLeft() + innerSpace + labelWidth, y, textPaint);
            } else if(i % 3 == 2) {
                canvas.drawText(texts[i], getPaddingLeft() + innerSpace + labelWidth + innerSpace
                        + labelWidth, y, textPaint);
            }
        }
    }

    /**
     * Runs from the constructors and before every draw. Padding is therefore reset each time, and
     * the row height always follows the latest oneHight.
     */
    private void init() {
       setPadding(0, dip2px(context, 10), dip2px(context, 10), 0);
       viewWidth = getWidth();
       viewHight = getPaddingBottom() + getPaddingTop() + oneHight;
    }

    /**
     * Each character of the string becomes its own item. The paint is built before
     * firstCharBounds() is called, because firstCharBounds() needs it. An empty string gives a row
     * height of 0, as firstCharBounds() cannot measure it.
     */
    public void setText(String string){
        if(string != null){
            // A new paint is made on each call, using the view's current text size in pixels.
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(context.getResources().getColor(R.color.black_shallow));
            textPaint.setTextSize(getTextSize());
            str=string;
            num = string.length();

            oneWidth = firstCharBounds("汉").width();
            oneHight = num == 0 ? 0 : firstCharBounds(string).height();
            texts = new String[num];
            for (int i = 0; i < num; i++) {
                texts[i] = string.substring(i, i + 1);
            }

            // The width of a fixed sample label in this paint serves as the column width that
            // drawText spaces the three columns by.
            labelWidth = (int) textPaint.measureText("选择题：22题");
            // requestLayout is needed because the height depends on num. invalidate draws the new
            // items.
            requestLayout();
            invalidate();

        }
    }

    public void setTexts(List<String> texts){
        // A null or empty list is ignored and the previous items stay shown. The row height comes
        // from the first character of the first item, so that item must not be empty.
        if(texts != null && texts.size() != 0){
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(context.getResources().getColor(R.color.black_shallow));
            textPaint.setTextSize(getTextSize());
            num = texts.size();

            oneWidth = firstCharBounds("汉").width();
            oneHight = firstCharBounds(texts.get(0)).height();
            // The items go into a new array, so later changes to the list are not drawn.
            this.texts =texts.toArray(new String[0]);
            labelWidth = (int) textPaint.measureText("选择题：22题");


            requestLayout();
            invalidate();
        }
    }

    /**
     * 依据对应的Paint获得指定文字首个字符的范围
     */
    public Rect firstCharBounds(String str) {
        Rect rect = new Rect();
        // Only index 0 to 1 is measured, so str must be non-empty, and a setter must already have
        // created textPaint.
        textPaint.getTextBounds(str, 0, 1, rect);
        return rect;
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 3, 10dp gives 30.
        return (int) (dpValue * scale + 0.5f);
    }

}
