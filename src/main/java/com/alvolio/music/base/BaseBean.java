/*
 * Serializable base whose single key field is the storage key each subclass is saved under.
 */
package com.alvolio.music.base;

import java.io.Serializable;

/**
 * 本地存储（SnappyDB）实体的基类，key 为存储用的键
 */
public class BaseBean implements Serializable {

    public String key;

    public BaseBean() {
    }

    public BaseBean(String key) {
        this.key = key;
    }
}
