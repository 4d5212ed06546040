/*
 * Painting question with a title, a title color int and a list of color options; isTitle starts
 * false.
 */
package com.alvolio.music.modules.practice.beans;

import java.util.ArrayList;

/**
 * @Description json解析画画练习
 */
public class MatchColorAnalysisBean {

    public String title; // 题目
    public ArrayList<MatchAnswerColorBean> option_colors;
    public int title_color; // 颜色
    public String option_color_name;

    public boolean isTitle = false; // 是否写入title

}
