// Stand-in for daimajia NumberProgressBar (modified copy): listener told when the progress value changes.
package com.daimajia.numberprogressbar;

public interface OnProgressBarListener {

    void onProgressChange(long current, long max);
}
