/*
 * Serializable label node whose tags list holds child labels of the same type, forming a tree;
 * both boolean flags default to false.
 */
package com.alvolio.music.modules.archive.beans;

import java.io.Serializable;
import java.util.List;

public class LabelBeanNew implements Serializable {
    /**
     * 名称
     */
    public String name;
    /**
     * tags
     */
    public List<LabelBeanNew> tags;
    /**
     * 标签id
     */
    public String id;
    /**
     * 父类
     */
    public String pid;
    /**
     * 标签的状态
     */
    public boolean isSelected;
    /**
     * 是否是全部标签
     */
    public boolean isAll;

}
