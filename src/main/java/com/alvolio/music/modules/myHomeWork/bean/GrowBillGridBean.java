/*
 * Holds the name and content text for one grow-bill grid cell.
 */
package com.alvolio.music.modules.myHomeWork.bean;

public class GrowBillGridBean {
    public String name;
    public String content;
}
