/*
 * Serializable music entry within a unit, with a name, an index and two selection flags that start
 * false.
 */
package com.alvolio.music.modules.practice.beans;

import java.io.Serializable;

public class EBookUnitMusicBean implements Serializable {
    public boolean isSelect = false;// 是否自定义练习选择回复
    public boolean isSelectLine = false;// 是否初始化选择恢复
    public String musicName;
    public int index;
}
