/*
 * A single-method listener with a no-argument onClickDelete callback.
 */
package com.alvolio.music.interfaces;

public interface OnDeleteClickListener {
    public void onClickDelete();
}
