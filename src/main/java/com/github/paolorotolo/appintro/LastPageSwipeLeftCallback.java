/*
 * Declares one no-argument callback, swipeLeftCallback, for implementers to supply.
 */
package com.github.paolorotolo.appintro;

public interface LastPageSwipeLeftCallback {

    void swipeLeftCallback();
}
