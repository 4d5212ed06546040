/*
 * Shows a bottom popup of side-by-side scroll wheels in the inflated layout's content row. Each
 * addWheelView inflates one wheel, tags it with its title, registers this class as its change
 * listener and seeds values with the starting index; onChanged keeps that map current as wheels
 * move. Confirm, cancel and a release above the title each call the matching callback when one is
 * set, and dismiss the popup themselves only when none is.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;

import java.util.HashMap;
import java.util.Map;

import widget.OnWheelChangedListener;
import widget.WheelView;
import widget.adapters.ArrayWheelAdapter;

/**
 * 底部弹出的滚轮选择框：addWheelView 每调一次加一个并排的滚轮（如“年级”“学期”），
 * getValues() 按滚轮的名字给出各自选中的下标。确定、取消分别回调 OnClickOk、OnClickCancel，
 * 由调用方在回调里关闭弹窗。
 */
public class SelectPopupWindow1 extends CustomPopupWindow implements OnWheelChangedListener, View.OnClickListener {

    protected OnClickOk onClickOk;
    protected OnClickCancel onClickCancel;
    protected TextView tv_ensure;
    protected TextView tv_cancel;
    protected TextView tv_type;
    protected LinearLayout ll_content;
    protected Context mContext;

    /**
     * Selected index per wheel, keyed by title. Two wheels with the same title share one entry, so
     * whichever moved last wins.
     */
    Map<String, Integer> values;

    public SelectPopupWindow1(Context context) {
        this(context, R.layout.popup_select1);
    }

    protected SelectPopupWindow1(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
        this.mContext = context;
        values = new HashMap<>();
        // mRootView comes from the superclass constructor. The layout passed in must provide
        // ll_content, tv_ensure, tv_cancel and tv_popup, since each is used here or in later
        // calls.
        ll_content = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        tv_ensure = (TextView) mRootView.findViewById(R.id.tv_ensure);
        tv_cancel = (TextView) mRootView.findViewById(R.id.tv_cancel);
        tv_type = (TextView) mRootView.findViewById(R.id.tv_popup);
        setAnimationStyle(R.style.AnimBottom);
        tv_cancel.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
        // Releasing a touch above the title counts as cancel; all touches on the root are consumed.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The title's top edge is read on every touch, so it follows layout changes.
                int height = mRootView.findViewById(R.id.tv_popup).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        if (onClickCancel != null) {
                            onClickCancel.dismiss();
                        } else {
                            dismiss();
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * 加一个带标题的滚轮；currentItem 为初始下标，不给则为 0
     */
    public void addWheelView(String title, String[] datas, int... currentItem) {
        // The title is shown by default.
        addWheelView(title, datas, true, currentItem);
    }

    /**
     * @param title     滚轮名字，也是 getValues() 里的键
     * @param showTitle 是否在滚轮上方显示名字
     */
    public void addWheelView(String title, String[] datas, boolean showTitle, int... currentItem) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.layout_wheel, null);
        WheelView wheelView = (WheelView) childView.findViewById(R.id.id_wheel_view);
        TextView tv_title = (TextView) childView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // A null or empty title hides the label even when showTitle is true.
        tv_title.setVisibility(showTitle && title != null && title.length() > 0 ? View.VISIBLE : View.GONE);
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, R.layout.item_wheelview, datas));
        // The tag is how onChanged finds this wheel's map key.
        wheelView.setTag(title);
        wheelView.addChangingListener(this);
        int index = 0;
        // Only the first extra argument is used. A missing or out-of-range index falls back to 0;
        // for example, 5 with three items gives 0.
        if (currentItem.length != 0 && currentItem[0] >= 0 && currentItem[0] < datas.length) {
            index = currentItem[0];
        }
        wheelView.setCurrentItem(index);
        // Seeding the map means getValues reports every wheel, even one never turned.
        values.put(title, index);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, WindowManager.LayoutParams.WRAP_CONTENT);
        // Zero width with equal weight splits the row evenly among all added wheels.
        p.weight = 1;
        ll_content.addView(childView, p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                // With a callback set, the popup stays open until the callback closes it.
                if (onClickOk != null) {
                    onClickOk.dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                if (onClickCancel != null) {
                    onClickCancel.dismiss();
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        values.put((String) wheel.getTag(), newValue);
    }

    @Override
    protected void setBackground() {
        setBack();
    }

    public void setOnClickOk(OnClickOk onClickOk) {
        this.onClickOk = onClickOk;
    }

    public void setOnClickCancel(OnClickCancel onClickCancel) {
        this.onClickCancel = onClickCancel;
    }

    /**
     * Returns the map itself, so later wheel turns change what the caller holds.
     */
    public Map<String, Integer> getValues() {
        return values;
    }

    public void setType(String typeTxt) {
        tv_type.setText(typeTxt);
    }

    public void setType(int resId) {
        tv_type.setText(resId);
    }

    public interface OnClickOk {
        void dismiss();
    }

    public interface OnClickCancel {
        void dismiss();
    }
}
