package com.alvolio.music.modules.pk.bean;

/**
 * One award or rule row: its type and its content.
 */
public class AwardBean {

    /**
     * Both fields are public and unset by default, so each is null until assigned.
     */
    public String awardType;
    public String awardContent;
}
