/*
 * Draws one square per colour bean in a single row, left to right, with gaps of lineW between
 * squares. Each square's side is the view width minus five lineW, divided by the bean count.
 * onMeasure makes the view exactly that tall. setMatchColor stores the list and triggers a new
 * measure and draw.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alvolio.music.modules.practice.beans.MatchAnswerColorBean;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;

public class MatchColorAnswerView extends View {
    ArrayList<MatchAnswerColorBean> matchAnswerColorBeans;
    Paint paint;
    public int lineW;

    public MatchColorAnswerView(Context context) {
        this(context, null);
    }

    public MatchColorAnswerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchColorAnswerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        lineW = DisplayUtil.dp2px(context,1);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setMatchColor(ArrayList<MatchAnswerColorBean> matchAnswerColorBeanArrayList){
        // The list itself is kept, not copied, so later changes to it show at the next draw.
        this.matchAnswerColorBeans = matchAnswerColorBeanArrayList;
        // The height follows the number of colours, so the view is measured again.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(matchAnswerColorBeans != null){
            int size = matchAnswerColorBeans.size();
            int i=1;
            for (MatchAnswerColorBean bean:matchAnswerColorBeans){
                paint.setColor(bean.color);
                int width = getWidth();
                // Example: width 1000, lineW 3 and four beans give (1000 - 15) / 4 = 246.25,
                // truncated to 246. Five lineW are reserved whatever the count. The division only
                // runs inside the loop, so an empty list never divides by zero.
                int rectW = (int) ((width-lineW*5)/(size*1.0f));
                Rect rect=new Rect();
                // Square i (counting from 1) starts after i - 1 squares and i - 1 gaps. With the
                // numbers above, the lefts are 0, 249, 498 and 747, and each right is left plus
                // rectW.
                rect.left= rectW*(i-1)+(lineW)*(i-1);
                rect.right=rectW*(i)+lineW*(i-1);
                rect.top=0;
                rect.bottom=rectW;
                canvas.drawRect(rect, paint);
                i++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The offered width is used as is, whatever its mode.
        int height=0;
        if(matchAnswerColorBeans !=null && matchAnswerColorBeans.size() > 0){
            // Height equals the square side, so the row is exactly one square tall. With no beans
            // it is 0.
            height= (int) ((widthSize-lineW*5)/(matchAnswerColorBeans.size()*1.0f));
        }
        setMeasuredDimension(widthSize, height);
    }
}
