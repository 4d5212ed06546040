/*
 * avg_accuracy is text and needs parsing before any arithmetic.
 */
package com.alvolio.music.modules.main.beans;

/**
 * 某单元复习的平均正确率（百分数）
 */
public class ReviewAccuracyBean {
    public int unit;
    public String avg_accuracy;
}
