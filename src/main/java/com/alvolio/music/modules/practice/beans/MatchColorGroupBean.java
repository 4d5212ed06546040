/*
 * Named, indexed group holding a list of MatchColorGroupOptionBean options.
 */
package com.alvolio.music.modules.practice.beans;

import java.util.List;

public class MatchColorGroupBean {
    public int index;
    public String group_name;
    public List<MatchColorGroupOptionBean> optionBeanList;
}
