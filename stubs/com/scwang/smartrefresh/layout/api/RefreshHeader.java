// Stand-in for SmartRefreshLayout 1.1: the header shown above the content while pulling.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The library reports header states as RefreshState values, not these int codes.
 */
public interface RefreshHeader {

    View getView();

    /** Told the current pull state: 0 idle, 1 pulling, 2 release to refresh, 3 refreshing. */
    void onStateChanged(int state);
}
