package com.alvolio.music.modules.pk.bean;

/**
 * 荣誉图标: one honour of a game (type 0) or a campaign honour (type 1); an empty one is a blank slot.
 */
public class HonorImageBean {

    public String name;
    public String icon;
    //1: 活动荣誉
    public int type;
    /**
     * These four fields mirror CampaignHonorBean and describe type 1 entries.
     */
    public String campaign_name;
    public String image;
    public String honor_name;
    public String creat_time;
}
