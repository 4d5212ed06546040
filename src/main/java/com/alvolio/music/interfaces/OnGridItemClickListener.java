/*
 * A generic grid listener that receives the clicked item of type T together with its int position.
 */
package com.alvolio.music.interfaces;

public interface OnGridItemClickListener<T> {
    public void onGridItemClick(T item, int position);
}
