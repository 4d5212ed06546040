/*
 * Custom view that draws one note in numbered notation: a digit, an optional "#" to its left, and
 * up to two dots above or below it. onMeasure sizes the view and sets textCenterX and textCenterY,
 * which onDraw uses as the digit's start and baseline, so drawing depends on a prior measure.
 * Styled attributes supply the color, dot radius, text, text size and initial flags. setTones
 * replaces the text and flags from a tone number and asks for a new layout and redraw. The three
 * paints share the one color read at construction.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alvolio.music.R;

public class PainoKeyView extends View {
    float textSize;
    int textColor;
    /**
     * Dot radius. It also sets the vertical spacing in onMeasure and onDraw, and the gap between
     * "#" and the digit.
     */
    float radiu;
    String text;
    float textCenterX;
    float textCenterY;

    Paint textPaint;
    Paint jingPaint;
    Paint criclePaint;

    Paint.FontMetrics fontMetrics;

    boolean hasJing = false;
    boolean hasTopDian = false;
    /**
     * Second upper dot. No attribute reads it, so only setTones turns it on.
     */
    boolean hasTopDian2 = false;
    boolean hasBottomDian1 = false;
    boolean hasBottomDian2 = false;

    public PainoKeyView(Context context) {
        this(context, null);
    }

    public PainoKeyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PainoKeyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values are read by position in the PainoKeyView styleable array, so indices 0 to 7 must
        // follow the order of its declared attributes. The defaults are black, a radius of 2 and a
        // text size of 15, taken as pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PainoKeyView, defStyleAttr, 0);
        textColor = typedArray.getColor(0, Color.BLACK);
        radiu = typedArray.getDimension(1, 2);
        textSize = typedArray.getDimension(3, 15);
        text = typedArray.getString(2);
        hasJing = typedArray.getBoolean(4,false);
        hasTopDian = typedArray.getBoolean(5,false);
        hasBottomDian1 = typedArray.getBoolean(6,false);
        hasBottomDian2 = typedArray.getBoolean(7,false);
        typedArray.recycle();
        init();

    }

    public void init(){
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        jingPaint = new Paint();
        jingPaint.setColor(textColor);
        jingPaint.setTextSize(textSize);
        jingPaint.setAntiAlias(true);

        criclePaint = new Paint();
        criclePaint.setColor(textColor);
        criclePaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();

        String jingStr = "#";
        // The "#" ends one radius left of the digit's start and is raised by half its own height
        // above the digit's baseline.
        jingPaint.getTextBounds(jingStr,0,jingStr.length(),rect);
        if (hasJing)
        canvas.drawText(jingStr,textCenterX - rect.width() - radiu,textCenterY-rect.height()/2.0f,jingPaint);

        Rect textRect = new Rect();
        String textStr = text;
        textPaint.getTextBounds(textStr,0,textStr.length(),textRect);
        // Left alignment means the digit starts at textCenterX rather than being centered on it.
        canvas.drawText(textStr,textCenterX,textCenterY,textPaint);

        fontMetrics = textPaint.getFontMetrics();
        float top =  textCenterY + fontMetrics.top;  //获取字体顶端的位置

        float bottom = textCenterY + fontMetrics.bottom;
        if (hasBottomDian1)
        canvas.drawCircle(textCenterX+textRect.width()/2.0f+textRect.left,bottom + radiu,radiu,criclePaint);
        if (hasBottomDian2)
        canvas.drawCircle(textCenterX+textRect.width()/2.0f+textRect.left,bottom + radiu*4,radiu,criclePaint);

        // fontMetrics.top is negative, so top lies above the baseline. The first upper dot is
        // centered there, and the second four radii higher.
        if (hasTopDian)
        canvas.drawCircle(textCenterX+textRect.width()/2.0f+textRect.left,top,radiu,criclePaint);
        if (hasTopDian2)
        canvas.drawCircle(textCenterX+textRect.width()/2.0f+textRect.left,top - radiu*4,radiu,criclePaint);



    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int real_W, real_H;

        if (hasJing){
            // The cast applies before the doubling. With a digit 10 wide and a "#" 8 wide, the
            // width is 36 and the digit starts at 18, so the "#" is drawn left of the middle.
            // Without "#", the digit starts at 0 and the width is the digit's own.
            real_W = (int) (textPaint.measureText(text) + jingPaint.measureText("#"))*2;
            textCenterX = real_W/2.0f;
        }else{
            real_W = (int) (textPaint.measureText(text));
            textCenterX = 0;
        }

        Rect textRect = new Rect();
        String textStr = text;
        textPaint.getTextBounds(textStr,0,textStr.length(),textRect);

        // The digit's baseline sits at its height plus 8 radii, leaving room for two upper dots
        // above it. The total height reaches the lower edge of the second lower dot: the font
        // bottom plus 5 radii below the baseline. For example, a text height of 20, a font bottom
        // of 6 and a radius of 2 give a baseline of 36 and a height of 52.
        real_H = (int) (textRect.height() + radiu*13 + textPaint.getFontMetrics().bottom);
        textCenterY = (textRect.height() + radiu*8);

        // Only EXACTLY uses the parent's size; AT_MOST and UNSPECIFIED both take the content size
        // computed above.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                width = real_W;
                break;
            case MeasureSpec.AT_MOST:
                width = real_W;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                height = real_H;
                break;
            case MeasureSpec.AT_MOST:
                height = real_H;
                break;
        }
        setMeasuredDimension(width, height);

    }

    /**
     * The flag setters and setText only change state; the new look appears on the next measure and
     * draw.
     */
    public void setHasJing(boolean hasJing) {
        this.hasJing = hasJing;
    }

    public void setHasTopDian(boolean hasTopDian) {
        this.hasTopDian = hasTopDian;
    }

    public void setHasBottomDian1(boolean hasBottomDian1) {
        this.hasBottomDian1 = hasBottomDian1;
    }

    public void setHasBottomDian2(boolean hasBottomDian2) {
        this.hasBottomDian2 = hasBottomDian2;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Last value passed to setTones.
     */
    int tones;

    /**
     * Maps a tone number to a digit and flags. 48–59 have no dots, 60–71 get one upper dot, 72
     * gets two, and 36–47 get one lower dot. Any other value shows "0". The flags of an earlier
     * tone are cleared first, and the key is measured and drawn again.
     */
    public void setTones(int tones) {
        this.tones = tones;
        text = "0";
        // All flags are cleared first so that none from an earlier tone carries over. For example,
        // 61 after 36 gives "1" with "#" and an upper dot, but no lower dot.
        hasJing = hasTopDian = hasTopDian2 = hasBottomDian1 = hasBottomDian2 = false;
        switch (tones){
            case 48:text = "1";break;
            case 49:text = "1";hasJing = true;break;
            case 50:text = "2";break;
            case 51:text = "2";hasJing = true;break;
            case 52:text = "3";break;
            case 53:text = "4";break;
            case 54:text = "4";hasJing = true;break;
            case 55:text = "5";break;
            case 56:text = "5";hasJing = true;break;
            case 57:text = "6";break;
            case 58:text = "6";hasJing = true;break;
            case 59:text = "7";break;

            case 60:text = "1";hasTopDian = true;break;
            case 61:text = "1";hasJing = true;hasTopDian = true;break;
            case 62:text = "2";hasTopDian = true;break;
            case 63:text = "2";hasJing = true;hasTopDian = true;break;
            case 64:text = "3";hasTopDian = true;break;
            case 65:text = "4";hasTopDian = true;break;
            case 66:text = "4";hasJing = true;hasTopDian = true;break;
            case 67:text = "5";hasTopDian = true;break;
            case 68:text = "5";hasJing = true;hasTopDian = true;break;
            case 69:text = "6";hasTopDian = true;break;
            case 70:text = "6";hasJing = true;hasTopDian = true;break;
            case 71:text = "7";hasTopDian = true;break;

            case 72:text = "1";hasTopDian = true;hasTopDian2 = true;break;

            case 36:text = "1";hasBottomDian1 = true;break;
            case 37:text = "1";hasJing = true;hasBottomDian1 = true;break;
            case 38:text = "2";hasBottomDian1 = true;break;
            case 39:text = "2";hasJing = true;hasBottomDian1 = true;break;
            case 40:text = "3";hasBottomDian1 = true;break;
            case 41:text = "4";hasBottomDian1 = true;break;
            case 42:text = "4";hasJing = true;hasBottomDian1 = true;break;
            case 43:text = "5";hasBottomDian1 = true;break;
            case 44:text = "5";hasJing = true;hasBottomDian1 = true;break;
            case 45:text = "6";hasBottomDian1 = true;break;
            case 46:text = "6";hasJing = true;hasBottomDian1 = true;break;
            case 47:text = "7";hasBottomDian1 = true;break;

        }
        // A new layout is requested because the width and textCenterX depend on the text and on
        // whether "#" is shown.
        requestLayout();
        invalidate();
    }
}
