/*
 * Pairs a question type with a map of integer selections, and toString renders both.
 */
package com.alvolio.music.modules.practice.beans;

import java.util.HashMap;

public class ScantronBean {
    /**
     * 第几种类型
     */
    public int question_type;
    /**
     * 选择结果
     */
    public HashMap<Integer,Integer> hashMap;

    /**
     * Keeps the given map itself rather than a copy, so later changes to the caller's map show up
     * here, and a null map stays null.
     */
    public ScantronBean(int question_type, HashMap<Integer, Integer> hashMap) {
        this.question_type = question_type;
        this.hashMap = hashMap;
    }

    public ScantronBean() {
    }

    @Override
    public String toString() {
        return "ScantronBean{" +
                "question_type=" + question_type +
                ", hashMap=" + hashMap +
                '}';
    }
}
