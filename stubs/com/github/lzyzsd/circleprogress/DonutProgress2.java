// Stand-in for lzyzsd circleprogress (local modified copy): ring progress with an extra line of text under the figure.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class DonutProgress2 extends DonutProgress {

    private String innerBottomText = "";
    private float innerBottomTextSize;

    public DonutProgress2(Context context) {
        this(context, null);
    }

    public DonutProgress2(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerBottomTextSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public String getInnerBottomText() {
        return innerBottomText;
    }

    public void setInnerBottomText(String innerBottomText) {
        this.innerBottomText = innerBottomText;
        invalidate();
    }

    public float getInnerBottomTextSize() {
        return innerBottomTextSize;
    }

    public void setInnerBottomTextSize(float innerBottomTextSize) {
        this.innerBottomTextSize = innerBottomTextSize;
        invalidate();
    }

    @Override
    protected void drawTexts(Canvas canvas) {
        super.drawTexts(canvas);
        if (innerBottomText != null && innerBottomText.length() > 0) {
            textPaint.setTextSize(innerBottomTextSize);
            canvas.drawText(innerBottomText, getWidth() / 2f, getHeight() * 0.75f, textPaint);
        }
    }
}
