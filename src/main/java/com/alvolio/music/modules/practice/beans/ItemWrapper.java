/*
 * Pairs an item with its index and a status flag; enalbe starts false.
 */
package com.alvolio.music.modules.practice.beans;

public class ItemWrapper<T> {

    public int index;
    public T item;
    public int status = 0; // 0数据,1头,2尾
    public boolean enalbe;

    public ItemWrapper(int index, T item) {
        this.index = index;
        this.item = item;
    }
}
