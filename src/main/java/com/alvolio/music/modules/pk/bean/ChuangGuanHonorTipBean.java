package com.alvolio.music.modules.pk.bean;

/**
 * One row of the level-challenge honour tip dialog: title, up-star rule, drop-star rule.
 */
public class ChuangGuanHonorTipBean {

    /**
     * honhrName holds the row's title; upHonor and dropHonor hold the two rules beside it.
     */
    public String honhrName;
    public String upHonor;
    public String dropHonor;
}
