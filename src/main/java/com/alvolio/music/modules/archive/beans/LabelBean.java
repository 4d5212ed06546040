/*
 * A mutable tag that callers select or deselect through setSelected or the public field. child
 * stays null unless it is filled.
 */
package com.alvolio.music.modules.archive.beans;

import java.util.List;

/**
 * 筛选用的一个标签（名称、id、是否选中），可带子标签。
 */
public class LabelBean {
    public String name;
    public String id;
    public boolean isSelected;
    public List<ChildLabelBean> child;

    public LabelBean() {
    }

    public LabelBean(String name, String id, boolean isSelected) {
        this.name = name;
        this.id = id;
        this.isSelected = isSelected;
    }

    public String getId() {
        return id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * A child tag keeps its own selection flag, separate from its parent's.
     */
    public static class ChildLabelBean {
        public String tag_id;
        public String tag_name;
        public boolean isSelected;
    }
}
