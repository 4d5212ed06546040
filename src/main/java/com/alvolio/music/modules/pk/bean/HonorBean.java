package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * 游戏荣誉: one game's row on the honour wall; honorType 0 is a game, 1 the campaign row.
 */
public class HonorBean {

    public String game_name;
    public int honor_num;
    public List<HonorImageBean> honor;
    public HonorTipBean honor_tips;
    /**
     * 0 marks a game row and 1 the campaign row; no other value is given a meaning.
     */
    public int honorType;
}
