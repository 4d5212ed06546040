/*
 * Serializable book unit with its name, music entries and a selection flag, unselected by default.
 */
package com.alvolio.music.modules.practice.beans;

import java.io.Serializable;
import java.util.List;

public class EBookUnitBean implements Serializable {
    public boolean isSelect = false;
    public String unitName;
    public List<EBookUnitMusicBean> musicBeans;
}
