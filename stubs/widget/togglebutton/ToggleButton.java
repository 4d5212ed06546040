// Stand-in for the toggle switch: a drawn on/off switch; a tap or toggleOn/Off flips it and tells the listener, setToggleOn/Off only shows the state.
package widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    private OnToggleChanged listener;
    private int onColor = 0xFF4EBB7F;
    private int offBorderColor = 0xFFDADBDA;
    private int offColor = 0xFFFFFFFF;
    private int spotColor = 0xFFFFFFFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set is only passed on to View, so the colour and border attributes that the
     * library's ToggleButton reads from XML have no effect here; the field defaults apply until
     * setOnColor.
     */
    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /** Flips the state and tells the listener. */
    public void toggle() {
        if (toggleOn) {
            toggleOff();
        } else {
            toggleOn();
        }
    }

    public void toggleOn() {
        setToggleOn();
        if (listener != null) {
            listener.onToggle(true);
        }
    }

    public void toggleOff() {
        setToggleOff();
        if (listener != null) {
            listener.onToggle(false);
        }
    }

    /** Shows "on" without telling the listener. */
    public void setToggleOn() {
        // The new state simply shows on the next draw, while the library's switch animates the
        // spot sliding across.
        toggleOn = true;
        invalidate();
    }

    /** Shows "off" without telling the listener. */
    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnColor(int color) {
        onColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        float border = Math.max(1f, h / 15f);
        rect.set(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (!toggleOn) {
            rect.set(border, border, w - border, h - border);
            paint.setColor(offColor);
            canvas.drawRoundRect(rect, radius - border, radius - border, paint);
        }
        float spotRadius = radius - border;
        float cx = toggleOn ? w - radius : radius;
        paint.setColor(spotColor);
        canvas.drawCircle(cx, radius, spotRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border / 2f);
        paint.setColor(offBorderColor);
        canvas.drawCircle(cx, radius, spotRadius, paint);
    }
}
