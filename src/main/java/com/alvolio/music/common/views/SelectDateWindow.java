/*
 * A bottom popup with a single wheel over the choose_check_date strings, opened at the given
 * index. Building happens in the constructor: views are found, confirm and cancel are wired,
 * outside touches are handled and the wheel is added. Scrolling records the new index in values
 * under the wheel's tag. Confirm dismisses the popup and posts a ChangeDateEvent with that index
 * and the public type, while cancel just dismisses. The type should be set before the user
 * confirms, since it is the only way subscribers can tell requests apart.
 */
package com.alvolio.music.common.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChangeDateEvent;

import java.util.HashMap;
import java.util.Map;

import widget.OnWheelChangedListener;
import widget.WheelView;
import widget.adapters.ArrayWheelAdapter;

public class SelectDateWindow extends CustomPopupWindow implements OnWheelChangedListener,View.OnClickListener {

    private OnClickOk onClickOk;
    private OnClickCancel onClickCancel;
    /**
     * Used as the header text, the wheel's tag and the map key at once; the lookup in onClick
     * relies on these being identical.
     */
    private String choseItem = "时间";
    private TextView tv_ensure;
    private TextView tv_cancel;
    private TextView tv_type;
    private LinearLayout ll_content;
    private String[] datas;
    private Activity context;

    /**
     * Only echoed in the posted event; it stays 0 if the caller never assigns it.
     */
    public int type;
    Map<String,Integer> values;

    public SelectDateWindow(Activity context,int currentIndex ) {
        super(context, R.layout.popup_select1);
        this.context = context;
        values = new HashMap<>();
        ll_content = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        tv_ensure = (TextView) mRootView.findViewById(R.id.tv_ensure);
        tv_cancel = (TextView) mRootView.findViewById(R.id.tv_cancel);
        tv_type = (TextView) mRootView.findViewById(R.id.tv_popup);
        setAnimationStyle(R.style.AnimBottom);
        tv_cancel.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
        // A release above the header's top is treated as an outside tap and handed to the cancel
        // callback, which is expected to dismiss; without a callback such taps do nothing. Every
        // touch on the root view is consumed.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mRootView.findViewById(R.id.tv_popup).getTop();
                    int y=(int) event.getY();
                    if(event.getAction()== MotionEvent.ACTION_UP){
                        if(y<height){
                            if(onClickCancel!=null){
                                onClickCancel.dismiss();
                            }
                        }
                    }
                return true;
            }
        });
        setType(choseItem);
        // Loaded before addWheelView because the wheel's adapter is built from this array.
        datas = this.context.getResources().getStringArray(R.array.choose_check_date);
        addWheelView(currentIndex);
    }


    /**
     * The varargs let callers omit the start index, in which case 0 is stored. Each extra call
     * would add another wheel under the same tag and map entry.
     */
    public void addWheelView(int... currentItem) {
        View childView = LayoutInflater.from(context).inflate(R.layout.layout_wheel, null);
        WheelView wheelView = (WheelView) childView.findViewById(R.id.id_wheel_view);
        TextView tv_title = (TextView) childView.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        tv_title.setText(choseItem);
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, R.layout.item_wheelview,datas));
        wheelView.setTag(choseItem);
        wheelView.addChangingListener(this);
        if (currentItem.length != 0) {
            wheelView.setCurrentItem(currentItem[0]);
            // Recording the starting index means confirming without scrolling still reports a
            // value.
            values.put(choseItem,currentItem[0]);
        }else{
            values.put(choseItem,0);
        }
        // Zero width plus weight 1 splits the row evenly among the wheels added.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, WindowManager.LayoutParams.WRAP_CONTENT);
        p.weight = 1;
        ll_content.addView(childView, p);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                dismiss();
                //选中
                int chosedIndex = getValues().get(choseItem);
                BusProvider.getBusInstance().post(new ChangeDateEvent(chosedIndex,type));
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Overwrites the entry for the wheel's tag, so the stored index always matches the last
        // scroll.
        values.put((String) wheel.getTag(),newValue);
    }

    @Override
    protected void setBackground() {
        setBack();
    }

    public void setOnClickOk(OnClickOk onClickOk){
        this.onClickOk = onClickOk;
    }

    public void setOnClickCancel(OnClickCancel onClickCancel){
        this.onClickCancel = onClickCancel;
    }

    /**
     * The live map is returned, so caller changes affect what onClick reads.
     */
    public Map<String,Integer> getValues(){
        return values;
    }


    public void setType(String typeTxt) {
        tv_type.setText(typeTxt);
    }

    public void setType(int resId) {
        tv_type.setText(resId);
    }


    public interface OnClickOk{
        void dismiss();
    }
    public interface OnClickCancel{
        void dismiss();
    }

}
