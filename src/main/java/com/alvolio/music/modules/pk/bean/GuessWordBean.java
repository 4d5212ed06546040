package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 看图填字关卡: the picture of a level, the word it shows, and the characters offered to spell it.
 */
public class GuessWordBean implements Serializable {

    //图片
    public String content;
    //正确答案
    public String answer;
    //候选字
    public List<String> random_char;
}
