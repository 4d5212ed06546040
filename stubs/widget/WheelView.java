// Stand-in for the wheel picker: a vertical wheel showing a few items around the current one; drag to turn it, tap an item to pick it.
package widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import widget.adapters.WheelViewAdapter;

public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;
    private boolean cyclic;
    private int itemHeight;
    private float scrollingOffset;
    private float lastY;
    private float downY;
    private boolean moved;
    private final int touchSlop;
    private ValueAnimator settle;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemViews.clear();
            itemHeight = 0;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(observer);
        }
        observer.onChanged();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * The animated flag is ignored in this stub, so the item always switches at once; the
     * library's WheelView scrolls to the new item when animated is true. Listeners are still told
     * of the change.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = count();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    private View itemView(int index) {
        int count = count();
        if (count == 0) {
            return null;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        while (itemViews.size() < count) {
            itemViews.add(null);
        }
        View view = viewAdapter.getItem(index, itemViews.get(index), null);
        itemViews.set(index, view);
        return view;
    }

    private int itemHeight() {
        if (itemHeight <= 0) {
            int min = (int) (40 * getResources().getDisplayMetrics().density);
            View first = itemView(0);
            if (first != null) {
                first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = Math.max(min, first.getMeasuredHeight());
            } else {
                return min;
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int widthWanted = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (100 * getResources().getDisplayMetrics().density) : width;
        setMeasuredDimension(resolveSize(widthWanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        float centreTop = (getHeight() - h) / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View view = itemView(currentItem + i);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), h);
            float top = centreTop + i * h + scrollingOffset;
            float distance = Math.abs(top - centreTop) / (h * (half + 0.5f));
            int save = canvas.save();
            canvas.translate(0, top);
            canvas.saveLayerAlpha(0, 0, getWidth(), h, (int) (255 * Math.max(0.2f, 1f - distance)));
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        canvas.drawLine(0, centreTop, getWidth(), centreTop, linePaint);
        canvas.drawLine(0, centreTop + h, getWidth(), centreTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                lastY = downY = event.getY();
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    scrollBy(event.getY() - lastY);
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // a tap on an item above or below the centre picks it
                    int h = itemHeight();
                    float centreTop = (getHeight() - h) / 2f;
                    int steps = (int) Math.floor((event.getY() - centreTop) / h);
                    if (steps != 0) {
                        setCurrentItem(currentItem + steps);
                    }
                    performClick();
                }
                // Release only eases the leftover offset back to zero over 150 ms; there is no
                // fling here, unlike the library's wheel, which keeps scrolling after a fast drag.
                settleToCentre();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleToCentre();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void scrollBy(float dy) {
        int h = itemHeight();
        scrollingOffset += dy;
        int count = count();
        while (scrollingOffset > h / 2f) {
            if (!cyclic && currentItem <= 0) {
                scrollingOffset = Math.min(scrollingOffset, h / 2f);
                break;
            }
            scrollingOffset -= h;
            changeBy(-1, count);
        }
        while (scrollingOffset < -h / 2f) {
            if (!cyclic && currentItem >= count - 1) {
                scrollingOffset = Math.max(scrollingOffset, -h / 2f);
                break;
            }
            scrollingOffset += h;
            changeBy(1, count);
        }
        invalidate();
    }

    private void changeBy(int step, int count) {
        int old = currentItem;
        currentItem = cyclic ? (((currentItem + step) % count) + count) % count : currentItem + step;
        notifyChangingListeners(old, currentItem);
    }

    private void settleToCentre() {
        if (scrollingOffset == 0) {
            return;
        }
        settle = ValueAnimator.ofFloat(scrollingOffset, 0f);
        settle.setDuration(150);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollingOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settle.start();
    }
}
