/*
 * Divides its height into equal rows, one per entry in letters. Touch handling maps the finger's y
 * position to a row with letterIndexAt. choose tracks the highlighted row, so onDraw can colour it
 * and the listener fires only when the row changes.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条：A~Z 和 #，手指按下或滑过时回调所在字母，并在 setTextView 给的 TextView 里放大显示。
 */
public class SideBar extends View {

    /**
     * Static and shared by all instances; its length sets the row count used by both drawing and
     * hit-testing.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means no letter is touched; any valid index differs from it, so the first touch always
     * fires the callback.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView mTextDialog;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * Index of the letter under y, clamped to the first and last letter.
     */
    public int letterIndexAt(float y) {
        int height = getHeight();
        if (height <= 0) {
            return 0;
        }
        // Scales y to a row: with height 540 and 27 letters, y=100 gives (int)5.0 = 5, the letter
        // F. A finger dragged above or below the view clamps to A or #.
        int index = (int) (y / height * letters.length);
        return Math.max(0, Math.min(letters.length - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Float division keeps the rows evenly spread when the height is not a multiple of the
        // letter count.
        float singleHeight = (float) height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Text is 70% of the row height, capped at 12sp, so a short bar shrinks the letters
            // instead of overlapping them.
            paint.setTextSize(Math.min(singleHeight * 0.7f, 12 * getResources().getDisplayMetrics().scaledDensity));
            if (i == choose) {
                paint.setColor(Color.parseColor("#6bc5b8"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2f - paint.measureText(letters[i]) / 2;
            // drawText takes a baseline, so each letter sits on the bottom edge of its row.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Resetting after each letter keeps the highlight colour and bold from leaking into
            // the next one; every property is set again at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int oldChoose = choose;
        final int index = letterIndexAt(event.getY());

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackground(new ColorDrawable(Color.TRANSPARENT));
                // Clearing the choice also lets the next touch on the same letter fire the
                // callback again.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackground(new ColorDrawable(Color.parseColor("#22000000")));
                // Fires only when the finger crosses into another row, so moving within one letter
                // does not repeat the callback.
                if (oldChoose != index) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Consumes every event, including the move and up events after a touch starts.
        return true;
    }
}
