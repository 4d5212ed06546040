// Stand-in for lzyzsd circleprogress (local modified copy): a ring progress view with centre text.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    protected int max = 100;
    protected int progress = 0;
    protected int textColor = Color.rgb(66, 145, 241);
    protected int finishedStrokeColor = Color.rgb(66, 145, 241);
    protected int unfinishedStrokeColor = Color.rgb(204, 204, 204);
    protected float strokeWidth;
    protected float textSize;
    protected String suffixText = "%";
    protected String text;
    protected String contentText;

    protected final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF oval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        textSize = 16 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // 0 is allowed: the ring then shows nothing finished
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        this.unfinishedStrokeColor = color;
        invalidate();
    }

    public String getSuffixText() {
        return suffixText;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /** A fixed centre text; it replaces the progress figure. */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getContentText() {
        return contentText;
    }

    /** A centre text shown instead of the progress figure (e.g. the final score). */
    public void setContentText(String contentText) {
        this.contentText = contentText;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    protected float sweepAngle() {
        if (max <= 0) {
            return 0f;
        }
        float ratio = Math.max(0f, Math.min(1f, progress / (float) max));
        return ratio * 360f;
    }

    protected String centreText() {
        if (text != null && text.length() > 0) {
            return text;
        }
        if (contentText != null && contentText.length() > 0) {
            return contentText + (suffixText == null ? "" : suffixText);
        }
        return progress + (suffixText == null ? "" : suffixText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (80 * getResources().getDisplayMetrics().density);
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2f;
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        ringPaint.setStrokeWidth(strokeWidth);
        float sweep = sweepAngle();
        ringPaint.setColor(unfinishedStrokeColor);
        canvas.drawArc(oval, -90f + sweep, 360f - sweep, false, ringPaint);
        ringPaint.setColor(finishedStrokeColor);
        canvas.drawArc(oval, -90f, sweep, false, ringPaint);
        drawTexts(canvas);
    }

    protected void drawTexts(Canvas canvas) {
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(centreText(), getWidth() / 2f, y, textPaint);
    }
}
