/*
 * Keeps a single selection among RadioButtons at any depth inside this LinearLayout. A hierarchy
 * listener on the group and on every nested ViewGroup passes each added view to trackRadioButtons,
 * which gives buttons an id and attaches one shared CheckedStateTracker. mCheckedId holds the
 * selected id. While mProtectFromCheckedChange is set, the tracker ignores the change events the
 * group causes itself.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可嵌套的单选组：RadioButton 可以放在里面的多行 LinearLayout 中，整个组里只能选中一个。
 * setCheckWithoutNotif 选中但不回调监听。
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * -1 means nothing is checked; any other value is an id looked up with findViewById anywhere
     * below the group.
     */
    private int mCheckedId = -1;
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CheckedStateTracker();

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnHierarchyChangeListener(new HierarchyChangeListener());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    /**
     * 选中 id 对应的按钮（-1 清空），并回调监听
     */
    public void check(int id) {
        // Re-checking the current id does nothing. -1 always runs, so clearCheck notifies even
        // when nothing was checked.
        if (id != -1 && id == mCheckedId) {
            return;
        }
        if (mCheckedId != -1) {
            // Unchecking the old button first keeps at most one checked. findViewById also
            // searches nested rows.
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != -1) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id, true);
    }

    /**
     * 选中 id 对应的按钮，不回调监听
     */
    public void setCheckWithoutNotif(int id) {
        if (id != -1 && id == mCheckedId) {
            return;
        }
        // The guard is on during both setChecked calls, so the tracker does not react and no
        // listener is called. mCheckedId is then set directly.
        mProtectFromCheckedChange = true;
        if (mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != -1) {
            setCheckedStateForView(id, true);
        }
        mProtectFromCheckedChange = false;
        setCheckedId(id, false);
    }

    public void clearCheck() {
        check(-1);
    }

    private void setCheckedId(int id, boolean notify) {
        mCheckedId = id;
        if (notify && mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // An id that does not resolve to a RadioButton under this group is skipped silently.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    private void trackRadioButtons(View child) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            // A button without an id gets a generated one, since selection is tracked and looked
            // up only by id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // A button that arrives already checked becomes the selection without a listener call,
            // and the earlier one is unchecked. The guard keeps the tracker from reacting to that
            // uncheck.
            if (button.isChecked()) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != -1 && mCheckedId != button.getId()) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                setCheckedId(button.getId(), false);
            }
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
        } else if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            // Each nested group gets its own hierarchy listener, so buttons added to it later are
            // tracked too; this replaces any listener it already had. Its existing children are
            // then walked recursively.
            group.setOnHierarchyChangeListener(new HierarchyChangeListener());
            for (int i = 0; i < group.getChildCount(); i++) {
                trackRadioButtons(group.getChildAt(i));
            }
        }
    }

    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a change to checked matters here. Unchecks, including those the group causes,
            // are dropped.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            mProtectFromCheckedChange = true;
            if (mCheckedId != -1 && mCheckedId != buttonView.getId()) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            // User taps reach the listener through this path, with the tapped button's id.
            setCheckedId(buttonView.getId(), true);
        }
    }

    private class HierarchyChangeListener implements OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            trackRadioButtons(child);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // A removed RadioButton loses the shared tracker, so its later changes no longer
            // affect the group.
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }
        }
    }
}
