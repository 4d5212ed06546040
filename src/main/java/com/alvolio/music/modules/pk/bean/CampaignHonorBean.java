package com.alvolio.music.modules.pk.bean;

/**
 * 活动荣誉: an honour won by taking part in a campaign.
 */
public class CampaignHonorBean {

    public String campaign_name;
    public String image;
    public String honor_name;
    /**
     * All four are plain strings; creat_time is not parsed into a date here.
     */
    public String creat_time;
}
