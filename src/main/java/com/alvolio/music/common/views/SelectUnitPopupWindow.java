/*
 * Reuses the wheel popup's frame but fills its content area with nine unit checkboxes, in three
 * rows of three, instead of wheels. The constructor checks boxes whose index appears in
 * checkedUnits, and each box carries its index as a tag. getSelectedUnits reads the boxes back
 * into new CheckBoxBean objects in index order.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 复习选单元的弹窗：第一到第九单元各一个复选框（可多选），传入的已选单元打勾；
 * getSelectedUnits() 按单元顺序给出当前勾选的单元。
 */
public class SelectUnitPopupWindow extends SelectPopupWindow1 {

    private static final String[] UNIT_NAMES = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final int COLUMNS = 3;

    private final List<CheckBox> checkBoxes = new ArrayList<>();

    public SelectUnitPopupWindow(Context context, @LayoutRes int layoutId, List<CheckBoxBean> checkedUnits) {
        super(context, layoutId);
        setType("选择单元");
        // The content area is switched to vertical so the rows of three stack.
        ll_content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < UNIT_NAMES.length; i++) {
            // A new row starts at 0, 3 and 6; i = 0 always creates one first, so row is never null
            // when used.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                ll_content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText("第" + UNIT_NAMES[i] + "单元");
            // The tag holds the 0-based index that getSelectedUnits turns back into a unit name.
            checkBox.setTag(i);
            checkBox.setChecked(isChecked(checkedUnits, i));
            row.addView(checkBox, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            checkBoxes.add(checkBox);
        }
    }

    private static boolean isChecked(List<CheckBoxBean> checkedUnits, int index) {
        if (checkedUnits == null) {
            return false;
        }
        for (CheckBoxBean bean : checkedUnits) {
            // Matching uses index only; unitName in the passed beans is ignored. A null list
            // checks nothing.
            if (bean.index == index) {
                return true;
            }
        }
        return false;
    }

    public List<CheckBoxBean> getSelectedUnits() {
        List<CheckBoxBean> selected = new ArrayList<>();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                int index = (Integer) checkBox.getTag();
                // Fresh beans are built from the tag; the fifth box gives index 4 with
                // UNIT_NAMES[4].
                selected.add(new CheckBoxBean(index, UNIT_NAMES[index]));
            }
        }
        return selected;
    }

    /**
     * 一个单元：index 从 0 起，unitName 为单元名（如 "一"）
     */
    public static class CheckBoxBean {
        public int index;
        public String unitName;

        public CheckBoxBean(int index, String unitName) {
            this.index = index;
            this.unitName = unitName;
        }
    }
}
