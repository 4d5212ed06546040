/*
 * Plain holder of one school's numeric id and name, both public fields.
 */
package com.alvolio.music.modules.personal.beans;

/**
 * 学校（getTopSchool / searchSchool 返回的列表项）
 */
public class SchoolBean {
    public int id;
    public String name;
}
